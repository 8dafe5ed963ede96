/*
 * Subclasses fix the category and the name of the preloaded list. The intent brings the item, an
 * optional extras bundle and an optional source. onCreate wires the download button, subscribes to
 * the list's loader and fills the views at once from what is already loaded. Each later lifecycle
 * step passes the category, item key and extras to the registry's detail listener, when one is
 * set.
 */
package com.monti.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.AppLauncher;
import com.minti.lib.DetailPageRegistry;
import com.minti.lib.DownloadHelper;
import com.minti.lib.RecommendPreloader;
import com.monti.lib.kika.model.Recommend;

import java.util.List;

/**
 * The page of one recommended item: its preview, its title and a download button. When only the
 * item's key came, as from a push, the item is looked up in the preloaded list. The page reports
 * its lifecycle and the download to the listeners of DetailPageRegistry.
 */
public abstract class BaseDetailActivity extends AppCompatActivity implements RecommendPreloader.Listener {

    public static final String EXTRA_ITEM = "extra_item";
    public static final String EXTRA_EXTRAS = "extra_extras";
    /**
     * Optional name passed as the last argument of goToDownload when download is clicked.
     */
    public static final String EXTRA_SOURCE = "extra_source";

    public enum Category {
        LAUNCHER, LOCKER, FONT, KEYBOARD
    }

    /** Why the page is shown: first opened, or come back to. */
    public enum ShowReason {
        OPEN, RETURN
    }

    public interface DetailListener {
        void onPageCreated(Category category, String dataKey, Bundle extras);

        void onPageStarted(Category category, String dataKey, Bundle extras);

        void onPageShown(Category category, String dataKey, String theme, ShowReason reason, Bundle extras);

        void onPagePaused(Category category, String dataKey, Bundle extras);

        void onPageClosed(Category category, String dataKey, Bundle extras);

        void onPageDestroyed(Category category, String dataKey, Bundle extras);
    }

    public interface DownloadListener {
        void onDownloadClick(Category category, String dataKey, Bundle extras);

        void onDownloadCompleted(Category category, String dataKey);
    }

    private Recommend item;
    private Bundle extras;
    private ShowReason showReason = ShowReason.OPEN;
    /**
     * Set by a download click and cleared when a resume finds the package installed, so completion
     * is reported once after each wait.
     */
    private boolean downloadClicked;

    protected abstract Category getCategory();

    /** The preloaded list that holds the item. */
    protected abstract String getListName();

    /**
     * The item travels as a Serializable extra, and extras may be null. A page always needs an
     * item, since item.key is read in every lifecycle step.
     */
    protected static Intent createIntent(Context context, Class<?> page, Recommend item, Bundle extras) {
        return new Intent(context, page).putExtra(EXTRA_ITEM, item).putExtra(EXTRA_EXTRAS, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        item = (Recommend) getIntent().getSerializableExtra(EXTRA_ITEM);
        extras = getIntent().getBundleExtra(EXTRA_EXTRAS);
        Button download = findViewById(R.id.page_button);
        download.setText(R.string.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadListener listener = DetailPageRegistry.getDownloadListener();
                if (listener != null) {
                    listener.onDownloadClick(getCategory(), item.key, extras);
                }
                downloadClicked = true;
                // Example: a locker page opened without EXTRA_SOURCE passes "LOCKER", the enum
                // name of its category.
                String source = getIntent().getStringExtra(EXTRA_SOURCE);
                DownloadHelper.goToDownload(BaseDetailActivity.this, item.pkgName, DetailPageRegistry.getSource(),
                        source != null ? source : getCategory().name());
            }
        });
        // The page subscribes before reading the current list, and both steps run on the main
        // thread, where the loader delivers, so no arrival can fall between them. The direct call
        // covers a list loaded before the page opened.
        loader().addListener(this);
        onRecommendsLoaded(loader().getList());
        DetailListener listener = DetailPageRegistry.getDetailListener();
        if (listener != null) {
            listener.onPageCreated(getCategory(), item.key, extras);
        }
    }

    @Override
    public void onRecommendsLoaded(List<Recommend> list) {
        // Only an item without a title is looked up, by key. If several entries share the key, the
        // last one wins; with no match, the item stays as it came.
        if (TextUtils.isEmpty(item.title)) {
            for (Recommend recommend : list) {
                if (TextUtils.equals(item.key, recommend.key)) {
                    item = recommend;
                }
            }
        }
        ((TextView) findViewById(R.id.page_text)).setText(item.title);
        // The placeholder color fills the image until Glide has the preview.
        Glide.with(this).load(item.preview).placeholder(R.color.image_place_holder)
                .into((ImageView) findViewById(R.id.page_image));
    }

    @Override
    protected void onStart() {
        super.onStart();
        DetailListener listener = DetailPageRegistry.getDetailListener();
        if (listener != null) {
            listener.onPageStarted(getCategory(), item.key, extras);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DetailListener listener = DetailPageRegistry.getDetailListener();
        if (listener != null) {
            listener.onPageShown(getCategory(), item.key, item.title, showReason, extras);
        }
        // Changed only after reporting, so only the first onPageShown carries OPEN and every later
        // resume carries RETURN.
        showReason = ShowReason.RETURN;
        DownloadListener downloadListener = DetailPageRegistry.getDownloadListener();
        // Example: the user taps download, installs the package from the store and comes back;
        // this resume finds it installed and reports completion once.
        if (downloadClicked && downloadListener != null && AppLauncher.isInstalled(this, item.pkgName)) {
            downloadClicked = false;
            downloadListener.onDownloadCompleted(getCategory(), item.key);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DetailListener listener = DetailPageRegistry.getDetailListener();
        if (listener != null) {
            listener.onPagePaused(getCategory(), item.key, extras);
            // Closed is reported only after paused, and only when the page is finishing rather
            // than just leaving the screen.
            if (isFinishing()) {
                listener.onPageClosed(getCategory(), item.key, extras);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader lives in the process-wide preloader, so without this it would keep this
        // destroyed page as a listener and call it on the next load.
        loader().removeListener(this);
        DetailListener listener = DetailPageRegistry.getDetailListener();
        if (listener != null) {
            listener.onPageDestroyed(getCategory(), item.key, extras);
        }
    }

    /**
     * Returns the same Loader each time for the same list name.
     */
    private RecommendPreloader.Loader loader() {
        return RecommendPreloader.getInstance().forCategory(getListName());
    }
}
