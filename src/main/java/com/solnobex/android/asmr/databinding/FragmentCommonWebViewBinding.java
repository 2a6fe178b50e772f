/*
 * Exposes the single WebView of the fragment_common_web_view layout, with inflate and bind methods
 * that delegate to DataBindingUtil for that layout.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.fragment_common_web_view: the views its layout binds; FragmentCommonWebViewBindingImpl fills them.
 */
public abstract class FragmentCommonWebViewBinding extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView webView;

  /**
   * localFieldCount is forwarded to ViewDataBinding, and the WebView is kept as the only final
   * field.
   */
  protected FragmentCommonWebViewBinding(Object bindingComponent, View root, int localFieldCount, android.webkit.WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static FragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_common_web_view, root, attachToRoot);
  }

  @NonNull
  public static FragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and the caller must attach it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_common_web_view, null, false);
  }

  public static FragmentCommonWebViewBinding bind(@NonNull View view) {
    // Reuses a view already inflated from this layout instead of creating a new tree.
    return DataBindingUtil.bind(view);
  }
}
