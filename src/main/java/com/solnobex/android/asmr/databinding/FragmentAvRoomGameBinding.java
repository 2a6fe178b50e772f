/*
 * Declares the typed view references and binding variables for the game room fragment's data
 * binding; a concrete subclass supplies the views it finds in the tree and applies the variables.
 * The protected constructor passes the binding component, root and local field count to
 * ViewDataBinding first, then stores each view once in a final field.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.dratavan.erban.avroom.widget.BottomView;
import com.dratavan.erban.avroom.widget.MessageView;
import com.dratavan.erban.avroom.widget.MicroView;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.jude.rollviewpager.RollPagerView;

/**
 * Binding for R.layout.fragment_av_room_game: the game room's mics, messages, input and its
 * primary, secondary and action panels; FragmentAvRoomGameBindingImpl fills them.
 */
public abstract class FragmentAvRoomGameBinding extends ViewDataBinding {
  @NonNull
  public final BottomView bottomView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final ImageView inputSend;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final LinearLayout primaryLayout;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final MicroView microView;

  @NonNull
  public final RollPagerView rpvActivity;

  @NonNull
  public final TextView avatarText;

  /**
   * A ViewStubProxy rather than a view: the stub's layout is inflated only later, so the inflated
   * view is reached through this proxy and may not exist yet.
   */
  @NonNull
  public final ViewStubProxy vsMusicPlayer;

  /**
   * Protected binding variables for the subclass that applies them; mEnabledFlag is a boxed
   * Boolean, so null is a state distinct from false.
   */
  protected RoomInfo mRoomInfo;

  protected Boolean mEnabledFlag;

  protected View.OnClickListener mClickListener;

  protected FragmentAvRoomGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomView bottomView, LinearLayout actionLayout, EditText inputEdit, RelativeLayout inputLayout,
      ImageView inputSend, LinearLayout secondaryLayout, LinearLayout primaryLayout, MessageView messageView,
      MicroView microView, RollPagerView rpvActivity, TextView avatarText, ViewStubProxy vsMusicPlayer) {
    // Java requires super to run first; ViewDataBinding uses _localFieldCount to size its tracking
    // of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.actionLayout = actionLayout;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.inputSend = inputSend;
    this.secondaryLayout = secondaryLayout;
    this.primaryLayout = primaryLayout;
    this.messageView = messageView;
    this.microView = microView;
    this.rpvActivity = rpvActivity;
    this.avatarText = avatarText;
    this.vsMusicPlayer = vsMusicPlayer;
  }
}
