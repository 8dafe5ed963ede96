/*
 * Confirms that the theme was applied; its button opens the target app with the apply referrer and
 * closes the page. Callers build the intent with createIntent. Its flag decides whether closing
 * the page posts a RateEvent on the default EventBus, for whichever subscriber asks for the
 * rating.
 */
package com.bralerix.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.AppLauncher;
import com.minti.lib.RateEvent;
import com.minti.lib.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the user that the theme was applied and opens the app that shows it. Closing the page
 * asks the main page for a rating when the intent says so.
 */
@BaseActivity.PageName(value = "page_theme_applied")
public class ThemeAppliedActivity extends BaseActivity {

    private static final String EXTRA_REQUEST_RATE = "extra_request_rate";

    /**
     * The requestRate flag travels as an intent extra, so it stays with the page and is read again
     * in onDestroy.
     */
    public static Intent createIntent(Context context, boolean requestRate) {
        return new Intent(context, ThemeAppliedActivity.class).putExtra(EXTRA_REQUEST_RATE, requestRate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView open = showThemePage(R.string.theme_applied);
        open.setText(R.string.open_launcher);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLauncher.open(ThemeAppliedActivity.this, ThemeUtils.getTargetPackage(), ThemeUtils.getApplyReferrer());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the page is destroyed only to be recreated, as on rotation, so
        // the event is posted only when the page really closes. A missing extra counts as false.
        if (isFinishing() && getIntent().getBooleanExtra(EXTRA_REQUEST_RATE, false)) {
            EventBus.getDefault().post(new RateEvent());
        }
    }
}
