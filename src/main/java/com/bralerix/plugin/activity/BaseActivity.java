package com.bralerix.plugin.activity;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.ThemeResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The base of the app's pages.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The page's name in analytics.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PageName {
        /**
         * The annotation is kept at run time, so the page name can be read from the page's class.
         */
        String value();
    }

    /** Shows the theme preview with a text; returns the page's button. */
    protected TextView showThemePage(@StringRes int text) {
        // Each call replaces the page's whole content, so the lookups below must come after it.
        // Callers add views or listeners only to what this returns.
        setContentView(R.layout.activity_page);
        ((ImageView) findViewById(R.id.page_image)).setImageResource(ThemeResources.getPreviewImageRes(this));
        ((TextView) findViewById(R.id.page_text)).setText(text);
        return (TextView) findViewById(R.id.page_button);
    }
}
