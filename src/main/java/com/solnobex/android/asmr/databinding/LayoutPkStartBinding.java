/*
 * Gives typed access to layout_pk_start: a LinearLayout root holding an rgTime RadioGroup, five
 * TextViews and an rvPkRank RecyclerView. inflate creates the view tree and passes it to bind.
 * bind finds the seven children in a fixed order, so it builds a binding only when all seven exist
 * and otherwise throws, naming the first absent id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.layout_pk_start: the views its screen looks up.
 */
public final class LayoutPkStartBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it by casting the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final TextView tvCancelMatch;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final TextView tvMatching;

  @NonNull
  public final TextView tvPkSelfRank;

  @NonNull
  public final RecyclerView rvPkRank;

  /**
   * Five TextView arguments sit side by side, so a misordered call still compiles but assigns the
   * wrong view to a field.
   */
  private LayoutPkStartBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgTime, @NonNull TextView tvCancelMatch, @NonNull TextView tvInvite, @NonNull TextView tvMatch, @NonNull TextView tvMatching, @NonNull TextView tvPkSelfRank, @NonNull RecyclerView rvPkRank) {
    this.rootView = rootView;
    this.rgTime = rgTime;
    this.tvCancelMatch = tvCancelMatch;
    this.tvInvite = tvInvite;
    this.tvMatch = tvMatch;
    this.tvMatching = tvMatching;
    this.tvPkSelfRank = tvPkSelfRank;
    this.rvPkRank = rvPkRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPkStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPkStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, reaches bind. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_pk_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPkStartBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the break that follows a null result carries that id out.
    // For example, if rg_time and tv_cancel_match resolve and tv_invite does not, the message
    // names tv_invite, and tv_match through rv_pk_rank are not searched.
    missingId: {
      // Lookups search the views under rootView, and the assignment casts each result to the
      // declared type.
      id = R.id.rg_time;
      RadioGroup rgTime = ViewBindings.findChildViewById(rootView, id);
      if (rgTime == null) {
        break missingId;
      }

      id = R.id.tv_cancel_match;
      TextView tvCancelMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelMatch == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_match;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.tv_matching;
      TextView tvMatching = ViewBindings.findChildViewById(rootView, id);
      if (tvMatching == null) {
        break missingId;
      }

      id = R.id.tv_pk_self_rank;
      TextView tvPkSelfRank = ViewBindings.findChildViewById(rootView, id);
      if (tvPkSelfRank == null) {
        break missingId;
      }

      id = R.id.rv_pk_rank;
      RecyclerView rvPkRank = ViewBindings.findChildViewById(rootView, id);
      if (rvPkRank == null) {
        break missingId;
      }

      // Reached only after seven non-null lookups. A non-LinearLayout root fails here with
      // ClassCastException.
      return new LayoutPkStartBinding((LinearLayout) rootView, rgTime, tvCancelMatch, tvInvite, tvMatch, tvMatching, tvPkSelfRank, rvPkRank);
    }
    // Converts the failing id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
