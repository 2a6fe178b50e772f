/*
 * Holds typed references to five required child views of R.layout.activity_binder_phone: two
 * TextViews, a CountryCodePicker and two EditTexts. inflate builds the tree and hands its root to
 * bind. bind resolves each id in turn and stops at the first one missing with a
 * NullPointerException that names it. A binding object is created only when every lookup succeeds,
 * and each field is final.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.hbb20.CountryCodePicker;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_binder_phone: the root and one reference per view the screen's code uses.
 */
public final class ActivityBinderPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvSendCode;

  /**
   * Only bind calls this, once all five views have been found.
   */
  private ActivityBinderPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnBind,
      @NonNull CountryCodePicker ccp,
      @NonNull EditText etCode,
      @NonNull EditText etPhone,
      @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.ccp = ccp;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinderPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinderPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root, not the parent. The
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_binder_phone, parent, false);
    // When this is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinderPhoneBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id still set to that lookup's id. For example, with
    // et_code absent, btn_bind and ccp are found first and the message names et_code.
    missingId: {
      id = R.id.btn_bind;
      TextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }
      id = R.id.ccp;
      // findChildViewById checks the root's descendants, not the root itself. The match is cast to
      // CountryCodePicker, so a view of another class under this id throws ClassCastException.
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }
      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws.
      return new ActivityBinderPhoneBinding((FrameLayout) rootView, btnBind, ccp, etCode, etPhone, tvSendCode);
    }
    // The full resource name of the missing id is used only in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
