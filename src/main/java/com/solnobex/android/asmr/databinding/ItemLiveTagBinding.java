/*
 * Abstract data binding for the item_live_tag layout, holding one LiveSkillVoListBean variable.
 * The static inflate and bind methods hand the work to DataBindingUtil, which picks the concrete
 * class for the layout. Callers set the bean with setSkillInfo, and getSkillInfo reads back
 * whatever value the subclass has stored.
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
 * Binding for R.layout.item_live_tag: a live skill tag; ItemLiveTagBindingImpl fills them.
 */
public abstract class ItemLiveTagBinding extends ViewDataBinding {
  /**
   * Holds the value most recently passed to setSkillInfo, and is null until that call has been
   * made.
   */
  @Nullable
  protected com.dratavan.xchat_android_core.user.bean.LiveTagInfo.LiveSkillVoListBean skillInfo;

  protected ItemLiveTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSkillInfo(@Nullable com.dratavan.xchat_android_core.user.bean.LiveTagInfo.LiveSkillVoListBean SkillInfo);

  @Nullable
  public com.dratavan.xchat_android_core.user.bean.LiveTagInfo.LiveSkillVoListBean getSkillInfo() {
    return skillInfo;
  }

  @NonNull
  public static ItemLiveTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates R.layout.item_live_tag and returns the binding generated for it, so
    // the result must be an ItemLiveTagBinding.
    return DataBindingUtil.inflate(inflater, R.layout.item_live_tag, root, attachToRoot);
  }

  @NonNull
  public static ItemLiveTagBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_live_tag, null, false);
  }

  public static ItemLiveTagBinding bind(@NonNull View view) {
    // Binds a view that was inflated from item_live_tag without DataBindingUtil.
    return DataBindingUtil.bind(view);
  }
}
