/*
 * Binds R.layout.activity_normal_web_view to six typed child references, b through g, plus the
 * FrameLayout root. inflate builds the tree and hands the root to bind. bind looks up R.id.b to
 * R.id.g in order and constructs the binding only when every one is found. The first absent id
 * ends the method with an exception instead. The fields are assigned once in the private
 * constructor and never change.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dratavan.erban.base.TitleBar;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_normal_web_view: the root and one reference per view the screen's code uses.
 */
public final class ActivityNormalWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so its lookup needs no narrower type; b and c are the only fields of
   * that type here.
   */
  @NonNull
  public final View b;

  @NonNull
  public final View c;

  @NonNull
  public final ProgressBar d;

  @NonNull
  public final TitleBar e;

  @NonNull
  public final TextView f;

  @NonNull
  public final WebView g;

  private ActivityNormalWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull View b,
      @NonNull View c,
      @NonNull ProgressBar d,
      @NonNull TitleBar e,
      @NonNull TextView f,
      @NonNull WebView g) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root, which bind requires.
    // The addView below then attaches it, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_normal_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalWebViewBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.d;
      // findChildViewById is generic and takes its type from this variable. If the view with this
      // id is not a ProgressBar, the assignment throws ClassCastException instead of reaching the
      // null check.
      ProgressBar d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      id = R.id.e;
      TitleBar e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }
      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }
      id = R.id.g;
      WebView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }
      // The FrameLayout cast runs only after all six lookups succeed.
      return new ActivityNormalWebViewBinding((FrameLayout) rootView, b, c, d, e, f, g);
    }
    // Reached only through a break, with id holding the first id that had no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
