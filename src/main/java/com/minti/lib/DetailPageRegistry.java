/*
 * Static slots through which the main page hands its detail listener, download listener and
 * current source to detail pages, which read them later. Each setter overwrites the previous
 * value; getters return null until a value is set, and the values last as long as the process.
 */
package com.minti.lib;

import com.monti.lib.ui.BaseDetailActivity;

/**
 * Joins the detail pages to the main page: the listeners they report to and the current source.
 */
public final class DetailPageRegistry {

    private static BaseDetailActivity.DetailListener detailListener;
    private static BaseDetailActivity.DownloadListener downloadListener;
    private static String source;

    private DetailPageRegistry() {
    }

    public static BaseDetailActivity.DetailListener getDetailListener() {
        return detailListener;
    }

    public static void setDetailListener(BaseDetailActivity.DetailListener listener) {
        detailListener = listener;
    }

    public static BaseDetailActivity.DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public static void setDownloadListener(BaseDetailActivity.DownloadListener listener) {
        downloadListener = listener;
    }

    public static String getSource() {
        return source;
    }

    public static void setSource(String newSource) {
        source = newSource;
    }
}
