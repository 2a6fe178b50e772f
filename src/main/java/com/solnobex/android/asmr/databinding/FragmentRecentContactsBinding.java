/*
 * Binds the recent contacts layout, whose root element is a SmartRefreshLayout, to typed fields.
 * Both inflate overloads build the tree from R.layout.fragment_recent_contacts and pass its root
 * to bind. bind finds four children by ID, reuses the root itself as refreshLayout, and throws
 * with the first missing ID's resource name if any lookup returns null. rootView and refreshLayout
 * always refer to the same object.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRecentContactsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as refreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clOpenNotify;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvOpenNotify;

  private FragmentRecentContactsBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout clOpenNotify, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatTextView tvOpenNotify) {
    this.rootView = rootView;
    this.clOpenNotify = clOpenNotify;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvOpenNotify = tvOpenNotify;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with false, so the root is returned unattached and without parent-derived
   * layout params, and addView is never reached.
   */
  @NonNull
  public static FragmentRecentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the root instead of parent, and parent only shapes
    // layout params. addView then attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recent_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentContactsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first null breaks out with id naming that child; for
    // example, a missing iv_close stops the search before recycler_view is tried.
    missingId: {
      id = R.id.cl_open_notify;
      ConstraintLayout clOpenNotify = ViewBindings.findChildViewById(rootView, id);
      if (clOpenNotify == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view is also the refresh layout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tv_open_notify;
      AppCompatTextView tvOpenNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenNotify == null) {
        break missingId;
      }

      // rootView is passed in twice, once as the root and once already cast as refreshLayout, so
      // the two fields share one instance.
      return new FragmentRecentContactsBinding((SmartRefreshLayout) rootView, clOpenNotify, ivClose,
          recyclerView, refreshLayout, tvOpenNotify);
    }
    // id holds the ID of the failed lookup, and getResourceName turns it into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
