/*
 * Hosts the blind-date guest seat list: it inflates a layout holding a RecyclerView, has a new
 * BlindDateAdapter set that list up, and later reaches the adapter only through the list itself.
 * Seat clicks and round resets pass straight to that adapter.
 */
package com.dratavan.erban.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.dratavan.erban.avroom.adapter.BaseBlindDateAdapter;
import com.dratavan.erban.avroom.adapter.BlindDateAdapter;

import app.listener.IndexListener;

/**
 * The eight guest seats of a blind-date room (the vip and host seats are SingleMicroViews).
 */
public class BlindDateView extends RelativeLayout implements RecyclerViewProvider {

    /**
     * Public and not final, so outside code can reach or replace the list that getAdapter reads.
     */
    public RecyclerView recyclerView;

    public BlindDateView(Context context) {
        this(context, null);
    }

    public BlindDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_micro_view, this);
        recyclerView = findViewById(R.id.recycler_view);
        new BlindDateAdapter(context).setupRecyclerView(recyclerView);
    }

    public void setOnMicroItemClickListener(IndexListener onMicroItemClickListener) {
        getAdapter().setCallback(onMicroItemClickListener);
    }

    /**
     * Casts whatever adapter the list holds now, so it relies on the constructor's
     * setupRecyclerView having installed a BaseBlindDateAdapter.
     */
    public BaseBlindDateAdapter getAdapter() {
        return (BaseBlindDateAdapter) recyclerView.getAdapter();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A new round: no heart is picked any more.
     */
    public void reset() {
        getAdapter().resetSelection();
    }
}
