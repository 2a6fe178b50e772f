/*
 * Gives the publish screen typed access to twenty-three child entries in
 * R.layout.activity_publish: twenty-two views and one nested binding. inflate builds the tree and
 * passes its root to bind. bind resolves each id in the same order as the fields and returns a
 * complete binding or throws naming the first missing id. layout_share differs from the rest: its
 * view is found like the others but then passed to LayoutMomentShareBinding.bind. The field holds
 * that nested binding, not the raw view. The root must be a LinearLayout, since bind casts it.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratavan.erban.audio.widget.VoiceBar;
import com.dratavan.erban.ui.widget.RecordingVoiceView;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_publish.
 */
public final class ActivityPublishBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting its argument, so the layout's top view must be a
   * LinearLayout or construction fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvCount;

  /**
   * rvImage and rvTopic share a type, so only their ids tell them apart. When editing bind, keep
   * each id paired with its own variable, because a swap would still compile.
   */
  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final ConstraintLayout clVoice;

  @NonNull
  public final VoiceBar voicePlayView;

  @NonNull
  public final ImageView ivDeleteVoice;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDeleteCover;

  @NonNull
  public final TextView tvAddCover;

  /**
   * Holds the binding returned by LayoutMomentShareBinding.bind for the view under
   * R.id.layout_share. The views inside that part are reached through this field's own members,
   * not through fields of this class.
   */
  @NonNull
  public final LayoutMomentShareBinding layoutShare;

  @NonNull
  public final TextView tvTopicHint;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final TextView tvSelectedTopic;

  @NonNull
  public final TextView tvMoreTopic;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivAit;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final RecordingVoiceView recordingVoiceView;

  @NonNull
  public final EmoticonPickerView emoticonPickerView;

  /**
   * Parameter order mirrors the field order and the lookup order in bind. Many neighbours share a
   * type, such as ivCover and ivDeleteCover, so swapping them would compile and silently mismatch
   * the fields.
   */
  private ActivityPublishBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPublish, @NonNull EditText etContent, @NonNull TextView tvCount, @NonNull RecyclerView rvImage, @NonNull ConstraintLayout clVoice, @NonNull VoiceBar voicePlayView, @NonNull ImageView ivDeleteVoice, @NonNull FrameLayout flCover, @NonNull ImageView ivCover, @NonNull ImageView ivDeleteCover, @NonNull TextView tvAddCover, @NonNull LayoutMomentShareBinding layoutShare, @NonNull TextView tvTopicHint, @NonNull RecyclerView rvTopic, @NonNull TextView tvSelectedTopic, @NonNull TextView tvMoreTopic, @NonNull TextView tvPrivacy, @NonNull ImageView ivImage, @NonNull ImageView ivVoice, @NonNull ImageView ivAit, @NonNull ImageView ivEmoji, @NonNull RecordingVoiceView recordingVoiceView, @NonNull EmoticonPickerView emoticonPickerView) {
    this.rootView = rootView;
    this.tvPublish = tvPublish;
    this.etContent = etContent;
    this.tvCount = tvCount;
    this.rvImage = rvImage;
    this.clVoice = clVoice;
    this.voicePlayView = voicePlayView;
    this.ivDeleteVoice = ivDeleteVoice;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivDeleteCover = ivDeleteCover;
    this.tvAddCover = tvAddCover;
    this.layoutShare = layoutShare;
    this.tvTopicHint = tvTopicHint;
    this.rvTopic = rvTopic;
    this.tvSelectedTopic = tvSelectedTopic;
    this.tvMoreTopic = tvMoreTopic;
    this.tvPrivacy = tvPrivacy;
    this.ivImage = ivImage;
    this.ivVoice = ivVoice;
    this.ivAit = ivAit;
    this.ivEmoji = ivEmoji;
    this.recordingVoiceView = recordingVoiceView;
    this.emoticonPickerView = emoticonPickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's root instead of the parent, while the parent
    // still shapes its LayoutParams. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, including the layout_share step, so after a break it names
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.cl_voice;
      ConstraintLayout clVoice = ViewBindings.findChildViewById(rootView, id);
      if (clVoice == null) {
        break missingId;
      }

      id = R.id.voice_play_view;
      // The type comes from this variable through the generic lookup. A view under voice_play_view
      // that is not a VoiceBar fails with ClassCastException here, not with the missing-view
      // message.
      VoiceBar voicePlayView = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayView == null) {
        break missingId;
      }

      id = R.id.iv_delete_voice;
      ImageView ivDeleteVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteVoice == null) {
        break missingId;
      }

      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete_cover;
      ImageView ivDeleteCover = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteCover == null) {
        break missingId;
      }

      id = R.id.tv_add_cover;
      TextView tvAddCover = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCover == null) {
        break missingId;
      }

      id = R.id.layout_share;
      // Fetched as plain View because only the nested binding needs a concrete type. A null here
      // breaks with id set to layout_share, like any other lookup.
      View layoutShareView = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareView == null) {
        break missingId;
      }
      // Runs while id still holds layout_share, and id changes only after this call returns. The
      // binding, not layoutShareView, is what reaches the constructor.
      LayoutMomentShareBinding layoutShare = LayoutMomentShareBinding.bind(layoutShareView);

      id = R.id.tv_topic_hint;
      TextView tvTopicHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicHint == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tv_selected_topic;
      TextView tvSelectedTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTopic == null) {
        break missingId;
      }

      id = R.id.tv_more_topic;
      TextView tvMoreTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTopic == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_ait;
      ImageView ivAit = ViewBindings.findChildViewById(rootView, id);
      if (ivAit == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      // recording_voice_view and emoticon_picker_view are the last two lookups, so their absence
      // is reported only when every earlier id was found.
      id = R.id.recording_voice_view;
      RecordingVoiceView recordingVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (recordingVoiceView == null) {
        break missingId;
      }

      id = R.id.emoticon_picker_view;
      EmoticonPickerView emoticonPickerView = ViewBindings.findChildViewById(rootView, id);
      if (emoticonPickerView == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups have succeeded. The root is cast here, after
      // them, so a wrong root type shows up as ClassCastException rather than the missing-view
      // message.
      return new ActivityPublishBinding((LinearLayout) rootView, tvPublish, etContent, tvCount, rvImage, clVoice, voicePlayView, ivDeleteVoice, flCover, ivCover, ivDeleteCover, tvAddCover, layoutShare, tvTopicHint, rvTopic, tvSelectedTopic, tvMoreTopic, tvPrivacy, ivImage, ivVoice, ivAit, ivEmoji, recordingVoiceView, emoticonPickerView);
    }
    // Reached only through a break. getResourceName turns the stored id into its resource name, so
    // a missing tv_privacy gives a message ending in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
