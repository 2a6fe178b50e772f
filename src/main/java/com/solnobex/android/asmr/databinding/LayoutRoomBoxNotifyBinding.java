/*
 * Binds layout_room_box_notify: a FrameLayout root holding a contentContainer FrameLayout and a
 * tvMessage TextView. inflate builds the tree and passes it to bind. bind resolves
 * contentContainer and then tvMessage, and throws naming the first id that is not found.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_room_box_notify: the views its screen looks up.
 */
public final class LayoutRoomBoxNotifyBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It is a different object from contentContainer even
   * though both are FrameLayouts.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Child container found under rootView by content_container. The root itself is not a candidate
   * for this lookup.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView tvMessage;

  private LayoutRoomBoxNotifyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomBoxNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomBoxNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root, not parent. When
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_box_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomBoxNotifyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If content_container resolves and tv_message does not, the
    // break leaves id on tv_message for the message.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Both children were found. The root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new LayoutRoomBoxNotifyBinding((FrameLayout) rootView, contentContainer, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
