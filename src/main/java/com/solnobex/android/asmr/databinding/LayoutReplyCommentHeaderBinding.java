/*
 * Binds layout_reply_comment_header, whose LinearLayout root contains an included comment layout.
 * bind finds that included view by id and wraps it in its own LayoutCommentContentBinding. The
 * header binding exposes the included binding's fields through commentLayout rather than as direct
 * fields.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_reply_comment_header.
 */
public final class LayoutReplyCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built by LayoutCommentContentBinding.bind from the view with id comment_layout.
   */
  @NonNull
  public final LayoutCommentContentBinding commentLayout;

  private LayoutReplyCommentHeaderBinding(@NonNull LinearLayout rootView, @NonNull LayoutCommentContentBinding commentLayout) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReplyCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReplyCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_reply_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReplyCommentHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_layout;
      // Looked up as a plain View, because the nested bind does its own typing of the included
      // layout.
      View commentLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (commentLayoutView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes out of this method and bypasses the
      // missing-id message below.
      LayoutCommentContentBinding commentLayout = LayoutCommentContentBinding.bind(commentLayoutView);

      return new LayoutReplyCommentHeaderBinding((LinearLayout) rootView, commentLayout);
    }
    // Only reached when comment_layout itself is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
