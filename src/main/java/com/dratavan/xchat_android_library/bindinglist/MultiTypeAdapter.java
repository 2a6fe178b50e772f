/*
 * Shows GridItem objects in a RecyclerView grid. Each item's layout id is also its view type, so
 * each layout gets its own views, and each item binds its own view. addData and clearData change
 * the backing list and redraw the whole grid. Binding keeps a position-to-view map up to date and
 * attaches a click handler that reports the bound item to the listener, if one is set.
 */
package com.dratavan.xchat_android_library.bindinglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import griditem.GridItem;

/**
 * A grid whose tiles are of several kinds, each shown in its own layout; a tap on a tile tells the
 * listener which item was picked.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called on a tap with the GridItem that was bound to the tapped view.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(GridItem item);
    }

    /**
     * Divides the parent's width to get a square tile's height.
     */
    private final int spanCount;
    /** Tiles as high as they are wide (a column of the grid). */
    private final boolean square;
    private final List<GridItem> data = new ArrayList<>();
    /** The tile views shown, by position. */
    private final Map<Integer, View> cache = new HashMap<>();
    private OnItemSelectedListener onItemSelectedListener;

    public MultiTypeAdapter(int spanCount, boolean square) {
        this.spanCount = spanCount;
        this.square = square;
    }

    /**
     * Returns the live backing list; changes made through it call no notify method, so the grid
     * redraws only on a later notify.
     */
    public List<GridItem> getData() {
        return data;
    }

    /**
     * Returns the live map that onBindViewHolder fills; clearData empties it.
     */
    public Map<Integer, View> getCache() {
        return cache;
    }

    public void clearData() {
        data.clear();
        cache.clear();
        notifyDataSetChanged();
    }

    public void addData(List<GridItem> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder receives it as
     * layoutId and inflates it directly.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getLayoutId();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Height is set only once the parent has been measured: a 1080 px wide parent with
        // spanCount 3 gives 360 px tiles. While the width is still 0, the inflated height stays as
        // it is.
        if (square && parent.getWidth() > 0) {
            view.getLayoutParams().height = parent.getWidth() / spanCount;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GridItem item = data.get(position);
        item.bind(holder.itemView);
        // Drops the view's mapping from the position it showed before, so each view is mapped
        // under at most one position.
        cache.values().remove(holder.itemView);
        cache.put(position, holder.itemView);
        // The lambda captures the item bound now; a rebind replaces the listener with the new
        // item.
        holder.itemView.setOnClickListener(v -> {
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(item);
            }
        });
    }
}
