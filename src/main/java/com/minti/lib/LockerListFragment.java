/*
 * The locker tab reads the "locker" category and shows it through LockerListAdapter, so clicks
 * open the locker detail page.
 */
package com.minti.lib;

/**
 * The locker recommendations.
 */
public class LockerListFragment extends RecommendListFragment {

    public static LockerListFragment newInstance(int type) {
        return new LockerListFragment();
    }

    @Override
    protected String getCategory() {
        return "locker";
    }

    @Override
    protected RecommendListAdapter createAdapter() {
        return new LockerListAdapter();
    }
}
