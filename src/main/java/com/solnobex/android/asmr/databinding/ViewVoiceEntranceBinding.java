/*
 * Holds the four id-bound children of a layout under a ConstraintLayout root: a background View,
 * two CircleImageView covers and a Space. The class offers bind but no inflate method, so callers
 * inflate or obtain the view themselves and pass its root in. bind fetches each child by id and
 * throws a NullPointerException naming the first id it cannot find. Otherwise every field is
 * non-null.
 */
package com.solnobex.android.asmr.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.common.widget.CircleImageView;

public final class ViewVoiceEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final CircleImageView manCover;

  @NonNull
  public final Space space;

  @NonNull
  public final CircleImageView womanCover;

  private ViewVoiceEntranceBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull CircleImageView manCover, @NonNull Space space,
      @NonNull CircleImageView womanCover) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.manCover = manCover;
    this.space = space;
    this.womanCover = womanCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceEntranceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup stores its id in id before searching, so breaking out leaves the failing id for
    // the message after the block. If both bgView and space are absent, only bgView's id is
    // reported, because it is checked first.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.manCover;
      CircleImageView manCover = ViewBindings.findChildViewById(rootView, id);
      if (manCover == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.womanCover;
      CircleImageView womanCover = ViewBindings.findChildViewById(rootView, id);
      if (womanCover == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException only when the children exist.
      return new ViewVoiceEntranceBinding((ConstraintLayout) rootView, bgView, manCover, space,
          womanCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
