/*
 * Wraps the dialog_room_drawer layout in one object with a public final field per view: a
 * LinearLayout root holding three ImageView and TextView pairs and a RecyclerView. The inflate
 * overloads delegate to bind, which resolves the seven ids in a fixed order. It constructs the
 * holder only when all seven are present; otherwise it throws NullPointerException with the first
 * absent id's resource name. getRoot returns the same root that bind received.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.dialog_room_drawer: the views its screen looks up.
 */
public final class DialogRoomDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeave;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final ImageView ivRoomList;

  @NonNull
  public final TextView tvRoomList;

  @NonNull
  public final RecyclerView rvRooms;

  /**
   * Only bind calls this constructor, and only after every lookup returned non-null, so each field
   * is non-null for the holder's life.
   */
  private DialogRoomDrawerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeave, @NonNull TextView tvLeave, @NonNull ImageView ivShare, @NonNull TextView tvShare, @NonNull ImageView ivRoomList, @NonNull TextView tvRoomList, @NonNull RecyclerView rvRooms) {
    this.rootView = rootView;
    this.ivLeave = ivLeave;
    this.tvLeave = tvLeave;
    this.ivShare = ivShare;
    this.tvShare = tvShare;
    this.ivRoomList = ivRoomList;
    this.tvRoomList = tvRoomList;
    this.rvRooms = rvRooms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only feeds layout parameters to inflation. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_room_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomDrawerBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order and stop at the first null, so a layout lacking both
    // tv_share and rv_rooms reports only tv_share.
    missingId: {
      id = R.id.iv_leave;
      ImageView ivLeave = ViewBindings.findChildViewById(rootView, id);
      if (ivLeave == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.iv_room_list;
      ImageView ivRoomList = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomList == null) {
        break missingId;
      }

      id = R.id.tv_room_list;
      TextView tvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomList == null) {
        break missingId;
      }

      id = R.id.rv_rooms;
      // findChildViewById's result is cast to the declared type at assignment. A view with this id
      // that is not a RecyclerView therefore throws ClassCastException rather than breaking out.
      RecyclerView rvRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvRooms == null) {
        break missingId;
      }

      return new DialogRoomDrawerBinding((LinearLayout) rootView, ivLeave, tvLeave, ivShare, tvShare, ivRoomList, tvRoomList, rvRooms);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
