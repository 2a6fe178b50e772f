/*
 * Resolves the header views of head_moment_detail into typed fields. inflate builds the tree
 * detached and adds it to parent if asked; bind then walks 38 ids under the LinearLayout root in
 * field order. Three of those ids are include roots, which are handed to the nested
 * IncludeMomentImageBinding, IncludeMomentVideoBinding and IncludeMomentMediaBinding bind methods,
 * so their inner views are reached through child bindings. Lookup stops at the first id not found
 * and throws, so a binding exists only when every view is present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralavan.melrevik.moments.topic.MomentTopicLayout;
import com.bralavan.melrevik.moments.widget.ExpandableTextView;
import com.bralavan.melrevik.moments.widget.GridImageWidget;
import com.bralavan.melrevik.moments.widget.MomentConfessionLayout;
import com.bralavan.melrevik.moments.widget.MomentFirstLayout;
import com.bralavan.melrevik.moments.widget.MomentLocalVideoLayout;
import com.dratavan.erban.audio.widget.VoiceBar;
import com.dratavan.erban.home.widget.HeadWearView;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.head_moment_detail.
 */
public final class HeadMomentDetailBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout only after all lookups, so a wrong root type is detected
   * only once every child has been found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * iv_avatar is the first id bind looks for, so running bind on a tree where none of these ids
   * exist reports iv_avatar as missing.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final HeadWearView headwearView;

  @NonNull
  public final LinearLayout layoutCp;

  @NonNull
  public final ImageView ivCpAvatar;

  /**
   * Shares the HeadWearView type with headwearView but is resolved from its own id,
   * cp_headwear_view. Swapping the two ids in the layout would swap these fields without any
   * error.
   */
  @NonNull
  public final HeadWearView cpHeadwearView;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivOfficial;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvPublishTime;

  @NonNull
  public final TextView tvAttention;

  /**
   * Each room-status view below is looked up from the root on its own, not through layoutInRoom.
   * Each one is therefore required wherever it sits in the tree.
   */
  @NonNull
  public final LinearLayout layoutInRoom;

  @NonNull
  public final ImageView ivRoomStatusBg;

  @NonNull
  public final ImageView ivRoomStatusIcon;

  @NonNull
  public final ImageView ivRoomStatusAnim;

  /**
   * Typed as SVGAImageView from com.opensource.svgaplayer. The generic lookup casts to it on
   * assignment, so another class under svga_room_status throws ClassCastException.
   */
  @NonNull
  public final SVGAImageView svgaRoomStatus;

  @NonNull
  public final TextView tvRoomStatus;

  @NonNull
  public final ExpandableTextView expandableContent;

  @NonNull
  public final MomentTopicLayout topicListView;

  @NonNull
  public final MomentFirstLayout publishTypeView;

  /**
   * Holds a whole nested binding rather than a view. Its root and inner views are reached through
   * it, for example includeImage.getRoot().
   */
  @NonNull
  public final IncludeMomentImageBinding includeImage;

  @NonNull
  public final IncludeMomentVideoBinding includeVideo;

  @NonNull
  public final IncludeMomentMediaBinding includeMedia;

  @NonNull
  public final VoiceBar voicePlayerView;

  @NonNull
  public final MomentLocalVideoLayout matchVoiceView;

  @NonNull
  public final MomentConfessionLayout roomShareView;

  @NonNull
  public final GridImageWidget takePhotoView;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvGiftRank;

  @NonNull
  public final RecyclerView rvGiftRank;

  /**
   * Uses the plain View type, so the layout may declare any view class under gift_rank_divider and
   * the lookup still succeeds.
   */
  @NonNull
  public final View giftRankDivider;

  @NonNull
  public final TextView tvHotCommentTitle;

  @NonNull
  public final RecyclerView rvHotComment;

  @NonNull
  public final TextView tvMoreHotComment;

  @NonNull
  public final View hotCommentEndView;

  /**
   * Private and unchecked: every argument is stored as passed. Only bind, which has tested each
   * reference for null, creates instances.
   */
  private HeadMomentDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull HeadWearView headwearView, @NonNull LinearLayout layoutCp, @NonNull ImageView ivCpAvatar, @NonNull HeadWearView cpHeadwearView, @NonNull TextView tvNick, @NonNull ImageView ivGender, @NonNull ImageView ivOfficial, @NonNull ImageView ivTop, @NonNull ImageView ivMore, @NonNull TextView tvPublishTime, @NonNull TextView tvAttention, @NonNull LinearLayout layoutInRoom, @NonNull ImageView ivRoomStatusBg, @NonNull ImageView ivRoomStatusIcon, @NonNull ImageView ivRoomStatusAnim, @NonNull SVGAImageView svgaRoomStatus, @NonNull TextView tvRoomStatus, @NonNull ExpandableTextView expandableContent, @NonNull MomentTopicLayout topicListView, @NonNull MomentFirstLayout publishTypeView, @NonNull IncludeMomentImageBinding includeImage, @NonNull IncludeMomentVideoBinding includeVideo, @NonNull IncludeMomentMediaBinding includeMedia, @NonNull VoiceBar voicePlayerView, @NonNull MomentLocalVideoLayout matchVoiceView, @NonNull MomentConfessionLayout roomShareView, @NonNull GridImageWidget takePhotoView, @NonNull TextView tvLike, @NonNull TextView tvComment, @NonNull TextView tvGift, @NonNull TextView tvGiftRank, @NonNull RecyclerView rvGiftRank, @NonNull View giftRankDivider, @NonNull TextView tvHotCommentTitle, @NonNull RecyclerView rvHotComment, @NonNull TextView tvMoreHotComment, @NonNull View hotCommentEndView) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.headwearView = headwearView;
    this.layoutCp = layoutCp;
    this.ivCpAvatar = ivCpAvatar;
    this.cpHeadwearView = cpHeadwearView;
    this.tvNick = tvNick;
    this.ivGender = ivGender;
    this.ivOfficial = ivOfficial;
    this.ivTop = ivTop;
    this.ivMore = ivMore;
    this.tvPublishTime = tvPublishTime;
    this.tvAttention = tvAttention;
    this.layoutInRoom = layoutInRoom;
    this.ivRoomStatusBg = ivRoomStatusBg;
    this.ivRoomStatusIcon = ivRoomStatusIcon;
    this.ivRoomStatusAnim = ivRoomStatusAnim;
    this.svgaRoomStatus = svgaRoomStatus;
    this.tvRoomStatus = tvRoomStatus;
    this.expandableContent = expandableContent;
    this.topicListView = topicListView;
    this.publishTypeView = publishTypeView;
    this.includeImage = includeImage;
    this.includeVideo = includeVideo;
    this.includeMedia = includeMedia;
    this.voicePlayerView = voicePlayerView;
    this.matchVoiceView = matchVoiceView;
    this.roomShareView = roomShareView;
    this.takePhotoView = takePhotoView;
    this.tvLike = tvLike;
    this.tvComment = tvComment;
    this.tvGift = tvGift;
    this.tvGiftRank = tvGiftRank;
    this.rvGiftRank = rvGiftRank;
    this.giftRankDivider = giftRankDivider;
    this.tvHotCommentTitle = tvHotCommentTitle;
    this.rvHotComment = rvHotComment;
    this.tvMoreHotComment = tvMoreHotComment;
    this.hotCommentEndView = hotCommentEndView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, LayoutInflater cannot build LayoutParams for the root, so the root's layout_
   * attributes from the XML are not applied until the view is added somewhere.
   */
  @NonNull
  public static HeadMomentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadMomentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, so bind works on it.
    // Attaching afterwards with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.head_moment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadMomentDetailBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the code after the block can name
    // whichever one failed.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw; a successful pass
    // returns from inside it.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Every following step repeats the pattern: set id, search the root's descendants, break on
      // null. Adding a view means adding a step here, a field and a constructor argument, all in
      // matching order.
      id = R.id.headwear_view;
      HeadWearView headwearView = ViewBindings.findChildViewById(rootView, id);
      if (headwearView == null) {
        break missingId;
      }

      id = R.id.layout_cp;
      LinearLayout layoutCp = ViewBindings.findChildViewById(rootView, id);
      if (layoutCp == null) {
        break missingId;
      }

      id = R.id.iv_cp_avatar;
      ImageView ivCpAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCpAvatar == null) {
        break missingId;
      }

      id = R.id.cp_headwear_view;
      HeadWearView cpHeadwearView = ViewBindings.findChildViewById(rootView, id);
      if (cpHeadwearView == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_official;
      ImageView ivOfficial = ViewBindings.findChildViewById(rootView, id);
      if (ivOfficial == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView tvPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishTime == null) {
        break missingId;
      }

      id = R.id.tv_attention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.layout_in_room;
      LinearLayout layoutInRoom = ViewBindings.findChildViewById(rootView, id);
      if (layoutInRoom == null) {
        break missingId;
      }

      id = R.id.iv_room_status_bg;
      ImageView ivRoomStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomStatusBg == null) {
        break missingId;
      }

      id = R.id.iv_room_status_icon;
      ImageView ivRoomStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomStatusIcon == null) {
        break missingId;
      }

      id = R.id.iv_room_status_anim;
      ImageView ivRoomStatusAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomStatusAnim == null) {
        break missingId;
      }

      id = R.id.svga_room_status;
      SVGAImageView svgaRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (svgaRoomStatus == null) {
        break missingId;
      }

      id = R.id.tv_room_status;
      TextView tvRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomStatus == null) {
        break missingId;
      }

      // expandable_content, topic_list_view and publish_type_view are typed with custom widget
      // classes. Each assignment casts the found view, so the layout must declare those classes or
      // subclasses of them.
      id = R.id.expandable_content;
      ExpandableTextView expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      id = R.id.topic_list_view;
      MomentTopicLayout topicListView = ViewBindings.findChildViewById(rootView, id);
      if (topicListView == null) {
        break missingId;
      }

      id = R.id.publish_type_view;
      MomentFirstLayout publishTypeView = ViewBindings.findChildViewById(rootView, id);
      if (publishTypeView == null) {
        break missingId;
      }

      // For an include, only the included root is looked up here, as a plain View, by
      // include_image, the id that root carries in this layout.
      id = R.id.include_image;
      View includeImageView = ViewBindings.findChildViewById(rootView, id);
      if (includeImageView == null) {
        break missingId;
      }
      // The nested bind resolves the included layout's own views. If it throws, that exception
      // leaves this method directly, without the missing-id message below.
      IncludeMomentImageBinding includeImage = IncludeMomentImageBinding.bind(includeImageView);

      id = R.id.include_video;
      View includeVideoView = ViewBindings.findChildViewById(rootView, id);
      if (includeVideoView == null) {
        break missingId;
      }
      IncludeMomentVideoBinding includeVideo = IncludeMomentVideoBinding.bind(includeVideoView);

      id = R.id.include_media;
      View includeMediaView = ViewBindings.findChildViewById(rootView, id);
      if (includeMediaView == null) {
        break missingId;
      }
      IncludeMomentMediaBinding includeMedia = IncludeMomentMediaBinding.bind(includeMediaView);

      // Like the widgets above, VoiceBar, MomentLocalVideoLayout, MomentConfessionLayout and
      // GridImageWidget are assigned by cast, so each id must be declared with that class or a
      // subclass.
      id = R.id.voice_player_view;
      VoiceBar voicePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerView == null) {
        break missingId;
      }

      id = R.id.match_voice_view;
      MomentLocalVideoLayout matchVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (matchVoiceView == null) {
        break missingId;
      }

      id = R.id.room_share_view;
      MomentConfessionLayout roomShareView = ViewBindings.findChildViewById(rootView, id);
      if (roomShareView == null) {
        break missingId;
      }

      id = R.id.take_photo_view;
      GridImageWidget takePhotoView = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoView == null) {
        break missingId;
      }

      // tv_like, tv_comment and tv_gift are three separate required TextViews. bind sets no text
      // on them, so whatever they show comes from the code holding the binding.
      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_rank;
      TextView tvGiftRank = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftRank == null) {
        break missingId;
      }

      // rv_gift_rank and rv_hot_comment are RecyclerViews found by distinct ids. No adapter or
      // layout manager is set here, so a list shows nothing until the holder of the binding
      // provides them.
      id = R.id.rv_gift_rank;
      RecyclerView rvGiftRank = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftRank == null) {
        break missingId;
      }

      id = R.id.gift_rank_divider;
      View giftRankDivider = ViewBindings.findChildViewById(rootView, id);
      if (giftRankDivider == null) {
        break missingId;
      }

      id = R.id.tv_hot_comment_title;
      TextView tvHotCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCommentTitle == null) {
        break missingId;
      }

      // rv_hot_comment is also searched from the root, so it need not sit next to
      // tv_hot_comment_title in the tree.
      id = R.id.rv_hot_comment;
      RecyclerView rvHotComment = ViewBindings.findChildViewById(rootView, id);
      if (rvHotComment == null) {
        break missingId;
      }

      id = R.id.tv_more_hot_comment;
      TextView tvMoreHotComment = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHotComment == null) {
        break missingId;
      }

      // hot_comment_end_view is the last lookup, so it is reported as missing only when all 37
      // earlier ids were found.
      id = R.id.hot_comment_end_view;
      View hotCommentEndView = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentEndView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which mirrors the field order; the
      // LinearLayout cast is the final check.
      return new HeadMomentDetailBinding((LinearLayout) rootView, ivAvatar, headwearView, layoutCp, ivCpAvatar, cpHeadwearView, tvNick, ivGender, ivOfficial, ivTop, ivMore, tvPublishTime, tvAttention, layoutInRoom, ivRoomStatusBg, ivRoomStatusIcon, ivRoomStatusAnim, svgaRoomStatus, tvRoomStatus, expandableContent, topicListView, publishTypeView, includeImage, includeVideo, includeMedia, voicePlayerView, matchVoiceView, roomShareView, takePhotoView, tvLike, tvComment, tvGift, tvGiftRank, rvGiftRank, giftRankDivider, tvHotCommentTitle, rvHotComment, tvMoreHotComment, hotCommentEndView);
    }
    // getResourceName gives the package:id/name form, so a missing tv_like yields a message ending
    // in id/tv_like.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type and message prefix are used by the other bindings in this package
    // that look up children.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
