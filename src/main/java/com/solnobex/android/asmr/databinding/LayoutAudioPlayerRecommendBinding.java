/*
 * Binds the recommended anchor strip. bind finds the anchor image, the MarqueeTextView, the close
 * image and a ConstraintLayout Group by id, and stores them in final fields beside the
 * LinearLayout root. The inflate methods build the layout and pass its root to bind, and a missing
 * id stops bind with a NullPointerException naming that id.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratavan.erban.ui.widget.MarqueeTextView;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_audio_player_recommend.
 */
public final class LayoutAudioPlayerRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecommendedAnchor;

  /**
   * Typed as MarqueeTextView from an imported widget package; the lookup casts to that class, so a
   * plain TextView under this id would throw ClassCastException in bind.
   */
  @NonNull
  public final MarqueeTextView tvRecommendedAnchorText;

  @NonNull
  public final ImageView ivCloseRecommendedAnchorText;

  /**
   * A Group applies its visibility to the views it references, so one call on it can show or hide
   * that set together.
   */
  @NonNull
  public final Group groupRecommendedAnchor;

  private LayoutAudioPlayerRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRecommendedAnchor, @NonNull MarqueeTextView tvRecommendedAnchorText, @NonNull ImageView ivCloseRecommendedAnchorText, @NonNull Group groupRecommendedAnchor) {
    this.rootView = rootView;
    this.ivRecommendedAnchor = ivRecommendedAnchor;
    this.tvRecommendedAnchorText = tvRecommendedAnchorText;
    this.ivCloseRecommendedAnchorText = ivCloseRecommendedAnchorText;
    this.groupRecommendedAnchor = groupRecommendedAnchor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayerRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioPlayerRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root for bind; attachToParent
    // true requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_audio_player_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioPlayerRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so a null breaks out with id naming the missing
    // view, in the order the four lookups appear.
    missingId: {
      id = R.id.iv_recommended_anchor;
      ImageView ivRecommendedAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendedAnchor == null) {
        break missingId;
      }

      id = R.id.tv_recommended_anchor_text;
      MarqueeTextView tvRecommendedAnchorText = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedAnchorText == null) {
        break missingId;
      }

      id = R.id.iv_close_recommended_anchor_text;
      ImageView ivCloseRecommendedAnchorText = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseRecommendedAnchorText == null) {
        break missingId;
      }

      id = R.id.group_recommended_anchor;
      Group groupRecommendedAnchor = ViewBindings.findChildViewById(rootView, id);
      if (groupRecommendedAnchor == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutAudioPlayerRecommendBinding((LinearLayout) rootView, ivRecommendedAnchor, tvRecommendedAnchorText, ivCloseRecommendedAnchorText, groupRecommendedAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
