package com.solnobex.android.asmr.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_audiorecord: the audio recording screen; ActivityAudiorecordBindingImpl fills it.
 */
public abstract class ActivityAudiorecordBinding extends ViewDataBinding {
  protected ActivityAudiorecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
