/*
 * Binds layout_pk_title, whose ConstraintLayout root holds a backView TextView and two custom
 * views, a PkStartView and a PkInviteView. inflate builds the tree and delegates to bind. bind
 * resolves the three ids in order and throws, naming the first id it cannot find.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dratavan.erban.room.pk.widget.PkInviteView;
import com.dratavan.erban.room.pk.widget.PkStartView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_pk_title: the views its screen looks up.
 */
public final class LayoutPkTitleBinding implements ViewBinding {
  /**
   * Root of the tree, cast in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backView;

  /**
   * Typed as the custom PkStartView. A view with this id of any other class makes the lookup's
   * cast throw ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public final PkStartView pkStartView;

  @NonNull
  public final PkInviteView pkInviteView;

  private LayoutPkTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backView, @NonNull PkStartView pkStartView, @NonNull PkInviteView pkInviteView) {
    this.rootView = rootView;
    this.backView = backView;
    this.pkStartView = pkStartView;
    this.pkInviteView = pkInviteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPkTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives it directly. addView attaches it only on
    // request, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_pk_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPkTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. If
    // backView exists but pkStartView does not, the message names pkStartView and pkInviteView is
    // not searched.
    missingId: {
      id = R.id.backView;
      TextView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.pkStartView;
      PkStartView pkStartView = ViewBindings.findChildViewById(rootView, id);
      if (pkStartView == null) {
        break missingId;
      }

      id = R.id.pkInviteView;
      PkInviteView pkInviteView = ViewBindings.findChildViewById(rootView, id);
      if (pkInviteView == null) {
        break missingId;
      }

      // Only reached when all three views were found. The root must be a ConstraintLayout or the
      // cast throws.
      return new LayoutPkTitleBinding((ConstraintLayout) rootView, backView, pkStartView, pkInviteView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
