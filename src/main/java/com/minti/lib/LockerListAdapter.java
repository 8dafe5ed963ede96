package com.minti.lib;

import android.content.Context;

import com.monti.lib.kika.model.Locker;
import com.monti.lib.kika.model.Recommend;
import com.monti.lib.ui.LockerDetailActivity;

/**
 * Locker themes: a click opens the theme's detail page.
 */
public class LockerListAdapter extends RecommendListAdapter {

    @Override
    protected void open(Context context, Recommend item) {
        // Every item must be a Locker, or the cast throws.
        context.startActivity(LockerDetailActivity.createIntent(context, (Locker) item, null));
    }
}
