/*
 * The font tab: a RecommendListFragment over the "font" category, shown with the default adapter,
 * whose clicks open store pages.
 */
package com.minti.lib;

/**
 * The font recommendations.
 */
public class FontListFragment extends RecommendListFragment {

    public static FontListFragment newInstance(int type) {
        return new FontListFragment();
    }

    @Override
    protected String getCategory() {
        return "font";
    }
}
