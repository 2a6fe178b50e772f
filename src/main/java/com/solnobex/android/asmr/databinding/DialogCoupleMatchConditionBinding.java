/*
 * Wraps the couple-match condition dialog layout in a holder of fourteen required child views
 * under a ConstraintLayout root: two guidelines, four image views, two RecyclerViews and six text
 * views. Both inflate overloads end in bind. bind looks each child up by ID in a fixed order,
 * stops at the first one not found and throws with that view's resource name. When all are found
 * it passes them to the private constructor. The holder only stores references, so filling the
 * RecyclerViews or wiring clicks is up to its callers.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogCoupleMatchConditionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the passed view to this type, so a
   * root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines count as required views too, so a layout without either one fails bind just like a
   * missing visible child.
   */
  @NonNull
  public final Guideline guidLineEnd;

  @NonNull
  public final Guideline guidLineStart;

  @NonNull
  public final ImageView imgLocation;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHelp;

  /**
   * Neither list gets an adapter or layout manager here; callers must set them before any items
   * can show.
   */
  @NonNull
  public final RecyclerView rvGender;

  @NonNull
  public final RecyclerView rvTimbre;

  @NonNull
  public final TextView tvAnchorCount;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationLabel;

  @NonNull
  public final TextView tvTimbre;

  @NonNull
  public final TextView tvUnlimited;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private DialogCoupleMatchConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidLineEnd, @NonNull Guideline guidLineStart,
      @NonNull ImageView imgLocation, @NonNull ImageView ivAction, @NonNull ImageView ivClose,
      @NonNull ImageView ivHelp, @NonNull RecyclerView rvGender, @NonNull RecyclerView rvTimbre,
      @NonNull TextView tvAnchorCount, @NonNull TextView tvGender, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationLabel, @NonNull TextView tvTimbre, @NonNull TextView tvUnlimited) {
    this.rootView = rootView;
    this.guidLineEnd = guidLineEnd;
    this.guidLineStart = guidLineStart;
    this.imgLocation = imgLocation;
    this.ivAction = ivAction;
    this.ivClose = ivClose;
    this.ivHelp = ivHelp;
    this.rvGender = rvGender;
    this.rvTimbre = rvTimbre;
    this.tvAnchorCount = tvAnchorCount;
    this.tvGender = tvGender;
    this.tvLocation = tvLocation;
    this.tvLocationLabel = tvLocationLabel;
    this.tvTimbre = tvTimbre;
    this.tvUnlimited = tvUnlimited;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_width and layout_height on the layout's root are ignored
   * until the view is added somewhere.
   */
  @NonNull
  public static DialogCoupleMatchConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoupleMatchConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. Attaching, if asked, happens next through addView,
    // which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.dialog_couple_match_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoupleMatchConditionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so after a break, id names the view that failed.
    // Example: if tv_location and tv_timbre are both absent, tv_location is checked first and the
    // message names it.
    missingId: {
      id = R.id.guid_line_end;
      // A view found under this ID but of another class fails this assignment with
      // ClassCastException rather than reaching the null check.
      Guideline guidLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidLineEnd == null) {
        break missingId;
      }

      id = R.id.guid_line_start;
      Guideline guidLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidLineStart == null) {
        break missingId;
      }

      id = R.id.img_location;
      ImageView imgLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgLocation == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.rv_gender;
      RecyclerView rvGender = ViewBindings.findChildViewById(rootView, id);
      if (rvGender == null) {
        break missingId;
      }

      id = R.id.rv_timbre;
      RecyclerView rvTimbre = ViewBindings.findChildViewById(rootView, id);
      if (rvTimbre == null) {
        break missingId;
      }

      id = R.id.tv_anchor_count;
      TextView tvAnchorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorCount == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_label;
      TextView tvLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationLabel == null) {
        break missingId;
      }

      id = R.id.tv_timbre;
      TextView tvTimbre = ViewBindings.findChildViewById(rootView, id);
      if (tvTimbre == null) {
        break missingId;
      }

      id = R.id.tv_unlimited;
      TextView tvUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimited == null) {
        break missingId;
      }

      return new DialogCoupleMatchConditionBinding((ConstraintLayout) rootView, guidLineEnd,
          guidLineStart, imgLocation, ivAction, ivClose, ivHelp, rvGender, rvTimbre, tvAnchorCount,
          tvGender, tvLocation, tvLocationLabel, tvTimbre, tvUnlimited);
    }
    // getResourceName turns the numeric ID back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
