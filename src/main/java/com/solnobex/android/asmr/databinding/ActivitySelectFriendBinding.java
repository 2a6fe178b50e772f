/*
 * Abstract data-binding base for activity_select_friend that exposes its title bar, MagicIndicator
 * and ViewPager. Instances are obtained through DataBindingUtil, which builds the concrete binding
 * for the layout rather than looking views up here.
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
 * Binding for R.layout.activity_select_friend: the views SelectFriendActivity reads;
 * ActivitySelectFriendBindingImpl fills them.
 */
public abstract class ActivitySelectFriendBinding extends ViewDataBinding {
  @NonNull
  public final com.dratavan.erban.base.TitleBar titleBar;

  @NonNull
  public final com.dratavan.erban.ui.widget.magicindicator.MagicIndicator indicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * bindingComponent, root and localFieldCount go to ViewDataBinding unchanged; only the three
   * views are stored in this class.
   */
  protected ActivitySelectFriendBinding(Object bindingComponent, View root, int localFieldCount, com.dratavan.erban.base.TitleBar titleBar, com.dratavan.erban.ui.widget.magicindicator.MagicIndicator indicator, androidx.viewpager.widget.ViewPager viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.titleBar = titleBar;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivitySelectFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the ViewBinding classes, inflation and lookup are delegated to DataBindingUtil with
    // the layout id, and attachToRoot is passed straight through.
    return DataBindingUtil.inflate(inflater, R.layout.activity_select_friend, root, attachToRoot);
  }

  public static ActivitySelectFriendBinding bind(@NonNull View view) {
    // No @NonNull here: the result comes directly from DataBindingUtil.bind without a check.
    return DataBindingUtil.bind(view);
  }
}
