/*
 * Turns a SmartCross push's list into a dialog of item titles, where each choice opens the
 * download page of that item's package; nothing shows when the content or its list is null or
 * empty.
 */
package com.minti.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.monti.lib.kika.model.Recommend;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

/**
 * Shows the apps of a SmartCross push; choosing one opens its store page.
 */
public final class SmartCrossDialog {

    public static final String MEDIUM = "SmartCross";

    private SmartCrossDialog() {
    }

    public static void show(final Activity activity, PushMsgContentSmartCrossList content, View rootView) {
        if (content == null || content.list == null || content.list.isEmpty()) {
            return;
        }
        // The array keeps the list's order, so the clicked index which points at the same item as
        // titles[which].
        final Recommend[] items = content.list.toArray(new Recommend[0]);
        String[] titles = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            titles[i] = items[i].title;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(content.title)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DownloadHelper.goToDownload(activity, items[which].pkgName, SourceHelper.getSource(), MEDIUM);
                    }
                }).create();
        // Shown later from rootView's queue on the main thread, and skipped if the activity has
        // begun finishing by then.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }
}
