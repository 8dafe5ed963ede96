/*
 * Checks whether a package is installed and opens it. open falls back to openStore, which tries
 * the store app's market URI and then the store's web page. Each started intent gets
 * FLAG_ACTIVITY_NEW_TASK because the context may be the application context rather than an
 * activity.
 */
package com.minti.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens other apps, or their store page when they are not installed.
 */
public final class AppLauncher {

    private AppLauncher() {
    }

    public static boolean isInstalled(Context context, String pkg) {
        try {
            // Flags of 0 are enough because only the package's presence matters;
            // NameNotFoundException means it is not installed.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void open(Context context, String pkg, String referrer) {
        // This is null when the package is missing or has no launcher activity; both cases go to
        // the store.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            openStore(context, pkg, referrer);
        } else {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The store app's page of the package, or its web page when no store app answers.
     */
    public static void openStore(Context context, String pkg, String referrer) {
        // The referrer is URI-encoded so that its own & and =, as in "utm_source=a&utm_medium=b"
        // from DownloadHelper, stay one parameter value instead of splitting the query.
        String query = "details?id=" + pkg + "&referrer=" + Uri.encode(referrer);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + query)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
