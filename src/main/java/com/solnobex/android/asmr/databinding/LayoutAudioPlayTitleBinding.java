/*
 * Binds the play screen title bar. inflate builds the layout, and bind fetches the back image, the
 * CommonTabLayout and the more image by id, storing them in final fields beside the LinearLayout
 * root. A missing id makes bind throw a NullPointerException naming it.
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
import com.flyco.tablayout.CommonTabLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_audio_play_title.
 */
public final class LayoutAudioPlayTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImg;

  /**
   * A tab layout from an imported library; the binding only finds it, so the caller must set its
   * tabs and selection listener.
   */
  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ImageView more;

  private LayoutAudioPlayTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImg, @NonNull CommonTabLayout tabLayout, @NonNull ImageView more) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.tabLayout = tabLayout;
    this.more = more;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioPlayTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives this layout's root; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_audio_play_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioPlayTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before running, so a break out of the block leaves id naming the
    // first missing view, checked in the order back_img, tab_layout, more.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      return new LayoutAudioPlayTitleBinding((LinearLayout) rootView, backImg, tabLayout, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
