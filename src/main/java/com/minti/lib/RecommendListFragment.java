/*
 * Tab page listing one category's preloaded recommendations; subclasses give the category and may
 * swap the adapter. While its view exists, the fragment listens to that category's loader. The
 * view starts with the loader's current list, and each later load replaces it.
 */
package com.minti.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.monti.lib.kika.model.Recommend;

import java.util.List;

/**
 * A page of the main page's recommendation tabs: the preloaded list of one category.
 */
public abstract class RecommendListFragment extends Fragment implements RecommendPreloader.Listener {

    /**
     * The adapter is created in a field initializer, so a createAdapter override runs before the
     * subclass constructor body and must not depend on subclass fields.
     */
    private final RecommendListAdapter adapter = createAdapter();

    protected abstract String getCategory();

    protected RecommendListAdapter createAdapter() {
        return new RecommendListAdapter();
    }

    public void setOnItemClickListener(RecommendListAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        // The listener is added before the current list is read, so a load that ends between the
        // two steps still reaches the adapter.
        loader().addListener(this);
        adapter.setItems(loader().getList());
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener with the view stops the loader from updating an adapter that is no
        // longer shown and from keeping the fragment referenced.
        loader().removeListener(this);
    }

    @Override
    public void onRecommendsLoaded(List<Recommend> list) {
        adapter.setItems(list);
    }

    private RecommendPreloader.Loader loader() {
        return RecommendPreloader.getInstance().forCategory(getCategory());
    }
}
