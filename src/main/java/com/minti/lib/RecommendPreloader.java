/*
 * Keeps one Loader per category name in a process-wide singleton, so every page that asks for the
 * same name shares its list and listeners. A loader's preload fetches recommend/NAME.json through
 * DataSyncManager on App's worker and parses it with the shared Gson. It then posts to the main
 * thread to swap in the list and tell the listeners registered at that moment. Until a load
 * succeeds, getList returns an empty list.
 */
package com.minti.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bralerix.plugin.manager.App;
import com.google.gson.reflect.TypeToken;
import com.monti.lib.kika.model.Launcher;
import com.monti.lib.kika.model.Locker;
import com.monti.lib.kika.model.Recommend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the recommendation lists from the server and keeps them for the pages that show them.
 */
public class RecommendPreloader {

    /**
     * Created on the first getInstance call; the tests set it back to null so each test starts
     * without loaders.
     */
    private static RecommendPreloader instance;

    private final Map<String, Loader> loaders = new HashMap<>();

    public static synchronized RecommendPreloader getInstance() {
        if (instance == null) {
            instance = new RecommendPreloader();
        }
        return instance;
    }

    /**
     * Returns the loader already kept for the name, or makes and keeps a new one, so repeated
     * calls with "locker" give the same object.
     */
    public synchronized Loader forCategory(String name) {
        Loader loader = loaders.get(name);
        if (loader == null) {
            loader = new Loader(name);
            loaders.put(name, loader);
        }
        return loader;
    }

    /**
     * Told on the main thread when a category's list arrives.
     */
    public interface Listener {
        void onRecommendsLoaded(List<Recommend> list);
    }

    /**
     * The list of one category: recommend/NAME.json on the server.
     */
    public static class Loader {
        private final String name;
        private final List<Listener> listeners = new ArrayList<>();
        private List<Recommend> list = new ArrayList<>();

        Loader(String name) {
            this.name = name;
        }

        public List<Recommend> getList() {
            return list;
        }

        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        public void preload() {
            final Context context = App.getContext();
            App.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    try {
                        String json = DataSyncManager.fetch(context, "recommend/" + name + ".json");
                        // Picks the element class by name: launcher_theme parses as Launcher,
                        // locker as Locker, and any other name as plain Recommend; all are
                        // Recommend types, so the result fits List<Recommend>.
                        Class<?> type = "launcher_theme".equals(name) ? Launcher.class
                                : "locker".equals(name) ? Locker.class : Recommend.class;
                        final List<Recommend> items = GsonProvider.getInstance().getGson().fromJson(json,
                                TypeToken.getParameterized(List.class, type).getType());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The list is only ever written here, on the main thread, where
                                // the pages read it.
                                list = items;
                                // Iterates a copy so a listener may remove itself during the
                                // callback without breaking the loop.
                                for (Listener listener : new ArrayList<>(listeners)) {
                                    listener.onRecommendsLoaded(items);
                                }
                            }
                        });
                    } catch (IOException e) {
                        // On a failed fetch the previous list stays and no listener is told.
                        Log.w("RecommendPreloader", "loading " + name + " failed", e);
                    }
                }
            });
        }
    }
}
