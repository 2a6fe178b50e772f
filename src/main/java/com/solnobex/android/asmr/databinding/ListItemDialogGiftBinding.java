/*
 * Declares the views of a gift list row as final fields, each set once through the constructor by
 * the subclass. Also holds the bindable mGiftModel, which the subclass reads when it writes those
 * views.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import te.UserMomentView;

public abstract class ListItemDialogGiftBinding extends ViewDataBinding {
  @NonNull
  public final TextView giftAmount;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final RelativeLayout llGiftContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView specialIcon;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView rankingImgView;

  @NonNull
  public final AppCompatImageView specialPicView;

  @NonNull
  public final ImageView priceUnit;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final View v;

  /**
   * Set through setGiftModel in the subclass, which also marks the binding dirty; a direct write
   * to this field alone schedules no rebind.
   */
  @Bindable
  protected UserMomentView mGiftModel;

  protected ListItemDialogGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView giftAmount, ImageView giftIcon, RelativeLayout llGiftContainer, TextView name,
      AppCompatImageView specialIcon, AppCompatImageView ivRight, AppCompatImageView ivLeft,
      AppCompatImageView rankingImgView, AppCompatImageView specialPicView, ImageView priceUnit,
      TextView tagText, View v) {
    // The local field count tells the base class how many observables the subclass may register;
    // the subclass passes 3, for the model's name, isSelected and isUpdate.
    super(_bindingComponent, _root, _localFieldCount);
    this.giftAmount = giftAmount;
    this.giftIcon = giftIcon;
    this.llGiftContainer = llGiftContainer;
    this.name = name;
    this.specialIcon = specialIcon;
    this.ivRight = ivRight;
    this.ivLeft = ivLeft;
    this.rankingImgView = rankingImgView;
    this.specialPicView = specialPicView;
    this.priceUnit = priceUnit;
    this.tagText = tagText;
    this.v = v;
  }
}
