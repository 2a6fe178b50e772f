package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the Me tab's audio entry (layout_mine_audio_entry), included by fragment_mine.
 * No child of it is bound.
 */
public final class LayoutMineAudioEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutMineAudioEntryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineAudioEntryBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if rootView is not a ConstraintLayout.
    return new LayoutMineAudioEntryBinding((ConstraintLayout) rootView);
  }
}
