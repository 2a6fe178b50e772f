/*
 * Holds typed references to a ConstraintLayout root and twelve children: eight TextViews, two of
 * them AppCompatTextViews, and four plain Views. bind looks the children up by id in the same
 * order as the fields, breaks out at the first absent one and throws with that id's resource name.
 * It calls the private constructor only when all twelve resolve, so every field of a returned
 * binding is non-null.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class LayoutMineFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the tv_ prefix of their ids: badge is read from tv_badge, badgeLabel from
   * tv_badge_label, and so on through the moments pair.
   */
  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView badgeLabel;

  @NonNull
  public final TextView fans;

  @NonNull
  public final TextView fansLabel;

  @NonNull
  public final AppCompatTextView follow;

  @NonNull
  public final AppCompatTextView followLabel;

  @NonNull
  public final TextView moments;

  @NonNull
  public final TextView momentsLabel;

  /**
   * These four keep the view_ prefix of their ids and are typed as plain View.
   */
  @NonNull
  public final View viewBadge;

  @NonNull
  public final View viewFollowers;

  @NonNull
  public final View viewFollowing;

  @NonNull
  public final View viewMoments;

  /**
   * Only stores the references; bind has already checked that each is present.
   */
  private LayoutMineFollowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull TextView badgeLabel, @NonNull TextView fans, @NonNull TextView fansLabel,
      @NonNull AppCompatTextView follow, @NonNull AppCompatTextView followLabel,
      @NonNull TextView moments, @NonNull TextView momentsLabel, @NonNull View viewBadge,
      @NonNull View viewFollowers, @NonNull View viewFollowing, @NonNull View viewMoments) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeLabel = badgeLabel;
    this.fans = fans;
    this.fansLabel = fansLabel;
    this.follow = follow;
    this.followLabel = followLabel;
    this.moments = moments;
    this.momentsLabel = momentsLabel;
    this.viewBadge = viewBadge;
    this.viewFollowers = viewFollowers;
    this.viewFollowing = viewFollowing;
    this.viewMoments = viewMoments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineFollowBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // id is set before every lookup, so after a break it names the missing view. For example, if
    // the eight text views resolve but view_badge does not, the message names view_badge and the
    // last three lookups never run.
    missingId: {
      id = R.id.tv_badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tv_badge_label;
      TextView badgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (badgeLabel == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.tv_fans_label;
      TextView fansLabel = ViewBindings.findChildViewById(rootView, id);
      if (fansLabel == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      // The generic result is cast to AppCompatTextView here, so a view with this id but of
      // another class throws ClassCastException instead of the missing-id error.
      AppCompatTextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.tv_follow_label;
      AppCompatTextView followLabel = ViewBindings.findChildViewById(rootView, id);
      if (followLabel == null) {
        break missingId;
      }

      id = R.id.tv_moments;
      TextView moments = ViewBindings.findChildViewById(rootView, id);
      if (moments == null) {
        break missingId;
      }

      id = R.id.tv_moments_label;
      TextView momentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (momentsLabel == null) {
        break missingId;
      }

      id = R.id.view_badge;
      View viewBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewBadge == null) {
        break missingId;
      }

      id = R.id.view_followers;
      View viewFollowers = ViewBindings.findChildViewById(rootView, id);
      if (viewFollowers == null) {
        break missingId;
      }

      id = R.id.view_following;
      View viewFollowing = ViewBindings.findChildViewById(rootView, id);
      if (viewFollowing == null) {
        break missingId;
      }

      id = R.id.view_moments;
      View viewMoments = ViewBindings.findChildViewById(rootView, id);
      if (viewMoments == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all twelve lookups succeed.
      return new LayoutMineFollowBinding((ConstraintLayout) rootView, badge, badgeLabel, fans,
          fansLabel, follow, followLabel, moments, momentsLabel, viewBadge, viewFollowers,
          viewFollowing, viewMoments);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
