/*
 * Binds the game-mode online layout: a RecyclerView and a RoomOnlineNumTextView under a
 * LinearLayout root. inflate builds the tree and hands its root to bind. bind resolves both ids
 * and throws NullPointerException naming the first one that is absent.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dratavan.erban.room.widget.RoomOnlineNumTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_game_mode_online: the views its screen looks up.
 */
public final class LayoutGameModeOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Named countView but looked up under R.id.tv_online_count, so a search by field name will not
   * find the layout id.
   */
  @NonNull
  public final RoomOnlineNumTextView countView;

  private LayoutGameModeOnlineBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull RoomOnlineNumTextView countView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.countView = countView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameModeOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameModeOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView below does the attaching, and it requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_game_mode_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameModeOnlineBinding bind(@NonNull View rootView) {
    int id;
    // recycler_view is checked before tv_online_count, so if both are missing the error names
    // recycler_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_online_count;
      RoomOnlineNumTextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new LayoutGameModeOnlineBinding((LinearLayout) rootView, recyclerView, countView);
    }
    // Example: with tv_online_count absent the second check breaks, and the message ends in
    // id/tv_online_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
