/*
 * Exposes a ConstraintLayout root through getRoot and holds an icon, a title, a subtitle and a
 * circular avatar view as public, non-final fields that code outside this class can assign.
 */
package com.solnobex.android.asmr.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dratavan.erban.common.widget.CircleImageView;

public final class DialogRoomCardUpgradeBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView iconImage;

  @NonNull
  public TextView titleText;

  @NonNull
  public TextView subtitleText;

  @NonNull
  public CircleImageView avatarImage;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
