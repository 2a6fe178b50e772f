package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.dialog_room_shows: the room shows dialog; DialogRoomShowsBindingImpl fills it.
 */
public abstract class DialogRoomShowsBinding extends ViewDataBinding {
  protected DialogRoomShowsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
