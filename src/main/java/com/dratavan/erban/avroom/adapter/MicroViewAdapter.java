/*
 * Lays the seats out in a four-column grid and inflates every seat, whatever its view type, as a
 * NormalMicroViewHolder over item_micro_view.
 */
package com.dratavan.erban.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;

/**
 * The eight mic seats of a voice room, four to a row.
 */
public class MicroViewAdapter extends BaseMicroViewAdapter {

    public MicroViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every seat uses the same layout and holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_view, parent, false);
        return new NormalMicroViewHolder(view);
    }
}
