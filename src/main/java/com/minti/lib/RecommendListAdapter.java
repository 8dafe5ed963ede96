/*
 * ListView adapter over Recommend items; each row shows the title and a preview loaded by Glide
 * with a placeholder color. A click first tells the optional OnItemClickListener, then calls open.
 * By default open sends the user to the item's store page, tagged with the current source and
 * MEDIUM; subclasses override open to show a detail page instead. setItems replaces the list and
 * refreshes the view.
 */
package com.minti.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.launcher.wallpapers.free.layout.emoji.color.phone.themes.nebula.galaxy.R;
import com.monti.lib.kika.model.Recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows recommended items with their preview and title. A click tells the listener, then opens the
 * item: here its store page.
 */
public class RecommendListAdapter extends BaseAdapter {

    public static final String MEDIUM = "MainList";

    /**
     * Starts empty, so getCount is 0 before setItems. setItems keeps the caller's list itself, not
     * a copy.
     */
    private List<Recommend> items = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, Recommend recommend, int position);
    }

    public void setItems(List<Recommend> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Recommend getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when setItems reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when ListView provides one. Inflating with the parent and false
        // gives the row layout params without adding it to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
        final Recommend item = items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(item.title);
        Glide.with(parent.getContext()).load(item.preview).placeholder(R.color.image_place_holder)
                .into((ImageView) view.findViewById(R.id.item_preview));
        // A new listener is set on each bind, so a recycled row captures the item and position it
        // shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, item, position);
                }
                // open runs even when no listener is set, and it runs after the listener, so the
                // listener sees the click before the page changes.
                open(v.getContext(), item);
            }
        });
        return view;
    }

    protected void open(Context context, Recommend item) {
        // With a source of "home", the referrer becomes "utm_source=home&utm_medium=MainList".
        DownloadHelper.goToDownload(context, item.pkgName, SourceHelper.getSource(), MEDIUM);
    }
}
