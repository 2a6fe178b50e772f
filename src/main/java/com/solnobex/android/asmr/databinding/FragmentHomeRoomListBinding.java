/*
 * Holds typed references to the views of the fragment_home_room_list layout, whose root is a
 * CoordinatorLayout. Callers get an instance from inflate, which builds the view tree and passes
 * it to bind, or they call bind directly on a tree that is already inflated. bind looks up
 * fourteen child views by resource ID in a fixed order and hands them to the private constructor.
 * A finished instance therefore never holds a null field. If any lookup fails, no binding is
 * created and a NullPointerException names the missing ID.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solnobex.android.asmr.R;

public final class FragmentHomeRoomListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and is assigned once in the constructor from a lookup that
   * bind has already null-checked, so callers need no null checks.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView imgOpenRoom;

  @NonNull
  public final AppCompatImageView imgOpenRoomBg;

  @NonNull
  public final RoundedImageView imgRoomAvatar;

  @NonNull
  public final AppCompatImageView imgTag;

  @NonNull
  public final ProgressBar playingProgress;

  @NonNull
  public final RecyclerView recyclerViewAnchor;

  @NonNull
  public final AppCompatTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvMyRoom;

  @NonNull
  public final AppCompatTextView tvNumber;

  @NonNull
  public final AppCompatTextView tvRecent;

  @NonNull
  public final AppCompatTextView tvRoomName;

  @NonNull
  public final AppCompatTextView tvRoomTips;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, which ensures every argument was found first; the
   * constructor just stores the references and does no lookups of its own.
   */
  private FragmentHomeRoomListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView imgOpenRoom,
      @NonNull AppCompatImageView imgOpenRoomBg, @NonNull RoundedImageView imgRoomAvatar,
      @NonNull AppCompatImageView imgTag, @NonNull ProgressBar playingProgress,
      @NonNull RecyclerView recyclerViewAnchor, @NonNull AppCompatTextView tvFollow,
      @NonNull AppCompatTextView tvMyRoom, @NonNull AppCompatTextView tvNumber,
      @NonNull AppCompatTextView tvRecent, @NonNull AppCompatTextView tvRoomName,
      @NonNull AppCompatTextView tvRoomTips, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.imgOpenRoom = imgOpenRoom;
    this.imgOpenRoomBg = imgOpenRoomBg;
    this.imgRoomAvatar = imgRoomAvatar;
    this.imgTag = imgTag;
    this.playingProgress = playingProgress;
    this.recyclerViewAnchor = recyclerViewAnchor;
    this.tvFollow = tvFollow;
    this.tvMyRoom = tvMyRoom;
    this.tvNumber = tvNumber;
    this.tvRecent = tvRecent;
    this.tvRoomName = tvRoomName;
    this.tvRoomTips = tvRoomTips;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the XML root are not resolved
   * against any container, and nothing is attached.
   */
  @NonNull
  public static FragmentHomeRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentHomeRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so inflate returns the layout's own root rather than parent,
    // and that root is what gets bound; a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_home_room_list, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, after inflation and before bind, so the returned binding's
      // root is already a child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its resource ID into id before searching and breaks out of the labelled block
   * on null, so the code after the block reads the ID of the lookup that failed. Example: if
   * app_bar and img_open_room are found but img_open_room_bg is not, id holds
   * R.id.img_open_room_bg and the message names that resource, even if later views are missing
   * too.
   */
  @NonNull
  public static FragmentHomeRoomListBinding bind(@NonNull View rootView) {
    // Binds each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.img_open_room;
      AppCompatImageView imgOpenRoom = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenRoom == null) {
        break missingId;
      }

      id = R.id.img_open_room_bg;
      AppCompatImageView imgOpenRoomBg = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenRoomBg == null) {
        break missingId;
      }

      id = R.id.img_room_avatar;
      RoundedImageView imgRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgRoomAvatar == null) {
        break missingId;
      }

      id = R.id.img_tag;
      AppCompatImageView imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.playing_progress;
      ProgressBar playingProgress = ViewBindings.findChildViewById(rootView, id);
      if (playingProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view_anchor;
      RecyclerView recyclerViewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAnchor == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      AppCompatTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_my_room;
      AppCompatTextView tvMyRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRoom == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_recent;
      AppCompatTextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      AppCompatTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_tips;
      AppCompatTextView tvRoomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTips == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new FragmentHomeRoomListBinding((CoordinatorLayout) rootView, appBar, imgOpenRoom,
          imgOpenRoomBg, imgRoomAvatar, imgTag, playingProgress, recyclerViewAnchor, tvFollow,
          tvMyRoom, tvNumber, tvRecent, tvRoomName, tvRoomTips, viewPager);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the
    // failed ID, or throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
