/*
 * Inflates or wraps the activity_setting layout, a FrameLayout, and holds thirty final references
 * to its views. These are twenty plain View rows, six TextViews (including logoutButton) and four
 * IOSSwitchView switches. inflate always hands the layout root to bind, which looks up every id in
 * alphabetical field order. bind builds the holder only if all thirty resolve; the first missing
 * one produces a NullPointerException with its resource name. Callers get non-null fields and
 * reach the root through getRoot.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_setting: the root and one reference per view the screen's code uses.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * bind casts the given view to FrameLayout, so the layout root must be one or ClassCastException
   * is thrown.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Rows are typed as plain View, and bind only checks that they exist, so each row may be any
   * view class in the layout. Callers can set listeners or visibility but must cast to use
   * anything subtype-specific.
   */
  @NonNull
  public final View aboutItem;

  @NonNull
  public final View accountItem;

  /**
   * alipayAccountText, bindTypeText, certificationStatus, loginPasswordStatus and
   * payPasswordStatus are TextViews, so text can be set on them without a cast.
   */
  @NonNull
  public final TextView alipayAccountText;

  @NonNull
  public final View alipayItem;

  /**
   * One of four IOSSwitchView fields, with hideEnterSwitch, roomScreenOnSwitch and
   * systemNotificationSwitch; each is found by id like any other view.
   */
  @NonNull
  public final IOSSwitchView allowNotificationSwitch;

  @NonNull
  public final View appTestItem;

  @NonNull
  public final View bindTypeItem;

  @NonNull
  public final TextView bindTypeText;

  @NonNull
  public final View blacklistItem;

  @NonNull
  public final View certificationItem;

  @NonNull
  public final TextView certificationStatus;

  @NonNull
  public final View clearCacheItem;

  @NonNull
  public final View communityNormsItem;

  @NonNull
  public final View contactItem;

  @NonNull
  public final View gameMatchItem;

  @NonNull
  public final View helpItem;

  @NonNull
  public final View hideEnterItem;

  @NonNull
  public final IOSSwitchView hideEnterSwitch;

  @NonNull
  public final View hobbyItem;

  @NonNull
  public final View labItem;

  @NonNull
  public final View loginPasswordItem;

  @NonNull
  public final TextView loginPasswordStatus;

  /**
   * logoutButton is typed TextView, so the layout may declare it as a TextView or any subclass of
   * it, such as Button.
   */
  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final View msgSettingItem;

  @NonNull
  public final View parentModeItem;

  @NonNull
  public final View payPasswordItem;

  @NonNull
  public final TextView payPasswordStatus;

  @NonNull
  public final IOSSwitchView roomScreenOnSwitch;

  @NonNull
  public final IOSSwitchView systemNotificationSwitch;

  @NonNull
  public final View unhandledItem;

  /**
   * Parameters are in alphabetical field order, and bind passes its arguments in the same order.
   * With twenty parameters of type View, a misordered argument compiles silently and wires the
   * wrong row.
   */
  private ActivitySettingBinding(@NonNull FrameLayout rootView,
      @NonNull View aboutItem,
      @NonNull View accountItem,
      @NonNull TextView alipayAccountText,
      @NonNull View alipayItem,
      @NonNull IOSSwitchView allowNotificationSwitch,
      @NonNull View appTestItem,
      @NonNull View bindTypeItem,
      @NonNull TextView bindTypeText,
      @NonNull View blacklistItem,
      @NonNull View certificationItem,
      @NonNull TextView certificationStatus,
      @NonNull View clearCacheItem,
      @NonNull View communityNormsItem,
      @NonNull View contactItem,
      @NonNull View gameMatchItem,
      @NonNull View helpItem,
      @NonNull View hideEnterItem,
      @NonNull IOSSwitchView hideEnterSwitch,
      @NonNull View hobbyItem,
      @NonNull View labItem,
      @NonNull View loginPasswordItem,
      @NonNull TextView loginPasswordStatus,
      @NonNull TextView logoutButton,
      @NonNull View msgSettingItem,
      @NonNull View parentModeItem,
      @NonNull View payPasswordItem,
      @NonNull TextView payPasswordStatus,
      @NonNull IOSSwitchView roomScreenOnSwitch,
      @NonNull IOSSwitchView systemNotificationSwitch,
      @NonNull View unhandledItem) {
    this.rootView = rootView;
    this.aboutItem = aboutItem;
    this.accountItem = accountItem;
    this.alipayAccountText = alipayAccountText;
    this.alipayItem = alipayItem;
    this.allowNotificationSwitch = allowNotificationSwitch;
    this.appTestItem = appTestItem;
    this.bindTypeItem = bindTypeItem;
    this.bindTypeText = bindTypeText;
    this.blacklistItem = blacklistItem;
    this.certificationItem = certificationItem;
    this.certificationStatus = certificationStatus;
    this.clearCacheItem = clearCacheItem;
    this.communityNormsItem = communityNormsItem;
    this.contactItem = contactItem;
    this.gameMatchItem = gameMatchItem;
    this.helpItem = helpItem;
    this.hideEnterItem = hideEnterItem;
    this.hideEnterSwitch = hideEnterSwitch;
    this.hobbyItem = hobbyItem;
    this.labItem = labItem;
    this.loginPasswordItem = loginPasswordItem;
    this.loginPasswordStatus = loginPasswordStatus;
    this.logoutButton = logoutButton;
    this.msgSettingItem = msgSettingItem;
    this.parentModeItem = parentModeItem;
    this.payPasswordItem = payPasswordItem;
    this.payPasswordStatus = payPasswordStatus;
    this.roomScreenOnSwitch = roomScreenOnSwitch;
    this.systemNotificationSwitch = systemNotificationSwitch;
    this.unhandledItem = unhandledItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's getRoot to FrameLayout, so callers can use the root without casting.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind sees the layout root. attachToParent true with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // The thirty lookups run in alphabetical field order, and the first that returns null breaks
    // out. With both help_item and unhandled_item missing, the exception names only help_item.
    missingId: {
      id = R.id.about_item;
      View aboutItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutItem == null) {
        break missingId;
      }
      id = R.id.account_item;
      View accountItem = ViewBindings.findChildViewById(rootView, id);
      if (accountItem == null) {
        break missingId;
      }
      id = R.id.alipay_account_text;
      TextView alipayAccountText = ViewBindings.findChildViewById(rootView, id);
      if (alipayAccountText == null) {
        break missingId;
      }
      id = R.id.alipay_item;
      View alipayItem = ViewBindings.findChildViewById(rootView, id);
      if (alipayItem == null) {
        break missingId;
      }
      // findChildViewById is generic, so a view with this id that is not an IOSSwitchView fails
      // with ClassCastException at this assignment, before the null check.
      id = R.id.allow_notification_switch;
      IOSSwitchView allowNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowNotificationSwitch == null) {
        break missingId;
      }
      id = R.id.app_test_item;
      View appTestItem = ViewBindings.findChildViewById(rootView, id);
      if (appTestItem == null) {
        break missingId;
      }
      id = R.id.bind_type_item;
      View bindTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (bindTypeItem == null) {
        break missingId;
      }
      id = R.id.bind_type_text;
      TextView bindTypeText = ViewBindings.findChildViewById(rootView, id);
      if (bindTypeText == null) {
        break missingId;
      }
      id = R.id.blacklist_item;
      View blacklistItem = ViewBindings.findChildViewById(rootView, id);
      if (blacklistItem == null) {
        break missingId;
      }
      id = R.id.certification_item;
      View certificationItem = ViewBindings.findChildViewById(rootView, id);
      if (certificationItem == null) {
        break missingId;
      }
      id = R.id.certification_status;
      TextView certificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (certificationStatus == null) {
        break missingId;
      }
      id = R.id.clear_cache_item;
      View clearCacheItem = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheItem == null) {
        break missingId;
      }
      id = R.id.community_norms_item;
      View communityNormsItem = ViewBindings.findChildViewById(rootView, id);
      if (communityNormsItem == null) {
        break missingId;
      }
      id = R.id.contact_item;
      View contactItem = ViewBindings.findChildViewById(rootView, id);
      if (contactItem == null) {
        break missingId;
      }
      id = R.id.game_match_item;
      View gameMatchItem = ViewBindings.findChildViewById(rootView, id);
      if (gameMatchItem == null) {
        break missingId;
      }
      id = R.id.help_item;
      View helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }
      id = R.id.hide_enter_item;
      View hideEnterItem = ViewBindings.findChildViewById(rootView, id);
      if (hideEnterItem == null) {
        break missingId;
      }
      id = R.id.hide_enter_switch;
      IOSSwitchView hideEnterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideEnterSwitch == null) {
        break missingId;
      }
      id = R.id.hobby_item;
      View hobbyItem = ViewBindings.findChildViewById(rootView, id);
      if (hobbyItem == null) {
        break missingId;
      }
      id = R.id.lab_item;
      View labItem = ViewBindings.findChildViewById(rootView, id);
      if (labItem == null) {
        break missingId;
      }
      id = R.id.login_password_item;
      View loginPasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordItem == null) {
        break missingId;
      }
      id = R.id.login_password_status;
      TextView loginPasswordStatus = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordStatus == null) {
        break missingId;
      }
      id = R.id.logout_button;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }
      id = R.id.msg_setting_item;
      View msgSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (msgSettingItem == null) {
        break missingId;
      }
      id = R.id.parent_mode_item;
      View parentModeItem = ViewBindings.findChildViewById(rootView, id);
      if (parentModeItem == null) {
        break missingId;
      }
      id = R.id.pay_password_item;
      View payPasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (payPasswordItem == null) {
        break missingId;
      }
      id = R.id.pay_password_status;
      TextView payPasswordStatus = ViewBindings.findChildViewById(rootView, id);
      if (payPasswordStatus == null) {
        break missingId;
      }
      id = R.id.room_screen_on_switch;
      IOSSwitchView roomScreenOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (roomScreenOnSwitch == null) {
        break missingId;
      }
      id = R.id.system_notification_switch;
      IOSSwitchView systemNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (systemNotificationSwitch == null) {
        break missingId;
      }
      id = R.id.unhandled_item;
      View unhandledItem = ViewBindings.findChildViewById(rootView, id);
      if (unhandledItem == null) {
        break missingId;
      }
      // Reached only when every lookup above succeeded; the cast requires the root to be a
      // FrameLayout.
      return new ActivitySettingBinding((FrameLayout) rootView, aboutItem, accountItem, alipayAccountText, alipayItem, allowNotificationSwitch, appTestItem, bindTypeItem, bindTypeText, blacklistItem, certificationItem, certificationStatus, clearCacheItem, communityNormsItem, contactItem, gameMatchItem, helpItem, hideEnterItem, hideEnterSwitch, hobbyItem, labItem, loginPasswordItem, loginPasswordStatus, logoutButton, msgSettingItem, parentModeItem, payPasswordItem, payPasswordStatus, roomScreenOnSwitch, systemNotificationSwitch, unhandledItem);
    }
    // Reached only through a break, with id on the failed lookup. getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
