/*
 * Wraps an inflated layout_pk_invite tree in typed fields: a LinearLayout root, a search EditText,
 * two RecyclerViews and three TextViews. inflate builds the tree and hands it to bind. bind looks
 * up the six children in a fixed order and either returns a complete binding or throws, naming the
 * first id it could not resolve.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_pk_invite: the views its screen looks up.
 */
public final class LayoutPkInviteBinding implements ViewBinding {
  /**
   * Root of the tree, filled by bind's cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Private, so an instance exists only after bind has resolved every child.
   */
  private LayoutPkInviteBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull RecyclerView rvInvite, @NonNull RecyclerView rvRecord, @NonNull TextView tvRecordTitle, @NonNull TextView tvSearch, @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvInvite = rvInvite;
    this.rvRecord = rvRecord;
    this.tvRecordTitle = tvRecordTitle;
    this.tvSearch = tvSearch;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPkInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not parent. The
    // addView below does the attaching and requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_pk_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPkInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the first null result breaks out with id naming that
    // view. If et_search and rv_invite resolve but rv_record does not, the exception names
    // rv_record, and the last three ids are never searched.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_invite;
      RecyclerView rvInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvInvite == null) {
        break missingId;
      }

      id = R.id.rv_record;
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.tv_record_title;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new LayoutPkInviteBinding((LinearLayout) rootView, etSearch, rvInvite, rvRecord, tvRecordTitle, tvSearch, tvTopTitle);
    }
    // getResourceName turns the failing int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
