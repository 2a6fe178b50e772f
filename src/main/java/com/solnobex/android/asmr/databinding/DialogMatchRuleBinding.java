/*
 * Gives typed access to the 24 views with IDs in the match-rule dialog: seven image views,
 * fourteen text views and three plain Views under a ConstraintLayout root. inflate creates the
 * hierarchy and may attach it, then hands it to bind. bind resolves the views in declaration order
 * and either builds the binding or throws for the first missing ID. Field names often differ from
 * the layout IDs, so the mapping in bind is the only record of which ID feeds which field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogMatchRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.img_close. Field names here do not follow the layout IDs, so check bind
   * before renaming either side.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Comes from R.id.img_gift. It is distinct from giftIcon, which comes from R.id.iv_gift.
   */
  @NonNull
  public final ImageView giftImage;

  /**
   * Comes from R.id.img_title. topBgImage below comes from R.id.img_top_bg.
   */
  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ImageView topBgImage;

  @NonNull
  public final ImageView giftIcon;

  /**
   * Comes from R.id.iv_gift_bubble. matchingGuide below comes from R.id.iv_matching_guide.
   */
  @NonNull
  public final ImageView giftBubble;

  @NonNull
  public final ImageView matchingGuide;

  /**
   * This and the following text views come from tv_ prefixed IDs with the same words; for example,
   * carBenefitsContent comes from tv_car_benefits_content.
   */
  @NonNull
  public final TextView carBenefits;

  @NonNull
  public final TextView carBenefitsContent;

  @NonNull
  public final TextView dayLovers;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftRule;

  @NonNull
  public final TextView guide;

  @NonNull
  public final TextView howToMatch;

  @NonNull
  public final TextView howToMatchContent;

  @NonNull
  public final TextView matchRule;

  @NonNull
  public final TextView otherInstructions;

  @NonNull
  public final TextView otherInstructionsContent;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView ruleDescription;

  @NonNull
  public final TextView ruleDescriptionContent;

  /**
   * Comes from R.id.view_background. giftBackground below comes from R.id.view_gift_background,
   * and tab comes from R.id.view_tab.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View giftBackground;

  @NonNull
  public final View tab;

  /**
   * Takes the root plus 24 views, in the same order bind resolves them. Many neighbouring
   * parameters share a type, so swapping two arguments would still compile but wire the wrong
   * views.
   */
  private DialogMatchRuleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView giftImage, @NonNull ImageView titleImage,
      @NonNull ImageView topBgImage, @NonNull ImageView giftIcon,
      @NonNull ImageView giftBubble, @NonNull ImageView matchingGuide,
      @NonNull TextView carBenefits, @NonNull TextView carBenefitsContent,
      @NonNull TextView dayLovers, @NonNull TextView giftName, @NonNull TextView giftRule,
      @NonNull TextView guide, @NonNull TextView howToMatch,
      @NonNull TextView howToMatchContent, @NonNull TextView matchRule,
      @NonNull TextView otherInstructions, @NonNull TextView otherInstructionsContent,
      @NonNull TextView price, @NonNull TextView ruleDescription,
      @NonNull TextView ruleDescriptionContent, @NonNull View background,
      @NonNull View giftBackground, @NonNull View tab) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.giftImage = giftImage;
    this.titleImage = titleImage;
    this.topBgImage = topBgImage;
    this.giftIcon = giftIcon;
    this.giftBubble = giftBubble;
    this.matchingGuide = matchingGuide;
    this.carBenefits = carBenefits;
    this.carBenefitsContent = carBenefitsContent;
    this.dayLovers = dayLovers;
    this.giftName = giftName;
    this.giftRule = giftRule;
    this.guide = guide;
    this.howToMatch = howToMatch;
    this.howToMatchContent = howToMatchContent;
    this.matchRule = matchRule;
    this.otherInstructions = otherInstructions;
    this.otherInstructionsContent = otherInstructionsContent;
    this.price = price;
    this.ruleDescription = ruleDescription;
    this.ruleDescriptionContent = ruleDescriptionContent;
    this.background = background;
    this.giftBackground = giftBackground;
    this.tab = tab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes do not become layout params until the root
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand when requested. Passing attachToParent as
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_match_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchRuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order. The first null breaks out with id still set to that ID,
      // so each call reports only one missing view even if several are absent.
      id = R.id.img_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.img_gift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.img_title;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.img_top_bg;
      ImageView topBgImage = ViewBindings.findChildViewById(rootView, id);
      if (topBgImage == null) {
        break missingId;
      }

      // Comes from R.id.iv_gift. Both the iv_ and img_ prefixes appear in this layout, so a view's
      // ID cannot be inferred from its type.
      id = R.id.iv_gift;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.iv_gift_bubble;
      ImageView giftBubble = ViewBindings.findChildViewById(rootView, id);
      if (giftBubble == null) {
        break missingId;
      }

      id = R.id.iv_matching_guide;
      ImageView matchingGuide = ViewBindings.findChildViewById(rootView, id);
      if (matchingGuide == null) {
        break missingId;
      }

      id = R.id.tv_car_benefits;
      TextView carBenefits = ViewBindings.findChildViewById(rootView, id);
      if (carBenefits == null) {
        break missingId;
      }

      id = R.id.tv_car_benefits_content;
      TextView carBenefitsContent = ViewBindings.findChildViewById(rootView, id);
      if (carBenefitsContent == null) {
        break missingId;
      }

      id = R.id.tv_day_lovers;
      TextView dayLovers = ViewBindings.findChildViewById(rootView, id);
      if (dayLovers == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_rule;
      TextView giftRule = ViewBindings.findChildViewById(rootView, id);
      if (giftRule == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      TextView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.tv_how_to_match;
      TextView howToMatch = ViewBindings.findChildViewById(rootView, id);
      if (howToMatch == null) {
        break missingId;
      }

      id = R.id.tv_how_to_match_content;
      TextView howToMatchContent = ViewBindings.findChildViewById(rootView, id);
      if (howToMatchContent == null) {
        break missingId;
      }

      id = R.id.tv_match_rule;
      TextView matchRule = ViewBindings.findChildViewById(rootView, id);
      if (matchRule == null) {
        break missingId;
      }

      id = R.id.tv_other_instructions;
      TextView otherInstructions = ViewBindings.findChildViewById(rootView, id);
      if (otherInstructions == null) {
        break missingId;
      }

      id = R.id.tv_other_instructions_content;
      TextView otherInstructionsContent = ViewBindings.findChildViewById(rootView, id);
      if (otherInstructionsContent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_rule_description;
      TextView ruleDescription = ViewBindings.findChildViewById(rootView, id);
      if (ruleDescription == null) {
        break missingId;
      }

      id = R.id.tv_rule_description_content;
      TextView ruleDescriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (ruleDescriptionContent == null) {
        break missingId;
      }

      // The typed lookups above cast the view they find, so an ID that points to a view of another
      // type fails with a ClassCastException. These three lookups only need a View, so they accept
      // any type.
      id = R.id.view_background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.view_gift_background;
      View giftBackground = ViewBindings.findChildViewById(rootView, id);
      if (giftBackground == null) {
        break missingId;
      }

      id = R.id.view_tab;
      View tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // This is reached only when all 24 lookups succeeded, so every field of the new binding is
      // non-null.
      return new DialogMatchRuleBinding((ConstraintLayout) rootView, closeButton, giftImage,
          titleImage, topBgImage, giftIcon, giftBubble, matchingGuide, carBenefits,
          carBenefitsContent, dayLovers, giftName, giftRule, guide, howToMatch, howToMatchContent,
          matchRule, otherInstructions, otherInstructionsContent, price, ruleDescription,
          ruleDescriptionContent, background, giftBackground, tab);
    }
    // For example, if tv_price is absent, id is R.id.tv_price here and the message ends with a
    // name of the form package:id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as a NullPointerException, so callers cannot tell a missing view from
    // other null errors by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
