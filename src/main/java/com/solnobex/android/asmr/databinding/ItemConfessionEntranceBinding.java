/*
 * Binds the item_confession_entrance layout: a LinearLayout root with a Banner and a TextView
 * called entrance. inflate creates the views and sends the root to bind. bind looks the two
 * children up in order, banner first, and throws on the first one it cannot find, so a binding
 * never holds a null field.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;
import com.youth.banner.Banner;

/**
 * Binding for R.layout.item_confession_entrance.
 */
public final class ItemConfessionEntranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView entrance;

  private ItemConfessionEntranceBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull TextView entrance) {
    this.rootView = rootView;
    this.banner = banner;
    this.entrance = entrance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfessionEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConfessionEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from the parent but is not attached by the inflater; the addView
    // below attaches it when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_confession_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfessionEntranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      // The banner is checked first, so when both views are missing the message names banner and
      // not entrance.
      if (banner == null) {
        break missingId;
      }

      // id is updated before this lookup so that a break from here reports R.id.entrance.
      id = R.id.entrance;
      TextView entrance = ViewBindings.findChildViewById(rootView, id);
      if (entrance == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a LinearLayout for this cast.
      return new ItemConfessionEntranceBinding((LinearLayout) rootView, banner, entrance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
