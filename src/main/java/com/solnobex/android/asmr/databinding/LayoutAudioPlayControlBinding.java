/*
 * Binds the five images of the play control row to final fields. inflate builds the layout and
 * hands its root to bind, which finds loopTypeImg, previousImg, startPauseImg, nextImg and listImg
 * by id in that order. If one is absent, bind throws a NullPointerException naming the first
 * missing id in that order.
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
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_audio_play_control.
 */
public final class LayoutAudioPlayControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loopTypeImg;

  @NonNull
  public final ImageView previousImg;

  @NonNull
  public final ImageView startPauseImg;

  @NonNull
  public final ImageView nextImg;

  @NonNull
  public final ImageView listImg;

  private LayoutAudioPlayControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView loopTypeImg, @NonNull ImageView previousImg, @NonNull ImageView startPauseImg, @NonNull ImageView nextImg, @NonNull ImageView listImg) {
    this.rootView = rootView;
    this.loopTypeImg = loopTypeImg;
    this.previousImg = previousImg;
    this.startPauseImg = startPauseImg;
    this.nextImg = nextImg;
    this.listImg = listImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller must add the result to a
    // container for it to appear on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioPlayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind needs;
    // attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_audio_play_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioPlayControlBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a jump: any null lookup breaks out with id set to the failing id,
    // which skips the constructor call.
    missingId: {
      id = R.id.loop_type_img;
      ImageView loopTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (loopTypeImg == null) {
        break missingId;
      }

      id = R.id.previous_img;
      ImageView previousImg = ViewBindings.findChildViewById(rootView, id);
      if (previousImg == null) {
        break missingId;
      }

      id = R.id.start_pause_img;
      ImageView startPauseImg = ViewBindings.findChildViewById(rootView, id);
      if (startPauseImg == null) {
        break missingId;
      }

      id = R.id.next_img;
      ImageView nextImg = ViewBindings.findChildViewById(rootView, id);
      if (nextImg == null) {
        break missingId;
      }

      id = R.id.list_img;
      ImageView listImg = ViewBindings.findChildViewById(rootView, id);
      if (listImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutAudioPlayControlBinding((LinearLayout) rootView, loopTypeImg, previousImg, startPauseImg, nextImg, listImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
