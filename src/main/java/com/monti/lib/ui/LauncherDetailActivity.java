/*
 * Detail page for a launcher theme: it reports LAUNCHER and looks items up in the launcher_theme
 * list, which the preloader parses as Launcher items; its intent also carries the source that
 * names the download.
 */
package com.monti.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.monti.lib.kika.model.Launcher;

/**
 * The detail page of a launcher theme.
 */
public class LauncherDetailActivity extends BaseDetailActivity {

    public static Intent createIntent(Context context, Launcher launcher, Bundle extras, String source) {
        return createIntent(context, LauncherDetailActivity.class, launcher, extras).putExtra(EXTRA_SOURCE, source);
    }

    @Override
    protected Category getCategory() {
        return Category.LAUNCHER;
    }

    @Override
    protected String getListName() {
        return "launcher_theme";
    }
}
