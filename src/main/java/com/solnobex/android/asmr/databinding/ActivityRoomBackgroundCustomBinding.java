/*
 * Binds the activity_room_background_custom layout to seven typed child views. inflate builds the
 * tree from the resource, adds it to a parent only when asked, and passes the root to bind, which
 * looks up each view by id in field order. The first absent id aborts with a NullPointerException
 * carrying its resource name; when all are found, the root is cast to ConstraintLayout and the
 * views are stored in final fields through the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class ActivityRoomBackgroundCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatTextView btnBuy;

  @NonNull
  public final AppCompatTextView btnReUpload;

  @NonNull
  public final AppCompatTextView btnUpload;

  /**
   * Typed as a plain View, so bind accepts any widget with this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View mainCenter;

  @NonNull
  public final AppCompatImageView selectCoverImg;

  @NonNull
  public final AppCompatImageView uploadImg;

  /**
   * Argument order matches the single call in bind; nothing is checked here, since bind has ruled
   * out nulls before the call.
   */
  private ActivityRoomBackgroundCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatTextView btnBuy,
      @NonNull AppCompatTextView btnReUpload, @NonNull AppCompatTextView btnUpload,
      @NonNull View mainCenter, @NonNull AppCompatImageView selectCoverImg,
      @NonNull AppCompatImageView uploadImg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBuy = btnBuy;
    this.btnReUpload = btnReUpload;
    this.btnUpload = btnUpload;
    this.mainCenter = mainCenter;
    this.selectCoverImg = selectCoverImg;
    this.uploadImg = uploadImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBackgroundCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is created detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBackgroundCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent; attaching,
    // if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_room_background_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBackgroundCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // btnBack is looked up first and uploadImg last, so when several views are missing the message
    // names the earliest in this order; with only uploadImg missing, six lookups succeed before
    // the break.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      AppCompatTextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnReUpload;
      AppCompatTextView btnReUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnReUpload == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      AppCompatTextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.mainCenter;
      View mainCenter = ViewBindings.findChildViewById(rootView, id);
      if (mainCenter == null) {
        break missingId;
      }

      id = R.id.selectCoverImg;
      AppCompatImageView selectCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (selectCoverImg == null) {
        break missingId;
      }

      id = R.id.uploadImg;
      AppCompatImageView uploadImg = ViewBindings.findChildViewById(rootView, id);
      if (uploadImg == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, and only after
      // all seven views were found.
      return new ActivityRoomBackgroundCustomBinding((ConstraintLayout) rootView, btnBack, btnBuy,
          btnReUpload, btnUpload, mainCenter, selectCoverImg, uploadImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
