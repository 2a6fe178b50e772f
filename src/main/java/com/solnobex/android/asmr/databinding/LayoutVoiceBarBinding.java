/*
 * Binds the voice bar layout under a ConstraintLayout root: a play icon, a waveform, an SVGA
 * animation view, a static icon and a duration label. inflate creates the layout and passes its
 * root to bind. bind fetches the five children by ID in field order and either builds the binding
 * or throws for the first one absent. Unlike the other bindings here, this one has no one-argument
 * inflate.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratavan.erban.audio.widget.VoiceLine;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_voice_bar.
 */
public final class LayoutVoiceBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final VoiceLine waveView;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final ImageView staticIcon;

  @NonNull
  public final TextView durationText;

  private LayoutVoiceBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView playIcon, @NonNull VoiceLine waveView, @NonNull SVGAImageView svgaView, @NonNull ImageView staticIcon, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.waveView = waveView;
    this.svgaView = svgaView;
    this.staticIcon = staticIcon;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_voice_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order; a layout lacking both wave_view and duration_text reports
    // wave_view, because id still holds that ID at the break.
    missingId: {
      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.wave_view;
      VoiceLine waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = R.id.svga_view;
      SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.static_icon;
      ImageView staticIcon = ViewBindings.findChildViewById(rootView, id);
      if (staticIcon == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutVoiceBarBinding((ConstraintLayout) rootView, playIcon, waveView, svgaView, staticIcon, durationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
