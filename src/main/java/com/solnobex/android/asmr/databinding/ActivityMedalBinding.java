/*
 * Holds typed references to the activity_medal layout's ConstraintLayout root and thirteen of its
 * child views. Callers either use one of the inflate overloads or pass an already inflated tree to
 * bind, and both paths end in bind. bind looks each id up under the root and calls the private
 * constructor only after every lookup succeeds, so every public field of a built instance is
 * non-null. If a view is absent, it throws a NullPointerException naming the first missing id.
 * Apart from these final references, an instance keeps no state.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.common.widget.CircleImageView;

public final class ActivityMedalBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Declared as CircleImageView, so the view under cri_img must be of that type or the assignment
   * in bind fails with a ClassCastException rather than the null check.
   */
  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView medalAchievementText;

  @NonNull
  public final TextView medalHonorText;

  @NonNull
  public final AppCompatTextView medalMoreText;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final View middleView;

  @NonNull
  public final View nightView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View radiusBgView;

  @NonNull
  public final View tipsShadowView;

  @NonNull
  public final View topView;

  /**
   * Reached only from bind, after all thirteen lookups have succeeded; it stores the references
   * and does no checks of its own.
   */
  private ActivityMedalBinding(@NonNull ConstraintLayout root,
      @NonNull CircleImageView circleImage, @NonNull ImageView backButton,
      @NonNull TextView medalAchievementText, @NonNull TextView medalHonorText,
      @NonNull AppCompatTextView medalMoreText, @NonNull TextView nickText,
      @NonNull TextView tipsText, @NonNull View middleView, @NonNull View nightView,
      @NonNull ViewPager viewPager, @NonNull View radiusBgView, @NonNull View tipsShadowView,
      @NonNull View topView) {
    this.root = root;
    this.circleImage = circleImage;
    this.backButton = backButton;
    this.medalAchievementText = medalAchievementText;
    this.medalHonorText = medalHonorText;
    this.medalMoreText = medalMoreText;
    this.nickText = nickText;
    this.tipsText = tipsText;
    this.middleView = middleView;
    this.nightView = nightView;
    this.viewPager = viewPager;
    this.radiusBgView = radiusBgView;
    this.tipsShadowView = tipsShadowView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the inflater build the root's
    // layout params from the parent, while attaching is left to the explicit check below.
    View root = inflater.inflate(R.layout.activity_medal, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so passing attachToParent as true requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw. Lookups run in field order, so if cri_img and iv_back are both absent, only
    // cri_img is reported.
    missingId: {
      id = R.id.cri_img;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_medal_achievement;
      TextView medalAchievementText = ViewBindings.findChildViewById(rootView, id);
      if (medalAchievementText == null) {
        break missingId;
      }

      id = R.id.tv_medal_honor;
      TextView medalHonorText = ViewBindings.findChildViewById(rootView, id);
      if (medalHonorText == null) {
        break missingId;
      }

      id = R.id.tv_medal_more;
      AppCompatTextView medalMoreText = ViewBindings.findChildViewById(rootView, id);
      if (medalMoreText == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView nickText = ViewBindings.findChildViewById(rootView, id);
      if (nickText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.view_middle;
      View middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.view_night;
      View nightView = ViewBindings.findChildViewById(rootView, id);
      if (nightView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_radius_bg;
      View radiusBgView = ViewBindings.findChildViewById(rootView, id);
      if (radiusBgView == null) {
        break missingId;
      }

      id = R.id.viewTipsShadow;
      View tipsShadowView = ViewBindings.findChildViewById(rootView, id);
      if (tipsShadowView == null) {
        break missingId;
      }

      id = R.id.view_top;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; the root is never looked up by
      // id, only its descendants are.
      return new ActivityMedalBinding((ConstraintLayout) rootView, circleImage, backButton,
          medalAchievementText, medalHonorText, medalMoreText, nickText, tipsText, middleView,
          nightView, viewPager, radiusBgView, tipsShadowView, topView);
    }
    // getResourceName turns the int id of the failed lookup into its full package:type/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
