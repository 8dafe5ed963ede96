package com.minti.lib;

import android.content.Context;

/**
 * Sends the user to the store page of a recommended app.
 */
public final class DownloadHelper {

    private DownloadHelper() {
    }

    public static void goToDownload(Context context, String pkg, String source, String medium) {
        // Source "home" with MEDIUM gives "utm_source=home&utm_medium=MainList", which openStore
        // then encodes.
        AppLauncher.openStore(context, pkg, "utm_source=" + source + "&utm_medium=" + medium);
    }
}
