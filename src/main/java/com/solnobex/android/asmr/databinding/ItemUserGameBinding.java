/*
 * Abstract data binding for the item_user_game layout, with a gameImage view and a UserGameInfo
 * variable. inflate and bind delegate to DataBindingUtil, which builds the binding class for this
 * layout. setUserGameInfo is left to the subclass, and getUserGameInfo returns the stored field.
 */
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
 * Binding for R.layout.item_user_game: a user's game; ItemUserGameBindingImpl fills them.
 */
public abstract class ItemUserGameBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView gameImage;

  /**
   * Stays null until setUserGameInfo stores a value.
   */
  @Nullable
  protected com.dratavan.xchat_android_core.user.bean.UserGameInfo userGameInfo;

  protected ItemUserGameBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView gameImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // gameImage is supplied by the subclass from the views it maps out of the layout.
    this.gameImage = gameImage;
  }

  public abstract void setUserGameInfo(@Nullable com.dratavan.xchat_android_core.user.bean.UserGameInfo UserGameInfo);

  @Nullable
  public com.dratavan.xchat_android_core.user.bean.UserGameInfo getUserGameInfo() {
    return userGameInfo;
  }

  @NonNull
  public static ItemUserGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id fixes which binding class DataBindingUtil creates; attachToRoot is passed
    // straight through to the inflater.
    return DataBindingUtil.inflate(inflater, R.layout.item_user_game, root, attachToRoot);
  }

  @NonNull
  public static ItemUserGameBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_user_game, null, false);
  }

  public static ItemUserGameBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
