/*
 * Gives typed access to nine child views of the layout_room_notice_detail tree: three LinearLayout
 * sections, one RecyclerView and five TextViews. inflate builds the tree and hands it to bind.
 * bind resolves every ID in a fixed order and only then calls the private constructor, which
 * stores the references unchanged. A binding therefore never holds a null field, and a tree
 * missing any of the nine IDs fails at bind time rather than at first use.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_room_notice_detail: the views its screen looks up.
 */
public final class LayoutRoomNoticeDetailBinding implements ViewBinding {
  /**
   * Private so that the root is reached only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutAnchor;

  @NonNull
  public final LinearLayout layoutAnchorProduction;

  @NonNull
  public final LinearLayout layoutEntertainment;

  @NonNull
  public final RecyclerView rvAnchorProduction;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvRoomLiveAppointment;

  @NonNull
  public final TextView tvTitleRoomAnchorProduction;

  @NonNull
  public final TextView tvTitleRoomAnchorProductionMore;

  private LayoutRoomNoticeDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutAnchor, @NonNull LinearLayout layoutAnchorProduction, @NonNull LinearLayout layoutEntertainment, @NonNull RecyclerView rvAnchorProduction, @NonNull TextView tvIntroduction, @NonNull TextView tvNoticeTime, @NonNull TextView tvRoomLiveAppointment, @NonNull TextView tvTitleRoomAnchorProduction, @NonNull TextView tvTitleRoomAnchorProductionMore) {
    this.rootView = rootView;
    this.layoutAnchor = layoutAnchor;
    this.layoutAnchorProduction = layoutAnchorProduction;
    this.layoutEntertainment = layoutEntertainment;
    this.rvAnchorProduction = rvAnchorProduction;
    this.tvIntroduction = tvIntroduction;
    this.tvNoticeTime = tvNoticeTime;
    this.tvRoomLiveAppointment = tvRoomLiveAppointment;
    this.tvTitleRoomAnchorProduction = tvTitleRoomAnchorProduction;
    this.tvTitleRoomAnchorProductionMore = tvTitleRoomAnchorProductionMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false produces layout params suited to that
    // parent. The explicit addView below then attaches the root, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_room_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomNoticeDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all failures a single exit: break skips the return and goes straight
    // to the error path, with id still naming the lookup that failed.
    missingId: {
      // Lookups run in the constructor's parameter order. If both layout_anchor and tv_notice_time
      // were absent, only layout_anchor would be reported.
      id = R.id.layout_anchor;
      LinearLayout layoutAnchor = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnchor == null) {
        break missingId;
      }

      id = R.id.layout_anchor_production;
      LinearLayout layoutAnchorProduction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnchorProduction == null) {
        break missingId;
      }

      id = R.id.layout_entertainment;
      LinearLayout layoutEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (layoutEntertainment == null) {
        break missingId;
      }

      id = R.id.rv_anchor_production;
      // findChildViewById is generic and takes its return type from the variable. A view of
      // another class under this ID therefore fails with ClassCastException at this assignment
      // rather than with the missing-view error.
      RecyclerView rvAnchorProduction = ViewBindings.findChildViewById(rootView, id);
      if (rvAnchorProduction == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_notice_time;
      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_room_live_appointment;
      TextView tvRoomLiveAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLiveAppointment == null) {
        break missingId;
      }

      id = R.id.tv_title_room_anchor_production;
      TextView tvTitleRoomAnchorProduction = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRoomAnchorProduction == null) {
        break missingId;
      }

      id = R.id.tv_title_room_anchor_production_more;
      TextView tvTitleRoomAnchorProductionMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRoomAnchorProductionMore == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; a root that is not a LinearLayout
      // throws ClassCastException at this cast.
      return new LayoutRoomNoticeDetailBinding((LinearLayout) rootView, layoutAnchor, layoutAnchorProduction, layoutEntertainment, rvAnchorProduction, tvIntroduction, tvNoticeTime, tvRoomLiveAppointment, tvTitleRoomAnchorProduction, tvTitleRoomAnchorProductionMore);
    }
    // id still holds the ID of the first failed lookup, and getResourceName converts it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
