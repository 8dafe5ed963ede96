/*
 * The keyboard tab: a RecommendListFragment over the "keyboard" category, using the default
 * adapter, whose clicks open store pages.
 */
package com.minti.lib;

/**
 * The keyboard recommendations.
 */
public class KeyboardListFragment extends RecommendListFragment {

    public static KeyboardListFragment newInstance(int type) {
        return new KeyboardListFragment();
    }

    @Override
    protected String getCategory() {
        return "keyboard";
    }
}
