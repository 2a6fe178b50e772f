/*
 * Holds typed references to the activity_my_medal layout's ConstraintLayout root and nineteen of
 * its child views. Both inflate overloads end in bind, which looks each id up under the given root
 * in field order. It calls the constructor only once every view is found, so each public field of
 * any instance is non-null. A missing view ends binding with a NullPointerException that names the
 * first absent id. The declared field type, not the id's prefix, decides what each view must be.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class ActivityMyMedalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A nested ConstraintLayout found by the cl_top id, separate from the private root.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Typed as TextView even though its id is img_details_title. The found view is cast to this
   * type, so the layout must place a TextView there or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView detailsTitleText;

  /**
   * The four detailsTitleImage fields map in order to img_details_title_1 through _4, while the
   * three detailsText fields map to tv_details_title_1 through _3.
   */
  @NonNull
  public final ImageView detailsTitleImage1;

  @NonNull
  public final ImageView detailsTitleImage2;

  @NonNull
  public final ImageView detailsTitleImage3;

  @NonNull
  public final ImageView detailsTitleImage4;

  @NonNull
  public final ImageView defaultMedalImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView detailsText1;

  @NonNull
  public final TextView detailsText2;

  @NonNull
  public final TextView detailsText3;

  @NonNull
  public final TextView lastTimeText;

  @NonNull
  public final TextView medalTipsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView wearText;

  @NonNull
  public final View bgView;

  @NonNull
  public final View nightView;

  @NonNull
  public final View topView;

  /**
   * Called only from bind, after all nineteen lookups have succeeded; it stores references without
   * checking them.
   */
  private ActivityMyMedalBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout topLayout, @NonNull TextView detailsTitleText,
      @NonNull ImageView detailsTitleImage1, @NonNull ImageView detailsTitleImage2,
      @NonNull ImageView detailsTitleImage3, @NonNull ImageView detailsTitleImage4,
      @NonNull ImageView defaultMedalImage, @NonNull ImageView backButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView detailsText1,
      @NonNull TextView detailsText2, @NonNull TextView detailsText3, @NonNull TextView lastTimeText,
      @NonNull TextView medalTipsText, @NonNull TextView titleText, @NonNull TextView wearText,
      @NonNull View bgView, @NonNull View nightView, @NonNull View topView) {
    this.root = root;
    this.topLayout = topLayout;
    this.detailsTitleText = detailsTitleText;
    this.detailsTitleImage1 = detailsTitleImage1;
    this.detailsTitleImage2 = detailsTitleImage2;
    this.detailsTitleImage3 = detailsTitleImage3;
    this.detailsTitleImage4 = detailsTitleImage4;
    this.defaultMedalImage = defaultMedalImage;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.detailsText1 = detailsText1;
    this.detailsText2 = detailsText2;
    this.detailsText3 = detailsText3;
    this.lastTimeText = lastTimeText;
    this.medalTipsText = medalTipsText;
    this.titleText = titleText;
    this.wearText = wearText;
    this.bgView = bgView;
    this.nightView = nightView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMyMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only drives layout params during inflation; the false flag leaves attaching to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_my_medal, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree, so any of the nineteen ids absent from
    // activity_my_medal surfaces here as an exception.
    return bind(root);
  }

  @NonNull
  public static ActivityMyMedalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each break skips the return and reaches the throw, with id still holding the failed lookup.
    // For example, if cl_top exists but img_details_title does not, the message names
    // img_details_title.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.img_details_title;
      TextView detailsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleText == null) {
        break missingId;
      }

      id = R.id.img_details_title_1;
      ImageView detailsTitleImage1 = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleImage1 == null) {
        break missingId;
      }

      id = R.id.img_details_title_2;
      ImageView detailsTitleImage2 = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleImage2 == null) {
        break missingId;
      }

      id = R.id.img_details_title_3;
      ImageView detailsTitleImage3 = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleImage3 == null) {
        break missingId;
      }

      id = R.id.img_details_title_4;
      ImageView detailsTitleImage4 = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleImage4 == null) {
        break missingId;
      }

      id = R.id.img_medal_default;
      ImageView defaultMedalImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultMedalImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_details_title_1;
      TextView detailsText1 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText1 == null) {
        break missingId;
      }

      id = R.id.tv_details_title_2;
      TextView detailsText2 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText2 == null) {
        break missingId;
      }

      id = R.id.tv_details_title_3;
      TextView detailsText3 = ViewBindings.findChildViewById(rootView, id);
      if (detailsText3 == null) {
        break missingId;
      }

      id = R.id.tv_last_time;
      TextView lastTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lastTimeText == null) {
        break missingId;
      }

      id = R.id.tv_medal_tips;
      TextView medalTipsText = ViewBindings.findChildViewById(rootView, id);
      if (medalTipsText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_wear;
      TextView wearText = ViewBindings.findChildViewById(rootView, id);
      if (wearText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.view_night;
      View nightView = ViewBindings.findChildViewById(rootView, id);
      if (nightView == null) {
        break missingId;
      }

      id = R.id.view_top;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbouring parameters
      // share a type, so swapping two of them would still compile but bind the wrong views.
      return new ActivityMyMedalBinding((ConstraintLayout) rootView, topLayout, detailsTitleText,
          detailsTitleImage1, detailsTitleImage2, detailsTitleImage3, detailsTitleImage4,
          defaultMedalImage, backButton, recyclerView, detailsText1, detailsText2, detailsText3,
          lastTimeText, medalTipsText, titleText, wearText, bgView, nightView, topView);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
