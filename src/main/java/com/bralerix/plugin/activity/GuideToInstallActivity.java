/*
 * Guides the user to install the target app: the page's button opens the app or its store page,
 * and each return to the page checks whether the app is installed yet. Once it is installed, the
 * push item key from the starting intent is passed on to MainActivity and this page closes.
 */
package com.bralerix.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.minti.lib.AppLauncher;
import com.minti.lib.ThemeUtils;

/**
 * Asks the user to install the app that applies the theme; once it is installed, goes back to the
 * main page with the push item key.
 */
@BaseActivity.PageName(value = "page_guide_install")
public class GuideToInstallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView install = showThemePage(R.string.guide_install_message);
        install.setText(R.string.install);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppLauncher.open falls back to the store page, tagged with the referrer
                // "guide_install", when the package has no launch intent.
                AppLauncher.open(GuideToInstallActivity.this, ThemeUtils.getTargetPackage(), "guide_install");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check sits in onResume rather than onCreate so that it catches an install the user
        // made in the store and then came back from. When the starting intent has no key,
        // getStringExtra gives null and MainActivity receives a null extra.
        if (AppLauncher.isInstalled(this, ThemeUtils.getTargetPackage())) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH", getIntent().getStringExtra("THEME_PKG_ITEM_KEY_TO_LAUNCH"));
            startActivity(intent);
            // Finishing keeps the back button from returning to a page whose task is done.
            finish();
        }
    }
}
