package com.solnobex.android.asmr.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes inviteImage and the root ConstraintLayout; getRoot narrows the ViewBinding return type.
 */
public final class DialogGameInviteSelectBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView inviteImage;

  @NonNull
  public ImageView btnClose;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
