/*
 * Holds typed references to the share dialog's views: a ConstraintLayout root, a PageIndicatorView
 * and a ViewPager. Callers either inflate the dialog_common_share layout, which ends in bind, or
 * call bind on a root they already have. bind resolves both children by ID and builds the
 * immutable holder, and getRoot hands back the root for use as dialog content.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.ui.gift.dialog.PageIndicatorView;

public final class DialogCommonShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageIndicatorView shareIndicator;

  @NonNull
  public final ViewPager shareVp;

  private DialogCommonShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageIndicatorView shareIndicator, @NonNull ViewPager shareVp) {
    this.rootView = rootView;
    this.shareIndicator = shareIndicator;
    this.shareVp = shareVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params.
    // The view is added by hand below, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_common_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and id is set before each one, so breaking out leaves the first missing
    // ID for the error message.
    missingId: {
      id = R.id.shareIndicator;
      PageIndicatorView shareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicator == null) {
        break missingId;
      }

      id = R.id.shareVp;
      ViewPager shareVp = ViewBindings.findChildViewById(rootView, id);
      if (shareVp == null) {
        break missingId;
      }

      return new DialogCommonShareBinding((ConstraintLayout) rootView, shareIndicator, shareVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
