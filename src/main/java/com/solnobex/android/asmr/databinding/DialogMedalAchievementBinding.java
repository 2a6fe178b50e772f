/*
 * Typed holder for the medal-achievement dialog's thirteen views under a ConstraintLayout root:
 * four image views, a RecyclerView, six text views, a nested ConstraintLayout and a plain top
 * View. inflate builds the tree and calls bind, which finds the views in order. bind builds the
 * binding only when none is missing; otherwise it throws with the name of the first missing ID.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogMedalAchievementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout inside the root, found by R.id.cl_content. getRoot returns the outer
   * layout, not this one.
   */
  @NonNull
  public final ConstraintLayout clContent;

  /**
   * medalImg and medalLightImg come from R.id.img_medal and R.id.img_medal_light. The tips images
   * come from img_tips and img_tips_max.
   */
  @NonNull
  public final AppCompatImageView medalImg;

  @NonNull
  public final AppCompatImageView medalLightImg;

  @NonNull
  public final AppCompatImageView tipsImg;

  @NonNull
  public final AppCompatImageView tipsMaxImg;

  /**
   * Bound from R.id.rvMeal, a camel-case ID unlike most of the others here. This class sets no
   * adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView mealList;

  @NonNull
  public final AppCompatTextView action;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView progress;

  /**
   * Comes from R.id.tvRule, which is also camel-case, while the other text views use tv_ IDs such
   * as tv_desc.
   */
  @NonNull
  public final AppCompatTextView rule;

  @NonNull
  public final AppCompatTextView tips;

  /**
   * Comes from R.id.tv_title. The login-verify binding uses the same ID name, and each bind
   * searches only its own root's subtree.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View topView;

  /**
   * The parameter order mirrors the lookup order in bind, which is the only caller.
   */
  private DialogMedalAchievementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView medalImg,
      @NonNull AppCompatImageView medalLightImg, @NonNull AppCompatImageView tipsImg,
      @NonNull AppCompatImageView tipsMaxImg, @NonNull RecyclerView mealList,
      @NonNull AppCompatTextView action, @NonNull AppCompatTextView desc,
      @NonNull AppCompatTextView progress, @NonNull AppCompatTextView rule,
      @NonNull AppCompatTextView tips, @NonNull AppCompatTextView title,
      @NonNull View topView) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.medalImg = medalImg;
    this.medalLightImg = medalLightImg;
    this.tipsImg = tipsImg;
    this.tipsMaxImg = tipsMaxImg;
    this.mealList = mealList;
    this.action = action;
    this.desc = desc;
    this.progress = progress;
    this.rule = rule;
    this.tips = tips;
    this.title = title;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMedalAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMedalAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. Attaching happens below only when asked, and that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_medal_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMedalAchievementBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block and leaves id at the ID that failed. For example, a
    // missing R.id.rvMeal stops the checks before tv_action is looked up.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById casts to the declared type. An ID whose view has another class therefore
      // fails with a ClassCastException rather than the missing-view error.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.img_medal;
      AppCompatImageView medalImg = ViewBindings.findChildViewById(rootView, id);
      if (medalImg == null) {
        break missingId;
      }

      id = R.id.img_medal_light;
      AppCompatImageView medalLightImg = ViewBindings.findChildViewById(rootView, id);
      if (medalLightImg == null) {
        break missingId;
      }

      id = R.id.img_tips;
      AppCompatImageView tipsImg = ViewBindings.findChildViewById(rootView, id);
      if (tipsImg == null) {
        break missingId;
      }

      id = R.id.img_tips_max;
      AppCompatImageView tipsMaxImg = ViewBindings.findChildViewById(rootView, id);
      if (tipsMaxImg == null) {
        break missingId;
      }

      id = R.id.rvMeal;
      RecyclerView mealList = ViewBindings.findChildViewById(rootView, id);
      if (mealList == null) {
        break missingId;
      }

      id = R.id.tv_action;
      AppCompatTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvRule;
      AppCompatTextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_top;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups returned non-null views.
      return new DialogMedalAchievementBinding((ConstraintLayout) rootView, clContent, medalImg,
          medalLightImg, tipsImg, tipsMaxImg, mealList, action, desc, progress, rule, tips, title,
          topView);
    }
    // getResourceName turns the int ID into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
