package com.minti.lib;

import com.bralerix.plugin.manager.App;
import com.google.gson.JsonObject;

/**
 * Values of the config that DataSyncManager synced, with defaults until one was synced.
 */
public class RemoteConfig {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    public static final long DEFAULT_GUIDE_INSTALL_DURATION = 24 * 60 * 60 * 1000L;

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** How long after the first launch the install guide is shown, in milliseconds. */
    public long getGuideInstallDuration() {
        // Read on every call, so a newly synced config takes effect at once.
        String config = PrefsProvider.get(App.getContext()).getString(DataSyncManager.PREF_CONFIG, null);
        JsonObject json = GsonProvider.getInstance().getGson().fromJson(config, JsonObject.class);
        // With no stored config, or no such key, the default applies.
        return json != null && json.has("guide_install_duration")
                ? json.get("guide_install_duration").getAsLong() : DEFAULT_GUIDE_INSTALL_DURATION;
    }
}
