/*
 * Binds the layout_album_audio_empty layout: a ConstraintLayout root with a back button, a title,
 * a refresh button and a recommendation list. The only inflate overload needs a parent argument
 * and then calls bind. bind looks up the four children in a fixed order and throws on the first
 * one that is missing. The container field needs no lookup because it is the root itself.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_album_audio_empty: the root and one reference per view the screen's code uses.
 */
public final class LayoutAlbumAudioEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, typed as ConstraintLayout so that callers can reach the
   * root through a public field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final RecyclerView recommendList;

  private LayoutAlbumAudioEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull ImageView backButton,
      @NonNull TextView titleText,
      @NonNull TextView refreshButton,
      @NonNull RecyclerView recommendList) {
    this.rootView = rootView;
    this.container = container;
    this.backButton = backButton;
    this.titleText = titleText;
    this.refreshButton = refreshButton;
    this.recommendList = recommendList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists; callers without a parent pass null here together with
   * false.
   */
  @NonNull
  public static LayoutAlbumAudioEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true adds the root below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_album_audio_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlbumAudioEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order back_button, title_text, refresh_button, recommend_list; each
      // sets id first, so a break reports the view that failed, for example R.id.refresh_button
      // when only that view is absent.
      id = R.id.back_button;
      // The back button is returned as an ImageView, and a view of another class under this id
      // throws ClassCastException.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.refresh_button;
      TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }
      id = R.id.recommend_list;
      // The list is looked up last, so it is named in the message only when the three views before
      // it were all found.
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }
      // The root is cast twice, once for rootView and once for container, so both fields point to
      // the same view and the root must be a ConstraintLayout.
      return new LayoutAlbumAudioEmptyBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, backButton, titleText, refreshButton, recommendList);
    }
    // getResourceName gives the package:type/name form of the id that was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
