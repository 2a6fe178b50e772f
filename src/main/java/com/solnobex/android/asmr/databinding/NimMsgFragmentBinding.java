/*
 * Binds the views of the nim_msg_fragment layout to typed final fields, so callers reach them
 * without their own findViewById calls. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each required child by id, casts the root to KeyboardLayout and
 * builds the instance through the private constructor. If any required child is absent, bind
 * throws a NullPointerException naming that id instead of returning a partial binding. The root is
 * exposed twice: through getRoot and through the messageFragmentContainer field.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.nim.uikit.business.session.helper.MsgBkImageView;
import com.netease.nim.uikit.business.session.module.input.KeyboardLayout;
import com.solnobex.android.asmr.R;

public final class NimMsgFragmentBinding implements ViewBinding {
  @NonNull
  private final KeyboardLayout rootView;

  @NonNull
  public final AppCompatImageView ivInviteGame;

  @NonNull
  public final FrameLayout layoutPlayAudio;

  @NonNull
  public final MsgBkImageView messageActivityBackground;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * the outermost KeyboardLayout is also the container.
   */
  @NonNull
  public final KeyboardLayout messageFragmentContainer;

  @NonNull
  public final RelativeLayout messageActivityListViewContainer;

  @NonNull
  public final RecyclerView messageListView;

  @NonNull
  public final RecyclerView rvQuickMsg;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final TextView timerTip;

  @NonNull
  public final LinearLayout timerTipContainer;

  /**
   * Only bind calls this, and only after every view has been found, so no field of an existing
   * instance is null.
   */
  private NimMsgFragmentBinding(@NonNull KeyboardLayout rootView,
      @NonNull AppCompatImageView ivInviteGame, @NonNull FrameLayout layoutPlayAudio,
      @NonNull MsgBkImageView messageActivityBackground,
      @NonNull KeyboardLayout messageFragmentContainer,
      @NonNull RelativeLayout messageActivityListViewContainer,
      @NonNull RecyclerView messageListView, @NonNull RecyclerView rvQuickMsg,
      @NonNull Chronometer timer, @NonNull TextView timerTip,
      @NonNull LinearLayout timerTipContainer) {
    this.rootView = rootView;
    this.ivInviteGame = ivInviteGame;
    this.layoutPlayAudio = layoutPlayAudio;
    this.messageActivityBackground = messageActivityBackground;
    this.messageFragmentContainer = messageFragmentContainer;
    this.messageActivityListViewContainer = messageActivityListViewContainer;
    this.messageListView = messageListView;
    this.rvQuickMsg = rvQuickMsg;
    this.timer = timer;
    this.timerTip = timerTip;
    this.timerTipContainer = timerTipContainer;
  }

  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimMsgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not applied and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimMsgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent still
    // supplies the root's layout params, and the attach step below runs separately so that bind
    // receives the layout root rather than parent. A true attachToParent needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.nim_msg_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimMsgFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each lookup writes its id to the shared id variable before searching, so a
    // break leaves id holding the missing view's id for the error after the block. Lookups run in
    // field order, so when several views are missing only the first in this order is reported.
    missingId: {
      id = R.id.iv_invite_game;
      AppCompatImageView ivInviteGame = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteGame == null) {
        break missingId;
      }

      id = R.id.layoutPlayAudio;
      FrameLayout layoutPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayAudio == null) {
        break missingId;
      }

      id = R.id.message_activity_background;
      MsgBkImageView messageActivityBackground = ViewBindings.findChildViewById(rootView, id);
      if (messageActivityBackground == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so a root that is not a KeyboardLayout fails here
      // with ClassCastException rather than with the missing-id error.
      KeyboardLayout messageFragmentContainer = (KeyboardLayout) rootView;

      id = R.id.message_activity_list_view_container;
      RelativeLayout messageActivityListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageActivityListViewContainer == null) {
        break missingId;
      }

      id = R.id.messageListView;
      RecyclerView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.rv_quick_msg;
      RecyclerView rvQuickMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickMsg == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_tip;
      TextView timerTip = ViewBindings.findChildViewById(rootView, id);
      if (timerTip == null) {
        break missingId;
      }

      id = R.id.timer_tip_container;
      LinearLayout timerTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerTipContainer == null) {
        break missingId;
      }

      return new NimMsgFragmentBinding((KeyboardLayout) rootView, ivInviteGame, layoutPlayAudio,
          messageActivityBackground, messageFragmentContainer, messageActivityListViewContainer,
          messageListView, rvQuickMsg, timer, timerTip, timerTipContainer);
    }
    // getResourceName gives the id in package:type/entry form, so the message names the layout
    // entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
