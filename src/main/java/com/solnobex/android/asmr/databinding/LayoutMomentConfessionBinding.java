/*
 * Binds the moment confession layout: a LinearLayout root with a container, a nested confession
 * content section and a tv_ttl text view. The nested section is found as a plain view and then
 * wrapped by LayoutConfessionContentBinding.bind. The binding therefore exposes both its own
 * children and the inner binding.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_moment_confession.
 */
public final class LayoutMomentConfessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout confessionContainer;

  /**
   * Inner binding for the included section, built from the view found under
   * R.id.layout_confession.
   */
  @NonNull
  public final LayoutConfessionContentBinding layoutConfession;

  @NonNull
  public final TextView tvTtl;

  private LayoutMomentConfessionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout confessionContainer, @NonNull LayoutConfessionContentBinding layoutConfession, @NonNull TextView tvTtl) {
    this.rootView = rootView;
    this.confessionContainer = confessionContainer;
    this.layoutConfession = layoutConfession;
    this.tvTtl = tvTtl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentConfessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentConfessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's own root. The parent, when given, only
    // supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_moment_confession, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentConfessionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confession_container;
      LinearLayout confessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (confessionContainer == null) {
        break missingId;
      }

      id = R.id.layout_confession;
      // The include is looked up as a plain View first, so a missing include is reported here by
      // its id before the nested bind runs.
      View layoutConfessionView = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfessionView == null) {
        break missingId;
      }
      // Anything thrown inside the nested bind is not caught here, so it leaves this method
      // directly instead of through the message below. tv_ttl is checked only after the nested
      // bind succeeds.
      LayoutConfessionContentBinding layoutConfession = LayoutConfessionContentBinding.bind(layoutConfessionView);

      id = R.id.tv_ttl;
      TextView tvTtl = ViewBindings.findChildViewById(rootView, id);
      if (tvTtl == null) {
        break missingId;
      }

      return new LayoutMomentConfessionBinding((LinearLayout) rootView, confessionContainer, layoutConfession, tvTtl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
