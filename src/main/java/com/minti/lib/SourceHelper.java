package com.minti.lib;

import com.bralerix.plugin.manager.App;

/**
 * The source named in the referrer of store pages opened by this app.
 */
public final class SourceHelper {

    private SourceHelper() {
    }

    /**
     * The app's own package name, so the referrer names this app.
     */
    public static String getSource() {
        return App.getContext().getPackageName();
    }
}
