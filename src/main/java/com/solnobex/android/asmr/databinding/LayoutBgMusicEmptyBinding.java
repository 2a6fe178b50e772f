/*
 * Abstract data binding for the empty background music layout. The static methods go through
 * DataBindingUtil, which builds the concrete binding subclass for this layout id. The constructor
 * stores four views plus a ConstraintLayout root in public final fields.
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
 * Binding for R.layout.layout_bg_music_empty: the empty room music list; LayoutBgMusicEmptyBindingImpl fills them.
 */
public abstract class LayoutBgMusicEmptyBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView ivEmptyImg;

  @NonNull
  public final android.widget.TextView tvEmptyOption;

  @NonNull
  public final android.widget.TextView tvShareMusicOption;

  @NonNull
  public final android.widget.TextView tvTipsEmpty;

  /**
   * Protected, so only a subclass creates instances; the first three arguments go to
   * ViewDataBinding unchanged.
   */
  protected LayoutBgMusicEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivEmptyImg, android.widget.TextView tvEmptyOption, android.widget.TextView tvShareMusicOption, android.widget.TextView tvTipsEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.ivEmptyImg = ivEmptyImg;
    this.tvEmptyOption = tvEmptyOption;
    this.tvShareMusicOption = tvShareMusicOption;
    this.tvTipsEmpty = tvTipsEmpty;
  }

  @NonNull
  public static LayoutBgMusicEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil does the attaching when attachToRoot is true, so no manual addView appears
    // here.
    return DataBindingUtil.inflate(inflater, R.layout.layout_bg_music_empty, root, attachToRoot);
  }

  @NonNull
  public static LayoutBgMusicEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_bg_music_empty, null, false);
  }

  public static LayoutBgMusicEmptyBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
