/*
 * Gives typed access to the views of the room-setting screen. inflate builds the
 * activity_room_setting layout into a view tree and then hands its root to bind. bind walks that
 * tree once, finding each required child by its ID, and passes all of them to the private
 * constructor, so callers read widgets from final fields instead of repeating lookups. A binding
 * only exists when the root is a RelativeLayout that contains every listed ID; otherwise bind
 * throws and returns nothing partial.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.base.TitleBar;

/**
 * Instances can only come from bind, through inflate or directly, so every public field is
 * non-null and fixed for the life of the binding.
 */
public final class ActivityRoomSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the rootView given to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout audioLayout;

  @NonNull
  public final RelativeLayout banTextLayout;

  @NonNull
  public final RelativeLayout blackLayout;

  @NonNull
  public final RelativeLayout giftLayout;

  /**
   * Filled from the view with ID iv_room_lock. Several fields here, such as labelLayout from
   * layout_label and pwdLayout from rl_pwd, have names that differ from their IDs.
   */
  @NonNull
  public final ImageView roomLockImage;

  @NonNull
  public final RelativeLayout labelLayout;

  /**
   * A LinearLayout rather than a RelativeLayout. A caller that needs RelativeLayout-specific
   * layout params must check the type each field actually declares.
   */
  @NonNull
  public final LinearLayout pwdResultLayout;

  @NonNull
  public final RelativeLayout roomNameEditLayout;

  @NonNull
  public final RelativeLayout truthOrDareOptionLayout;

  @NonNull
  public final LinearLayout leaveModeLayout;

  @NonNull
  public final RelativeLayout managerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout pkLayout;

  @NonNull
  public final EditText pwdEdit;

  @NonNull
  public final TextView pwdText;

  @NonNull
  public final RelativeLayout queuingMicroModeLayout;

  @NonNull
  public final RelativeLayout pwdLayout;

  @NonNull
  public final RelativeLayout roomCoverLayout;

  @NonNull
  public final RelativeLayout roomSeatsLayout;

  @NonNull
  public final RelativeLayout roomBgLayout;

  @NonNull
  public final ConstraintLayout roomPureModeLayout;

  @NonNull
  public final RelativeLayout screenLayout;

  /**
   * The only platform Switch among the switch fields, so it alone carries a checked state. The
   * other switch fields are plain ImageViews, which have no on/off state of their own.
   */
  @NonNull
  public final Switch switchAudio;

  @NonNull
  public final ImageView switchGift;

  @NonNull
  public final ImageView switchLeaveMode;

  @NonNull
  public final ImageView switchPk;

  @NonNull
  public final ImageView switchQueuingMicroMode;

  @NonNull
  public final ImageView switchRoomPureMode;

  @NonNull
  public final ImageView switchScreen;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLeaveMode;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRoomCoverLabel;

  @NonNull
  public final TextView tvRoomCoverStatus;

  @NonNull
  public final TextView tvRoomLabel;

  @NonNull
  public final TextView tvRoomLockPurchase;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomPureMode;

  @NonNull
  public final TextView tvRoomSeatsLabel;

  @NonNull
  public final TextView tvRoomSeatsStatus;

  @NonNull
  public final TextView tvTipsLeaveMode;

  @NonNull
  public final TextView tvTipsRoomPureMode;

  /**
   * Holds the stub object itself. After the stub is inflated it leaves the tree, so this field
   * then points to a detached view and not to the inflated labels.
   */
  @NonNull
  public final ViewStub vsLabels;

  /**
   * Only stores the references it is given and does no checks. bind has already ensured that none
   * of them is null and that the root is a RelativeLayout.
   */
  private ActivityRoomSettingBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout audioLayout,
      @NonNull RelativeLayout banTextLayout, @NonNull RelativeLayout blackLayout,
      @NonNull RelativeLayout giftLayout, @NonNull ImageView roomLockImage,
      @NonNull RelativeLayout labelLayout, @NonNull LinearLayout pwdResultLayout,
      @NonNull RelativeLayout roomNameEditLayout,
      @NonNull RelativeLayout truthOrDareOptionLayout, @NonNull LinearLayout leaveModeLayout,
      @NonNull RelativeLayout managerLayout, @NonNull TextView nameText,
      @NonNull RelativeLayout pkLayout, @NonNull EditText pwdEdit, @NonNull TextView pwdText,
      @NonNull RelativeLayout queuingMicroModeLayout, @NonNull RelativeLayout pwdLayout,
      @NonNull RelativeLayout roomCoverLayout, @NonNull RelativeLayout roomSeatsLayout,
      @NonNull RelativeLayout roomBgLayout, @NonNull ConstraintLayout roomPureModeLayout,
      @NonNull RelativeLayout screenLayout, @NonNull Switch switchAudio,
      @NonNull ImageView switchGift, @NonNull ImageView switchLeaveMode,
      @NonNull ImageView switchPk, @NonNull ImageView switchQueuingMicroMode,
      @NonNull ImageView switchRoomPureMode, @NonNull ImageView switchScreen,
      @NonNull TitleBar titleBar, @NonNull TextView tvLeaveMode, @NonNull TextView tvPassword,
      @NonNull TextView tvRoomCoverLabel, @NonNull TextView tvRoomCoverStatus,
      @NonNull TextView tvRoomLabel, @NonNull TextView tvRoomLockPurchase,
      @NonNull TextView tvRoomName, @NonNull TextView tvRoomPureMode,
      @NonNull TextView tvRoomSeatsLabel, @NonNull TextView tvRoomSeatsStatus,
      @NonNull TextView tvTipsLeaveMode, @NonNull TextView tvTipsRoomPureMode,
      @NonNull ViewStub vsLabels) {
    this.root = root;
    this.audioLayout = audioLayout;
    this.banTextLayout = banTextLayout;
    this.blackLayout = blackLayout;
    this.giftLayout = giftLayout;
    this.roomLockImage = roomLockImage;
    this.labelLayout = labelLayout;
    this.pwdResultLayout = pwdResultLayout;
    this.roomNameEditLayout = roomNameEditLayout;
    this.truthOrDareOptionLayout = truthOrDareOptionLayout;
    this.leaveModeLayout = leaveModeLayout;
    this.managerLayout = managerLayout;
    this.nameText = nameText;
    this.pkLayout = pkLayout;
    this.pwdEdit = pwdEdit;
    this.pwdText = pwdText;
    this.queuingMicroModeLayout = queuingMicroModeLayout;
    this.pwdLayout = pwdLayout;
    this.roomCoverLayout = roomCoverLayout;
    this.roomSeatsLayout = roomSeatsLayout;
    this.roomBgLayout = roomBgLayout;
    this.roomPureModeLayout = roomPureModeLayout;
    this.screenLayout = screenLayout;
    this.switchAudio = switchAudio;
    this.switchGift = switchGift;
    this.switchLeaveMode = switchLeaveMode;
    this.switchPk = switchPk;
    this.switchQueuingMicroMode = switchQueuingMicroMode;
    this.switchRoomPureMode = switchRoomPureMode;
    this.switchScreen = switchScreen;
    this.titleBar = titleBar;
    this.tvLeaveMode = tvLeaveMode;
    this.tvPassword = tvPassword;
    this.tvRoomCoverLabel = tvRoomCoverLabel;
    this.tvRoomCoverStatus = tvRoomCoverStatus;
    this.tvRoomLabel = tvRoomLabel;
    this.tvRoomLockPurchase = tvRoomLockPurchase;
    this.tvRoomName = tvRoomName;
    this.tvRoomPureMode = tvRoomPureMode;
    this.tvRoomSeatsLabel = tvRoomSeatsLabel;
    this.tvRoomSeatsStatus = tvRoomSeatsStatus;
    this.tvTipsLeaveMode = tvTipsLeaveMode;
    this.tvTipsRoomPureMode = tvTipsRoomPureMode;
    this.vsLabels = vsLabels;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the top of the tree that holds every view in the other fields. A caller attaches or
    // shows this view to put the whole screen on display.
    return root;
  }

  @NonNull
  public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching. Without a parent, the inflater has nothing to build the
    // root's layout_ attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent only
    // supplies layout params here, and the addView below does the attaching, so the same root view
    // reaches bind either way.
    View root = inflater.inflate(R.layout.activity_room_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing aborts with its ID.
    int id;
    // A break from any lookup below skips the return and lands on the throw after the block, with
    // id still holding the ID that failed. For example, if audio_layout and ban_text_layout are
    // found but black_layout is not, id is R.id.black_layout and no later IDs are searched.
    missingId: {
      id = R.id.audio_layout;
      // findChildViewById searches below rootView, so rootView's own ID is never matched here. The
      // order of these lookups only decides which ID is reported when more than one is missing.
      RelativeLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.ban_text_layout;
      RelativeLayout banTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (banTextLayout == null) {
        break missingId;
      }

      id = R.id.black_layout;
      RelativeLayout blackLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackLayout == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      RelativeLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.iv_room_lock;
      // The view with ID iv_room_lock must be an ImageView. If a view with this ID exists but has
      // another type, the assignment fails with ClassCastException instead of the missing-view
      // error.
      ImageView roomLockImage = ViewBindings.findChildViewById(rootView, id);
      if (roomLockImage == null) {
        break missingId;
      }

      id = R.id.layout_label;
      RelativeLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.layout_pwd_result;
      LinearLayout pwdResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwdResultLayout == null) {
        break missingId;
      }

      id = R.id.layout_room_name_edit;
      RelativeLayout roomNameEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomNameEditLayout == null) {
        break missingId;
      }

      id = R.id.layout_truth_or_dare_option;
      RelativeLayout truthOrDareOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (truthOrDareOptionLayout == null) {
        break missingId;
      }

      id = R.id.leave_mode_layout;
      LinearLayout leaveModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveModeLayout == null) {
        break missingId;
      }

      id = R.id.manager_layout;
      RelativeLayout managerLayout = ViewBindings.findChildViewById(rootView, id);
      if (managerLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.pk_layout;
      RelativeLayout pkLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkLayout == null) {
        break missingId;
      }

      id = R.id.pwd_edit;
      EditText pwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (pwdEdit == null) {
        break missingId;
      }

      id = R.id.pwd_text;
      TextView pwdText = ViewBindings.findChildViewById(rootView, id);
      if (pwdText == null) {
        break missingId;
      }

      id = R.id.queuing_micro_mode_layout;
      RelativeLayout queuingMicroModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (queuingMicroModeLayout == null) {
        break missingId;
      }

      id = R.id.rl_pwd;
      RelativeLayout pwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwdLayout == null) {
        break missingId;
      }

      id = R.id.rl_room_cover;
      RelativeLayout roomCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomCoverLayout == null) {
        break missingId;
      }

      id = R.id.rl_room_seats;
      RelativeLayout roomSeatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomSeatsLayout == null) {
        break missingId;
      }

      id = R.id.room_bg_layout;
      RelativeLayout roomBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomBgLayout == null) {
        break missingId;
      }

      id = R.id.room_pure_mode_layout;
      // The only lookup that expects a ConstraintLayout. The layout must declare
      // room_pure_mode_layout with that class or a subclass.
      ConstraintLayout roomPureModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomPureModeLayout == null) {
        break missingId;
      }

      id = R.id.screen_layout;
      RelativeLayout screenLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenLayout == null) {
        break missingId;
      }

      id = R.id.switch_audio;
      // Unlike the other switch_ IDs, switch_audio must resolve to a Switch, not an ImageView.
      Switch switchAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchAudio == null) {
        break missingId;
      }

      id = R.id.switch_gift;
      ImageView switchGift = ViewBindings.findChildViewById(rootView, id);
      if (switchGift == null) {
        break missingId;
      }

      id = R.id.switch_leave_mode;
      ImageView switchLeaveMode = ViewBindings.findChildViewById(rootView, id);
      if (switchLeaveMode == null) {
        break missingId;
      }

      id = R.id.switch_pk;
      ImageView switchPk = ViewBindings.findChildViewById(rootView, id);
      if (switchPk == null) {
        break missingId;
      }

      id = R.id.switch_queuing_micro_mode;
      ImageView switchQueuingMicroMode = ViewBindings.findChildViewById(rootView, id);
      if (switchQueuingMicroMode == null) {
        break missingId;
      }

      id = R.id.switch_room_pure_mode;
      ImageView switchRoomPureMode = ViewBindings.findChildViewById(rootView, id);
      if (switchRoomPureMode == null) {
        break missingId;
      }

      id = R.id.switch_screen;
      ImageView switchScreen = ViewBindings.findChildViewById(rootView, id);
      if (switchScreen == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // TitleBar comes from another package, so the layout must use that exact custom class for
      // title_bar.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_leave_mode;
      TextView tvLeaveMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveMode == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_room_cover_label;
      TextView tvRoomCoverLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomCoverLabel == null) {
        break missingId;
      }

      id = R.id.tv_room_cover_status;
      TextView tvRoomCoverStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomCoverStatus == null) {
        break missingId;
      }

      id = R.id.tv_room_label;
      TextView tvRoomLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLabel == null) {
        break missingId;
      }

      id = R.id.tv_room_lock_purchase;
      TextView tvRoomLockPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLockPurchase == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_pure_mode;
      TextView tvRoomPureMode = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomPureMode == null) {
        break missingId;
      }

      id = R.id.tv_room_seats_label;
      TextView tvRoomSeatsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSeatsLabel == null) {
        break missingId;
      }

      id = R.id.tv_room_seats_status;
      TextView tvRoomSeatsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSeatsStatus == null) {
        break missingId;
      }

      id = R.id.tv_tips_leave_mode;
      TextView tvTipsLeaveMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsLeaveMode == null) {
        break missingId;
      }

      id = R.id.tv_tips_room_pure_mode;
      TextView tvTipsRoomPureMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsRoomPureMode == null) {
        break missingId;
      }

      id = R.id.vs_labels;
      // bind must run while the stub is still in the tree. Once the stub has been inflated, it is
      // removed, and this lookup no longer yields the ViewStub.
      ViewStub vsLabels = ViewBindings.findChildViewById(rootView, id);
      if (vsLabels == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The cast then requires rootView itself to be a
      // RelativeLayout, or it throws ClassCastException even though all the children were found.
      return new ActivityRoomSettingBinding((RelativeLayout) rootView, audioLayout, banTextLayout,
          blackLayout, giftLayout, roomLockImage, labelLayout, pwdResultLayout, roomNameEditLayout,
          truthOrDareOptionLayout, leaveModeLayout, managerLayout, nameText, pkLayout, pwdEdit,
          pwdText, queuingMicroModeLayout, pwdLayout, roomCoverLayout, roomSeatsLayout, roomBgLayout,
          roomPureModeLayout, screenLayout, switchAudio, switchGift, switchLeaveMode, switchPk,
          switchQueuingMicroMode, switchRoomPureMode, switchScreen, titleBar, tvLeaveMode,
          tvPassword, tvRoomCoverLabel, tvRoomCoverStatus, tvRoomLabel, tvRoomLockPurchase,
          tvRoomName, tvRoomPureMode, tvRoomSeatsLabel, tvRoomSeatsStatus, tvTipsLeaveMode,
          tvTipsRoomPureMode, vsLabels);
    }
    // getResourceName turns the failing int ID into a readable name of the form package:id/entry.
    // For example, a missing pwd_edit is reported with the entry name pwd_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
