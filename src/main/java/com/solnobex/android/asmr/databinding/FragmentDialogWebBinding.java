/*
 * Collects the views of the fragment_dialog_web layout under a RelativeLayout root: a dismiss
 * area, a mask, a title row with a CommonTabLayout and close icon, and a container holding a
 * WebView. inflate builds the tree and hands its root to bind, which either returns an immutable
 * binding whose views are all non-null or throws.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.solnobex.android.asmr.R;

/**
 * Holds the views of the fragment_dialog_web layout; instances come from inflate or bind.
 */
public final class FragmentDialogWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dismissView;

  @NonNull
  public final View viewMask;

  @NonNull
  public final LinearLayout webContainer;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WebView webView;

  private FragmentDialogWebBinding(@NonNull RelativeLayout rootView, @NonNull View dismissView,
      @NonNull View viewMask, @NonNull LinearLayout webContainer, @NonNull LinearLayout titleLayout,
      @NonNull FrameLayout tabContainer, @NonNull CommonTabLayout tabLayout,
      @NonNull ImageView ivClose, @NonNull WebView webView) {
    this.rootView = rootView;
    this.dismissView = dismissView;
    this.viewMask = viewMask;
    this.webContainer = webContainer;
    this.titleLayout = titleLayout;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.ivClose = ivClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent supply layout parameters while
    // the inflater still returns the layout root that bind needs. With attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialog_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWebBinding bind(@NonNull View rootView) {
    // The first missing view, in lookup order, is reported by its resource name.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id naming the view just
    // found absent. The only way out that skips the throw below is the return at the end of the
    // block.
    missingId: {
      id = R.id.dismiss_view;
      // findChildViewById searches the children of rootView, not rootView itself, so a root that
      // is not a ViewGroup makes this first lookup fail.
      View dismissView = ViewBindings.findChildViewById(rootView, id);
      if (dismissView == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.web_container;
      LinearLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDialogWebBinding((RelativeLayout) rootView, dismissView, viewMask,
          webContainer, titleLayout, tabContainer, tabLayout, ivClose, webView);
    }
    // Example: if dismiss_view is found but view_mask is not, id is R.id.view_mask and the message
    // ends with that ID's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
