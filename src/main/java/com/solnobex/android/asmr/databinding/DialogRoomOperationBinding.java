/*
 * Binds the room operation dialog, whose root is a LinearLayout that holds two option
 * RecyclerViews, a room-mode text, a toolkit text and two divider views. Both inflate overloads
 * end in bind. bind reuses the root itself as the container field and then looks up the six child
 * ids in order. If every lookup succeeds it returns a complete binding. Otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogRoomOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root instead of looking up a
   * child id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final RecyclerView topOptionList;

  @NonNull
  public final TextView roomModeText;

  @NonNull
  public final TextView toolkitText;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  private DialogRoomOperationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView optionList,
      @NonNull RecyclerView topOptionList, @NonNull TextView roomModeText,
      @NonNull TextView toolkitText, @NonNull View lineOne, @NonNull View lineTwo) {
    this.rootView = rootView;
    this.container = container;
    this.optionList = optionList;
    this.topOptionList = topOptionList;
    this.roomModeText = roomModeText;
    this.toolkitText = toolkitText;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the binding's root is this LinearLayout; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_room_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomOperationBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error names the first missing view.
    int id;
    missingId: {
      // The cast runs before any id is assigned. If the root is not a LinearLayout, a
      // ClassCastException is thrown instead of the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rv_opt_list;
      // The lookup starts from the root's children, so the root itself can never satisfy an id
      // check.
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.rv_top_opt_list;
      RecyclerView topOptionList = ViewBindings.findChildViewById(rootView, id);
      if (topOptionList == null) {
        break missingId;
      }

      id = R.id.tv_room_mode;
      TextView roomModeText = ViewBindings.findChildViewById(rootView, id);
      if (roomModeText == null) {
        break missingId;
      }

      id = R.id.tv_toolkit;
      TextView toolkitText = ViewBindings.findChildViewById(rootView, id);
      if (toolkitText == null) {
        break missingId;
      }

      // The two divider lines are plain Views, so only their presence is checked, not their class.
      id = R.id.v_line_one;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.v_line_two;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      // The root appears twice here, once as the binding root and once as container.
      return new DialogRoomOperationBinding((LinearLayout) rootView, container, optionList,
          topOptionList, roomModeText, toolkitText, lineOne, lineTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
