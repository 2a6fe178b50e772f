/*
 * Declares the typed fields for a data-binding layout and the static factories that route
 * inflation and binding through DataBindingUtil, which maps the layout to its concrete subclass.
 * The three TextView fields are set once by the protected constructor, which also passes the
 * binding component, root and local field count up to ViewDataBinding.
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
 * Binding for R.layout.dialog_create_room: the create-room type dialog; DialogCreateRoomBindingImpl fills them.
 */
public abstract class DialogCreateRoomBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCp;

  @NonNull
  public final android.widget.TextView tvExplain;

  @NonNull
  public final android.widget.TextView tvNormal;

  protected DialogCreateRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCp, android.widget.TextView tvExplain, android.widget.TextView tvNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCp = tvCp;
    this.tvExplain = tvExplain;
    this.tvNormal = tvNormal;
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_create_room, root, attachToRoot);
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_create_room, null, false);
  }

  /**
   * Returns the binding already attached to the view if there is one. Otherwise DataBindingUtil
   * reads the view's tag and throws IllegalArgumentException when the tag does not mark a binding
   * layout.
   */
  public static DialogCreateRoomBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
