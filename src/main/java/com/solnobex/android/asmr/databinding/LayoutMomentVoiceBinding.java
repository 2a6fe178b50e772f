/*
 * Binds the moment voice layout: a LinearLayout root with a VoiceBar and a cover image. Both
 * inflate paths end in bind. bind finds the VoiceBar and then the cover, and throws naming the
 * first one missing.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratavan.erban.audio.widget.VoiceBar;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_moment_voice.
 */
public final class LayoutMomentVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VoiceBar voicePlayView;

  @NonNull
  public final ImageView ivVoiceCover;

  /**
   * Private; only a successful bind constructs it.
   */
  private LayoutMomentVoiceBinding(@NonNull LinearLayout rootView, @NonNull VoiceBar voicePlayView, @NonNull ImageView ivVoiceCover) {
    this.rootView = rootView;
    this.voicePlayView = voicePlayView;
    this.ivVoiceCover = ivVoiceCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is this layout's root.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_moment_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentVoiceBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the break leaves it at the failed one. For example, it
    // holds R.id.iv_voice_cover when the VoiceBar was found but the cover was not.
    missingId: {
      id = R.id.voice_play_view;
      VoiceBar voicePlayView = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayView == null) {
        break missingId;
      }

      id = R.id.iv_voice_cover;
      ImageView ivVoiceCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceCover == null) {
        break missingId;
      }

      return new LayoutMomentVoiceBinding((LinearLayout) rootView, voicePlayView, ivVoiceCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
