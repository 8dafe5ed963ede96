/*
 * Holds the first back press after start while the target package is missing and shows a dialog
 * offering to install it. Later presses pass through until start resets the flag. The owner calls
 * start, routes back presses through interceptBack, and calls release so that the dialog goes away
 * with the activity.
 */
package com.minti.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;

/**
 * Once after start, a back press while the target app is missing is held and the user is offered
 * the app instead.
 */
public class BackPressHandler {

    private final Activity activity;
    private boolean asked;
    private Dialog dialog;

    public BackPressHandler(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        asked = false;
    }

    /**
     * Returns true when the press was used to show the dialog, and false when the caller should
     * handle back as usual, including when the package is already installed.
     */
    public boolean interceptBack(final String pkg) {
        if (asked || AppLauncher.isInstalled(activity, pkg)) {
            return false;
        }
        // The flag is set before the dialog shows, so the next back press goes through even if the
        // user cancels.
        asked = true;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.back_install_message)
                .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AppLauncher.open(activity, pkg, "back_press");
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    /**
     * Dismissing here keeps a dialog from outliving its activity; repeated calls do nothing once
     * the field is null.
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
