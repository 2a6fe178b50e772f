package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.item_im_game: a game message's picture, texts, status and shade; ItemImGameBindingImpl fills them.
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

  @Nullable
  protected com.dratavan.xchat_android_core.room.game.GameInfo gameInfo;

  protected ItemImGameBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImg, androidx.cardview.widget.CardView root, android.view.View shade, android.widget.TextView textView1, android.widget.TextView tvStatus, android.widget.TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.root = root;
    this.shade = shade;
    this.textView1 = textView1;
    this.tvStatus = tvStatus;
    this.textView2 = textView2;
  }

  public abstract void setGameInfo(@Nullable com.dratavan.xchat_android_core.room.game.GameInfo GameInfo);

  @Nullable
  public com.dratavan.xchat_android_core.room.game.GameInfo getGameInfo() {
    return gameInfo;
  }

  @NonNull
  public static ItemImGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_im_game, root, attachToRoot);
  }

  @NonNull
  public static ItemImGameBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_im_game, null, false);
  }

  public static ItemImGameBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
