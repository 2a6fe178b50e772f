/*
 * Exposes a FrameLayout-rooted form with phone, code and password inputs, a CountryCodePicker, a
 * get-code button, a back image and a modify button. inflate creates the view tree and delegates
 * to bind, which looks up the seven children in alphabetical id order. The binding comes into
 * being only once every lookup returns a view, so its fields are never null afterward. A failed
 * lookup stops the chain and reports that id through a NullPointerException.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.hbb20.CountryCodePicker;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_forget_psw: the root and one reference per view the screen's code uses.
 */
public final class ActivityForgetPswBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnGetCode;

  /**
   * Comes from a third-party library; findChildViewById finds it by id like any platform view and
   * casts it to this type.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvModify;

  /**
   * Parameter order must match the argument order in bind's constructor call, since several
   * parameters share the EditText and TextView types and the compiler would not catch a swap.
   */
  private ActivityForgetPswBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnGetCode,
      @NonNull CountryCodePicker countryCodePicker,
      @NonNull EditText etCode,
      @NonNull EditText etPassword,
      @NonNull EditText etPhone,
      @NonNull ImageView ivBack,
      @NonNull TextView tvModify) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.countryCodePicker = countryCodePicker;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.tvModify = tvModify;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPswBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a container; the caller attaches getRoot itself, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it; a true attachToParent then calls addView on a parent that must not be
    // null.
    View root = inflater.inflate(R.layout.activity_forget_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPswBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written to id before its lookup, so a break always leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.btn_get_code;
      TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }
      id = R.id.country_code_picker;
      // The result is assigned to the declared type with no instanceof check, so a view of a
      // different class under this id throws ClassCastException rather than breaking to the
      // missing-id path.
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }
      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order exactly; swapping two views of the same
      // type, such as etPhone and etPassword, would still compile.
      return new ActivityForgetPswBinding((FrameLayout) rootView, btnGetCode, countryCodePicker, etCode, etPassword, etPhone, ivBack, tvModify);
    }
    // Example: if everything up to et_password is found but et_phone is absent, id holds
    // R.id.et_phone and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
