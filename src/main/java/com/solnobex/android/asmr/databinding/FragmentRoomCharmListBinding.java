/*
 * Binds the fragment_room_charm_list layout: a LinearLayout root holding a SegmentTabLayout and a
 * FrameLayout. inflate produces the tree and calls bind, which finds the two children in order and
 * either builds the binding or throws for the first one absent.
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
 * Holds the views of the fragment_room_charm_list layout; instances come from inflate or bind.
 */
public final class FragmentRoomCharmListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SegmentTabLayout tabLayout;

  @NonNull
  public final FrameLayout layoutFrame;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private FragmentRoomCharmListBinding(@NonNull LinearLayout rootView, @NonNull SegmentTabLayout tabLayout, @NonNull FrameLayout layoutFrame) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.layoutFrame = layoutFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomCharmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomCharmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root that bind expects.
    // The parent, if given, still supplies layout parameters, and addView attaches the root
    // afterwards.
    View root = inflater.inflate(R.layout.fragment_room_charm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomCharmListBinding bind(@NonNull View rootView) {
    // The first missing view, in lookup order, is reported by its resource name.
    int id;
    missingId: {
      // If tab_layout is missing, layout_frame is never looked up and the error names tab_layout.
      id = R.id.tab_layout;
      SegmentTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.layout_frame;
      FrameLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type fails this cast with ClassCastException.
      return new FragmentRoomCharmListBinding((LinearLayout) rootView, tabLayout, layoutFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
