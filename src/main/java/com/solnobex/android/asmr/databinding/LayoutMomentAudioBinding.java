/*
 * Binds the moment audio layout: a LinearLayout root holding a cover image and three text views
 * for tag, title and author. inflate builds the tree and hands it to bind. bind resolves the four
 * children in order and throws, naming the first one it cannot find.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_moment_audio.
 */
public final class LayoutMomentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView albumTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAuthor;

  /**
   * Reachable only through bind, which guarantees that no argument is null.
   */
  private LayoutMomentAudioBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView albumTag, @NonNull TextView tvTitle, @NonNull TextView tvAuthor) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.albumTag = albumTag;
    this.tvTitle = tvTitle;
    this.tvAuthor = tvAuthor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMomentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root keeps no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMomentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by addView. This way bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_moment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMomentAudioBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the child that was missing. For
    // example, it holds R.id.album_tag if the cover was found but the tag was not.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.album_tag;
      TextView albumTag = ViewBindings.findChildViewById(rootView, id);
      if (albumTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root throws
      // ClassCastException.
      return new LayoutMomentAudioBinding((LinearLayout) rootView, ivCover, albumTag, tvTitle, tvAuthor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
