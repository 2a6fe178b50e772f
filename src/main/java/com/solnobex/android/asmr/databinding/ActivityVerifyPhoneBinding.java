/*
 * Declares the data-binding base for the phone verification layout. It holds final references to
 * two edit texts, three text views and a stub proxy, plus a nullable click listener slot that
 * subclasses fill through setClickListener. The constructor passes the binding component, root and
 * observable field count to ViewDataBinding and stores the views the subclass extracted.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

/**
 * Binding for R.layout.activity_verify_phone: the views VerifyPhoneActivity uses;
 * ActivityVerifyPhoneBindingImpl fills them.
 */
public abstract class ActivityVerifyPhoneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etPhone;

  @NonNull
  public final android.widget.EditText etCode;

  @NonNull
  public final android.widget.TextView btnGetCode;

  @NonNull
  public final android.widget.TextView btnRegist;

  @NonNull
  public final android.widget.TextView tvTip;

  /**
   * The field is a ViewStubProxy rather than the stub itself, because a ViewStub is replaced when
   * it inflates; the proxy tracks both the stub and what it inflated.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  /**
   * Nullable and protected; subclasses assign it in their setClickListener override.
   */
  @Nullable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * localFieldCount tells ViewDataBinding how many observable fields to watch. The subclass passes
   * 0.
   */
  protected ActivityVerifyPhoneBinding(Object bindingComponent, View root, int localFieldCount, android.widget.EditText etPhone, android.widget.EditText etCode, android.widget.TextView btnGetCode, android.widget.TextView btnRegist, android.widget.TextView tvTip, ViewStubProxy viewStub) {
    super(bindingComponent, root, localFieldCount);
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.btnGetCode = btnGetCode;
    this.btnRegist = btnRegist;
    this.tvTip = tvTip;
    this.viewStub = viewStub;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
