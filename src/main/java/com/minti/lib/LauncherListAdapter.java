/*
 * Launcher theme rows: a click opens LauncherDetailActivity for the item, passing MEDIUM, instead
 * of the store page. The cast requires each item to be a Launcher.
 */
package com.minti.lib;

import android.content.Context;

import com.monti.lib.kika.model.Launcher;
import com.monti.lib.kika.model.Recommend;
import com.monti.lib.ui.LauncherDetailActivity;

/**
 * Launcher themes: a click opens the theme's detail page.
 */
public class LauncherListAdapter extends RecommendListAdapter {

    @Override
    protected void open(Context context, Recommend item) {
        context.startActivity(LauncherDetailActivity.createIntent(context, (Launcher) item, null, MEDIUM));
    }
}
