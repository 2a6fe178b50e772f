/*
 * Connects PhoneNumberLoginActivity's view fields and its single onClick handler to a layout. The
 * constructor looks up each view by ID, casts it to the field's type and assigns it to the target.
 * For clickable views it installs a debouncing listener that forwards to target.onClick, and keeps
 * the view so the listener can be removed later. unbind nulls every field and listener; calling it
 * a second time throws.
 */
package com.dratavan.erban.ui.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputEditText;
import com.my.onichat.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneNumberLoginActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is the already-cleared flag checked there.
     */
    private PhoneNumberLoginActivity target;

    /**
     * The clickable views are kept only so that unbind can detach their listeners.
     */
    private View getCodeView;
    private View loginView;
    private View wxLoginView;
    private View qqLoginView;
    private View backView;
    private View pswLoginView;
    private View titleView;

    private View facebookLoginView;
    private View googleSignInView;

    @UiThread
    public PhoneNumberLoginActivity_ViewBinding(final PhoneNumberLoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the ID is missing or the view has the wrong type; the quoted text names the
        // field in that error.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", TextInputEditText.class);
        // One lookup serves both the field cast and the listener setup, which is why the message
        // mentions both.
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
        getCodeView = view;
        // The debouncing listener drops further clicks until it re-enables itself, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_wx_login, "field 'imgWxLogin' and method 'onClick'");
        target.imgWxLogin = Utils.castView(view, R.id.img_wx_login, "field 'imgWxLogin'", ImageView.class);
        wxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_qq_login, "field 'imgQqLogin' and method 'onClick'");
        target.imgQqLogin = Utils.castView(view, R.id.img_qq_login, "field 'imgQqLogin'", ImageView.class);
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_psw_login, "field 'tvPswLogin' and method 'onClick'");
        target.tvPswLogin = Utils.castView(view, R.id.tv_psw_login, "field 'tvPswLogin'", TextView.class);
        pswLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_facebook_login, "field 'mFacebookLoginButton' and method 'onClick'");
        target.mFacebookLoginButton = Utils.castView(view, R.id.btn_facebook_login, "field 'mFacebookLoginButton'", LoginButton.class);
        facebookLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This button has no field in the activity, so only its listener is set and the view is
        // kept here.
        googleSignInView = Utils.findRequiredView(source, R.id.btn_google_sign_in, "method 'onClick'");
        googleSignInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the fields can be cleared after this.target is nulled.
        PhoneNumberLoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling happens before any field is cleared, so a second unbind throws even partway
        // through.
        this.target = null;

        target.etAccount = null;
        target.btnGetCode = null;
        target.etCode = null;
        target.tvLogin = null;
        target.tvProtocol = null;
        target.imgWxLogin = null;
        target.imgQqLogin = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvPswLogin = null;
        target.mFacebookLoginButton = null;

        // Removing the listeners drops the views' references to the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        pswLoginView.setOnClickListener(null);
        pswLoginView = null;
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;
        googleSignInView.setOnClickListener(null);
        googleSignInView = null;
    }
}
