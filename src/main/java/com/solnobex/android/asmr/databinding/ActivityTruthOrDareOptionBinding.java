/*
 * Binds an option layout rooted in a ConstraintLayout: a back view, a title, a RecyclerView and
 * two text buttons. The inflate overloads create the tree and delegate to bind. bind resolves the
 * five children in declared order and either returns the binding or throws an exception naming the
 * first id it could not find.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_truth_or_dare_option.
 */
public final class ActivityTruthOrDareOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind accepts a view of any type under R.id.back; only its absence
   * fails.
   */
  @NonNull
  public final View back;

  @NonNull
  public final TextView tvTitle;

  /**
   * Any RecyclerView subclass under R.id.list satisfies the typed assignment in bind.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityTruthOrDareOptionBinding(@NonNull ConstraintLayout rootView, @NonNull View back, @NonNull TextView tvTitle, @NonNull RecyclerView list, @NonNull TextView btnCancel, @NonNull TextView btnOk) {
    this.rootView = rootView;
    this.back = back;
    this.tvTitle = tvTitle;
    this.list = list;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTruthOrDareOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTruthOrDareOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params even when the view is not attached, so the root's width and
    // height attributes take effect.
    View root = inflater.inflate(R.layout.activity_truth_or_dare_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTruthOrDareOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks here with id set to the view just looked up. If btn_cancel is
    // missing, back, tv_title and list have already resolved, and btn_ok is not looked up at all.
    missingId: {
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityTruthOrDareOptionBinding((ConstraintLayout) rootView, back, tvTitle, list, btnCancel, btnOk);
    }
    // The exception is a NullPointerException carrying the resource name, so a missing view shows
    // its id by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
