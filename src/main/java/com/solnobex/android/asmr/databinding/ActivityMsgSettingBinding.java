/*
 * Holds typed references to the activity_msg_setting layout's ConstraintLayout root and six of its
 * child views. inflate creates the tree and passes it to bind, or a caller gives bind an existing
 * tree. bind checks each id in turn and builds an instance only when all six views are found.
 * Otherwise it throws a NullPointerException naming the first missing id. The instance carries
 * nothing beyond these final references.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.base.TitleBar;

public final class ActivityMsgSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView allSelectImage;

  @NonNull
  public final AppCompatImageView onlySelectImage;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final View allView;

  @NonNull
  public final View onlyView;

  private ActivityMsgSettingBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView allSelectImage, @NonNull AppCompatImageView onlySelectImage,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tipsText, @NonNull View allView,
      @NonNull View onlyView) {
    this.root = root;
    this.allSelectImage = allSelectImage;
    this.onlySelectImage = onlySelectImage;
    this.titleBar = titleBar;
    this.tipsText = tipsText;
    this.allView = allView;
    this.onlyView = onlyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_msg_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks past the return to the throw after this block. img_all_select is
    // checked first, so it is the id named when several views are absent.
    missingId: {
      id = R.id.img_all_select;
      AppCompatImageView allSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (allSelectImage == null) {
        break missingId;
      }

      id = R.id.img_only_select;
      AppCompatImageView onlySelectImage = ViewBindings.findChildViewById(rootView, id);
      if (onlySelectImage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.view_all;
      View allView = ViewBindings.findChildViewById(rootView, id);
      if (allView == null) {
        break missingId;
      }

      id = R.id.view_only;
      View onlyView = ViewBindings.findChildViewById(rootView, id);
      if (onlyView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast fails; the root is never found by
      // id.
      return new ActivityMsgSettingBinding((ConstraintLayout) rootView, allSelectImage,
          onlySelectImage, titleBar, tipsText, allView, onlyView);
    }
    // getResourceName gives the full package:type/entry name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
