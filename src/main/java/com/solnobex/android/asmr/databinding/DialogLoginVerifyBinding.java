/*
 * Binds the login-verify dialog layout. It holds four text views (title, restore, other account
 * and cancel) and two plain Views, viewBg and viewLine, all children of a ConstraintLayout root. A
 * caller uses inflate to create the hierarchy, or bind on an existing one. bind looks up all six
 * views in order and throws on the first one that is absent.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogLoginVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOtherAccount;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private so instances come only from bind, which guarantees every field is
   * non-null.
   */
  private DialogLoginVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvOtherAccount,
      @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewBg, @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvOtherAccount = tvOtherAccount;
    this.tvRestore = tvRestore;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params, so
    // the hierarchy comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. When attachToParent is true the root is added to
    // parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_login_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginVerifyBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves id set to that lookup's ID. Lookups run from top to
    // bottom, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_other_account;
      AppCompatTextView tvOtherAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherAccount == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      AppCompatTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new DialogLoginVerifyBinding((ConstraintLayout) rootView, tvCancel, tvOtherAccount,
          tvRestore, tvTitle, viewBg, viewLine);
    }
    // For example, if tv_restore is absent, the message ends with its resource name, of the form
    // package:id/tv_restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
