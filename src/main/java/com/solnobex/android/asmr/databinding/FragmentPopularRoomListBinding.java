/*
 * Binds the popular room list layout, whose root element is a SmartRefreshLayout, to typed fields.
 * inflate builds the tree from R.layout.fragment_popular_room_list and passes the root to bind.
 * bind finds five children by ID and stops at the first missing one, throwing with that ID's name.
 * The root is stored twice, as rootView and as refreshLayout, so both fields refer to the same
 * object.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jude.rollviewpager.RollPagerView;
import com.solnobex.android.asmr.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPopularRoomListBinding implements ViewBinding {
  /**
   * getRoot returns this as a SmartRefreshLayout, matching the layout's root element rather than a
   * generic View.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppCompatImageView imgTabCp;

  @NonNull
  public final AppCompatImageView imgTabInfluence;

  @NonNull
  public final AppCompatImageView imgTabRank;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RollPagerView rollImgView;

  /**
   * Holds the same instance as rootView, so calls made through refreshLayout act on the view
   * getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentPopularRoomListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppCompatImageView imgTabCp, @NonNull AppCompatImageView imgTabInfluence,
      @NonNull AppCompatImageView imgTabRank, @NonNull RecyclerView recyclerView,
      @NonNull RollPagerView rollImgView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.imgTabCp = imgTabCp;
    this.imgTabInfluence = imgTabInfluence;
    this.imgTabRank = imgTabRank;
    this.recyclerView = recyclerView;
    this.rollImgView = rollImgView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopularRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; inflate returns the root because attachToRoot is
    // false, and addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_popular_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopularRoomListBinding bind(@NonNull View rootView) {
    int id;
    // Five children are resolved in this order; when several are missing, the exception names the
    // earliest. For example, with img_tab_rank and recycler_view both absent, the message shows
    // img_tab_rank.
    missingId: {
      id = R.id.img_tab_cp;
      AppCompatImageView imgTabCp = ViewBindings.findChildViewById(rootView, id);
      if (imgTabCp == null) {
        break missingId;
      }

      id = R.id.img_tab_influence;
      AppCompatImageView imgTabInfluence = ViewBindings.findChildViewById(rootView, id);
      if (imgTabInfluence == null) {
        break missingId;
      }

      id = R.id.img_tab_rank;
      AppCompatImageView imgTabRank = ViewBindings.findChildViewById(rootView, id);
      if (imgTabRank == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The lookup uses R.id.roll_img, not an ID matching the field name rollImgView, so renaming
      // the field does not change which view is found.
      id = R.id.roll_img;
      RollPagerView rollImgView = ViewBindings.findChildViewById(rootView, id);
      if (rollImgView == null) {
        break missingId;
      }

      // The root view is also the refresh layout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // Both casts of rootView assume a SmartRefreshLayout root; any other root type fails with
      // ClassCastException after the child lookups have succeeded.
      return new FragmentPopularRoomListBinding((SmartRefreshLayout) rootView, imgTabCp,
          imgTabInfluence, imgTabRank, recyclerView, rollImgView, refreshLayout);
    }
    // Reached only through a break, with id still holding the failed lookup's ID, which
    // getResourceName converts for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
