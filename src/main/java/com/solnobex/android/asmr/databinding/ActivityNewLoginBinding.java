/*
 * Holds typed references to the activity_new_login layout's ConstraintLayout root and six of its
 * child views: four ImageViews, a TextView and an AnimView. Both inflate overloads funnel into
 * bind, which resolves each id below the root. It builds the object only if all six views are
 * present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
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
import com.tencent.qgame.animplayer.AnimView;

public final class ActivityNewLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView googleIcon;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final TextView protocolText;

  /**
   * Declared as AnimView, so the view under vap_view must be that type or binding fails with a
   * ClassCastException rather than through the null check.
   */
  @NonNull
  public final AnimView vapView;

  private ActivityNewLoginBinding(@NonNull ConstraintLayout root, @NonNull ImageView accountIcon,
      @NonNull ImageView facebookIcon, @NonNull ImageView googleIcon, @NonNull ImageView logoIcon,
      @NonNull TextView protocolText, @NonNull AnimView vapView) {
    this.root = root;
    this.accountIcon = accountIcon;
    this.facebookIcon = facebookIcon;
    this.googleIcon = googleIcon;
    this.logoIcon = logoIcon;
    this.protocolText = protocolText;
    this.vapView = vapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no layout params from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params; attaching is left to
    // the check below.
    View root = inflater.inflate(R.layout.activity_new_login, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks to the throw after this block, skipping construction. iv_account is
    // checked first, so it is the id reported if several views are missing.
    missingId: {
      id = R.id.iv_account;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.iv_google;
      ImageView googleIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.vap_view;
      AnimView vapView = ViewBindings.findChildViewById(rootView, id);
      if (vapView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast; it is not found by id, only its
      // descendants are.
      return new ActivityNewLoginBinding((ConstraintLayout) rootView, accountIcon, facebookIcon,
          googleIcon, logoIcon, protocolText, vapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
