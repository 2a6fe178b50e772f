/*
 * Abstract data-binding type for layout_flicker_avatar, holding three CircleImageView avatars and
 * a FrameLayout. Instances come from DataBindingUtil through inflate or bind. The protected
 * constructor takes views that have already been found and passes the binding component, root and
 * local field count on to ViewDataBinding.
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
 * Binding for R.layout.layout_flicker_avatar: three overlapping avatars; LayoutFlickerAvatarBindingImpl fills them.
 */
public abstract class LayoutFlickerAvatarBinding extends ViewDataBinding {
  @NonNull
  public final com.dratavan.erban.common.widget.CircleImageView ivAvatar1;

  @NonNull
  public final com.dratavan.erban.common.widget.CircleImageView ivAvatar2;

  @NonNull
  public final com.dratavan.erban.common.widget.CircleImageView ivAvatar3;

  @NonNull
  public final android.widget.FrameLayout avatarLayout;

  /**
   * The four view fields are final and set only here, so a subclass must supply every view when it
   * is constructed.
   */
  protected LayoutFlickerAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, com.dratavan.erban.common.widget.CircleImageView ivAvatar1, com.dratavan.erban.common.widget.CircleImageView ivAvatar2, com.dratavan.erban.common.widget.CircleImageView ivAvatar3, android.widget.FrameLayout avatarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.avatarLayout = avatarLayout;
  }

  @NonNull
  public static LayoutFlickerAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root is passed through unchanged, so DataBindingUtil decides layout params and attaching
    // from attachToRoot.
    return DataBindingUtil.inflate(inflater, R.layout.layout_flicker_avatar, root, attachToRoot);
  }

  @NonNull
  public static LayoutFlickerAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_flicker_avatar, null, false);
  }

  public static LayoutFlickerAvatarBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
