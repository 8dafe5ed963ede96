package com.bralerix.plugin.luckybox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.minti.lib.EventReporter;
import com.monti.lib.ad.activities.MADAdmobBrandInterstitialActivity;
import com.bralerix.plugin.manager.App;

import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00162\u00020\u0001:\u0001\u0016B\u0005\u00a2\u0006\u0002\u0010\u0002J\n\u0010\u0006\u001a\u0004\u0018\u00010\u0004H\u0014J\b\u0010\u0007\u001a\u00020\bH\u0014J\b\u0010\t\u001a\u00020\u0004H\u0014J\u0012\u0010\n\u001a\u00020\u000b2\b\u0010\f\u001a\u0004\u0018\u00010\rH\u0014J\u0018\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\b2\u0006\u0010\u0011\u001a\u00020\u0012H\u0016J\u0012\u0010\u0013\u001a\u00020\u000f2\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017", d2 = {"Lcom/bralerix/plugin/luckybox/LuckyBoxAdmobAdActivity;", "Lcom/monti/lib/ad/activities/MADAdmobBrandInterstitialActivity;", "()V", "mAdId", "", "mLayout", "getAdId", "getDisplayIconId", "", "getDisplayString", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "onKeyUp", "", "keyCode", "event", "Landroid/view/KeyEvent;", "onSkipClicked", "intent", "Landroid/content/Intent;", "Companion", "app_kikalauncherRelease"})
public final class LuckyBoxAdmobAdActivity extends MADAdmobBrandInterstitialActivity {
    public static final Companion Companion = new Companion();
    private static String EXTRA_AD_ID = "EXTRA_AD_ID";
    private String mLayout = "LuckyBoxActivity";
    private String mAdId;
    private HashMap<Integer, View> viewCache;

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0004R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0\u00a8\u0006\n", d2 = {"Lcom/bralerix/plugin/luckybox/LuckyBoxAdmobAdActivity$Companion;", "", "()V", "EXTRA_AD_ID", "", "getNewIntent", "Landroid/content/Intent;", "ctx", "Landroid/content/Context;", "adId", "app_kikalauncherRelease"})
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final Intent getNewIntent(@NotNull Context ctx, @NotNull String adId) {
            Intrinsics.checkParameterIsNotNull(ctx, "ctx");
            Intrinsics.checkParameterIsNotNull(adId, "adId");
            Intent intent = new Intent(ctx, LuckyBoxAdmobAdActivity.class);
            intent.putExtra(LuckyBoxAdmobAdActivity.EXTRA_AD_ID, adId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        if (getIntent() != null) {
            this.mAdId = getIntent().getStringExtra(EXTRA_AD_ID);
        }
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    protected String getAdId() {
        return this.mAdId;
    }

    @Override
    @NotNull
    protected String getDisplayString() {
        return "";
    }

    @Override
    protected int getDisplayIconId() {
        return 0;
    }

    @Override
    protected boolean onSkipClicked(@Nullable Intent intent) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, @NotNull KeyEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.reportEvent(App.getContext(), this.mLayout, "btn_system_back", "click", null);
        }
        return super.onKeyUp(keyCode, event);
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
