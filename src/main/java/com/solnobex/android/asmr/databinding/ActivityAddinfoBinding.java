/*
 * Binds the twenty-two required views of the activity_addinfo layout to final, typed fields: two
 * RadioGroups, six RadioButtons, a CircleImageView, an ImageView, two TextInputEditText inputs,
 * and several text views and plain views. inflate builds the tree and passes its root to bind.
 * bind looks up each view by id in a fixed order and leaves the labeled block at the first one
 * that is absent, turning its id into a resource name for a NullPointerException. The private
 * constructor runs only when every view was found, so a binding never holds a null view. getRoot
 * returns the ConstraintLayout root for the caller to display.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.solnobex.android.asmr.R;
import com.dratavan.erban.common.widget.CircleImageView;

public final class ActivityAddinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton bgGenderFemale;

  @NonNull
  public final RadioButton bgGenderMale;

  /**
   * Bound from R.id.bgGenderUnKnow. The capital K in the id does not appear in the field name, so
   * search the layout by the id spelling.
   */
  @NonNull
  public final RadioButton bgGenderUnknow;

  @NonNull
  public final RadioGroup genderIconGroup;

  /**
   * Bound from R.id.iv_avatar, not an id named after the field.
   */
  @NonNull
  public final CircleImageView avatar;

  /**
   * Bound from R.id.iv_back.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RadioButton rbGenderFemale;

  @NonNull
  public final RadioButton rbGenderMale;

  /**
   * Bound from R.id.rbGenderUnKnow; as with bgGenderUnknow, the id's capitalization differs from
   * the field's.
   */
  @NonNull
  public final RadioButton rbGenderUnknow;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayTips;

  @NonNull
  public final TextView tvCommit;

  /**
   * Despite the tv prefix, this is an editable TextInputEditText, as is tvNick. The layout element
   * must be of that class, or the cast inside bind throws a ClassCastException.
   */
  @NonNull
  public final TextInputEditText tvInviteCode;

  @NonNull
  public final TextView tvInviteCodeTips;

  @NonNull
  public final TextInputEditText tvNick;

  @NonNull
  public final TextView tvNickTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final View viewBirthday;

  @NonNull
  public final View viewInviteCode;

  @NonNull
  public final View viewNick;

  private ActivityAddinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton bgGenderFemale, @NonNull RadioButton bgGenderMale,
      @NonNull RadioButton bgGenderUnknow, @NonNull RadioGroup genderIconGroup,
      @NonNull CircleImageView avatar, @NonNull ImageView backButton,
      @NonNull RadioButton rbGenderFemale, @NonNull RadioButton rbGenderMale,
      @NonNull RadioButton rbGenderUnknow, @NonNull RadioGroup rgGender,
      @NonNull TextView tvBirthday, @NonNull TextView tvBirthdayTips, @NonNull TextView tvCommit,
      @NonNull TextInputEditText tvInviteCode, @NonNull TextView tvInviteCodeTips,
      @NonNull TextInputEditText tvNick, @NonNull TextView tvNickTips, @NonNull TextView tvTitle,
      @NonNull TextView tvWarning, @NonNull View viewBirthday, @NonNull View viewInviteCode,
      @NonNull View viewNick) {
    this.rootView = rootView;
    this.bgGenderFemale = bgGenderFemale;
    this.bgGenderMale = bgGenderMale;
    this.bgGenderUnknow = bgGenderUnknow;
    this.genderIconGroup = genderIconGroup;
    this.avatar = avatar;
    this.backButton = backButton;
    this.rbGenderFemale = rbGenderFemale;
    this.rbGenderMale = rbGenderMale;
    this.rbGenderUnknow = rbGenderUnknow;
    this.rgGender = rgGender;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTips = tvBirthdayTips;
    this.tvCommit = tvCommit;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteCodeTips = tvInviteCodeTips;
    this.tvNick = tvNick;
    this.tvNickTips = tvNickTips;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
    this.viewBirthday = viewBirthday;
    this.viewInviteCode = viewInviteCode;
    this.viewNick = viewNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens through addView.
    // attachToParent true with a null parent throws a NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_addinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView runs first, a failure inside bind leaves the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddinfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before every lookup, so the error names the first absent view. For
      // example, if the first three radio buttons resolve but genderIconGroup does not, the block
      // is left with id holding R.id.genderIconGroup.
      id = R.id.bgGenderFemale;
      RadioButton bgGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (bgGenderFemale == null) {
        break missingId;
      }

      id = R.id.bgGenderMale;
      RadioButton bgGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (bgGenderMale == null) {
        break missingId;
      }

      id = R.id.bgGenderUnKnow;
      RadioButton bgGenderUnknow = ViewBindings.findChildViewById(rootView, id);
      if (bgGenderUnknow == null) {
        break missingId;
      }

      id = R.id.genderIconGroup;
      RadioGroup genderIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderIconGroup == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // findChildViewById casts to the declared type, so a view with this id of another class
      // throws a ClassCastException rather than being reported as missing.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rbGenderFemale;
      RadioButton rbGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbGenderFemale == null) {
        break missingId;
      }

      id = R.id.rbGenderMale;
      RadioButton rbGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (rbGenderMale == null) {
        break missingId;
      }

      id = R.id.rbGenderUnKnow;
      RadioButton rbGenderUnknow = ViewBindings.findChildViewById(rootView, id);
      if (rbGenderUnknow == null) {
        break missingId;
      }

      id = R.id.rg_gender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_birthday_tips;
      TextView tvBirthdayTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayTips == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      // Typed as TextInputEditText; a plain TextView at this id would fail the same cast check.
      TextInputEditText tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_code_tips;
      TextView tvInviteCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCodeTips == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextInputEditText tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_nick_tips;
      TextView tvNickTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNickTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.view_birthday;
      View viewBirthday = ViewBindings.findChildViewById(rootView, id);
      if (viewBirthday == null) {
        break missingId;
      }

      id = R.id.view_invite_code;
      View viewInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (viewInviteCode == null) {
        break missingId;
      }

      id = R.id.view_nick;
      View viewNick = ViewBindings.findChildViewById(rootView, id);
      if (viewNick == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the root element of the
      // layout to be a ConstraintLayout.
      return new ActivityAddinfoBinding((ConstraintLayout) rootView, bgGenderFemale, bgGenderMale,
          bgGenderUnknow, genderIconGroup, avatar, backButton, rbGenderFemale, rbGenderMale,
          rbGenderUnknow, rgGender, tvBirthday, tvBirthdayTips, tvCommit, tvInviteCode,
          tvInviteCodeTips, tvNick, tvNickTips, tvTitle, tvWarning, viewBirthday, viewInviteCode,
          viewNick);
    }
    // getResourceName gives the package-qualified name of the id held when the block was left, so
    // the message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
