package com.solnobex.android.asmr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_im_game, the game invitation in a chat; ItemImGameBindingImpl fills it.
 * MsgViewHolderGame names the picture, the ended shade, the countdown and the game's name by what
 * they show: ivGamePic, viewEnded, tvTime and tvGameName are ivImg, shade, textView1 and textView2.
 */
public abstract class ItemImGameBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivImg;

  @NonNull
  public final androidx.cardview.widget.CardView root;

  @NonNull
  public final android.view.View shade;

  @NonNull
  public final android.widget.TextView textView1;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView textView2;

  @NonNull
  public final android.widget.ImageView ivGamePic;

  @NonNull
  public final android.view.View viewEnded;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvGameName;

  @Nullable
  protected com.dratavan.xchat_android_core.room.game.GameInfo gameInfo;

  protected ItemImGameBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView ivImg, androidx.cardview.widget.CardView rootCard, android.view.View shade, android.widget.TextView textView1, android.widget.TextView tvStatus, android.widget.TextView textView2) {
    super(bindingComponent, root, localFieldCount);
    this.ivImg = this.ivGamePic = ivImg;
    this.root = rootCard;
    this.shade = this.viewEnded = shade;
    this.textView1 = this.tvTime = textView1;
    this.tvStatus = tvStatus;
    this.textView2 = this.tvGameName = textView2;
  }

  public abstract void setGameInfo(@Nullable com.dratavan.xchat_android_core.room.game.GameInfo gameInfo);
}
