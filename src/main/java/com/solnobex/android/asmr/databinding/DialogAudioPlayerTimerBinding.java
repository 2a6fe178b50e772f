/*
 * Gives typed access to a timer dialog layout: a LinearLayout root with a SeekBar and three
 * TextViews, tvTimer, tvCancel and tvConfirm. inflate builds the layout and passes its root to
 * bind, which can also wrap a root inflated elsewhere. bind finds the four views by id in order
 * and builds the binding only when all are present; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.dialog_audio_player_timer.
 */
public final class DialogAudioPlayerTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Called only from bind; the three TextView parameters are positional, so their order must match
   * the call there.
   */
  private DialogAudioPlayerTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimer, @NonNull SeekBar seekBar, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTimer = tvTimer;
    this.seekBar = seekBar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioPlayerTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioPlayerTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters because attachToRoot is false;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_audio_player_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioPlayerTimerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves the id of the first view not found,
    // and later lookups are skipped.
    missingId: {
      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogAudioPlayerTimerBinding((LinearLayout) rootView, tvTimer, seekBar, tvCancel, tvConfirm);
    }
    // For example, if only the SeekBar is missing, id is R.id.seek_bar and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
