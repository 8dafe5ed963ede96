/*
 * Detail page for a locker theme: it reports LOCKER and looks items up in the locker list; its
 * intent carries no source, so downloads fall back to the name LOCKER.
 */
package com.monti.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.monti.lib.kika.model.Locker;

/**
 * The detail page of a locker theme.
 */
public class LockerDetailActivity extends BaseDetailActivity {

    public static Intent createIntent(Context context, Locker locker, Bundle extras) {
        return createIntent(context, LockerDetailActivity.class, locker, extras);
    }

    @Override
    protected Category getCategory() {
        return Category.LOCKER;
    }

    @Override
    protected String getListName() {
        return "locker";
    }
}
