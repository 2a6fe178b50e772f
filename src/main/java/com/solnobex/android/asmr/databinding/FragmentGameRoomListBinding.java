/*
 * Collects the views of the fragment_game_room_list layout, whose LinearLayout root holds a search
 * row with hint and word containers, a fast-match list, and a room list inside a
 * SmartRefreshLayout. inflate builds the tree and passes its root to bind. bind checks eight
 * required children in a fixed order and returns a binding only when every one is present;
 * otherwise it throws with the name of the first absent ID.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.fragment_game_room_list.
 */
public final class FragmentGameRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvSearchHint;

  @NonNull
  public final LinearLayout llSearchWords;

  @NonNull
  public final TextView tvFastMatchTitle;

  @NonNull
  public final RecyclerView rvFastMatch;

  @NonNull
  public final TextView tvGameRoomTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGameRooms;

  private FragmentGameRoomListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSearch, @NonNull TextView tvSearchHint, @NonNull LinearLayout llSearchWords, @NonNull TextView tvFastMatchTitle, @NonNull RecyclerView rvFastMatch, @NonNull TextView tvGameRoomTitle, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGameRooms) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.tvSearchHint = tvSearchHint;
    this.llSearchWords = llSearchWords;
    this.tvFastMatchTitle = tvFastMatchTitle;
    this.rvFastMatch = rvFastMatch;
    this.tvGameRoomTitle = tvGameRoomTitle;
    this.refreshLayout = refreshLayout;
    this.rvGameRooms = rvGameRooms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root's layout_ attributes get no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView afterwards rather than by the inflater, so bind always receives
    // the layout root instead of the parent that the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_game_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameRoomListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so when a lookup returns null, the break
    // carries that ID to the throw below.
    missingId: {
      id = R.id.ll_search;
      // findChildViewById checks only views below rootView, so an ID placed on the root itself
      // would not be found here.
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.ll_search_words;
      LinearLayout llSearchWords = ViewBindings.findChildViewById(rootView, id);
      if (llSearchWords == null) {
        break missingId;
      }

      id = R.id.tv_fast_match_title;
      TextView tvFastMatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFastMatchTitle == null) {
        break missingId;
      }

      id = R.id.rv_fast_match;
      RecyclerView rvFastMatch = ViewBindings.findChildViewById(rootView, id);
      if (rvFastMatch == null) {
        break missingId;
      }

      id = R.id.tv_game_room_title;
      TextView tvGameRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameRoomTitle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_game_rooms;
      RecyclerView rvGameRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvGameRooms == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new FragmentGameRoomListBinding((LinearLayout) rootView, llSearch, tvSearchHint, llSearchWords, tvFastMatchTitle, rvFastMatch, tvGameRoomTitle, refreshLayout, rvGameRooms);
    }
    // Example: with ll_search and tv_search_hint present but ll_search_words absent, the block
    // breaks at the third step and getResourceName turns that ID into its
    // package:id/ll_search_words name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
