/*
 * Gives the moment privacy screen typed access to a RadioGroup and two RadioButton views in
 * R.layout.activity_moment_privacy. bind resolves them in the order radio_group, rb_public, rb_cp.
 * It builds the binding only when all three exist, casting the root to LinearLayout; otherwise it
 * throws with the first missing id. The binding only holds references; nothing here reads or sets
 * which button is checked.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_moment_privacy.
 */
public final class ActivityMomentPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbPublic;

  @NonNull
  public final RadioButton rbCp;

  private ActivityMomentPrivacyBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroup, @NonNull RadioButton rbPublic, @NonNull RadioButton rbCp) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbPublic = rbPublic;
    this.rbCp = rbCp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMomentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root instead of parent. The explicit addView
    // then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_moment_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed check jump straight to the error path with id still set
    // to the missing view.
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_public;
      RadioButton rbPublic = ViewBindings.findChildViewById(rootView, id);
      if (rbPublic == null) {
        break missingId;
      }

      id = R.id.rb_cp;
      RadioButton rbCp = ViewBindings.findChildViewById(rootView, id);
      if (rbCp == null) {
        break missingId;
      }

      return new ActivityMomentPrivacyBinding((LinearLayout) rootView, radioGroup, rbPublic, rbCp);
    }
    // Reached only when a lookup returned null. getResourceName turns the id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
