/*
 * Provides typed access to a dialog layout rooted in a LinearLayout with two TextViews,
 * btnEnterRoom and tvTitle. Both inflate overloads route through bind. bind resolves each TextView
 * by id and builds the binding only when both exist; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

/**
 * Binds R.layout.dialog_all_service_hour_rank: the views its screen looks up.
 */
public final class DialogAllServiceHourRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEnterRoom;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, so both views are known to be non-null.
   */
  private DialogAllServiceHourRankBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEnterRoom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnterRoom = btnEnterRoom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllServiceHourRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllServiceHourRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout parameters; a null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_all_service_hour_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllServiceHourRankBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, btnEnterRoom then tvTitle; with both absent, the message
    // names R.id.btn_enter_room.
    missingId: {
      id = R.id.btn_enter_room;
      TextView btnEnterRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterRoom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAllServiceHourRankBinding((LinearLayout) rootView, btnEnterRoom, tvTitle);
    }
    // For example, if only tvTitle is missing, id is R.id.tv_title and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
