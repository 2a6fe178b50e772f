/*
 * Binds dialog_sign_in: a ConstraintLayout root with a RecyclerView, a TextView and a close
 * ImageView. The inflate overloads create the layout and pass it to bind. bind needs recyclerview,
 * tv_sign and iv_close under the root and throws NullPointerException naming the first absent one.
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

/**
 * View binding for dialog_sign_in.
 */
public final class DialogSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field and its id are spelled recyclerview in lower case, unlike the recyclerView fields in
   * other bindings of this package.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final ImageView ivClose;

  private DialogSignInBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerview, @NonNull TextView tvSign, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.tvSign = tvSign;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than parent, so bind
    // always sees the ConstraintLayout; addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInBinding bind(@NonNull View rootView) {
    int id;
    // Checks run recyclerview, tv_sign, then iv_close. If tv_sign is missing, iv_close is never
    // looked up and the exception names tv_sign.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogSignInBinding((ConstraintLayout) rootView, recyclerview, tvSign, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
