/*
 * Binds the remark dialog layout, exposing a nickname EditText and a nested
 * LayoutDialogButtonsBinding under a LinearLayout root. bind finds nick_input, then the subtree
 * with the buttons ID, and delegates that subtree to LayoutDialogButtonsBinding.bind. A failure
 * inside the nested layout therefore surfaces from that call rather than from this class's error
 * path.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.databinding.LayoutDialogButtonsBinding;

/**
 * View binding for dialog_remark.
 */
public final class DialogRemarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nickInput;

  /**
   * Holds a nested binding rather than a single view, and its own fields give access to the button
   * views.
   */
  @NonNull
  public final LayoutDialogButtonsBinding buttons;

  private DialogRemarkBinding(@NonNull LinearLayout rootView, @NonNull EditText nickInput, @NonNull LayoutDialogButtonsBinding buttons) {
    this.rootView = rootView;
    this.nickInput = nickInput;
    this.buttons = buttons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nick_input;
      EditText nickInput = ViewBindings.findChildViewById(rootView, id);
      if (nickInput == null) {
        break missingId;
      }

      id = R.id.buttons;
      View buttonsView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsView == null) {
        break missingId;
      }
      // Called only after buttonsView is known to be non-null. The nested bind is passed
      // buttonsView as its root, not rootView.
      LayoutDialogButtonsBinding buttons = LayoutDialogButtonsBinding.bind(buttonsView);

      return new DialogRemarkBinding((LinearLayout) rootView, nickInput, buttons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
