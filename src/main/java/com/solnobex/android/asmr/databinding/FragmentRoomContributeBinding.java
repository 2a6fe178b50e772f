/*
 * Binds the fragment_room_contribute layout, a LinearLayout root with a SegmentTabLayout and a
 * FrameLayout below it. bind resolves the two children by ID in order. Both must exist, or it
 * throws with the name of the first that does not, so a returned binding never holds a null view.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.flyco.tablayout.SegmentTabLayout;

import com.solnobex.android.asmr.R;

/**
 * Holds the views of the fragment_room_contribute layout; instances come from inflate or bind.
 */
public final class FragmentRoomContributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SegmentTabLayout tabLayout;

  @NonNull
  public final FrameLayout frameLayout;

  private FragmentRoomContributeBinding(@NonNull LinearLayout rootView, @NonNull SegmentTabLayout tabLayout, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomContributeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomContributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent.
    // attachToParent true then adds the root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_room_contribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomContributeBinding bind(@NonNull View rootView) {
    // The first missing view, in lookup order, is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tab_layout;
      SegmentTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      // findChildViewById casts its result to the declared type, so a frame_layout that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new FragmentRoomContributeBinding((LinearLayout) rootView, tabLayout, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
