package com.bralerix.plugin.luckybox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.DownloadHelper;
import com.minti.lib.EventReporter;
import com.minti.lib.LuckyBoxHelper;
import com.minti.lib.SourceHelper;
import com.monti.lib.kika.model.Launcher;
import com.bralerix.plugin.activity.BaseActivity;
import com.bralerix.plugin.manager.App;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u001b2\u00020\u0001:\u0001\u001bB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0013\u001a\u00020\u0014H\u0002J\b\u0010\u0015\u001a\u00020\u0014H\u0002J\u0012\u0010\u0016\u001a\u00020\u00142\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0016J\b\u0010\u0019\u001a\u00020\u0014H\u0002J\b\u0010\u001a\u001a\u00020\u0014H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u0011\u0010\u000b\u001a\u00020\f\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR\u000e\u0010\u000f\u001a\u00020\u0010X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0010X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0010X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c", d2 = {"Lcom/bralerix/plugin/luckybox/LuckyBoxRecommendThemeActivity;", "Lcom/bralerix/plugin/activity/BaseActivity;", "()V", "mIvRecommendTheme", "Landroid/widget/ImageView;", "mLauncherTheme", "Lcom/monti/lib/kika/model/Launcher;", "getMLauncherTheme", "()Lcom/monti/lib/kika/model/Launcher;", "setMLauncherTheme", "(Lcom/monti/lib/kika/model/Launcher;)V", "mRecommendThemeUpdateListener", "Lcom/bralerix/plugin/luckybox/LuckyBoxHelper$RecommendThemeUpdateListener;", "getMRecommendThemeUpdateListener", "()Lcom/bralerix/plugin/luckybox/LuckyBoxHelper$RecommendThemeUpdateListener;", "mTvAdMark", "Landroid/widget/TextView;", "mTvBtnInstall", "mTvBtnPlayAgain", "checkToGoDownloadTheme", "", "loadRecommendThemePreview", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "setupRecommendTheme", "setupViews", "Companion", "app_kikalauncherRelease"})
public final class LuckyBoxRecommendThemeActivity extends BaseActivity {
    @NotNull
    public static final String TAG_MEDIUM = "LuckyBox";
    public static final Companion Companion = new Companion();
    private TextView mTvBtnPlayAgain;
    private TextView mTvBtnInstall;
    private ImageView mIvRecommendTheme;
    private TextView mTvAdMark;
    @NotNull
    private Launcher mLauncherTheme = new Launcher();
    @NotNull
    private final LuckyBoxHelper.RecommendThemeUpdateListener mRecommendThemeUpdateListener = new LuckyBoxHelper.RecommendThemeUpdateListener() {
        @Override
        public void onRecommendThemeUpdate(@NotNull Launcher launcher) {
            Intrinsics.checkParameterIsNotNull(launcher, "launcher");
            setMLauncherTheme(launcher);
            loadRecommendThemePreview();
        }
    };
    private HashMap<Integer, View> viewCache;

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bR\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\t", d2 = {"Lcom/bralerix/plugin/luckybox/LuckyBoxRecommendThemeActivity$Companion;", "", "()V", "TAG_MEDIUM", "", "newIntent", "Landroid/content/Intent;", "context", "Landroid/content/Context;", "app_kikalauncherRelease"})
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final Intent newIntent(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new Intent(context, LuckyBoxRecommendThemeActivity.class);
        }
    }

    @NotNull
    public final Launcher getMLauncherTheme() {
        return this.mLauncherTheme;
    }

    public final void setMLauncherTheme(@NotNull Launcher launcher) {
        Intrinsics.checkParameterIsNotNull(launcher, "<set-?>");
        this.mLauncherTheme = launcher;
    }

    @NotNull
    public final LuckyBoxHelper.RecommendThemeUpdateListener getMRecommendThemeUpdateListener() {
        return this.mRecommendThemeUpdateListener;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setupViews();
        setupRecommendTheme();
    }

    private final void setupViews() {
        setContentView(R.layout.activity_lucky_box_recommend_theme);
        View foundView = findViewById(R.id.iv_lucky_box_recommend_theme);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.iv_lucky_box_recommend_theme)");
        this.mIvRecommendTheme = (ImageView) foundView;
        ImageView imageView = this.mIvRecommendTheme;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mIvRecommendTheme");
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkToGoDownloadTheme();
            }
        });
        foundView = findViewById(R.id.tv_ad_mark);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.tv_ad_mark)");
        this.mTvAdMark = (TextView) foundView;
        foundView = findViewById(R.id.tv_btn_play_again);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.tv_btn_play_again)");
        this.mTvBtnPlayAgain = (TextView) foundView;
        TextView textView = this.mTvBtnPlayAgain;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvBtnPlayAgain");
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells the caller to spin the lucky box again
                Intent intent = new Intent();
                intent.putExtra("extra_auto_rotate_spinner", true);
                setResult(RESULT_OK, intent);
                EventReporter.reportEvent(getApplicationContext(), "LuckyBoxRecommendThemeActivity",
                        "btn_play_again", "click", null);
                finish();
            }
        });
        foundView = findViewById(R.id.tv_btn_install);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "findViewById(R.id.tv_btn_install)");
        this.mTvBtnInstall = (TextView) foundView;
        textView = this.mTvBtnInstall;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvBtnInstall");
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkToGoDownloadTheme();
                EventReporter.reportEvent(getApplicationContext(), "LuckyBoxRecommendThemeActivity",
                        "btn_install", "click", null);
            }
        });
    }

    private final void setupRecommendTheme() {
        if (!LuckyBoxHelper.Companion.hasRecommendTheme()) {
            LuckyBoxHelper.Companion.setRecommendThemeUpdateListener(this.mRecommendThemeUpdateListener);
            return;
        }
        this.mLauncherTheme = LuckyBoxHelper.Companion.getRecommendTheme();
        loadRecommendThemePreview();
    }

    private final void loadRecommendThemePreview() {
        Context context = App.getContext();
        if (!TextUtils.isEmpty(this.mLauncherTheme.preview) && context != null) {
            DrawableRequestBuilder<String> builder = Glide.with(context).load(this.mLauncherTheme.preview)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(@Nullable Exception e, @Nullable String model,
                                @Nullable Target<GlideDrawable> target, boolean isFirstResource) {
                            mTvAdMark.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@Nullable GlideDrawable resource, @Nullable String model,
                                @Nullable Target<GlideDrawable> target, boolean isFromMemoryCache,
                                boolean isFirstResource) {
                            mTvAdMark.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).centerCrop().placeholder(R.color.image_place_holder).error(R.color.image_place_holder);
            ImageView imageView = this.mIvRecommendTheme;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mIvRecommendTheme");
            }
            builder.into(imageView);
        }
    }

    private final void checkToGoDownloadTheme() {
        if (!TextUtils.isEmpty(this.mLauncherTheme.pkgName)) {
            DownloadHelper.goToDownload(getApplicationContext(), this.mLauncherTheme.pkgName, SourceHelper.getSource(), TAG_MEDIUM);
        }
    }

    // Looks up a view by id, caching the result.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public void clearCachedViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
