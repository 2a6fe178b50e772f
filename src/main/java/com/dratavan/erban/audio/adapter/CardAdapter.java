/*
 * Keeps a stack of prompt cards in a list whose index 0 is the top card, binding each card's text
 * and wiring its switch button to a listener the owner sets. The owner removes a card with
 * removeItem, which also notifies the RecyclerView, after which getCurrentCard returns the next
 * one.
 */
package com.dratavan.erban.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.xchat_android_core.audio.bean.VoiceCardInfo;
import com.my.onichat.R;

import java.util.List;

/**
 * The prompt cards to read while recording, the first one on top of the stack; its switch button
 * asks the listener to swipe it away.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

    public interface OnSwitchListener {
        void onSwitch(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * The caller's list itself is stored, so removeItem changes the same list the caller holds.
     */
    private final List<VoiceCardInfo> cards;
    private OnSwitchListener onSwitchListener;

    public CardAdapter(List<VoiceCardInfo> cards) {
        this.cards = cards;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    /** The card on top, or null when none is left. */
    public VoiceCardInfo getCurrentCard() {
        return cards.isEmpty() ? null : cards.get(0);
    }

    /**
     * Removes from the list and notifies only that position, so the RecyclerView can animate the
     * removal; index must lie within the list or remove throws.
     */
    public void removeItem(int index) {
        cards.remove(index);
        notifyItemRemoved(index);
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        holder.text.setText(cards.get(position).getTextTemplate());
        // The listener is read on click, not on bind, so one set after binding still takes effect;
        // with none set the tap does nothing.
        holder.switchCard.setOnClickListener(v -> {
            if (onSwitchListener != null) {
                onSwitchListener.onSwitch(holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final View switchCard;

        CardHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_card_text);
            switchCard = itemView.findViewById(R.id.tv_card_switch);
        }
    }
}
