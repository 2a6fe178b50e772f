/*
 * Binds the play info screen's 37 views and one nested action row binding to final fields. inflate
 * builds the layout and passes its root to bind, which looks each view up by id in a fixed order:
 * background and cover, the barrage input, titles and counters, seek bar, author, album, similar
 * audio, hot comments, and finally the write comment entry. The view under layout_audio_action is
 * bound in turn by LayoutAudioActionBinding.bind, so that row's views are reached through
 * layoutAudioAction. A missing id stops bind with a NullPointerException naming it, and no partly
 * filled binding is returned.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.donkingliang.labels.LabelsView;
import com.jude.rollviewpager.RollPagerView;
import com.kuaishou.akdanmaku.ui.DanmakuView;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.layout_audio_play_info.
 */
public final class LayoutAudioPlayInfoBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, it is final and non-null once constructed, because bind throws
   * before construction if any lookup returned null; readers need no null checks.
   */
  @NonNull
  public final ImageView background;

  /**
   * Typed only as View, so only plain View calls such as visibility or layout params are available
   * on it without a cast; the same holds for viewHolderBottom and viewLine.
   */
  @NonNull
  public final View viewHolderTop;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RollPagerView rollPagerView;

  @NonNull
  public final DanmakuView barrageView;

  @NonNull
  public final ImageView ivSwitchBarrageBg;

  @NonNull
  public final EditText etBarrage;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * that set can be shown or hidden together through this one field instead of one by one.
   */
  @NonNull
  public final Group groupBarrage;

  @NonNull
  public final TextView tvMediaTitle;

  @NonNull
  public final TextView tvPlayNum;

  @NonNull
  public final TextView tvCollectNum;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * A nested binding rather than a view. Its fields give the row's collect, timer, reward,
   * download and share views, and its getRoot() is the view found under layout_audio_action.
   */
  @NonNull
  public final LayoutAudioActionBinding layoutAudioAction;

  @NonNull
  public final ImageView ivAuthorLogo;

  @NonNull
  public final ImageView ivAuthorFrame;

  @NonNull
  public final TextView tvUserNick;

  @NonNull
  public final TextView tvUserFans;

  /**
   * Despite the name it is typed as TextView, so ImageView calls such as setImageResource are not
   * available on it.
   */
  @NonNull
  public final TextView attentionImg;

  @NonNull
  public final LinearLayout audioAlbumLayout;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumCollectedPeople;

  @NonNull
  public final TextView tvCollectAlbum;

  @NonNull
  public final TextView tvSimilarAudio;

  @NonNull
  public final ConstraintLayout clChange;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final ImageView imgChange;

  /**
   * A RecyclerView shows no items until the caller sets a layout manager and an adapter; the
   * binding only hands out the view, and the same applies to rvHotComment.
   */
  @NonNull
  public final RecyclerView rvAudioSimilar;

  @NonNull
  public final TextView tvHotCommentTitle;

  @NonNull
  public final RecyclerView rvHotComment;

  @NonNull
  public final TextView tvCheckMoreHotComment;

  @NonNull
  public final TextView tvCheckMoreHint;

  @NonNull
  public final View viewHolderBottom;

  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView viewWriteComment;

  /**
   * Takes the root plus 38 values in the same order bind passes them. Many neighbouring parameters
   * share a type, such as runs of TextViews, so swapping two of them here or in bind would compile
   * and silently wire the wrong views.
   */
  private LayoutAudioPlayInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView background, @NonNull View viewHolderTop, @NonNull ImageView ivCover, @NonNull RollPagerView rollPagerView, @NonNull DanmakuView barrageView, @NonNull ImageView ivSwitchBarrageBg, @NonNull EditText etBarrage, @NonNull Group groupBarrage, @NonNull TextView tvMediaTitle, @NonNull TextView tvPlayNum, @NonNull TextView tvCollectNum, @NonNull TextView tvLike, @NonNull LabelsView labelsView, @NonNull SeekBar seekBar, @NonNull LayoutAudioActionBinding layoutAudioAction, @NonNull ImageView ivAuthorLogo, @NonNull ImageView ivAuthorFrame, @NonNull TextView tvUserNick, @NonNull TextView tvUserFans, @NonNull TextView attentionImg, @NonNull LinearLayout audioAlbumLayout, @NonNull TextView tvAlbumTitle, @NonNull ImageView ivAlbumCover, @NonNull TextView tvAlbumName, @NonNull TextView tvAlbumCollectedPeople, @NonNull TextView tvCollectAlbum, @NonNull TextView tvSimilarAudio, @NonNull ConstraintLayout clChange, @NonNull TextView tvChange, @NonNull ImageView imgChange, @NonNull RecyclerView rvAudioSimilar, @NonNull TextView tvHotCommentTitle, @NonNull RecyclerView rvHotComment, @NonNull TextView tvCheckMoreHotComment, @NonNull TextView tvCheckMoreHint, @NonNull View viewHolderBottom, @NonNull View viewLine, @NonNull TextView viewWriteComment) {
    this.rootView = rootView;
    this.background = background;
    this.viewHolderTop = viewHolderTop;
    this.ivCover = ivCover;
    this.rollPagerView = rollPagerView;
    this.barrageView = barrageView;
    this.ivSwitchBarrageBg = ivSwitchBarrageBg;
    this.etBarrage = etBarrage;
    this.groupBarrage = groupBarrage;
    this.tvMediaTitle = tvMediaTitle;
    this.tvPlayNum = tvPlayNum;
    this.tvCollectNum = tvCollectNum;
    this.tvLike = tvLike;
    this.labelsView = labelsView;
    this.seekBar = seekBar;
    this.layoutAudioAction = layoutAudioAction;
    this.ivAuthorLogo = ivAuthorLogo;
    this.ivAuthorFrame = ivAuthorFrame;
    this.tvUserNick = tvUserNick;
    this.tvUserFans = tvUserFans;
    this.attentionImg = attentionImg;
    this.audioAlbumLayout = audioAlbumLayout;
    this.tvAlbumTitle = tvAlbumTitle;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumCollectedPeople = tvAlbumCollectedPeople;
    this.tvCollectAlbum = tvCollectAlbum;
    this.tvSimilarAudio = tvSimilarAudio;
    this.clChange = clChange;
    this.tvChange = tvChange;
    this.imgChange = imgChange;
    this.rvAudioSimilar = rvAudioSimilar;
    this.tvHotCommentTitle = tvHotCommentTitle;
    this.rvHotComment = rvHotComment;
    this.tvCheckMoreHotComment = tvCheckMoreHotComment;
    this.tvCheckMoreHint = tvCheckMoreHint;
    this.viewHolderBottom = viewHolderBottom;
    this.viewLine = viewLine;
    this.viewWriteComment = viewWriteComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes yield no layout params until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns this layout's root, which bind requires;
    // with attachToParent true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_audio_play_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioPlayInfoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup sets id first, and a null result breaks to the code after the
    // block with id still naming the view that was missing.
    missingId: {
      id = R.id.background;
      // findChildViewById returns the type of the receiving variable, so a view of another class
      // under this id fails with ClassCastException at this line, before the null check runs.
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.view_holder_top;
      View viewHolderTop = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderTop == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.roll_pager_view;
      RollPagerView rollPagerView = ViewBindings.findChildViewById(rootView, id);
      if (rollPagerView == null) {
        break missingId;
      }

      id = R.id.barrage_view;
      DanmakuView barrageView = ViewBindings.findChildViewById(rootView, id);
      if (barrageView == null) {
        break missingId;
      }

      id = R.id.iv_switch_barrage_bg;
      ImageView ivSwitchBarrageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchBarrageBg == null) {
        break missingId;
      }

      id = R.id.et_barrage;
      EditText etBarrage = ViewBindings.findChildViewById(rootView, id);
      if (etBarrage == null) {
        break missingId;
      }

      // A Group is itself a View in the hierarchy, so it is found by id like any other view.
      id = R.id.group_barrage;
      Group groupBarrage = ViewBindings.findChildViewById(rootView, id);
      if (groupBarrage == null) {
        break missingId;
      }

      id = R.id.tv_media_title;
      TextView tvMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTitle == null) {
        break missingId;
      }

      id = R.id.tv_play_num;
      TextView tvPlayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNum == null) {
        break missingId;
      }

      id = R.id.tv_collect_num;
      TextView tvCollectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectNum == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.labels_view;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The included row is first found as a plain View; only a null here reports
      // layout_audio_action itself as the missing id.
      id = R.id.layout_audio_action;
      View layoutAudioActionView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioActionView == null) {
        break missingId;
      }
      // Delegates to the row's own bind, which needs this view to be a LinearLayout holding all
      // ten action views. If one is missing, that bind throws its own NullPointerException naming
      // the inner id, and the exception leaves this method unchanged.
      LayoutAudioActionBinding layoutAudioAction = LayoutAudioActionBinding.bind(layoutAudioActionView);

      id = R.id.iv_author_logo;
      ImageView ivAuthorLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorLogo == null) {
        break missingId;
      }

      id = R.id.iv_author_frame;
      ImageView ivAuthorFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorFrame == null) {
        break missingId;
      }

      id = R.id.tv_user_nick;
      TextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      id = R.id.tv_user_fans;
      TextView tvUserFans = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFans == null) {
        break missingId;
      }

      id = R.id.attention_img;
      TextView attentionImg = ViewBindings.findChildViewById(rootView, id);
      if (attentionImg == null) {
        break missingId;
      }

      id = R.id.audio_album_layout;
      LinearLayout audioAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioAlbumLayout == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_album_collected_people;
      TextView tvAlbumCollectedPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCollectedPeople == null) {
        break missingId;
      }

      id = R.id.tv_collect_album;
      TextView tvCollectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectAlbum == null) {
        break missingId;
      }

      id = R.id.tv_similar_audio;
      TextView tvSimilarAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarAudio == null) {
        break missingId;
      }

      // clChange is kept alongside tvChange and imgChange, which are looked up under rootView on
      // their own rather than under clChange.
      id = R.id.cl_change;
      ConstraintLayout clChange = ViewBindings.findChildViewById(rootView, id);
      if (clChange == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.img_change;
      ImageView imgChange = ViewBindings.findChildViewById(rootView, id);
      if (imgChange == null) {
        break missingId;
      }

      id = R.id.rv_audio_similar;
      RecyclerView rvAudioSimilar = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioSimilar == null) {
        break missingId;
      }

      id = R.id.tv_hot_comment_title;
      TextView tvHotCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCommentTitle == null) {
        break missingId;
      }

      id = R.id.rv_hot_comment;
      RecyclerView rvHotComment = ViewBindings.findChildViewById(rootView, id);
      if (rvHotComment == null) {
        break missingId;
      }

      id = R.id.tv_check_more_hot_comment;
      TextView tvCheckMoreHotComment = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckMoreHotComment == null) {
        break missingId;
      }

      id = R.id.tv_check_more_hint;
      TextView tvCheckMoreHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckMoreHint == null) {
        break missingId;
      }

      id = R.id.view_holder_bottom;
      View viewHolderBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderBottom == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_write_comment;
      TextView viewWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (viewWriteComment == null) {
        break missingId;
      }

      // Reached only after all 38 lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new LayoutAudioPlayInfoBinding((LinearLayout) rootView, background, viewHolderTop, ivCover, rollPagerView, barrageView, ivSwitchBarrageBg, etBarrage, groupBarrage, tvMediaTitle, tvPlayNum, tvCollectNum, tvLike, labelsView, seekBar, layoutAudioAction, ivAuthorLogo, ivAuthorFrame, tvUserNick, tvUserFans, attentionImg, audioAlbumLayout, tvAlbumTitle, ivAlbumCover, tvAlbumName, tvAlbumCollectedPeople, tvCollectAlbum, tvSimilarAudio, clChange, tvChange, imgChange, rvAudioSimilar, tvHotCommentTitle, rvHotComment, tvCheckMoreHotComment, tvCheckMoreHint, viewHolderBottom, viewLine, viewWriteComment);
    }
    // Resolves the int id to its resource name, so a missing seek_bar yields an entry ending in
    // id/seek_bar, pointing at the view to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
