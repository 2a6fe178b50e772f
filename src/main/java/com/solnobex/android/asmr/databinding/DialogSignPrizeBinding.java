/*
 * Binds dialog_sign_prize, a FrameLayout root with one TextView. inflate creates the layout, adds
 * it to a parent only when attachToParent is true, and calls bind. bind looks up tv_content and
 * either returns the holder or throws NullPointerException with that id's resource name.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_sign_prize: the root and one reference per view the screen's code uses.
 */
public final class DialogSignPrizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  private DialogSignPrizeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters without attaching. A
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_sign_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignPrizeBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the label still gives one exit path, and a break can only report
    // tv_content.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new DialogSignPrizeBinding((FrameLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
