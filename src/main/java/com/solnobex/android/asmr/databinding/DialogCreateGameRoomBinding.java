/*
 * Wraps the create-game-room dialog layout in typed references to six of its child views under a
 * LinearLayout root. Both inflate overloads build the view tree and pass it to bind, which
 * resolves the IDs in a fixed order. The constructor is private, so bind is the only route to an
 * instance, and it constructs one only after every lookup has succeeded.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_create_game_room.
 */
public final class DialogCreateGameRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText etRoomName;

  @NonNull
  public final TextView tvNameCount;

  @NonNull
  public final ImageView ivRandom;

  @NonNull
  public final TextView tvRandom;

  @NonNull
  public final TextView tvCreate;

  private DialogCreateGameRoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull EditText etRoomName, @NonNull TextView tvNameCount, @NonNull ImageView ivRandom, @NonNull TextView tvRandom, @NonNull TextView tvCreate) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.etRoomName = etRoomName;
    this.tvNameCount = tvNameCount;
    this.ivRandom = ivRandom;
    this.tvRandom = tvRandom;
    this.tvCreate = tvCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGameRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes produce no LayoutParams and nothing is
    // attached, so whoever adds the root later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateGameRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_create_game_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateGameRoomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the single error path below, with id
    // still holding the ID that failed. For example, if iv_close is found but et_room_name is
    // absent, id equals R.id.et_room_name and the exception names that view rather than any later
    // one.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.et_room_name;
      EditText etRoomName = ViewBindings.findChildViewById(rootView, id);
      if (etRoomName == null) {
        break missingId;
      }

      id = R.id.tv_name_count;
      TextView tvNameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCount == null) {
        break missingId;
      }

      id = R.id.iv_random;
      ImageView ivRandom = ViewBindings.findChildViewById(rootView, id);
      if (ivRandom == null) {
        break missingId;
      }

      id = R.id.tv_random;
      TextView tvRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvRandom == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout, for
      // instance when bind is called on a view from another layout that happens to contain these
      // IDs.
      return new DialogCreateGameRoomBinding((LinearLayout) rootView, ivClose, etRoomName, tvNameCount, ivRandom, tvRandom, tvCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
