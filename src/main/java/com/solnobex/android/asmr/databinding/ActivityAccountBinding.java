/*
 * Binds the views of the activity_account layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds each required child by id, checks that it is present, and hands all fifteen to the private
 * constructor. Every view field is final and set once, and getRoot returns the ConstraintLayout at
 * the top of the tree. A layout that lacks one of the listed ids, or whose root is not a
 * ConstraintLayout, fails when bind runs rather than later when a field is used.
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
import com.dratavan.erban.base.TitleBar;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgFaceBook;

  @NonNull
  public final AppCompatImageView imgFaceBookMore;

  @NonNull
  public final AppCompatImageView imgGoogle;

  @NonNull
  public final AppCompatImageView imgGoogleMore;

  @NonNull
  public final AppCompatImageView imgPhone;

  @NonNull
  public final AppCompatImageView imgPhoneMore;

  @NonNull
  public final AppCompatImageView imgRemoveAccount;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvPhoneState;

  @NonNull
  public final AppCompatTextView tvRemoveAccount;

  @NonNull
  public final View viewAccountBg;

  @NonNull
  public final View viewFaceBookMore;

  @NonNull
  public final View viewGoogleMore;

  @NonNull
  public final View viewPhoneMore;

  private ActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgFaceBook, @NonNull AppCompatImageView imgFaceBookMore,
      @NonNull AppCompatImageView imgGoogle, @NonNull AppCompatImageView imgGoogleMore,
      @NonNull AppCompatImageView imgPhone, @NonNull AppCompatImageView imgPhoneMore,
      @NonNull AppCompatImageView imgRemoveAccount, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView tvPhone, @NonNull AppCompatTextView tvPhoneState,
      @NonNull AppCompatTextView tvRemoveAccount, @NonNull View viewAccountBg,
      @NonNull View viewFaceBookMore, @NonNull View viewGoogleMore, @NonNull View viewPhoneMore) {
    this.rootView = rootView;
    this.imgFaceBook = imgFaceBook;
    this.imgFaceBookMore = imgFaceBookMore;
    this.imgGoogle = imgGoogle;
    this.imgGoogleMore = imgGoogleMore;
    this.imgPhone = imgPhone;
    this.imgPhoneMore = imgPhoneMore;
    this.imgRemoveAccount = imgRemoveAccount;
    this.titleBar = titleBar;
    this.tvPhone = tvPhone;
    this.tvPhoneState = tvPhoneState;
    this.tvRemoveAccount = tvRemoveAccount;
    this.viewAccountBg = viewAccountBg;
    this.viewFaceBookMore = viewFaceBookMore;
    this.viewGoogleMore = viewGoogleMore;
    this.viewPhoneMore = viewPhoneMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, and the returned root
    // is not attached anywhere; the caller adds it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, while attaching is
    // left to the explicit addView below. With attachToParent true, a null parent fails there with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so a bind failure still leaves the root added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree. Lookups search the descendants of rootView, and their
   * order decides which id is reported when several are absent.
   */
  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so the error names that id if the lookup
      // returns null. For example, if img_face_book and img_face_book_more resolve but img_google
      // does not, the block is left with id equal to R.id.img_google.
      id = R.id.img_face_book;
      AppCompatImageView imgFaceBook = ViewBindings.findChildViewById(rootView, id);
      if (imgFaceBook == null) {
        break missingId;
      }

      id = R.id.img_face_book_more;
      AppCompatImageView imgFaceBookMore = ViewBindings.findChildViewById(rootView, id);
      if (imgFaceBookMore == null) {
        break missingId;
      }

      id = R.id.img_google;
      AppCompatImageView imgGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imgGoogle == null) {
        break missingId;
      }

      id = R.id.img_google_more;
      AppCompatImageView imgGoogleMore = ViewBindings.findChildViewById(rootView, id);
      if (imgGoogleMore == null) {
        break missingId;
      }

      id = R.id.img_phone;
      AppCompatImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.img_phone_more;
      AppCompatImageView imgPhoneMore = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoneMore == null) {
        break missingId;
      }

      id = R.id.img_remove_account;
      AppCompatImageView imgRemoveAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveAccount == null) {
        break missingId;
      }

      // findChildViewById casts its result to the variable's type, so a view with this id but of
      // another class fails here with a ClassCastException instead of returning null.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_state;
      AppCompatTextView tvPhoneState = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneState == null) {
        break missingId;
      }

      id = R.id.tv_remove_account;
      AppCompatTextView tvRemoveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAccount == null) {
        break missingId;
      }

      id = R.id.view_account_bg;
      View viewAccountBg = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountBg == null) {
        break missingId;
      }

      id = R.id.view_face_book_more;
      View viewFaceBookMore = ViewBindings.findChildViewById(rootView, id);
      if (viewFaceBookMore == null) {
        break missingId;
      }

      id = R.id.view_google_more;
      View viewGoogleMore = ViewBindings.findChildViewById(rootView, id);
      if (viewGoogleMore == null) {
        break missingId;
      }

      id = R.id.view_phone_more;
      View viewPhoneMore = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneMore == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast assumes the root element of the
      // layout is a ConstraintLayout.
      return new ActivityAccountBinding((ConstraintLayout) rootView, imgFaceBook, imgFaceBookMore,
          imgGoogle, imgGoogleMore, imgPhone, imgPhoneMore, imgRemoveAccount, titleBar, tvPhone,
          tvPhoneState, tvRemoveAccount, viewAccountBg, viewFaceBookMore, viewGoogleMore,
          viewPhoneMore);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message shows a
    // readable resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
