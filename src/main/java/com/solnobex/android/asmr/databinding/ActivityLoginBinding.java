/*
 * Connects the login layout to typed view references. inflate builds the view tree from
 * R.layout.activity_login and passes its root to bind. bind looks up eleven child views by id and
 * hands them to the private constructor. bind either returns a binding with every field set or
 * throws, so a caller never receives a partly filled instance. The fields are final and assigned
 * once, so a binding keeps pointing at the same views for its whole life.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_login: the root and one reference per view the screen's code uses.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it receives to FrameLayout, so a layout
   * whose top view is another type fails with ClassCastException once the lookups are done.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnForget;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final CheckBox cbPassword;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout layoutCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvTitle;

  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnForget,
      @NonNull TextView btnGetCode,
      @NonNull CheckBox cbPassword,
      @NonNull EditText etAccount,
      @NonNull EditText etCode,
      @NonNull EditText etPassword,
      @NonNull ImageView ivBack,
      @NonNull FrameLayout layoutCode,
      @NonNull TextView tvLogin,
      @NonNull TextView tvProtocol,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnForget = btnForget;
    this.btnGetCode = btnGetCode;
    this.cbPassword = cbPassword;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.layoutCode = layoutCode;
    this.tvLogin = tvLogin;
    this.tvProtocol = tvProtocol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root's layout_ attributes from the XML are not turned into
   * LayoutParams, because LayoutInflater needs a parent to build them.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent is used only to build the root's
    // LayoutParams. The call then returns the inflated root rather than the parent, and that root
    // is the view bind needs. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still in scope on the error path. Each step
    // overwrites it just before its lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if both et_code and
      // tv_title were absent, only et_code would be reported.
      id = R.id.btn_forget;
      TextView btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }
      id = R.id.btn_get_code;
      TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }
      id = R.id.cb_password;
      CheckBox cbPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbPassword == null) {
        break missingId;
      }
      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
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
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.layout_code;
      FrameLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }
      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }
      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new ActivityLoginBinding((FrameLayout) rootView, btnForget, btnGetCode, cbPassword, etAccount, etCode, etPassword, ivBack, layoutCode, tvLogin, tvProtocol, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message. NullPointerException is thrown because the matching @NonNull field
    // cannot be filled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
