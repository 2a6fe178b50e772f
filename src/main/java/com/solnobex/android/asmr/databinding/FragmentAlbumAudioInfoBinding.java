/*
 * Binds the album audio info layout: a FrameLayout root containing an AppBarLayout, a
 * SmartRefreshLayout wrapping a RecyclerView, many TextView and ImageView controls, and an
 * included sub-layout. Both inflate overloads end in bind, which checks thirty-four ids in a fixed
 * order and throws, naming the first id that is not found. When all are present, bind wraps the
 * included sub-layout in its own binding before constructing this object. Callers therefore get
 * every reference, including the nested binding, or an exception; the final fields stay tied to
 * the single view tree passed to bind.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.fragment_album_audio_info: the root and one reference per view the screen's code uses.
 */
public final class FragmentAlbumAudioInfoBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout because bind casts the root to that class; getRoot is the
   * only way out.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * AppBarLayout is from the Material Components library; the view with this id must be that class
   * or bind fails at the assignment.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView ivCoverBlur;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView albumNameText;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView ownerNickText;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView roomEntry;

  @NonNull
  public final TextView roomStatusText;

  @NonNull
  public final TextView collectLabel;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final TextView collectCountText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final ImageView playAllIcon;

  @NonNull
  public final TextView playAllText;

  @NonNull
  public final TextView listCountText;

  @NonNull
  public final TextView continuePlayingText;

  /**
   * An ImageView, unlike most of the neighbouring controls, so the layout must declare this id on
   * an ImageView or a subclass.
   */
  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final TextView multiSelectButton;

  @NonNull
  public final TextView downloadAllButton;

  @NonNull
  public final TextView cancelSelectButton;

  /**
   * SmartRefreshLayout is a third-party class; a view with this id but a different class throws
   * ClassCastException in bind.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView audioList;

  @NonNull
  public final LinearLayout selectActionBar;

  @NonNull
  public final TextView addToCollectionButton;

  @NonNull
  public final TextView addToQueueButton;

  @NonNull
  public final TextView downloadSelectedButton;

  @NonNull
  public final TextView removeAudiosButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView redPacketIcon;

  /**
   * The only field that is a binding rather than a view: the included sub-layout's views are
   * reached through it, not through fields of this class.
   */
  @NonNull
  public final LayoutAlbumAudioEmptyBinding emptyLayout;

  /**
   * The parameter order must match the constructor call in bind exactly. Dozens of parameters
   * share the TextView or ImageView type, so a swap would compile yet bind the wrong views.
   */
  private FragmentAlbumAudioInfoBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout headerLayout,
      @NonNull ImageView ivCoverBlur,
      @NonNull ImageView ivCover,
      @NonNull TextView albumNameText,
      @NonNull ImageView ivAvatar,
      @NonNull TextView ownerNickText,
      @NonNull TextView introText,
      @NonNull TextView roomEntry,
      @NonNull TextView roomStatusText,
      @NonNull TextView collectLabel,
      @NonNull LinearLayout collectLayout,
      @NonNull TextView collectCountText,
      @NonNull TextView commentText,
      @NonNull TextView shareButton,
      @NonNull TextView editButton,
      @NonNull ImageView playAllIcon,
      @NonNull TextView playAllText,
      @NonNull TextView listCountText,
      @NonNull TextView continuePlayingText,
      @NonNull ImageView sortButton,
      @NonNull TextView multiSelectButton,
      @NonNull TextView downloadAllButton,
      @NonNull TextView cancelSelectButton,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView audioList,
      @NonNull LinearLayout selectActionBar,
      @NonNull TextView addToCollectionButton,
      @NonNull TextView addToQueueButton,
      @NonNull TextView downloadSelectedButton,
      @NonNull TextView removeAudiosButton,
      @NonNull ImageView ivBack,
      @NonNull ImageView redPacketIcon,
      @NonNull LayoutAlbumAudioEmptyBinding emptyLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerLayout = headerLayout;
    this.ivCoverBlur = ivCoverBlur;
    this.ivCover = ivCover;
    this.albumNameText = albumNameText;
    this.ivAvatar = ivAvatar;
    this.ownerNickText = ownerNickText;
    this.introText = introText;
    this.roomEntry = roomEntry;
    this.roomStatusText = roomStatusText;
    this.collectLabel = collectLabel;
    this.collectLayout = collectLayout;
    this.collectCountText = collectCountText;
    this.commentText = commentText;
    this.shareButton = shareButton;
    this.editButton = editButton;
    this.playAllIcon = playAllIcon;
    this.playAllText = playAllText;
    this.listCountText = listCountText;
    this.continuePlayingText = continuePlayingText;
    this.sortButton = sortButton;
    this.multiSelectButton = multiSelectButton;
    this.downloadAllButton = downloadAllButton;
    this.cancelSelectButton = cancelSelectButton;
    this.refreshLayout = refreshLayout;
    this.audioList = audioList;
    this.selectActionBar = selectActionBar;
    this.addToCollectionButton = addToCollectionButton;
    this.addToQueueButton = addToQueueButton;
    this.downloadSelectedButton = downloadSelectedButton;
    this.removeAudiosButton = removeAudiosButton;
    this.ivBack = ivBack;
    this.redPacketIcon = redPacketIcon;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentAlbumAudioInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's XML layout parameters are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumAudioInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to create fitting layout parameters; false prevents the inflater from
    // attaching, which is done below only when asked.
    View root = inflater.inflate(R.layout.fragment_album_audio_info, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the tree always goes through bind, so the same presence checks apply to
    // freshly inflated and already existing views.
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumAudioInfoBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still set to the id just searched, and
    // the code after the block turns it into the error message.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById is generic, so the cast to the field type happens at this assignment; a
      // matching id on a view of the wrong class throws ClassCastException rather than the
      // missing-id error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.iv_cover_blur;
      ImageView ivCoverBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBlur == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }
      id = R.id.album_name_text;
      TextView albumNameText = ViewBindings.findChildViewById(rootView, id);
      if (albumNameText == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.owner_nick_text;
      TextView ownerNickText = ViewBindings.findChildViewById(rootView, id);
      if (ownerNickText == null) {
        break missingId;
      }
      id = R.id.intro_text;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }
      id = R.id.room_entry;
      TextView roomEntry = ViewBindings.findChildViewById(rootView, id);
      if (roomEntry == null) {
        break missingId;
      }
      id = R.id.room_status_text;
      TextView roomStatusText = ViewBindings.findChildViewById(rootView, id);
      if (roomStatusText == null) {
        break missingId;
      }
      id = R.id.collect_label;
      TextView collectLabel = ViewBindings.findChildViewById(rootView, id);
      if (collectLabel == null) {
        break missingId;
      }
      id = R.id.collect_layout;
      LinearLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }
      id = R.id.collect_count_text;
      TextView collectCountText = ViewBindings.findChildViewById(rootView, id);
      if (collectCountText == null) {
        break missingId;
      }
      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }
      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }
      id = R.id.play_all_icon;
      ImageView playAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (playAllIcon == null) {
        break missingId;
      }
      id = R.id.play_all_text;
      TextView playAllText = ViewBindings.findChildViewById(rootView, id);
      if (playAllText == null) {
        break missingId;
      }
      id = R.id.list_count_text;
      TextView listCountText = ViewBindings.findChildViewById(rootView, id);
      if (listCountText == null) {
        break missingId;
      }
      id = R.id.continue_playing_text;
      TextView continuePlayingText = ViewBindings.findChildViewById(rootView, id);
      if (continuePlayingText == null) {
        break missingId;
      }
      id = R.id.sort_button;
      // A view with this id that is a TextView, not an ImageView, would fail here with
      // ClassCastException.
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }
      id = R.id.multi_select_button;
      TextView multiSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectButton == null) {
        break missingId;
      }
      id = R.id.download_all_button;
      TextView downloadAllButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadAllButton == null) {
        break missingId;
      }
      id = R.id.cancel_select_button;
      TextView cancelSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelectButton == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.audio_list;
      RecyclerView audioList = ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }
      id = R.id.select_action_bar;
      LinearLayout selectActionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectActionBar == null) {
        break missingId;
      }
      id = R.id.add_to_collection_button;
      TextView addToCollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCollectionButton == null) {
        break missingId;
      }
      id = R.id.add_to_queue_button;
      TextView addToQueueButton = ViewBindings.findChildViewById(rootView, id);
      if (addToQueueButton == null) {
        break missingId;
      }
      id = R.id.download_selected_button;
      TextView downloadSelectedButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadSelectedButton == null) {
        break missingId;
      }
      id = R.id.remove_audios_button;
      TextView removeAudiosButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAudiosButton == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.red_packet_icon;
      ImageView redPacketIcon = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIcon == null) {
        break missingId;
      }
      id = R.id.empty_layout;
      // Fetched only as a plain View, because the included sub-layout is bound by its own class
      // below rather than cast here.
      View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutView == null) {
        break missingId;
      }
      // The nested bind runs after the last break, so the missingId report here covers only the
      // lookup of empty_layout itself, not the views inside the included sub-layout.
      LayoutAlbumAudioEmptyBinding emptyLayout = LayoutAlbumAudioEmptyBinding.bind(emptyLayoutView);
      // Reached only after all thirty-four lookups succeeded; the cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new FragmentAlbumAudioInfoBinding((FrameLayout) rootView, appBarLayout, headerLayout, ivCoverBlur, ivCover, albumNameText, ivAvatar, ownerNickText, introText, roomEntry, roomStatusText, collectLabel, collectLayout, collectCountText, commentText, shareButton, editButton, playAllIcon, playAllText, listCountText, continuePlayingText, sortButton, multiSelectButton, downloadAllButton, cancelSelectButton, refreshLayout, audioList, selectActionBar, addToCollectionButton, addToQueueButton, downloadSelectedButton, removeAudiosButton, ivBack, redPacketIcon, emptyLayout);
    }
    // Converts the int id into its package-qualified resource name, so the exception names the
    // first view, in lookup order, that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
