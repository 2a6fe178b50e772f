/*
 * Binds the dialog_wait_up_mic layout and exposes ten looked-up widgets as final public fields
 * beside the ConstraintLayout root, among them an AnimView, a SmartRefreshLayout, a RecyclerView
 * and two ConstraintLayout Groups. inflate builds the tree and passes it to bind. bind resolves
 * the ids in a fixed order and either builds one holder or throws on the first id it cannot find.
 * Several field names differ from their ids, such as emptyImage for emptyImg and waitInfoList for
 * rvWaitInfo, so search by id when tracing a field back to the layout XML.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qgame.animplayer.AnimView;

public final class DialogWaitUpMicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimView applyAnimView;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView btnUpMic;

  @NonNull
  public final ImageView emptyImage;

  /**
   * A ConstraintLayout Group, not a container: it has no children of its own, and a change to its
   * visibility applies to the views it references in the layout.
   */
  @NonNull
  public final Group emptyLayout;

  /**
   * Looked up from R.id.managerHide; like emptyLayout it is a Group whose visibility spreads to
   * its referenced views.
   */
  @NonNull
  public final Group managerHideGroup;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView waitInfoList;

  @NonNull
  public final TextView emptyRemindText;

  @NonNull
  public final TextView upMicNumText;

  private DialogWaitUpMicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimView applyAnimView, @NonNull View bgView, @NonNull TextView btnUpMic,
      @NonNull ImageView emptyImage, @NonNull Group emptyLayout, @NonNull Group managerHideGroup,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView waitInfoList,
      @NonNull TextView emptyRemindText, @NonNull TextView upMicNumText) {
    this.rootView = rootView;
    this.applyAnimView = applyAnimView;
    this.bgView = bgView;
    this.btnUpMic = btnUpMic;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.managerHideGroup = managerHideGroup;
    this.refreshLayout = refreshLayout;
    this.waitInfoList = waitInfoList;
    this.emptyRemindText = emptyRemindText;
    this.upMicNumText = upMicNumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitUpMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitUpMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only supplies layout params; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_wait_up_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitUpMicBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.applyAnimView;
      AnimView applyAnimView = ViewBindings.findChildViewById(rootView, id);
      if (applyAnimView == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btnUpMic;
      TextView btnUpMic = ViewBindings.findChildViewById(rootView, id);
      if (btnUpMic == null) {
        break missingId;
      }

      // On failure the exception names emptyImg, not the field name emptyImage.
      id = R.id.emptyImg;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      Group emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.managerHide;
      Group managerHideGroup = ViewBindings.findChildViewById(rootView, id);
      if (managerHideGroup == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvWaitInfo;
      RecyclerView waitInfoList = ViewBindings.findChildViewById(rootView, id);
      if (waitInfoList == null) {
        break missingId;
      }

      id = R.id.tvEmptyRemind;
      TextView emptyRemindText = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemindText == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all ten ids resolved; a layout
      // missing only tvUpMicNum still fails here after nine successful lookups.
      id = R.id.tvUpMicNum;
      TextView upMicNumText = ViewBindings.findChildViewById(rootView, id);
      if (upMicNumText == null) {
        break missingId;
      }

      return new DialogWaitUpMicBinding((ConstraintLayout) rootView, applyAnimView, bgView, btnUpMic,
          emptyImage, emptyLayout, managerHideGroup, refreshLayout, waitInfoList, emptyRemindText,
          upMicNumText);
    }
    // Runs only after a break; id still holds the first unresolved id, which getResourceName turns
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
