/*
 * Binds the enter-effect layout: a FrameLayout root whose descendants include an AnimView, a
 * LinearLayout, a noble icon, a nick label and two level icons. inflate creates the layout
 * detached, adds it to the parent when asked, and hands the root to bind. bind looks up the six
 * views by ID in a fixed order. It builds the binding only if all six are present, and otherwise
 * throws a NullPointerException naming the first one missing.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Binding for R.layout.view_enter_effect.
 */
public final class ViewEnterEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimView vapView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView ivNobleIcon;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final ImageView ivExperLevel;

  @NonNull
  public final ImageView ivCharmLevel;

  private ViewEnterEffectBinding(@NonNull FrameLayout rootView, @NonNull AnimView vapView, @NonNull LinearLayout layoutContent, @NonNull ImageView ivNobleIcon, @NonNull TextView tvNick, @NonNull ImageView ivExperLevel, @NonNull ImageView ivCharmLevel) {
    this.rootView = rootView;
    this.vapView = vapView;
    this.layoutContent = layoutContent;
    this.ivNobleIcon = ivNobleIcon;
    this.tvNick = tvNick;
    this.ivExperLevel = ivExperLevel;
    this.ivCharmLevel = ivCharmLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterEffectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false, so the parent only supplies layout params. With
    // attachToParent true the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_enter_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterEffectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. Because id is set
    // before each lookup, if vap_view and tv_nick both fail, the message names vap_view, the first
    // one checked.
    missingId: {
      id = R.id.vap_view;
      AnimView vapView = ViewBindings.findChildViewById(rootView, id);
      if (vapView == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.iv_noble_icon;
      ImageView ivNobleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNobleIcon == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.iv_exper_level;
      ImageView ivExperLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivExperLevel == null) {
        break missingId;
      }

      id = R.id.iv_charm_level;
      ImageView ivCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivCharmLevel == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException here.
      return new ViewEnterEffectBinding((FrameLayout) rootView, vapView, layoutContent, ivNobleIcon, tvNick, ivExperLevel, ivCharmLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
