/*
 * Gives typed access to the video web-view screen: a root FrameLayout plus six child views held in
 * final fields. Both inflate overloads build the layout and pass its root to bind, which can also
 * wrap a root inflated elsewhere. bind looks each child up by id and constructs the binding only
 * once all six are found, so no field is ever null. A missing view ends in a NullPointerException
 * that names its id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_video_web_view: the root and one reference per view the screen's code uses.
 */
public final class ActivityVideoWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final FrameLayout navLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityVideoWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView actionText,
      @NonNull FrameLayout fullscreenContainer,
      @NonNull FrameLayout navLayout,
      @NonNull ProgressBar progressBar,
      @NonNull TextView shareButton,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.fullscreenContainer = fullscreenContainer;
    this.navLayout = navLayout;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so the parent only supplies layout
    // parameters and the add is done by hand below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_video_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labelled block leaves the
    // id of the first missing view for the message below.
    missingId: {
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      id = R.id.fullscreen_container;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }
      id = R.id.nav_layout;
      FrameLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityVideoWebViewBinding((FrameLayout) rootView, actionText, fullscreenContainer, navLayout, progressBar, shareButton, webView);
    }
    // getResourceName turns the numeric id into a name such as
    // com.solnobex.android.asmr:id/web_view for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
