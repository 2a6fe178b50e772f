/*
 * Binds dialog_select_gender: a FrameLayout root holding two RadioGroups, six RadioButtons (three
 * prefixed bg and three prefixed rb), and cancel and ok TextViews. inflate produces the detached
 * layout, adds it to the parent on request and passes it to bind. bind resolves all ten ids in a
 * set order and either builds the holder through the private constructor or throws
 * NullPointerException with the first missing id's resource name. Every field is final and
 * assigned once, so the object keeps the same views for its whole life.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_select_gender: the root and one reference per view the screen's code uses.
 */
public final class DialogSelectGenderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton bgGenderFemale;

  @NonNull
  public final RadioButton bgGenderMale;

  @NonNull
  public final RadioButton bgGenderUnKnow;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  /**
   * genderIconGroup and genderSelectGroup are bound as separate RadioGroup fields. Each of the six
   * RadioButtons is also held in its own field and looked up by id from the root, whichever group
   * contains it.
   */
  @NonNull
  public final RadioGroup genderIconGroup;

  @NonNull
  public final RadioGroup genderSelectGroup;

  @NonNull
  public final RadioButton rbGenderFemale;

  @NonNull
  public final RadioButton rbGenderMale;

  @NonNull
  public final RadioButton rbGenderUnKnow;

  /**
   * Parameter order matches both the field order and bind's call. Swapping two RadioButton
   * arguments would still compile but bind the wrong views to the fields.
   */
  private DialogSelectGenderBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton bgGenderFemale,
      @NonNull RadioButton bgGenderMale,
      @NonNull RadioButton bgGenderUnKnow,
      @NonNull TextView btnCancel,
      @NonNull TextView btnOk,
      @NonNull RadioGroup genderIconGroup,
      @NonNull RadioGroup genderSelectGroup,
      @NonNull RadioButton rbGenderFemale,
      @NonNull RadioButton rbGenderMale,
      @NonNull RadioButton rbGenderUnKnow) {
    this.rootView = rootView;
    this.bgGenderFemale = bgGenderFemale;
    this.bgGenderMale = bgGenderMale;
    this.bgGenderUnKnow = bgGenderUnKnow;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.genderIconGroup = genderIconGroup;
    this.genderSelectGroup = genderSelectGroup;
    this.rbGenderFemale = rbGenderFemale;
    this.rbGenderMale = rbGenderMale;
    this.rbGenderUnKnow = rbGenderUnKnow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated FrameLayout as the value passed to bind. parent must
    // be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_select_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGenderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run through the bg buttons, the two TextViews, the two groups, then the rb buttons.
    // For a layout missing gender_icon_group, the first five succeed and the message names
    // gender_icon_group.
    missingId: {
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
      RadioButton bgGenderUnKnow = ViewBindings.findChildViewById(rootView, id);
      if (bgGenderUnKnow == null) {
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
      id = R.id.gender_icon_group;
      RadioGroup genderIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderIconGroup == null) {
        break missingId;
      }
      id = R.id.gender_select_group;
      RadioGroup genderSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderSelectGroup == null) {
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
      RadioButton rbGenderUnKnow = ViewBindings.findChildViewById(rootView, id);
      if (rbGenderUnKnow == null) {
        break missingId;
      }
      // The FrameLayout cast requires the root element to be a FrameLayout or a subclass of it.
      return new DialogSelectGenderBinding((FrameLayout) rootView, bgGenderFemale, bgGenderMale, bgGenderUnKnow, btnCancel, btnOk, genderIconGroup, genderSelectGroup, rbGenderFemale, rbGenderMale, rbGenderUnKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
