/*
 * Holds typed references to the four text entries and the update dot of the mine audio entry
 * layout, under a ConstraintLayout root. Both inflate methods end in bind. bind finds every
 * required child once and either returns a fully filled binding or throws, so no caller ever gets
 * a partial one.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * View binding for layout_mine_audio_entry.
 */
public final class LayoutMineAudioEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attentionEntry;

  @NonNull
  public final TextView cacheEntry;

  @NonNull
  public final TextView favoriteEntry;

  @NonNull
  public final TextView historyEntry;

  @NonNull
  public final View audioUpdateDot;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private LayoutMineAudioEntryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView attentionEntry, @NonNull TextView cacheEntry, @NonNull TextView favoriteEntry, @NonNull TextView historyEntry, @NonNull View audioUpdateDot) {
    this.rootView = rootView;
    this.attentionEntry = attentionEntry;
    this.cacheEntry = cacheEntry;
    this.favoriteEntry = favoriteEntry;
    this.historyEntry = historyEntry;
    this.audioUpdateDot = audioUpdateDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineAudioEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so layout attributes
    // on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineAudioEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent as a source of layout params only, and the addView below does
    // the attaching. Parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mine_audio_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineAudioEntryBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup the break jumps to the error path with id still holding the id that was
    // not found. Lookups run in field order, so the first absent child is the one named.
    missingId: {
      id = R.id.tv_attention_entry;
      TextView attentionEntry = ViewBindings.findChildViewById(rootView, id);
      if (attentionEntry == null) {
        break missingId;
      }

      id = R.id.tv_cache_entry;
      TextView cacheEntry = ViewBindings.findChildViewById(rootView, id);
      if (cacheEntry == null) {
        break missingId;
      }

      id = R.id.tv_favorite_entry;
      TextView favoriteEntry = ViewBindings.findChildViewById(rootView, id);
      if (favoriteEntry == null) {
        break missingId;
      }

      id = R.id.tv_history_entry;
      TextView historyEntry = ViewBindings.findChildViewById(rootView, id);
      if (historyEntry == null) {
        break missingId;
      }

      id = R.id.view_audio_update_dot;
      View audioUpdateDot = ViewBindings.findChildViewById(rootView, id);
      if (audioUpdateDot == null) {
        break missingId;
      }

      return new LayoutMineAudioEntryBinding((ConstraintLayout) rootView, attentionEntry, cacheEntry, favoriteEntry, historyEntry, audioUpdateDot);
    }
    // For example, with tv_cache_entry absent, id equals R.id.tv_cache_entry and the message ends
    // with its name in package:id/tv_cache_entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
