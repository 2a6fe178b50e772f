/*
 * Wraps the popup_room_chat_bubble layout, whose root must be a FrameLayout and which binds no
 * child views by id. Because of that, bind only casts the root and cannot fail with a missing-view
 * error. The inflate overloads inflate without attaching, optionally add the root to parent, and
 * then call bind.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solnobex.android.asmr.R;

public final class PopupRoomChatBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PopupRoomChatBubbleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRoomChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRoomChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_room_chat_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRoomChatBubbleBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here.
    return new PopupRoomChatBubbleBinding((FrameLayout) rootView);
  }
}
