/*
 * Gives typed access to the withdrawal screen: a ConstraintLayout root and sixteen children,
 * namely ten TextViews, two Group views, an ImageView, a RecyclerView, a TitleBar and a plain
 * View. inflate builds the layout and passes its root to bind. bind resolves each child by id in a
 * fixed sequence and constructs the binding only when all sixteen are present. Each single-letter
 * field holds the view found under the id assigned just before its lookup in bind.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.dratavan.erban.base.TitleBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_withdraw: the root and one reference per view the screen's code uses.
 */
public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.btn_withdraw.
   */
  @NonNull
  public final TextView b;

  /**
   * Bound to R.id.group_binder.
   */
  @NonNull
  public final Group c;

  /**
   * Bound to R.id.img_zfb.
   */
  @NonNull
  public final ImageView d;

  /**
   * Bound to R.id.rv_withdraw.
   */
  @NonNull
  public final RecyclerView h;

  /**
   * Bound to R.id.title_bar.
   */
  @NonNull
  public final TitleBar i;

  /**
   * Bound to R.id.tv_diamond_num.
   */
  @NonNull
  public final TextView j;

  /**
   * Bound to R.id.tv_empty_tips.
   */
  @NonNull
  public final TextView k;

  /**
   * Bound to R.id.tv_limit_tip.
   */
  @NonNull
  public final TextView l;

  /**
   * Bound to R.id.tv_nick.
   */
  @NonNull
  public final TextView m;

  /**
   * Bound to R.id.tv_balance_title.
   */
  @NonNull
  public final TextView n;

  /**
   * Bound to R.id.tv_tip.
   */
  @NonNull
  public final TextView o;

  /**
   * Bound to R.id.tv_user_number.
   */
  @NonNull
  public final TextView q;

  /**
   * Bound to R.id.tv_withdraw_fees.
   */
  @NonNull
  public final TextView s;

  /**
   * Bound to R.id.tv_withdraw_finally.
   */
  @NonNull
  public final TextView t;

  /**
   * Bound to R.id.view_binder.
   */
  @NonNull
  public final View u;

  /**
   * Bound to R.id.group_withdraw.
   */
  @NonNull
  public final Group x;

  /**
   * Parameter order must match the argument list in bind; the two have to change together.
   */
  private ActivityWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView b,
      @NonNull Group c,
      @NonNull ImageView d,
      @NonNull RecyclerView h,
      @NonNull TitleBar i,
      @NonNull TextView j,
      @NonNull TextView k,
      @NonNull TextView l,
      @NonNull TextView m,
      @NonNull TextView n,
      @NonNull TextView o,
      @NonNull TextView q,
      @NonNull TextView s,
      @NonNull TextView t,
      @NonNull View u,
      @NonNull Group x) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.q = q;
    this.s = s;
    this.t = t;
    this.u = u;
    this.x = x;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters because attachToRoot is false;
    // attaching happens by hand, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves the id of the first view not found; lookups
    // stop at that point.
    missingId: {
      id = R.id.btn_withdraw;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.group_binder;
      Group c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.img_zfb;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      id = R.id.rv_withdraw;
      RecyclerView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }
      id = R.id.title_bar;
      TitleBar i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }
      id = R.id.tv_diamond_num;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }
      id = R.id.tv_empty_tips;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }
      id = R.id.tv_limit_tip;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }
      id = R.id.tv_nick;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }
      id = R.id.tv_balance_title;
      TextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }
      id = R.id.tv_tip;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }
      id = R.id.tv_user_number;
      TextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }
      id = R.id.tv_withdraw_fees;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }
      id = R.id.tv_withdraw_finally;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }
      id = R.id.view_binder;
      View u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }
      id = R.id.group_withdraw;
      Group x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a ConstraintLayout. Ten arguments share the
      // type TextView, so a swapped order would still compile but bind the wrong views.
      return new ActivityWithdrawBinding((ConstraintLayout) rootView, b, c, d, h, i, j, k, l, m, n, o, q, s, t, u, x);
    }
    // Reached only by a break; for example, if every lookup before it succeeded and R.id.tv_tip is
    // absent, the message names tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
