/*
 * Binds the room seat-setting dialog: a background view, cancel and OK texts, a title, and a
 * RadioGroup with four seat-count radio buttons, all under a ConstraintLayout root. Both inflate
 * overloads end in bind. bind looks up nine ids in alphabetical order of their names. It returns a
 * binding only when all nine are present, and otherwise throws a NullPointerException naming the
 * first id missing.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;

public final class DialogRoomSeatSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView okButton;

  /**
   * Each radio button is stored separately, although it is also reachable through seatGroup.
   */
  @NonNull
  public final RadioButton eightSeatsRadio;

  @NonNull
  public final RadioButton nineSeatsRadio;

  @NonNull
  public final RadioButton oneSeatRadio;

  @NonNull
  public final RadioGroup seatGroup;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RadioButton twelveSeatsRadio;

  private DialogRoomSeatSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull AppCompatTextView cancelButton,
      @NonNull AppCompatTextView okButton, @NonNull RadioButton eightSeatsRadio,
      @NonNull RadioButton nineSeatsRadio, @NonNull RadioButton oneSeatRadio,
      @NonNull RadioGroup seatGroup, @NonNull AppCompatTextView titleText,
      @NonNull RadioButton twelveSeatsRadio) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.eightSeatsRadio = eightSeatsRadio;
    this.nineSeatsRadio = nineSeatsRadio;
    this.oneSeatRadio = oneSeatRadio;
    this.seatGroup = seatGroup;
    this.titleText = titleText;
    this.twelveSeatsRadio = twelveSeatsRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomSeatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomSeatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the layout; passing attachToParent true
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_room_seat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomSeatSettingBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the error names the first missing view.
    int id;
    missingId: {
      // Because lookups run alphabetically, a layout missing both the background and the title
      // reports background.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.eight_seats;
      // Radio buttons are found by id from the root, independently of the group lookup below, so
      // the group's position in the order does not affect them.
      RadioButton eightSeatsRadio = ViewBindings.findChildViewById(rootView, id);
      if (eightSeatsRadio == null) {
        break missingId;
      }

      id = R.id.nine_seats;
      RadioButton nineSeatsRadio = ViewBindings.findChildViewById(rootView, id);
      if (nineSeatsRadio == null) {
        break missingId;
      }

      id = R.id.one_seat;
      RadioButton oneSeatRadio = ViewBindings.findChildViewById(rootView, id);
      if (oneSeatRadio == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // The group is found by its own id, and nothing checks that the four radio buttons are
      // inside it.
      RadioGroup seatGroup = ViewBindings.findChildViewById(rootView, id);
      if (seatGroup == null) {
        break missingId;
      }

      // This id is named title, not tv_title as in the other dialogs, so renaming it in the layout
      // breaks this lookup.
      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.twelve_seats;
      RadioButton twelveSeatsRadio = ViewBindings.findChildViewById(rootView, id);
      if (twelveSeatsRadio == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new DialogRoomSeatSettingBinding((ConstraintLayout) rootView, background, cancelButton,
          okButton, eightSeatsRadio, nineSeatsRadio, oneSeatRadio, seatGroup, titleText,
          twelveSeatsRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses getResourceName of the id stored before the failed lookup, for example the
    // full resource name of twelve_seats when only that button is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
