/*
 * Picks the lucky box prize from the preloaded "launcher_theme" list: the first item, in list
 * order, whose package is not installed. One listener, set through Companion, is told of the
 * current prize each time that list finishes loading, but only when a prize exists. All state is
 * static and is reached through the single Companion instance.
 */
package com.minti.lib;

import com.bralerix.plugin.manager.App;
import com.monti.lib.kika.model.Launcher;
import com.monti.lib.kika.model.Recommend;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The lucky box's prize: a launcher theme of the preloaded list that is not installed yet.
 */
public final class LuckyBoxHelper {

    public static final Companion Companion = new Companion();

    /**
     * One static listener serves the whole process; setting a new one replaces the old.
     */
    private static RecommendThemeUpdateListener updateListener;

    private LuckyBoxHelper() {
    }

    public interface RecommendThemeUpdateListener {
        void onRecommendThemeUpdate(@NotNull Launcher launcher);
    }

    private static final RecommendPreloader.Listener PRELOAD_LISTENER = new RecommendPreloader.Listener() {
        @Override
        public void onRecommendsLoaded(List<Recommend> list) {
            Launcher launcher = Companion.getRecommendTheme();
            if (updateListener != null && launcher != null) {
                updateListener.onRecommendThemeUpdate(launcher);
            }
        }
    };

    public static final class Companion {

        private Companion() {
        }

        public final boolean hasRecommendTheme() {
            return getRecommendTheme() != null;
        }

        @Nullable
        public final Launcher getRecommendTheme() {
            for (Recommend recommend : RecommendPreloader.getInstance().forCategory("launcher_theme").getList()) {
                // The installed check runs on every call, so a theme installed since the last load
                // is skipped without reloading. For the list [A installed, B missing, C missing],
                // the result is B.
                if (!AppLauncher.isInstalled(App.getContext(), recommend.pkgName)) {
                    // The cast requires each "launcher_theme" item to be a Launcher.
                    return (Launcher) recommend;
                }
            }
            return null;
        }

        /**
         * Passing null clears the listener but leaves PRELOAD_LISTENER registered, and it then
         * only computes the prize.
         */
        public final void setRecommendThemeUpdateListener(@Nullable RecommendThemeUpdateListener listener) {
            updateListener = listener;
            RecommendPreloader.Loader loader = RecommendPreloader.getInstance().forCategory("launcher_theme");
            // Removing before adding keeps repeated calls from stacking PRELOAD_LISTENER if the
            // loader keeps duplicates.
            loader.removeListener(PRELOAD_LISTENER);
            loader.addListener(PRELOAD_LISTENER);
        }
    }
}
