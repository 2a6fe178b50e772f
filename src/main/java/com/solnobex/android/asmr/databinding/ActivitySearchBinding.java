/*
 * Inflates or wraps the activity_search layout, a ConstraintLayout, and holds thirteen final
 * references to its views. These are the back and clear images, the search input and search text,
 * the history labels with their clear image and Group, the recommended labels, the in-room title
 * and list, and a FrameLayout container. The inflate overloads reach bind, which looks up each id
 * in declaration order. bind builds the holder only when every view is present; a missing one
 * raises a NullPointerException naming its resource.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.donkingliang.labels.LabelsView;
import com.solnobex.android.asmr.R;

/**
 * View binding for activity_search.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot. bind casts it to ConstraintLayout, so the layout root
   * must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTextSearchHistory;

  /**
   * labelsView and labelsRecommend share the LabelsView type; only their ids, labels_view and
   * labels_recommend, tell them apart.
   */
  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final ImageView ivClearSearchHistory;

  /**
   * A ConstraintLayout Group is a helper whose visibility applies to the views it references. It
   * has its own id and is looked up like any view.
   */
  @NonNull
  public final Group groupSearchHistory;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final LabelsView labelsRecommend;

  @NonNull
  public final TextView tvInRoomTitle;

  @NonNull
  public final RecyclerView rvInRoom;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull EditText etSearch, @NonNull ImageView ivClearInput, @NonNull TextView tvSearch, @NonNull TextView tvTextSearchHistory, @NonNull LabelsView labelsView, @NonNull ImageView ivClearSearchHistory, @NonNull Group groupSearchHistory, @NonNull TextView tvRecommendTitle, @NonNull LabelsView labelsRecommend, @NonNull TextView tvInRoomTitle, @NonNull RecyclerView rvInRoom, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etSearch = etSearch;
    this.ivClearInput = ivClearInput;
    this.tvSearch = tvSearch;
    this.tvTextSearchHistory = tvTextSearchHistory;
    this.labelsView = labelsView;
    this.ivClearSearchHistory = ivClearSearchHistory;
    this.groupSearchHistory = groupSearchHistory;
    this.tvRecommendTitle = tvRecommendTitle;
    this.labelsRecommend = labelsRecommend;
    this.tvInRoomTitle = tvInRoomTitle;
    this.rvInRoom = rvInRoom;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout root. The optional addView
    // needs a non-null parent, and passing true with null throws.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // With thirteen lookups, the one reported on failure is the earliest missing view in this
    // order. For example, if both tv_search and rv_in_room are absent, only tv_search appears in
    // the message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_input;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_text_search_history;
      TextView tvTextSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSearchHistory == null) {
        break missingId;
      }

      id = R.id.labels_view;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = R.id.iv_clear_search_history;
      ImageView ivClearSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearchHistory == null) {
        break missingId;
      }

      // The Group is resolved by id like a view, and its absence fails binding in the same way.
      id = R.id.group_search_history;
      Group groupSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchHistory == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.labels_recommend;
      LabelsView labelsRecommend = ViewBindings.findChildViewById(rootView, id);
      if (labelsRecommend == null) {
        break missingId;
      }

      id = R.id.tv_in_room_title;
      TextView tvInRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInRoomTitle == null) {
        break missingId;
      }

      id = R.id.rv_in_room;
      RecyclerView rvInRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvInRoom == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. A swapped pair of the same type, such
      // as two of the TextViews, would compile and bind the wrong views.
      return new ActivitySearchBinding((ConstraintLayout) rootView, ivBack, etSearch, ivClearInput, tvSearch, tvTextSearchHistory, labelsView, ivClearSearchHistory, groupSearchHistory, tvRecommendTitle, labelsRecommend, tvInRoomTitle, rvInRoom, fragmentContainer);
    }
    // Reached only through a break, with id on the failed lookup, which is turned into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
