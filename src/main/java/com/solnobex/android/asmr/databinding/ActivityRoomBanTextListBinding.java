/*
 * Inflates or wraps the activity_room_ban_text_list layout and exposes its SmartRefreshLayout,
 * held as statusView, and its RecyclerView. inflate hands the root to bind, which checks
 * status_view and then recycler_view. The holder is constructed only when both exist; otherwise
 * bind throws a NullPointerException naming the first absent id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.activity_room_ban_text_list: the views its screen looks up.
 */
public final class ActivityRoomBanTextListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout statusView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityRoomBanTextListBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout statusView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBanTextListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBanTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so bind always gets the layout root.
    // Passing attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_room_ban_text_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBanTextListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed. With status_view missing, the message names
    // status_view and recycler_view is never searched.
    missingId: {
      id = R.id.status_view;
      SmartRefreshLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityRoomBanTextListBinding((LinearLayout) rootView, statusView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
