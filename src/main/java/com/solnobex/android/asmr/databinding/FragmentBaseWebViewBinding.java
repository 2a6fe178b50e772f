/*
 * Exposes nine views of the fragment_base_web_view layout as public final fields, each set exactly
 * once by the protected constructor. These are title texts, four image buttons, a content
 * container, a title bar frame and a WebView. Instances come from the static inflate and bind
 * methods, which delegate to DataBindingUtil for this layout rather than calling the constructor
 * directly.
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
 * Binding for R.layout.fragment_base_web_view: the views its layout binds; FragmentBaseWebViewBindingImpl fills them.
 */
public abstract class FragmentBaseWebViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgShare;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.ImageView miniButton;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.FrameLayout titleBarLayout;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTitleRight;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * localFieldCount is passed to ViewDataBinding unchanged, and the view arguments become the
   * final fields in the same order.
   */
  protected FragmentBaseWebViewBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView imgShare, android.widget.ImageView backButton, android.widget.ImageView closeButton, android.widget.ImageView miniButton, android.widget.LinearLayout contentLayout, android.widget.FrameLayout titleBarLayout, android.widget.TextView tvTitle, android.widget.TextView tvTitleRight, android.webkit.WebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.imgShare = imgShare;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.miniButton = miniButton;
    this.contentLayout = contentLayout;
    this.titleBarLayout = titleBarLayout;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
    this.webView = webView;
  }

  @NonNull
  public static FragmentBaseWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the inflated view, but
    // the caller must add the returned root to a hierarchy itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_base_web_view, root, attachToRoot);
  }

  @NonNull
  public static FragmentBaseWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root comes back detached and its layout_ attributes have no
    // container to be resolved against.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_base_web_view, null, false);
  }

  public static FragmentBaseWebViewBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
