/*
 * The launcher theme tab reads the "launcher_theme" category, the same list LuckyBoxHelper picks
 * from, and shows it through LauncherListAdapter.
 */
package com.minti.lib;

/**
 * The launcher theme recommendations.
 */
public class LauncherListFragment extends RecommendListFragment {

    public static LauncherListFragment newInstance(int type) {
        return new LauncherListFragment();
    }

    @Override
    protected String getCategory() {
        return "launcher_theme";
    }

    @Override
    protected RecommendListAdapter createAdapter() {
        return new LauncherListAdapter();
    }
}
