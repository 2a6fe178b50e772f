/*
 * Binds a LinearLayout root that holds a refresh layout, a RecyclerView and an included
 * layout_room_my_rank block. bind finds the included block's root by layout_my_rank and hands it
 * to LayoutRoomMyRankBinding.bind, so that block's nine views are checked before the refresh
 * layout and the list are searched. The resulting child binding is stored under two field names.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.solnobex.android.asmr.R;

/**
 * Holds the views of the layout_room_rank_common layout; instances come from inflate or bind.
 */
public final class LayoutRoomRankCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; the included block's views are reached through it, for
   * example layoutMyRank.tvNick.
   */
  @NonNull
  public final LayoutRoomMyRankBinding layoutMyRank;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Assigned from layoutMyRank in the constructor, so both names refer to one
   * LayoutRoomMyRankBinding.
   */
  @NonNull
  public final LayoutRoomMyRankBinding myRankLayout;

  private LayoutRoomRankCommonBinding(@NonNull LinearLayout rootView, @NonNull LayoutRoomMyRankBinding layoutMyRank, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutMyRank = layoutMyRank;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.myRankLayout = layoutMyRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomRankCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomRankCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_room_rank_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomRankCommonBinding bind(@NonNull View rootView) {
    // The first missing view, in lookup order, is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layout_my_rank;
      View layoutMyRankView = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyRankView == null) {
        break missingId;
      }
      // A child missing inside the included block makes this nested bind throw its own
      // NullPointerException naming that child. An included root that is not a LinearLayout throws
      // ClassCastException. Neither failure goes through the missingId label here.
      LayoutRoomMyRankBinding layoutMyRank = LayoutRoomMyRankBinding.bind(layoutMyRankView);

      // This lookup runs only after the whole included block has bound successfully, so a missing
      // refresh_layout is reported only when the block is complete.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the nested binding is passed once and copied into both of
      // its fields.
      return new LayoutRoomRankCommonBinding((LinearLayout) rootView, layoutMyRank, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
