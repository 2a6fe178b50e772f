/*
 * Binds layout_room_event_web: a ConstraintLayout root with two ImageViews (ivArrow, ivThumbnail),
 * a toggleLayout FrameLayout and a WebView. inflate creates the tree and delegates to bind. bind
 * finds the four children in a fixed order and either returns a binding with all of them set or
 * throws, naming the first missing id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_room_event_web: the views its screen looks up.
 */
public final class LayoutRoomEventWebBinding implements ViewBinding {
  /**
   * Root returned by getRoot, filled by casting bind's argument to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final FrameLayout toggleLayout;

  /**
   * The WebView found under the root by web_view. The binding only holds the reference and does no
   * configuration of it.
   */
  @NonNull
  public final WebView webView;

  private LayoutRoomEventWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow, @NonNull ImageView ivThumbnail, @NonNull FrameLayout toggleLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivThumbnail = ivThumbnail;
    this.toggleLayout = toggleLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomEventWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomEventWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root. addView attaches it on
    // request and throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.layout_room_event_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomEventWebBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id under lookup, so a null result breaks out with that id. If iv_arrow and
    // iv_thumbnail are found but toggle_layout is not, the message names toggle_layout and
    // web_view is never searched.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.toggle_layout;
      FrameLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      // The generic lookup casts to WebView, so a view with this id of another class throws
      // ClassCastException rather than reaching the missing-id message.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All four lookups returned views. The root cast throws if the layout root is not a
      // ConstraintLayout.
      return new LayoutRoomEventWebBinding((ConstraintLayout) rootView, ivArrow, ivThumbnail, toggleLayout, webView);
    }
    // Turns the failing id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
