/*
 * Shows the track currently playing in the app-wide player held by VoiceApplication: cover,
 * counts, author, album, tags, similar audios, recommended anchors, hot and paged comments, and
 * scrolling barrages. The activity is the IAudioPlayerView for AudioPlayerPresenter. Clicks and
 * lifecycle callbacks call the presenter's loaders, and the presenter calls back methods such as
 * showAudioPlayInfo, onCommentsLoaded or loadBarrages to fill the views. EventBus events from the
 * player drive the play button, seek bar, barrage visibility and reloads; onCreate registers for
 * them last and onDestroy unregisters. The whole info layout is the header of the comment adapter,
 * so one RecyclerView scrolls both, and the title tabs follow its scroll offset. The companion
 * start methods set the playlist or media before opening the page, and ask first when a room is
 * active.
 */
package com.bralavan.melrevik.audio.player.activity

import collect.CollectionEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audioevent.AddAudioPlayEvent
import playstate.AudioPlayStateEvent
import event.PlayModeChangedEvent
import audioevent.TimerEvent
import block.BlockEvent
import border.AvatarBorder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kuaishou.akdanmaku.ui.DanmakuPlayer
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.audio.MusicController
import com.solnobex.android.asmr.audio.record.dialog.AlbumCollectionDialog
import com.solnobex.android.asmr.bean.AudioPlayState
import com.solnobex.android.asmr.bean.MediaInfo
import com.solnobex.android.asmr.bean.ShareInfo
import com.solnobex.android.asmr.bean.TagInfo
import com.solnobex.android.asmr.databinding.ActivityAudioPlayingBinding
import com.solnobex.android.asmr.databinding.ItemDynamicCommentEmptyBinding
import com.solnobex.android.asmr.databinding.LayoutAudioPlayInfoBinding
import com.solnobex.android.asmr.utils.CommentInputPanel
import com.trello.rxlifecycle4.android.ActivityEvent
import com.bralavan.melrevik.audio.player.adapter.AudioSimilarListAdapter
import com.bralavan.melrevik.audio.player.dialog.ReplyCommentDialog
import com.bralavan.melrevik.audio.player.presenter.AudioPlayerPresenter
import com.bralavan.melrevik.barrage.CustomDanmakuRenderer
import com.bralavan.melrevik.core.moments.bean.CommentResult
import com.bralavan.melrevik.moments.moment.activity.HotCommentListActivity
import com.bralavan.melrevik.moments.moment.adapter.FoldCommentsAdapter
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo
import com.bralavan.xchat_android_core.audio.bean.BarrageInfo
import com.bralavan.xchat_android_core.audio.bean.BarrageInfoList
import com.bralavan.xchat_android_core.audio.model.AudioModel2
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.DialogManagerInterface
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.friend.view.SelectFriendActivity
import com.dratavan.erban.home.adapter.RecommendGuideBannerAdapter
import com.dratavan.erban.home.dialog.ActiveVipDialog
import com.dratavan.erban.share.ShareModel
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.ui.widget.GiftDialog
import com.dratavan.erban.ui.widget.RoomShareDialog
import com.dratavan.erban.ui.widget.recyclerview.decoration.GridSpacingItemDecoration
import com.dratavan.erban.utils.CacheManager
import com.dratavan.erban.utils.KeyboardUtils
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.auth.event.LogoutEvent
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.home.bean.HomeRoom
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.manager.IMNetEaseManager
import com.dratavan.xchat_android_core.room.bean.AudioRecommendedAnchorInfo
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.NumberFormatUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import screen.ScreenUtil2
import gift.GiftDialogListenerAdapter
import app.image.ImageLoader
import app.image.ImageLoader2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import keyboard.KeyboardWatcher
import noble.ShowNoblePrivilegeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import patriarch.SwitchPatriarchModeEvent
import app.playertimer.CertificationGuard
import app.playertimer.RoomAudioMuter
import app.playertimer.SleepTimerManager
import player.IAudioPlayerView
import app.likeevent.LikeResultEvent
import redpacket.HomeRedPacketIconEvent
import room.PlayerEnterRoomSuccessEvent
import app.ui.tab.NoOpTabListener
import app.ui.tab.TabItem
import app.util.DateUtils
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * The class also listens for the share, album-collection and comment-input dialogs. Its single
 * onClick dispatches by view id for every view wired in bindClickListeners.
 */
@CreatePresenter(AudioPlayerPresenter::class)
class AudioPlayingActivity : BaseMvpActivity<IAudioPlayerView, AudioPlayerPresenter>(), IAudioPlayerView,
    RoomShareDialog.ShareListener,
    AlbumCollectionDialog.OnCollectionSelectListener,
    CommentInputPanel.OnCommentSendListener, View.OnClickListener {

    private lateinit var binding: ActivityAudioPlayingBinding
    /**
     * Inflated in initViews, not here and not from the activity layout, then set as the header of
     * mAllAdapter. Because it is lateinit, any method that touches it before initViews throws.
     */
    private lateinit var headerBinding: LayoutAudioPlayInfoBinding
    /**
     * Footer of mAllAdapter; its llEmpty is shown or hidden by the comment callbacks depending on
     * whether the main list has data.
     */
    private lateinit var mFooterBinding: ItemDynamicCommentEmptyBinding

    /**
     * Holds the paged comment list and owns the header and footer views, so its adapter positions
     * are shifted by headerLayoutCount relative to its data indexes.
     */
    private lateinit var mAllAdapter: FoldCommentsAdapter
    /**
     * Feeds the nested hot-comment list inside the header; it has no header of its own, so data
     * index and adapter position are the same.
     */
    private lateinit var mHotAdapter: FoldCommentsAdapter
    /**
     * Built once in initViews. initViews removes it before adding it so the similar-audio grid
     * never carries it twice.
     */
    private lateinit var spacingItemDecoration: GridSpacingItemDecoration
    private lateinit var audioSimilarListAdapter: AudioSimilarListAdapter
    /**
     * Rebuilt on every reward click for the current media's uploader and set back to null after a
     * successful reward.
     */
    private var giftDialog: GiftDialog? = null
    /**
     * Created in initViews. It forwards each gift send to the presenter's rewardAudio together
     * with the receivers' uids.
     */
    private var giftSendListener: GiftDialogListenerAdapter? = null
    /**
     * Set only by onAddAudioPlayEvent when the event matches the playlist entry at the current
     * index. The gift listener prefers its mediaId, and onResume syncs its comment count.
     */
    private var mediaInfo: MediaInfo? = null
    /**
     * Latest author and album info from the presenter, stored in showAudioPlayInfo. It is null
     * until the first call. The follow, album and praise handlers read it and flip its flags so
     * the next click sends the opposite value.
     */
    private var audioPlayInfo: AudioPlayInfo? = null
    private var needRefresh = false
    /**
     * Media id whose barrages are currently loaded. A start event for a different id resets the
     * danmaku player and reloads barrages. Because it starts at 0, the first start event with any
     * nonzero id triggers that reload.
     */
    private var currentMediaId = 0L
    /**
     * Room id from the last red-packet icon event. Only a value above 0 shows the icon and lets a
     * click open the room.
     */
    private var redPacketRoomId: Long = 0L
    /**
     * Cursor for the next comment page. Null means the first page, which makes onCommentsLoaded
     * replace the list instead of appending to it.
     */
    private var commentTimestamp: Long? = null
    /**
     * Running sum of the vertical deltas from onScrolled, that is, how far the comment list is
     * scrolled from its top. It is compared with headerOffset to pick the tab and is used to size
     * tab-driven scrolls.
     */
    private var commentsScrollOffset = 0
    /**
     * Top of viewLine minus the status bar height, floored at 0. It is measured by
     * observeLayoutChanges after layout.
     */
    private var headerOffset = 0
    /**
     * Top of viewLine minus the height of rlTop: the scroll needed to bring the comment section
     * just under the top bar. Tab syncing on scroll stop is skipped while it is 0 or less.
     */
    private var scrollDistance = 0
    /**
     * Index into the two title tabs built in initViews: 0 for the audio tab and 1 for the comment
     * tab.
     */
    private var currentTab = 0

    /**
     * Chooses the timer text colour in updateTimerText and the status bar mode passed in onCreate.
     */
    private var isDark = false

    /**
     * Column count shared by the similar-audio grid layout manager and its spacing decoration.
     */
    private val spanCount: Int = 3
    /**
     * Cap on similar audios shown; longer lists are cut to their first six items.
     */
    private val maxSimilarCount: Int = 6

    /**
     * Passed to the presenter's shareAudio after a download is started.
     */
    private val listType = 4
    /**
     * Holds at most the pending hide timer of the barrage input row and is cleared before each new
     * timer. onDestroy disposes it and sets it to null, so later ?. calls do nothing.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * The user's barrage toggle. Play state 3 also forces it off. Barrages are shown only while
     * this is true and the player is playing.
     */
    private var isBarrageOn: Boolean = true
    /**
     * Page number for the next comment request. It is reset to 1 on refresh or on a new media, and
     * set to page + 1 when a page for the current media arrives.
     */
    private var commentPage = 1

    /**
     * Lazily created once and shared by every DanmakuPlayer, including those built by
     * resetDanmakuPlayer.
     */
    private val renderer by lazy { CustomDanmakuRenderer() }

    /**
     * A var because resetDanmakuPlayer releases it and builds a new one. Each new instance must be
     * bound to the view again through setupDanmaku.
     */
    private var danmakuPlayer: DanmakuPlayer = DanmakuPlayer(renderer)

    /**
     * Barrage config with a fixed display duration and no overlap. setBarrageEnabled copies it
     * with a new visibility and pushes it to the current player.
     */
    private var danmakuConfig = com.kuaishou.akdanmaku.DanmakuConfig(durationMs = 5000L, allowOverlap = false)

    /**
     * The four dialogs are built on first use. onDestroy checks isShowing on each before
     * dismissing it.
     */
    private val replyCommentDialog by lazy { ReplyCommentDialog(this) }
    private val shareDialog by lazy { RoomShareDialog(this) }
    private val collectionDialog by lazy { AlbumCollectionDialog(this) }
    private val commentInputPanel by lazy { CommentInputPanel(this) }

    /**
     * Registered with KeyboardWatcher in onNewIntent. When the keyboard shows, the input row is
     * scheduled to hide after three seconds; when it hides, any pending hide is cancelled and the
     * row is shown.
     */
    private val barrageListener: KeyboardWatcher.KeyboardListener = object : KeyboardWatcher.KeyboardListener {

        override fun onKeyboardShown(height: Int) {
            hideInputBarrageView()
        }

        override fun onKeyboardHidden(height: Int) {
            // Clearing first stops a hide timer started while the keyboard was up from hiding the
            // row that is about to be shown.
            compositeDisposable?.clear()
            showInputBarrageView()
        }
    }

    /**
     * The presenter toggles the like on the server. The statistic is chosen from the state before
     * the toggle, and the flag and count flip later in onLikeCommentSuccess.
     */
    private fun onHotCommentLikeClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val commentInfo = mHotAdapter.data[position]
        mvpPresenter?.likeComment(commentInfo.commentId)
        StatisticManager.Instance().onEvent(
            if (commentInfo.isLike) StatisticsProtocol.Event.EVENT_PLAYER_GIVE_DISLIKE
            else StatisticsProtocol.Event.EVENT_PLAYER_GIVE_LIKE
        )
    }

    private fun onHotCommentClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        showReplyDialog(mHotAdapter.data[position])
    }

    /**
     * Returns true so the long press is consumed and is not also handled as a normal click.
     */
    private fun onHotCommentLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val commentInfo = mHotAdapter.data[position]
        showCommentMenu(commentInfo)
        return true
    }

    /**
     * Handles only the IME send and done actions; any other action returns false so the default
     * handling runs. Nothing is sent without a current media. The raw text goes to the presenter,
     * and the blank-content check happens in addBarrage on the reply.
     */
    private fun onBarrageEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE
            || VoiceApplication.getInstance().currentMedia == null
        ) {
            return false
        }
        mvpPresenter?.sendBarrage(
            VoiceApplication.getInstance().currentMedia!!.mediaId,
            headerBinding.etBarrage.text.toString()
        )
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_SEND_BARRAGE)
        return true
    }

    /**
     * Returns true only when a current media exists, its vip value is above 0, a cached login user
     * exists, and that user is not VIP. With no cached user it returns false, so the user is not
     * blocked by this check.
     */
    private fun isVipRequiredNotVip(): Boolean {
        val media = VoiceApplication.getInstance().currentMedia
        var isVipNotChecked = false
        if (media != null && VoiceApplication.getInstance().currentMedia!!.vip > 0
            && UserModel.get().cacheLoginUserInfo != null
        ) {
            val userInfo = UserModel.get().cacheLoginUserInfo!!
            if (!userInfo.isVip()) {
                isVipNotChecked = true
            }
        }
        return isVipNotChecked
    }

    /**
     * Called on play start, on play state 7 and in onResume. It only shows the dialog; the
     * start/pause click calls isVipRequiredNotVip itself to refuse playback.
     */
    private fun checkVipLimit() {
        if (isVipRequiredNotVip()) {
            showActiveVipDialog()
        }
    }

    /**
     * Looks up the tag by position in the original label list. A null entry at that position is
     * ignored.
     */
    private fun onLabelClick(items: List<TagInfo?>, textView: TextView?, data: Any?, position: Int) {
        val tagInfo = items[position]
        if (tagInfo != null) {
            PageNavigator.openCategoryTagItem(this, tagInfo.tagId)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_AUDIO_LABEL)
        }
    }

    private fun onAuthorClick(audioPlayInfo: AudioPlayInfo, v: View?) {
        PageNavigator.openUserCenter(this, audioPlayInfo.uid)
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_AUTHOR_LOGO)
    }

    private fun onFollowClick(audioPlayInfo: AudioPlayInfo, v: View?) {
        // The presenter is sent the opposite of the current follow state. The shown state changes
        // only when a matching LikeResultEvent arrives.
        mvpPresenter?.followAuthor(!audioPlayInfo.isLike)
        StatisticManager.Instance().onEvent(
            if (audioPlayInfo.isLike) StatisticsProtocol.Event.EVENT_PLAYER_UNFOLLOW
            else StatisticsProtocol.Event.EVENT_PLAYER_FOLLOW
        )
    }

    /**
     * Sends a top-level comment for the current media with null as the second argument. Nothing is
     * sent when no media is current. It is reached only through sendComment's certification check.
     */
    private fun sendCommentToServer(comment: String) {
        if (VoiceApplication.getInstance().currentMedia != null) {
            mvpPresenter?.writeComment(VoiceApplication.getInstance().currentMedia!!.mediaId, null, comment)
        }
    }

    private fun showActiveVipDialog() {
        ActiveVipDialog(this).show()
    }

    private fun playPrevious() {
        VoiceApplication.getInstance().playPrevious()
    }

    /**
     * Releases the old player before building and binding the new one, which drops every queued
     * barrage. The start-event handler calls this before asking the presenter to reload barrages
     * for the new media.
     */
    private fun resetDanmakuPlayer() {
        danmakuPlayer.release()
        danmakuPlayer = DanmakuPlayer(renderer)
        setupDanmaku()
    }

    /**
     * A null info means the stopped state: the cover is cleared to black, the seek bar and
     * controls are disabled, and the bar is set to max 0 with progress 0. For a media, the author
     * fields are reset to placeholders until showAudioPlayInfo fills them. For example, seconds
     * 180 at position 42 gives max 180 and progress 42, the same seconds unit the seek listener
     * passes to seekTo.
     */
    private fun updatePlayerUi(info: MediaInfo?, seconds: Int) {
        val isStopped = info == null
        if (isStopped) {
            headerBinding.ivCover.setImageDrawable(null)
            headerBinding.ivCover.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
        }
        if (info != null) {
            ImageLoader.loadRoundedWithRadius(
                info.cover, headerBinding.ivCover, ScreenUtil2.dp2px(this, 4.0)
            )
            AvatarBorder.setShadow(
                headerBinding.ivCover,
                0,
                ContextCompat.getColor(this, R.color.transparent),
                ScreenUtil2.dp2px(this, 4.0),
                ContextCompat.getColor(this, R.color.color_1a1a1a),
                ScreenUtil2.dp2px(this, 4.0),
                0,
                0
            )
            ImageLoader.loadWithOverlay(info.cover, headerBinding.background, 10, 1, 58)
            headerBinding.tvMediaTitle.text = info.name
            headerBinding.tvPlayNum.text =
                getString(R.string.audio_player_play_num, NumberFormatUtils.format(info.playCount))
            headerBinding.tvCollectNum.text =
                getString(R.string.audio_player_collect_num, NumberFormatUtils.format(info.likeCount))
            // The labels, author, fans, reward count and follow button are reset or hidden here
            // because showAudioPlayInfo fills them once the presenter answers.
            headerBinding.labelsView.visibility = View.GONE
            headerBinding.ivAuthorLogo.setImageResource(R.drawable.ic_default_cover_circle)
            headerBinding.ivAuthorLogo.setOnClickListener(null)
            headerBinding.tvUserNick.text = ""
            headerBinding.ivAuthorFrame.visibility = View.GONE
            headerBinding.tvUserFans.text = ""
            headerBinding.layoutAudioAction.tvRewardNum.text = ""
            headerBinding.attentionImg.visibility = View.GONE
            // Uses the media's collected flag for now; showAudioPlayInfo later overwrites it with
            // audioPlayInfo.isCollect.
            setLikeState(headerBinding.tvLike, info.isCollected)
        }
        headerBinding.seekBar.isEnabled = !isStopped
        headerBinding.seekBar.max = info?.seconds ?: 0
        headerBinding.seekBar.progress = if (!isStopped) seconds else 0
        // The icon follows the player's live isPlaying flag, not the info passed in.
        binding.layoutAudioPlayControl.startPauseImg.setImageResource(
            if (VoiceApplication.getInstance().isPlaying) R.drawable.btn_audio_pause else R.drawable.btn_audio_play
        )
        binding.layoutAudioPlayControl.startPauseImg.isEnabled = !isStopped
        binding.layoutAudioPlayControl.previousImg.isEnabled = !isStopped
        binding.layoutAudioPlayControl.nextImg.isEnabled = !isStopped
        headerBinding.layoutAudioAction.tvTimer.isEnabled = !isStopped
        // Rewrites the timer label and colour, undoing the countdown colour that play state 1 may
        // have applied.
        updateTimerText()
        updateCollectState(info)
    }

    /**
     * The selected state drives the button's look, and the text switches between the followed and
     * follow strings.
     */
    private fun setFollowState(tv: TextView, isFollow: Boolean) {
        tv.isSelected = isFollow
        tv.setText(if (isFollow) R.string.already_attention else R.string.attention)
    }

    /**
     * Only changes barrage visibility in the config; the player itself keeps running.
     */
    private fun setBarrageEnabled(enable: Boolean) {
        danmakuConfig = danmakuConfig.copy(visibility = enable)
        danmakuPlayer.updateConfig(danmakuConfig)
    }

    /**
     * A null media leaves both collect views as they were.
     */
    private fun updateCollectState(info: MediaInfo?) {
        if (info != null) {
            headerBinding.layoutAudioAction.ivCollect.isSelected = info.isCollected
            headerBinding.layoutAudioAction.tvCollect.isSelected = info.isCollected
        }
    }

    /**
     * Liked shows the liked text with no drawable; not liked shows the like text with the add icon
     * at the start.
     */
    private fun setLikeState(tv: TextView, isLike: Boolean) {
        tv.isSelected = isLike
        if (isLike) {
            tv.setText(R.string.audio_has_like)
            tv.setCompoundDrawables(null, null, null, null)
            tv.gravity = 17
        } else {
            tv.setText(R.string.audio_like)
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_add_follow, 0, 0, 0)
        }
    }

    /**
     * Every view here routes to onClick, which dispatches by id. A view added here needs a
     * matching branch there. It must run after headerBinding is inflated, which is why it is the
     * last step of initViews.
     */
    private fun bindClickListeners() {
        headerBinding.background.setOnClickListener(this)
        headerBinding.viewWriteComment.setOnClickListener(this)
        headerBinding.viewHolderTop.setOnClickListener(this)
        headerBinding.ivCover.setOnClickListener(this)
        headerBinding.barrageView.setOnClickListener(this)
        headerBinding.viewHolderBottom.setOnClickListener(this)
        headerBinding.ivSwitchBarrageBg.setOnClickListener(this)
        binding.imgRedPacket.setOnClickListener(this)
        binding.layoutTitle.more.setOnClickListener(this)
        binding.layoutTitle.backImg.setOnClickListener(this)
        headerBinding.layoutAudioAction.viewReward.setOnClickListener(this)
        headerBinding.layoutAudioAction.viewCollect.setOnClickListener(this)
        headerBinding.layoutAudioAction.viewTimer.setOnClickListener(this)
        headerBinding.layoutAudioAction.viewDownload.setOnClickListener(this)
        headerBinding.layoutAudioAction.viewShare.setOnClickListener(this)
        headerBinding.tvLike.setOnClickListener(this)
        headerBinding.clChange.setOnClickListener(this)
        headerBinding.tvChange.setOnClickListener(this)
        headerBinding.imgChange.setOnClickListener(this)
        headerBinding.tvCollectAlbum.setOnClickListener(this)
        headerBinding.audioAlbumLayout.setOnClickListener(this)
        headerBinding.tvCheckMoreHotComment.setOnClickListener(this)
        binding.layoutAudioPlayControl.loopTypeImg.setOnClickListener(this)
        binding.layoutAudioPlayControl.previousImg.setOnClickListener(this)
        binding.layoutAudioPlayControl.startPauseImg.setOnClickListener(this)
        binding.layoutAudioPlayControl.nextImg.setOnClickListener(this)
        binding.layoutAudioPlayControl.listImg.setOnClickListener(this)
        binding.layoutAudioPlayerRecommend.ivCloseRecommendedAnchorText.setOnClickListener(this)
        binding.layoutAudioPlayerRecommend.ivRecommendedAnchor.setOnClickListener(this)
    }

    /**
     * Play mode 0 and 1 get their own icons and any other value the third. This matches the
     * statistics branches in onLooperTypeChange.
     */
    private fun updateLoopIcon() {
        binding.layoutAudioPlayControl.loopTypeImg.setImageResource(
            when (VoiceApplication.getInstance().playMode) {
                0 -> R.drawable.btn_loop1
                1 -> R.drawable.btn_loop2
                else -> R.drawable.btn_loop3
            }
        )
    }

    /**
     * The banner is hidden when there are no recommended anchors and no game list. Otherwise a
     * HomeRoom carrying the game info is appended to info.recommendedAnchor itself, not to a copy,
     * before the list goes to the banner adapter.
     */
    private fun bindRecommendAnchors(info: AudioPlayInfo) {
        headerBinding.rollPagerView.viewPager?.setPageMargin(resources.getDimensionPixelSize(R.dimen.dp_10))
        headerBinding.rollPagerView.setHintView(null)
        headerBinding.rollPagerView.setPlayDelay(8000)
        headerBinding.rollPagerView.setAnimationDurtion(500)
        val recommendedAnchor = info.recommendedAnchor
        if (CollectionUtils.isEmpty(recommendedAnchor)
            && (info.gameInfo == null || CollectionUtils.isEmpty(info.gameInfo.gameHomeVoList))
        ) {
            headerBinding.rollPagerView.visibility = View.GONE
            return
        }
        val room = HomeRoom()
        room.setGameInfo(info.gameInfo)
        recommendedAnchor.add(room)
        headerBinding.rollPagerView.visibility = View.VISIBLE
        headerBinding.rollPagerView.setAdapter(
            RecommendGuideBannerAdapter(this, headerBinding.rollPagerView, recommendedAnchor)
        )
    }

    /**
     * Trims to the first six items; for example, 10 items are shown as 6. The section is visible
     * only for a logged-in user who is not in parent mode and a non-empty list. The adapter gets
     * the list even when the section is hidden, so onSwitchPatriarchMode can show it again later.
     */
    private fun updateSimilarList(mediaList: List<MediaInfo>) {
        val userInfo = UserModel.get().cacheLoginUserInfo
        var newList = mediaList
        if (mediaList.isNotEmpty() && mediaList.size > maxSimilarCount) {
            newList = mediaList.subList(0, maxSimilarCount)
        }
        if (userInfo != null && !userInfo.isParentMode() && mediaList.isNotEmpty()) {
            headerBinding.tvSimilarAudio.visibility = View.VISIBLE
            headerBinding.rvAudioSimilar.visibility = View.VISIBLE
            headerBinding.clChange.visibility = View.VISIBLE
        } else {
            headerBinding.tvSimilarAudio.visibility = View.GONE
            headerBinding.rvAudioSimilar.visibility = View.GONE
            headerBinding.clChange.visibility = View.GONE
        }
        audioSimilarListAdapter.setList(newList)
    }

    /**
     * Shows the remaining time only when both the timer mode and the remaining seconds are above
     * 0; otherwise it shows the default timer label. The icon and colour are reset each time.
     */
    private fun updateTimerText() {
        headerBinding.layoutAudioAction.ivTimer.setImageResource(R.drawable.btn_time_24)
        val timerText = headerBinding.layoutAudioAction.tvTimer
        timerText.setTextColor(
            ContextCompat.getColor(
                this,
                if (isDark) R.color.white_opacity_60 else R.color.color_454545
            )
        )
        if (VoiceApplication.getInstance().timerMode > 0 && VoiceApplication.getInstance().timerRemaining > 0) {
            timerText.text = DateUtils.formatSeconds(VoiceApplication.getInstance().timerRemaining)
        } else {
            timerText.setText(R.string.audio_player_timer)
        }
    }

    /**
     * Must run once for each new DanmakuPlayer and only after headerBinding exists, because it
     * binds to the header's barrage view.
     */
    private fun setupDanmaku() {
        danmakuPlayer.updatePlaySpeed(0.5f)
        danmakuPlayer.bindView(headerBinding.barrageView)
    }

    private fun showBarrage() {
        setBarrageEnabled(true)
    }

    private fun showInputBarrageView() {
        headerBinding.groupBarrage.visibility = View.VISIBLE
    }

    /**
     * Empty content is dropped. The item gets a random id and a time 500 ms after the player's
     * current time, so it enters just ahead of the playhead.
     */
    private fun sendDanmaku(content: String, playTime: Long, self: Boolean) {
        if (TextUtils.isEmpty(content)) return
        val data = com.kuaishou.akdanmaku.data.DanmakuItemData(Random.nextLong(), danmakuPlayer.getCurrentTimeMs() + 500, content, 1, 20, -1, 9, 8, 9)
        val item = danmakuPlayer.obtainItem(data)
        danmakuPlayer.send(item)
    }

    /**
     * Public so other code can open it. A null comment is ignored, and the reply targets the
     * comment author's uid.
     */
    fun showReplyDialog(item: CommentInfo?) {
        if (item == null) return
        replyCommentDialog.setComment(item, 0L, item.uid)
        replyCommentDialog.show()
    }

    /**
     * Once dismissBatteryTip has stored 7 under the key, this returns at once on later resumes.
     * Before that it re-shows the recommended-anchor group when its text is not blank and wires
     * the tip's two buttons.
     */
    @SuppressLint("BatteryLife")
    @RequiresApi(23)
    private fun checkBatteryOptimization() {
        val storeVersionCode = SharedPreferenceUtils.get("key_version_code_for_battery_optimizations", 0) as Int
        if (7 <= storeVersionCode) {
            return
        }
        if (!binding.layoutAudioPlayerRecommend.tvRecommendedAnchorText.text.isBlank()) {
            binding.layoutAudioPlayerRecommend.groupRecommendedAnchor.visibility = View.VISIBLE
        }
        binding.tvBatteryOptimizations.setOnClickListener { requestIgnoreBatteryOptimization(it) }
        binding.ivCloseBattery.setOnClickListener { dismissBatteryTip(it) }
    }

    /**
     * Opens the system screen that asks to exempt this app from battery optimization, addressed by
     * a package: URI built from packageName.
     */
    private fun requestIgnoreBatteryOptimization(view: View?) {
        val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
        intent.data = Uri.parse("package:" + packageName)
        startActivity(intent)
    }

    /**
     * Hides the tip and stores 7 so checkBatteryOptimization returns early from now on. It then
     * shows the anchor banner that showRecommendedAnchor held back while the tip was visible.
     */
    private fun dismissBatteryTip(view: View?) {
        binding.clBatteryOptimizations.visibility = View.GONE
        SharedPreferenceUtils.put("key_version_code_for_battery_optimizations", 7)
        if (!binding.layoutAudioPlayerRecommend.tvRecommendedAnchorText.text.isBlank()) {
            binding.layoutAudioPlayerRecommend.groupRecommendedAnchor.visibility = View.VISIBLE
        }
    }

    /**
     * If neither the comment's author nor the media's uploader is the current user, the comment is
     * only hidden locally: it is cached by comment id and removed from both lists through
     * onCommentDeleted, without any server call. Otherwise the presenter deletes it on the server
     * after confirmation. Nothing happens without a current media.
     */
    private fun showCommentMenu(commentInfo: CommentInfo) {
        val media = VoiceApplication.sInstance.currentMedia ?: return
        if (commentInfo.uid != AuthModel.get().currentUid && media.uid != AuthModel.get().currentUid) {
            dialogManager?.showOkCancelDialog(getString(R.string.audio_comment_block)) {
                // Hide the blocked comment locally for a week
                CacheManager.getInstance().put(commentInfo.commentId.toString() + "comment_audio", 1, 604800)
                onCommentDeleted(commentInfo)
            }
        } else {
            dialogManager?.showOkCancelDialog(getString(R.string.delete_this_comment)) {
                mvpPresenter?.deleteComment(commentInfo)
            }
        }
    }

    /**
     * Does nothing without a current media; otherwise it redraws the player UI at the
     * application's current play position.
     */
    private fun refreshPlayState(play: Boolean) {
        val media = VoiceApplication.getInstance().currentMedia ?: return
        updatePlayerUi(media, VoiceApplication.getInstance().playSeconds)
    }

    /**
     * The listener removes itself on the first layout pass, so each call measures once. Callers
     * invoke it after every change that can move viewLine. For example, a viewLine top of 900, a
     * status bar of 60 and an rlTop of 150 give headerOffset 840 and scrollDistance 750.
     */
    private fun observeLayoutChanges() {
        headerBinding.viewLine.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                headerBinding.viewLine.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val top = headerBinding.viewLine.top
                headerOffset = top - ScreenUtil2.getStatusBarHeight(this@AudioPlayingActivity)
                scrollDistance = top - binding.rlTop.height
                if (headerOffset < 0) {
                    headerOffset = 0
                }
            }
        })
    }

    private fun hideBarrage() {
        setBarrageEnabled(false)
    }

    /**
     * Cancels any earlier timer, so only the latest call counts. It then hides the input row after
     * three seconds unless the barrage edit text has focus. The timer is also bound to the
     * activity's DESTROY event.
     */
    @SuppressLint("CheckResult")
    private fun hideInputBarrageView() {
        compositeDisposable?.clear()
        val observable = Observable.timer(3L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<Long>(ActivityEvent.DESTROY))
            .subscribe {
                if (!headerBinding.etBarrage.hasFocus()) {
                    headerBinding.groupBarrage.visibility = View.GONE
                }
            }
        compositeDisposable?.add(observable)
    }

    /**
     * Only a tap on cl_container acts. It opens the player with a one-item list at index 0, and
     * because that list is not empty, start replaces the playlist.
     */
    private fun onSimilarItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val list = ArrayList<MediaInfo>(1)
        list.add(audioSimilarListAdapter.data[position])
        if (view.id == R.id.cl_container) {
            start(this, list, 0)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_SIMILAR_AUDIO)
        }
    }

    /**
     * Same as the hot-list handler, but reads the comment from the main list's data.
     */
    private fun onAllCommentLikeClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val commentInfo = mAllAdapter.data[position]
        mvpPresenter?.likeComment(commentInfo.commentId)
        StatisticManager.Instance().onEvent(
            if (commentInfo.isLike) StatisticsProtocol.Event.EVENT_PLAYER_GIVE_DISLIKE
            else StatisticsProtocol.Event.EVENT_PLAYER_GIVE_LIKE
        )
    }

    private fun onAllCommentLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val commentInfo = mAllAdapter.data[position]
        showCommentMenu(commentInfo)
        return true
    }

    private fun onAllCommentClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        showReplyDialog(mAllAdapter.data[position])
    }

    override fun onReport(type: Int) {
        val media = VoiceApplication.getInstance().currentMedia ?: return
        if (type != 5) {
            if (type == 6) {
                CommonWebViewActivity.start(
                    this,
                    UriProvider.getAudioCopyRightComplaintUrl(media.mediaId.toString())
                )
            }
        } else {
            CommonWebViewActivity.start(
                this,
                UriProvider.getPlayerReportUrl(media.uid.toString(), media.mediaId.toString())
            )
        }
    }

    /**
     * Both refresh and load-more indicators are stopped first. A page for the current media saves
     * the next cursor and page and replaces the list when it was a first-page request (null
     * timestamp) or appends otherwise. A page for another media resets paging and replaces the
     * list.
     */
    override fun onCommentsLoaded(
        info: CommentResult,
        timestamp: Long?,
        page: Int,
        opusId: Long
    ) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        val commentList = info.commentList
        val media = VoiceApplication.getInstance().currentMedia
        if (media != null && media.mediaId == opusId) {
            commentTimestamp = info.nextTimestamp
            commentPage = page + 1
            if (timestamp == null) {
                mAllAdapter.setList(commentList)
            } else {
                mAllAdapter.addData(commentList)
            }
        } else {
            commentTimestamp = null
            commentPage = 1
            mAllAdapter.setList(commentList)
        }
        // Load-more stays on only after a full page of 20. For example, 20 results allow another
        // request, while 7 switch load-more off.
        binding.refreshLayout.setEnableLoadMore(commentList.size == 20)
        if (CollectionUtils.isEmpty(mAllAdapter.data)) {
            mFooterBinding.llEmpty.visibility = View.VISIBLE
        } else {
            mFooterBinding.llEmpty.visibility = View.GONE
        }
        // The header height may have changed with the list, so the scroll offsets are measured
        // again.
        observeLayoutChanges()
    }

    /**
     * Clears the input and closes the keyboard before showing the presenter's message.
     */
    override fun onBarrageSent(message: String?) {
        headerBinding.etBarrage.setText("")
        KeyboardUtils.hideSoftInput(this, headerBinding.etBarrage)
        ToastUtils2.show(message)
    }

    /**
     * The banner needs both a non-blank avatar and a non-blank description; otherwise it is
     * hidden. While the battery tip is visible, the text and image are set but the group's
     * visibility is left unchanged, and dismissBatteryTip shows it later.
     */
    override fun showRecommendedAnchor(recommendedAnchorInfo: AudioRecommendedAnchorInfo) {
        val avatar = recommendedAnchorInfo.avatar
        if (!avatar.isNullOrBlank()) {
            val recommendDesc = recommendedAnchorInfo.recommendDesc
            if (!recommendDesc.isNullOrBlank()) {
                binding.layoutAudioPlayerRecommend.tvRecommendedAnchorText.text = recommendedAnchorInfo.recommendDesc
                ImageLoader.loadDefault(
                    recommendedAnchorInfo.avatar,
                    binding.layoutAudioPlayerRecommend.ivRecommendedAnchor
                )
                if (binding.clBatteryOptimizations.visibility == View.VISIBLE) {
                    return
                }
                binding.layoutAudioPlayerRecommend.groupRecommendedAnchor.visibility = View.VISIBLE
                return
            }
        }
        binding.layoutAudioPlayerRecommend.groupRecommendedAnchor.visibility = View.GONE
    }

    /**
     * Builds the barrage list from last to first. A zero duration is replaced by the item's index,
     * so items without a time spread out one second apart: index 3 with duration 0 is placed at
     * 3000 ms. The player is started only if audio is playing.
     */
    override fun loadBarrages(barrageInfoList: BarrageInfoList) {
        val voList = barrageInfoList.voList
        if (!CollectionUtils.isEmpty(voList)) {
            val list = ArrayList<com.kuaishou.akdanmaku.data.DanmakuItemData>()
            for (i in voList.size - 1 downTo 0) {
                val barrageInfo = voList[i]
                var duration = barrageInfo.duration
                if (duration == 0L) {
                    duration += i.toLong()
                }
                list.add(com.kuaishou.akdanmaku.data.DanmakuItemData(Random.nextLong(), 1000 * duration, barrageInfo.content, 1, 20, -1))
            }
            danmakuPlayer.updateData(list)
            if (VoiceApplication.sInstance.isPlaying) {
                danmakuPlayer.start()
            }
        }
    }

    /**
     * Collection id 1 opens album creation, id 0 toggles the like through the presenter, and any
     * other id adds the media to that collection or removes it from it according to addCollection.
     * Nothing happens without a current media.
     */
    override fun onCollectionChoice(collectionId: Long, addCollection: Boolean) {
        val media = VoiceApplication.getInstance().currentMedia ?: return
        val mediaId = media.mediaId
        if (collectionId == 1L) {
            PageNavigator.openCreateAlbum(this, mediaId.toString())
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_CREATE_COLLECTION)
        } else if (collectionId == 0L) {
            mvpPresenter?.toggleCollect()
        } else if (addCollection) {
            mvpPresenter?.addAudioListToCollection(collectionId, mediaId.toString())
        } else {
            mvpPresenter?.delAudioListFromCollection(collectionId, mediaId.toString())
        }
    }

    /**
     * Dropping the reference means the next reward click builds a fresh dialog.
     */
    override fun onGiftRewarded(giftName: String, amount: Int) {
        if (giftDialog != null && giftDialog!!.isShowing) {
            giftDialog!!.dismiss()
            giftDialog = null
        }
        toast(getString(R.string.toast_reward_audio, giftName, amount))
    }

    /**
     * The album collect icon takes the album flag from the returned info.
     */
    override fun onCollectCancelled(audioPlayInfo: AudioPlayInfo) {
        VoiceApplication.getInstance().showToast(getString(R.string.collection_cancelled_successfully))
        headerBinding.layoutAudioAction.ivCollect.isSelected = audioPlayInfo.isCollectAlbum
    }

    /**
     * Title, counts and tags come from the application's current media, while album and author
     * data come from the presenter's info, which is stored for later handlers. The follow button
     * is hidden on the user's own audio. The reward count is written only when it is above 0;
     * otherwise it keeps the empty text set by updatePlayerUi.
     */
    override fun showAudioPlayInfo(audioPlayInfo: AudioPlayInfo) {
        this.audioPlayInfo = audioPlayInfo
        val media = VoiceApplication.getInstance().currentMedia
        if (media != null) {
            headerBinding.tvMediaTitle.text = if (!media.title.isBlank()) media.title else ""
            headerBinding.tvPlayNum.text =
                getString(R.string.audio_player_play_num, NumberFormatUtils.format(media.playCount))
            headerBinding.tvCollectNum.text =
                getString(R.string.audio_player_collect_num, NumberFormatUtils.format(media.likeCount))
            val labels: List<TagInfo?> = media.tagInfoList
            headerBinding.labelsView.visibility = if (CollectionUtils.isEmpty(labels)) View.GONE else View.VISIBLE
            val names = ArrayList<String>()
            // Label names skip null tags, while the click handler still indexes the original list.
            for (info in labels) {
                if (info != null) {
                    names.add(info.tagName)
                }
            }
            headerBinding.labelsView.setLabels(names)
            headerBinding.labelsView.setOnLabelClickListener { textView, data, position ->
                onLabelClick(labels, textView, data, position)
            }
        }
        // With no album, the album title and block are hidden; otherwise they show the cover,
        // name, collector count and collect state.
        val album = audioPlayInfo.album
        if (album == null) {
            headerBinding.tvAlbumTitle.visibility = View.GONE
            headerBinding.audioAlbumLayout.visibility = View.GONE
        }
        if (album != null) {
            headerBinding.tvAlbumTitle.visibility = View.VISIBLE
            headerBinding.audioAlbumLayout.visibility = View.VISIBLE
            ImageLoader2.loadRound(headerBinding.ivAlbumCover, album.cover)
            headerBinding.tvAlbumName.text = album.albumName
            headerBinding.tvAlbumCollectedPeople.text =
                getString(R.string.audio_player_has_collected_people, album.collectNum.toString())
            headerBinding.tvCollectAlbum.text = getString(
                if (album.isCollect) R.string.audio_player_has_collected else R.string.audio_player_collection
            )
            headerBinding.tvCollectAlbum.isSelected = album.isCollect
        }
        ImageLoader.loadAvatarOrCircle(audioPlayInfo.avatar, headerBinding.ivAuthorLogo, true)
        headerBinding.ivAuthorLogo.setOnClickListener { v -> onAuthorClick(audioPlayInfo, v) }
        headerBinding.tvUserNick.text = audioPlayInfo.nick
        ImageLoader2.loadFrame(headerBinding.ivAuthorFrame, audioPlayInfo.defUserAvatar, 0)
        headerBinding.tvUserFans.text =
            getString(R.string.audio_player_brief_fans_count, audioPlayInfo.fansNum.toString())
        if (audioPlayInfo.exceptionalNum > 0L) {
            headerBinding.layoutAudioAction.tvRewardNum.text = audioPlayInfo.exceptionalNum.toString()
        }
        headerBinding.attentionImg.visibility =
            if (audioPlayInfo.uid != AuthModel.get().currentUid) View.VISIBLE else View.GONE
        setFollowState(headerBinding.attentionImg, audioPlayInfo.isLike)
        setLikeState(headerBinding.tvLike, audioPlayInfo.isCollect)
        headerBinding.attentionImg.setOnClickListener { v -> onFollowClick(audioPlayInfo, v) }
        // Runs last because it may append an extra room entry to the info's anchor list.
        bindRecommendAnchors(audioPlayInfo)
        headerBinding.layoutAudioAction.ivCollect.isSelected = audioPlayInfo.isCollect
    }

    /**
     * The id is copied into commentId so later like and delete lookups, which match on commentId,
     * find the new comment. It is marked as the landlord's comment when the current user owns the
     * media, inserted at the top of the data under the header, and the empty footer is hidden.
     */
    override fun addComment(commentInfo: CommentInfo) {
        val media = VoiceApplication.sInstance.currentMedia
        commentInfo.commentId = commentInfo.id
        commentInfo.setLandLordFlag(media != null && media.uid == AuthModel.get().currentUid)
        mAllAdapter.addData(0, commentInfo)
        mFooterBinding.llEmpty.visibility = View.GONE
        observeLayoutChanges()
    }

    /**
     * Stops both loading indicators. The main comment list is cleared only when the current media
     * differs from the given media id. The empty footer then follows whatever remains in the list.
     */
    override fun onHotCommentsLoadedEmpty(message: String?, mediaId: Long) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        val media = VoiceApplication.getInstance().currentMedia
        if (media != null && media.mediaId != mediaId) {
            mAllAdapter.setList(null)
        }
        if (CollectionUtils.isEmpty(mAllAdapter.data)) {
            mFooterBinding.llEmpty.visibility = View.VISIBLE
        } else {
            mFooterBinding.llEmpty.visibility = View.GONE
        }
        observeLayoutChanges()
    }

    /**
     * A positive result only selects the collect icon. Any other result marks the current media as
     * collected and refreshes the collect views from it.
     */
    override fun onCollectResult(result: Long) {
        if (result > 0L) {
            VoiceApplication.getInstance().showToast(getString(R.string.collection_successful))
            headerBinding.layoutAudioAction.ivCollect.isSelected = true
        } else {
            VoiceApplication.getInstance().showToast(getString(R.string.like_success))
            if (VoiceApplication.getInstance().currentMedia != null) {
                VoiceApplication.getInstance().currentMedia!!.setIsCollect(true)
                updateCollectState(VoiceApplication.getInstance().currentMedia)
            }
        }
    }

    /**
     * Updates the stored album as well as the views, so the next album collect click sends the
     * opposite value.
     */
    override fun setAlbumCollected(collected: Boolean) {
        audioPlayInfo?.album?.setCollect(collected)
        headerBinding.tvCollectAlbum.text = getString(
            if (collected) R.string.audio_player_has_collected else R.string.audio_player_collection
        )
        headerBinding.tvCollectAlbum.isSelected = collected
    }

    /**
     * The input is always cleared and the keyboard closed. Content that is not blank after
     * trimming spaces and control characters is shown at once as the user's own barrage; blank or
     * null content shows a toast instead.
     */
    override fun addBarrage(barrageInfo: BarrageInfo) {
        headerBinding.etBarrage.setText("")
        headerBinding.etBarrage.clearFocus()
        KeyboardUtils.hideSoftInput(this, headerBinding.etBarrage)
        if (barrageInfo.content != null) {
            val content: String = barrageInfo.content
            if (!TextUtils.isEmpty(content.trim { it <= ' ' })) {
                sendDanmaku(barrageInfo.content, 1L, true)
                return
            }
        }
        ToastUtils2.show(getString(R.string.medal_name_cant_be_empty))
    }

    /**
     * The comment is sent only from inside the certification check's callback.
     */
    override fun sendComment(content: String) {
        CertificationGuard.withContext(this).checkCertified { sendCommentToServer(content) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 105 forwards the current media. The session type
        // falls back to 1 when the extra is missing.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            //Gets the uid of the session object to forward to.
            val sessionId = data!!.getStringExtra("EXTRA_TARGET_UID")
            //Gets the object type to forward to.
            val sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1)
            //Use the IM forward message interface to forward the message.
            IMNetEaseManager.get()
                .sendSharingAudioMessage(VoiceApplication.getInstance().currentMedia, sessionType, sessionId)
        }
    }

    /**
     * Acts only when the player is not stopped, the current index is within the playlist and the
     * entry there is not null. Event media with a different id is ignored. The comment count is
     * copied into the playlist entry, and the collect flag and count are copied only when the flag
     * differs. The event's media is then kept as mediaInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddAudioPlayEvent(event: AddAudioPlayEvent?) {
        if (event != null && event.mediaInfo != null && !VoiceApplication.getInstance().isStopped
            && VoiceApplication.getInstance().currentIndex < VoiceApplication.getInstance().playlist.size
            && VoiceApplication.getInstance().playlist[VoiceApplication.getInstance().currentIndex] != null
        ) {
            val audioInfo = event.mediaInfo
            val currentAudio = VoiceApplication.getInstance().playlist[VoiceApplication.getInstance().currentIndex]
            if (audioInfo.mediaId != currentAudio.mediaId) {
                return
            }
            if (currentAudio.cmtCount != audioInfo.cmtCount) {
                currentAudio.cmtCount = audioInfo.cmtCount
            }
            if (currentAudio.getIsCollect() != audioInfo.getIsCollect()) {
                currentAudio.setIsCollect(audioInfo.isCollected)
                currentAudio.collectCount = audioInfo.collectCount
            }
            mediaInfo = audioInfo
        }
    }

    /**
     * Subscribes Event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlayStateEvent(event: AudioPlayStateEvent) {
        Log.d("AudioPlayingActivity", "onAudioPlayStateEvent() called with: event = [" + event + "]")
        // The event carries an AudioPlayState whose state code selects the branch; codes outside 0
        // to 7 are ignored.
        val state = event.playState as AudioPlayState
        when (state.state) {
            // On start, room audio is muted. A new media id resets the danmaku player and reloads
            // its barrages; the same id only shows or hides barrages by the toggle and play state.
            // The UI is then redrawn, audio info reloaded, and paging reset to the first comment
            // page along with the hot list. The VIP check runs even when there is no media.
            0 -> {
                Log.d("AudioPlayingActivity", "onAudioPlayStateEvent() called with: event = [PLAY_STATE_START]")
                val media = VoiceApplication.getInstance().currentMedia
                if (media != null) {
                    RoomAudioMuter.getInstance().applyRoomMute()
                    if (currentMediaId != media.mediaId) {
                        currentMediaId = media.mediaId
                        resetDanmakuPlayer()
                        mvpPresenter?.reloadBarrages(currentMediaId)
                    } else if (isBarrageOn && VoiceApplication.getInstance().isPlaying) {
                        showBarrage()
                    } else {
                        hideBarrage()
                    }
                    refreshPlayState(true)
                    mvpPresenter?.loadCurrentAudio()
                    commentTimestamp = null
                    commentPage = 1
                    mvpPresenter?.loadAllCommentList(media.mediaId, commentTimestamp, commentPage)
                    mvpPresenter?.loadHotCommentList(media.mediaId)
                }
                checkVipLimit()
            }

            1 -> {
                // Moves the seek bar. When extTime is above 0, it also shows that time on the
                // timer label in the app colour until updateTimerText next resets it.
                headerBinding.seekBar.progress = state.playSeconds
                if (state.extTime > 0) {
                    headerBinding.layoutAudioAction.tvTimer.text = DateUtils.formatSeconds(state.extTime)
                    headerBinding.layoutAudioAction.tvTimer.setTextColor(
                        ContextCompat.getColor(this, R.color.app_color)
                    )
                }
            }

            2 -> {
                headerBinding.seekBar.progress = state.playSeconds
                binding.layoutAudioPlayControl.startPauseImg.setImageResource(
                    if (!VoiceApplication.getInstance().isPlaying) R.drawable.btn_audio_play else R.drawable.btn_audio_pause
                )
            }

            // Forces barrages off and sets the toggle icon to off, besides updating progress and
            // the play icon.
            3 -> {
                hideBarrage()
                isBarrageOn = false
                headerBinding.ivSwitchBarrageBg.setImageResource(R.drawable.ic_barrage_state_off)
                headerBinding.seekBar.progress = state.playSeconds
                binding.layoutAudioPlayControl.startPauseImg.setImageResource(
                    if (!VoiceApplication.getInstance().isPlaying) R.drawable.btn_audio_play else R.drawable.btn_audio_pause
                )
            }

            // The play icon and barrage visibility both follow the live isPlaying flag; barrages
            // show only when playing and toggled on.
            4, 5 -> {
                val isPlaying = VoiceApplication.getInstance().isPlaying
                binding.layoutAudioPlayControl.startPauseImg.setImageResource(
                    if (!isPlaying) R.drawable.btn_audio_play else R.drawable.btn_audio_pause
                )
                if (isPlaying && isBarrageOn) {
                    showBarrage()
                } else {
                    hideBarrage()
                }
            }

            6 -> {
                binding.layoutAudioPlayControl.startPauseImg.setImageResource(
                    if (!VoiceApplication.getInstance().isPlaying) R.drawable.btn_audio_play else R.drawable.btn_audio_pause
                )
            }

            // Full redraw from the application's current media and position, followed by the VIP
            // check.
            7 -> {
                updatePlayerUi(VoiceApplication.getInstance().currentMedia, VoiceApplication.getInstance().playSeconds)
                checkVipLimit()
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockEvent(event: BlockEvent) {
        shareDialog.dismiss()
    }

    /**
     * Clicks Event.
     *
     * @param view The clicked view.
     */
    @SuppressLint("CheckResult")
    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch.
        val id = view?.id
        if (id == R.id.back_img) {
            finish()
        } else if (id == R.id.more || id == R.id.view_share) {
            val media = VoiceApplication.getInstance().currentMedia ?: return
            val shareInfo = ShareInfo()
            shareInfo.share_image = media.cover
            shareInfo.share_title = media.title
            shareInfo.share_content = media.name
            shareInfo.id = media.mediaId
            shareInfo.share_link = media.audioUrl
            shareInfo.type = 1
            shareDialog.setShareInfo(5, shareInfo)
            shareDialog.setListener(this)
            shareDialog.show()
        } else if (id == R.id.view_reward) {
            val media = VoiceApplication.getInstance().currentMedia ?: return
            // Any existing dialog is replaced by one built for the current media's uploader.
            if (giftDialog != null) {
                giftDialog!!.dismiss()
                giftDialog = null
            }
            if (giftDialog == null) {
                giftDialog = GiftDialog(this, media.uid)
            }
            giftDialog!!.setSendListener(giftSendListener)
            giftDialog!!.show()
        } else if (id == R.id.tv_like) {
            // The toggle is requested before the media check; the statistic is sent only when a
            // media is current.
            mvpPresenter?.toggleCollect()
            val media = VoiceApplication.getInstance().currentMedia ?: return
            val params = HashMap<String, String>()
            params["audio"] = media.mediaId.toString()
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_LIKE, params)
        } else if (id == R.id.view_collect) {
            val media = VoiceApplication.getInstance().currentMedia ?: return
            collectionDialog.setListener(this)
            collectionDialog.setMediaId(media.mediaId)
            collectionDialog.show()
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SONG_INTO_COLLECTION)
        } else if (id == R.id.view_download) {
            // The download runs inside the permission observable's subscriber and only while the
            // player has a current media and is not stopped. The download statistic below is sent
            // on every tap, whatever the permission outcome.
            checkPermission("android.permission.WRITE_EXTERNAL_STORAGE").subscribe {
                if (!VoiceApplication.getInstance().isStopped && VoiceApplication.getInstance().currentMedia != null) {
                    val audioInfo = VoiceApplication.getInstance().currentMedia!!
                    VoiceApplication.getInstance().downloadAudio(audioInfo, true)
                    mvpPresenter?.shareAudio(listType)
                    val map = HashMap<String, String>(2)
                    map["audioId"] = audioInfo.mediaId.toString()
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_AUDIO_PLAY_CLICK_PICK, map)
                }
            }
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_DOWNLOAD)
        } else if (id == R.id.view_timer) {
            // The menu's callback refreshes the timer label after the user's choice.
            SleepTimerManager.withContext(this).showTimerMenu(dialogManager) { updateTimerText() }
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_TIMING)
        } else if (id == R.id.loop_type_img) {
            // The loop icon is not changed here; updateLoopIcon runs from onLooperTypeChange.
            MusicController.getInstance().switchPlayMode()
        } else if (id == R.id.previous_img) {
            if (VoiceApplication.getInstance().isStopped) {
                return
            }
            playPrevious()
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_LAST)
        } else if (id == R.id.start_pause_img) {
            // Ignored when the player is stopped or the media needs VIP the user lacks. playState
            // 0 calls playCurrent, 1 pauses and any other value plays. The icon is set right away
            // from isPlaying, and play state events update it again later.
            if (VoiceApplication.getInstance().isStopped) {
                return
            }
            if (isVipRequiredNotVip()) {
                return
            }
            when (VoiceApplication.getInstance().playState) {
                0 -> VoiceApplication.getInstance().playCurrent()
                1 -> MusicController.getInstance().pause()
                else -> MusicController.getInstance().play()
            }
            binding.layoutAudioPlayControl.startPauseImg.setImageResource(
                if (VoiceApplication.getInstance().isPlaying) R.drawable.btn_audio_pause else R.drawable.btn_audio_play
            )
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_PLAY)
        } else if (id == R.id.next_img) {
            if (VoiceApplication.getInstance().isStopped) {
                return
            }
            MusicController.getInstance().skipToNext()
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_NEXT)
        } else if (id == R.id.list_img) {
            PageNavigator.openBottomAudioPlayList(this)
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_PLAYLIST)
        } else if (id == R.id.iv_close_recommended_anchor_text) {
            binding.layoutAudioPlayerRecommend.groupRecommendedAnchor.visibility = View.GONE
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_CLOSE_RECOMMENDATION)
        } else if (id == R.id.iv_recommended_anchor) {
            // Entering the room needs a cached recommended anchor, a BaseActivity context and a
            // cached login user. The statistic is sent even when the user is missing.
            if (AudioModel2.getInstance().getRecommendedAnchor() == null) {
                return
            }
            val userInfo = UserModel.get().cacheLoginUserInfo
            val ctx = context
            if (ctx is BaseActivity) {
                if (userInfo != null) {
                    ctx.handleEnterRoom(
                        AudioModel2.getInstance().getRecommendedAnchor().uid, false, 4,
                        userInfo.uid, userInfo.nick
                    )
                }
            }
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_PARTY)
        } else if (id == R.id.iv_switch_barrage_bg) {
            // Icon and visibility are changed before the flag flips. Turning barrages on while
            // paused keeps them hidden, but the flag is on, so the next play state event shows
            // them.
            if (isBarrageOn) {
                headerBinding.ivSwitchBarrageBg.setImageResource(R.drawable.ic_barrage_state_off)
                hideBarrage()
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_SUBTITLE_OFF)
            } else {
                headerBinding.ivSwitchBarrageBg.setImageResource(R.drawable.ic_barrage_state_on)
                if (VoiceApplication.getInstance().isPlaying) {
                    showBarrage()
                } else {
                    hideBarrage()
                }
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_SUBTITLE_ON)
            }
            isBarrageOn = !isBarrageOn
        } else if (id == carbon.R.id.background || id == R.id.view_holder_top || id == R.id.iv_cover
            || id == R.id.barrage_view || id == R.id.view_holder_bottom
        ) {
            // A tap on the cover or background area shows the barrage input, starts its
            // three-second hide, and clears focus and the keyboard so that hide is not blocked by
            // focus.
            showInputBarrageView()
            hideInputBarrageView()
            headerBinding.etBarrage.clearFocus()
            KeyboardUtils.hideSoftInput(this, headerBinding.etBarrage)
        } else if (id == R.id.img_red_packet) {
            // Only a positive room id opens the room, after which the red-packet message is
            // requested again.
            if (redPacketRoomId > 0L) {
                AVRoomActivity.openRoomWithType(this, redPacketRoomId, 3)
                mvpPresenter?.loadHomeRedPacketMsg()
            }
        } else if (id == R.id.cl_change || id == R.id.tv_change || id == R.id.img_change) {
            // The animation runs even when no media is current; only the reload needs one.
            headerBinding.imgChange.startAnimation(AnimationUtils.loadAnimation(context, R.anim.animation_random))
            val media = VoiceApplication.getInstance().currentMedia ?: return
            mvpPresenter?.loadSimilarAudioList(media.mediaId)
        } else if (id == R.id.tv_collect_album) {
            // The statistic is sent only when collecting. The presenter gets the opposite of the
            // album's current flag, and the views change in setAlbumCollected.
            val album = audioPlayInfo?.album
            if (album != null) {
                if (!album.isCollect) {
                    val map = HashMap<String, String>()
                    map["albumId"] = album.albumId.toString()
                    StatisticManager.Instance()
                        .onEvent(StatisticsProtocol.Event.EVENT_AUDIO_PLAY_CLICK_COLLECTION, map)
                }
                mvpPresenter?.setAlbumCollect(album.albumId, !album.isCollect)
            }
        } else if (id == R.id.audio_album_layout) {
            val album = audioPlayInfo?.album
            if (album != null) {
                // Anchor-type albums open by album id, audio-type albums open by uploader uid and
                // album id, and any other album does nothing.
                if (album.isAnchorType) {
                    PageNavigator.openAlbumInfo(context, album.albumId)
                } else if (album.isAudioType) {
                    PageNavigator.openAlbumInfoByUid(context, album.uid, album.albumId)
                }
            }
        } else if (id == R.id.tv_check_more_hot_comment) {
            val media = VoiceApplication.getInstance().currentMedia ?: return
            HotCommentListActivity.start(this, 1, media.mediaId, media.uid)
        } else if (id == R.id.view_write_comment) {
            commentInputPanel.show()
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_ADD_COMMENT)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionEvent(event: CollectionEvent?) {
        // Collect state is always read again from the application's current media, not from the
        // event.
        updateCollectState(VoiceApplication.getInstance().currentMedia)
    }

    /**
     * binding must be inflated before initViews, which uses it and inflates the header. EventBus
     * registration comes last, so no subscriber runs before the views are bound. The logs measure
     * time since startTime, which the companion start sets.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AbsNimLog.e("AudioPlayingActivity", "onCreate start: " + (System.currentTimeMillis() - startTime))
        StatusBarUtil.setFullBlackStatuBar(this, !isDark)
        binding = ActivityAudioPlayingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        updateLoopIcon()
        updateTimerText()
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_JOIN)
        // A stopped player or no current media draws the stopped layout.
        if (!VoiceApplication.getInstance().isStopped && VoiceApplication.getInstance().currentMedia != null) {
            updatePlayerUi(VoiceApplication.getInstance().currentMedia, VoiceApplication.getInstance().playSeconds)
        } else {
            updatePlayerUi(null, 0)
        }
        EventBus.getDefault().register(this)
        AbsNimLog.e("AudioPlayingActivity", "onCreate end: " + (System.currentTimeMillis() - startTime))
    }

    override fun onDestroy() {
        // The danmaku player is released first so it stops using its view before teardown.
        danmakuPlayer.release()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (commentInputPanel.isShowing) {
            commentInputPanel.dismiss()
        }
        if (replyCommentDialog.isShowing) {
            replyCommentDialog.dismiss()
        }
        if (shareDialog.isShowing) {
            shareDialog.dismiss()
        }
        if (collectionDialog.isShowing) {
            collectionDialog.dismiss()
        }
        // Setting the field to null makes any later timer scheduling through ?. a no-op.
        compositeDisposable?.dispose()
        compositeDisposable = null
        dialogManager?.dismissDialog()
        KeyboardWatcher.getInstance().release()
    }

    override fun onError(error: String?) {
        AbsNimLog.e("AudioPlayingActivity", error)
        toast(error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TimerEvent?) {
        updateTimerText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeRedPacketIconEvent(event: HomeRedPacketIconEvent) {
        // The room id is the second component of the event's red-packet info; a value of 0 or less
        // hides the icon and stops its animation.
        redPacketRoomId = event.redPacketInfo.component2()
        if (redPacketRoomId > 0L) {
            binding.imgRedPacket.visibility = View.VISIBLE
            binding.imgRedPacket.animation =
                AnimationUtils.loadAnimation(this, R.anim.animation_home_red_packet)
        } else {
            binding.imgRedPacket.clearAnimation()
            binding.imgRedPacket.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: LogoutEvent?) {
        // Playback is paused before the page closes.
        MusicController.getInstance().pause()
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLooperTypeChange(event: PlayModeChangedEvent?) {
        // A play-mode statistic is sent, then one chosen by the new mode, before the loop icon is
        // updated.
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_PLAY_MODE)
        when (VoiceApplication.getInstance().playMode) {
            0 -> StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_LIST_CYCLE)
            1 -> StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_SINGLE_CYCLE)
            else -> StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_RANDOM_PLAY)
        }
        updateLoopIcon()
    }

    /**
     * When the activity is reused for a new intent with media playing, the UI is redrawn, barrages
     * reset, and the keyboard watcher registered with barrageListener.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!VoiceApplication.getInstance().isStopped && VoiceApplication.getInstance().currentMedia != null) {
            updatePlayerUi(VoiceApplication.getInstance().currentMedia, VoiceApplication.getInstance().playSeconds)
            resetDanmakuPlayer()
            KeyboardWatcher.getInstance().register(this, barrageListener)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerEnterRoomSuccessEvent(event: PlayerEnterRoomSuccessEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPraise(event: LikeResultEvent) {
        // The progress dialog is dismissed for every LikeResultEvent. Events for other users are
        // ignored, and a failure only shows its message.
        dialogManager.dismissDialog()
        val info = audioPlayInfo ?: return
        if (event.uid != info.uid) {
            return
        }
        if (event.isTextEvent) {
            toast(event.text)
            return
        }
        // The stored info is updated too, so the next follow click sends the opposite value.
        audioPlayInfo?.setLike(event.isLiked)
        setFollowState(headerBinding.attentionImg, event.isLiked)
    }

    /**
     * The red-packet message is requested on every resume. With a current media, this resume
     * reloads audio info, checks VIP, loads anchors and barrages, and calls autoRefresh, which
     * runs onRefresh and so requests the first comment pages. needRefresh is then cleared. The
     * battery check runs only on API 23 and up, matching its RequiresApi.
     */
    override fun onResume() {
        super.onResume()
        AbsNimLog.e("AudioPlayingActivity", "onResume start" + (System.currentTimeMillis() - startTime))
        mvpPresenter?.loadHomeRedPacketMsg()
        val media = VoiceApplication.getInstance().currentMedia
        if (media != null) {
            if (needRefresh) {
                val current = mediaInfo
                if (current != null && media.cmtCount != current.cmtCount) {
                    mediaInfo?.cmtCount = media.cmtCount
                }
            }
            mvpPresenter?.loadCurrentAudio()
            checkVipLimit()
            mvpPresenter?.loadRecommendedAnchor(media.uid)
            mvpPresenter?.loadBarrageList(media.mediaId)
            binding.refreshLayout.autoRefresh()
        }
        needRefresh = false
        AbsNimLog.e("AudioPlayingActivity", "onResume end" + (System.currentTimeMillis() - startTime))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkBatteryOptimization()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowNoblePrivilegeEvent(event: ShowNoblePrivilegeEvent) {
        ToastUtils2.show(getString(R.string.noble_privilege_details, event.nobleName))
    }

    /**
     * Switches the parental control mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPatriarchMode(event: SwitchPatriarchModeEvent) {
        // Shows the similar list again only when leaving parent mode with items already in the
        // adapter. Unlike updateSimilarList, the change button is not touched here.
        if (!event.isPatriarchMode && audioSimilarListAdapter.data.isNotEmpty()) {
            headerBinding.tvSimilarAudio.visibility = View.VISIBLE
            headerBinding.rvAudioSimilar.visibility = View.VISIBLE
            return
        }
        headerBinding.tvSimilarAudio.visibility = View.GONE
        headerBinding.rvAudioSimilar.visibility = View.GONE
    }

    override fun showToast(tip: String?) {
        ToastUtils2.show(tip)
    }

    /**
     * With fewer than five hot comments, a hint replaces the "check more" link; with five or more,
     * the link shows. For example, 3 comments show the hint and 5 show the link. An empty result
     * hides the whole section.
     */
    override fun onHotCommentsLoaded(hotComments: CommentResult) {
        val commentInfos = hotComments.commentList
        if (!CollectionUtils.isEmpty(commentInfos)) {
            headerBinding.rvHotComment.visibility = View.VISIBLE
            headerBinding.tvHotCommentTitle.visibility = View.VISIBLE
            if (commentInfos.size < 5) {
                headerBinding.tvCheckMoreHotComment.visibility = View.GONE
                headerBinding.tvCheckMoreHint.visibility = View.VISIBLE
            } else {
                headerBinding.tvCheckMoreHotComment.visibility = View.VISIBLE
                headerBinding.tvCheckMoreHint.visibility = View.GONE
            }
        } else {
            headerBinding.rvHotComment.visibility = View.GONE
            headerBinding.tvHotCommentTitle.visibility = View.GONE
            headerBinding.tvCheckMoreHint.visibility = View.GONE
            headerBinding.tvCheckMoreHotComment.visibility = View.GONE
        }
        mHotAdapter.setList(hotComments.commentList)
    }

    /**
     * Flips the like flag and moves the count by one in every matching item of both lists. For
     * example, unliked with 10 likes becomes liked with 11. The main list notifies at
     * headerLayoutCount + i because its header takes the first positions, while the hot list has
     * no header.
     */
    override fun onLikeCommentSuccess(commentId: Long) {
        if (mAllAdapter.data.size > 0) {
            for (i in 0 until mAllAdapter.data.size) {
                val item = mAllAdapter.data[i]
                if (item.commentId == commentId) {
                    item.setLike(!item.isLike)
                    item.setLikesNum(item.likesNum + if (item.isLike) 1 else -1)
                    mAllAdapter.data[i] = item
                    mAllAdapter.notifyItemChanged(mAllAdapter.headerLayoutCount + i)
                }
            }
        }
        if (mHotAdapter.data.size > 0) {
            for (i in 0 until mHotAdapter.data.size) {
                val item = mHotAdapter.data[i]
                if (item.commentId == commentId) {
                    item.setLike(!item.isLike)
                    item.setLikesNum(item.likesNum + if (item.isLike) 1 else -1)
                    mHotAdapter.data[i] = item
                    mHotAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Updates the stored info, the like button and a toast that follows the new state.
     */
    override fun onCollectionResult(isCollection: Boolean) {
        audioPlayInfo?.setCollect(isCollection)
        setLikeState(headerBinding.tvLike, isCollection)
        VoiceApplication.getInstance()
            .showToast(getString(if (isCollection) R.string.like_success else R.string.like_cancel))
    }

    /**
     * Dialog Listener Event.
     */
    @SuppressLint("CheckResult")
    override fun shareCompleted() {
        // Nothing happens without a current media. The share dialog is shown first, then the share
        // content request runs with a progress dialog while subscribed, an error toast on failure
        // and a dismiss when finished, bound to the context's lifecycle.
        val media = VoiceApplication.getInstance().currentMedia ?: return
        val shareModel = ShareModel
        shareModel.showShareDialog(this)
        shareModel.facebookShareContent(this, 5, media.cover)
            .compose(RxHelper.bindContext(context))
            .doOnSubscribe { dialogManager.showProgressDialog(context) }
            .doOnError { ToastUtils2.show(getString(R.string.md5_51df1122c0fd71b85f319b05606228da)) }
            .doFinally { dialogManager.dismissDialog() }
            .subscribe()
    }

    /**
     * Public but meant to run once from onCreate. The header and footer are inflated before
     * anything uses them, and the click listeners are bound last.
     */
    fun initViews() {
        spacingItemDecoration = GridSpacingItemDecoration(context, spanCount, DensityUtils.dp2px(3.0f))
        headerBinding = LayoutAudioPlayInfoBinding.inflate(layoutInflater)
        mFooterBinding = ItemDynamicCommentEmptyBinding.inflate(layoutInflater)
        headerBinding.etBarrage.clearFocus()
        commentInputPanel.setListener(this)
        // Grouping lets one visibility change show or hide both the barrage switch and the input
        // row.
        headerBinding.groupBarrage.referencedIds = intArrayOf(R.id.iv_switch_barrage_bg, R.id.rl_barrage)
        // Starts the three-second timer that hides the input row shortly after the page opens,
        // unless the input has focus.
        hideInputBarrageView()
        val tabs = arrayListOf<com.flyco.tablayout.listener.CustomTabEntity>(
            TabItem(getString(R.string.tab_title_audio)),
            TabItem(getString(R.string.tab_title_comment))
        )
        // The recommended-anchor group starts hidden; showRecommendedAnchor or the battery tip
        // handlers show it.
        binding.layoutAudioPlayerRecommend.groupRecommendedAnchor.referencedIds = intArrayOf(
            R.id.view_recommended_anchor_holder,
            R.id.iv_recommended_anchor,
            R.id.iv_recommended_anchor_background,
            R.id.playing_an_img,
            R.id.tv_recommended_anchor_text,
            R.id.iv_close_recommended_anchor_text
        )
        binding.layoutAudioPlayerRecommend.groupRecommendedAnchor.visibility = View.GONE
        headerBinding.seekBar.setOnSeekBarChangeListener(SeekBarChangeListener())
        binding.layoutAudioPlayerRecommend.tvRecommendedAnchorText.setMarquee(true)
        mAllAdapter = FoldCommentsAdapter()
        mHotAdapter = FoldCommentsAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAllAdapter
        // The whole header is an item of the comment list, so one scroll moves both the info
        // section and the comments.
        mAllAdapter.setHeaderView(headerBinding.root)
        mAllAdapter.addFooterView(mFooterBinding.root)
        audioSimilarListAdapter = AudioSimilarListAdapter()
        headerBinding.rvAudioSimilar.layoutManager = GridLayoutManager(this, spanCount)
        headerBinding.rvAudioSimilar.adapter = audioSimilarListAdapter
        // Removing before adding keeps a single spacing decoration on the grid.
        if (headerBinding.rvAudioSimilar.itemDecorationCount > 0) {
            headerBinding.rvAudioSimilar.removeItemDecoration(spacingItemDecoration)
        }
        headerBinding.rvAudioSimilar.addItemDecoration(spacingItemDecoration)
        audioSimilarListAdapter.addChildClickViewIds(R.id.cl_container)
        audioSimilarListAdapter.setOnItemChildClickListener { adapter, view, position ->
            onSimilarItemChildClick(adapter, view, position)
        }
        headerBinding.rvHotComment.layoutManager = LinearLayoutManager(this)
        headerBinding.rvHotComment.adapter = mHotAdapter
        // Refresh resets paging and loads the first comment page plus hot comments; load-more uses
        // the saved cursor and page. With no current media, both indicators are stopped so the
        // spinner does not stay up.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                val media = VoiceApplication.getInstance().currentMedia
                if (media != null) {
                    commentTimestamp = null
                    commentPage = 1
                    this@AudioPlayingActivity.mvpPresenter?.loadAllCommentList(media.mediaId, commentTimestamp, commentPage)
                    this@AudioPlayingActivity.mvpPresenter?.loadHotCommentList(media.mediaId)
                } else {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
            }

            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                val media = VoiceApplication.getInstance().currentMedia
                if (media != null) {
                    this@AudioPlayingActivity.mvpPresenter?.loadAllCommentList(media.mediaId, commentTimestamp, commentPage)
                } else {
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
            }
        })
        mAllAdapter.addChildClickViewIds(R.id.view_like)
        mAllAdapter.setOnItemChildClickListener { adapter, view, position ->
            onAllCommentLikeClick(adapter, view, position)
        }
        mAllAdapter.setOnItemLongClickListener { adapter, view, position ->
            onAllCommentLongClick(adapter, view, position)
        }
        mAllAdapter.setOnItemClickListener { adapter, view, position ->
            onAllCommentClick(adapter, view, position)
        }
        mHotAdapter.addChildClickViewIds(R.id.view_like)
        mHotAdapter.setOnItemChildClickListener { adapter, view, position ->
            onHotCommentLikeClick(adapter, view, position)
        }
        mHotAdapter.setOnItemClickListener { adapter, view, position ->
            onHotCommentClick(adapter, view, position)
        }
        mHotAdapter.setOnItemLongClickListener { adapter, view, position ->
            onHotCommentLongClick(adapter, view, position)
        }
        headerBinding.etBarrage.setOnEditorActionListener { view, actionId, event ->
            onBarrageEditorAction(view, actionId, event)
        }
        // Keeps the selected tab in step with the scroll position of the list
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs only when scrolling stops (state 0) and scrollDistance is positive. An
                // offset past headerOffset selects the comment tab, and one before it selects the
                // audio tab. For example, with headerOffset 840, an offset of 900 selects tab 1.
                if (newState == 0 && scrollDistance > 0) {
                    if (commentsScrollOffset > headerOffset && currentTab == 0) {
                        currentTab = 1
                        binding.layoutTitle.tabLayout.setCurrentTab(1)
                    }
                    if (commentsScrollOffset < headerOffset && currentTab == 1) {
                        currentTab = 0
                        binding.layoutTitle.tabLayout.setCurrentTab(0)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Accumulates every delta, so the value is the distance from the list's top as
                // long as scrolling starts from the top.
                commentsScrollOffset += dy
            }
        })
        binding.layoutTitle.tabLayout.setTabData(tabs)
        binding.layoutTitle.tabLayout.setOnTabSelectListener(object : NoOpTabListener() {
            // Tab 1 scrolls by scrollDistance minus the current offset, landing the offset at
            // scrollDistance; tab 0 scrolls back by the whole offset. For example, with
            // scrollDistance 750 and offset 200, tab 1 scrolls 550. currentTab is set first so the
            // scroll-stop check agrees with the selection.
            override fun onTabSelect(position: Int) {
                currentTab = position
                var dy = if (position == 1) scrollDistance - commentsScrollOffset else 0
                if (position == 0) {
                    dy = -commentsScrollOffset
                }
                binding.recyclerView.smoothScrollBy(0, dy)
            }
        })
        setupDanmaku()
        // The receivers' uids are collected from the mic members. Type -1 is sent as mode 2 and
        // any other type as mode 1. The media id comes from mediaInfo, then from the current
        // media, and falls back to 0.
        giftSendListener = object : GiftDialogListenerAdapter() {
            override fun onSendGiftBtnClick(
                giftInfo: GiftInfo,
                micMemberInfos: List<MicMemberInfo>,
                number: Int,
                message: String?,
                type: Int,
                isKnap: Boolean,
                callback: GiftDialog.SendGiftCallback
            ) {
                super.onSendGiftBtnClick(giftInfo, micMemberInfos, number, message, type, isKnap, callback)
                val uids = ArrayList<Long>()
                for (i in micMemberInfos.indices) {
                    uids.add(micMemberInfos[i].uid)
                }
                val isAllMic = type == -1
                val current = this@AudioPlayingActivity.mediaInfo
                val mediaId = if (current != null) {
                    current.mediaId
                } else {
                    VoiceApplication.getInstance().currentMedia?.mediaId ?: 0L
                }
                this@AudioPlayingActivity.mvpPresenter?.rewardAudio(
                    mediaId, giftInfo, number, uids, type, if (isAllMic) 2 else 1, message, callback
                )
            }
        }
        // Measures once the first layout has placed viewLine.
        observeLayoutChanges()
        bindClickListeners()
    }

    /**
     * Closes the share dialog before opening friend selection.
     */
    override fun onCopyLink() {
        shareDialog.dismiss()
        SelectFriendActivity.startForInvite(this)
    }

    /**
     * Any error simply hides the banner.
     */
    override fun onRecommendedAnchorError(message: String?) {
        binding.layoutAudioPlayerRecommend.groupRecommendedAnchor.visibility = View.GONE
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCommentDeleted(commentInfo: CommentInfo) {
        val commentId = commentInfo.commentId
        if (mAllAdapter.data.isEmpty()) {
            return
        }
        for (i in 0 until mAllAdapter.data.size) {
            if (mAllAdapter.data[i].commentId == commentId) {
                mAllAdapter.removeAt(i)
                break
            }
        }
        if (mHotAdapter.data.size > 0) {
            for (i in 0 until mHotAdapter.data.size) {
                if (mHotAdapter.data[i].commentId == commentId) {
                    mHotAdapter.removeAt(i)
                    break
                }
            }
        }
        if (!CollectionUtils.isEmpty(mHotAdapter.data)) {
            headerBinding.rvHotComment.visibility = View.VISIBLE
            headerBinding.tvHotCommentTitle.visibility = View.VISIBLE
            if (mHotAdapter.data.size < 5) {
                headerBinding.tvCheckMoreHotComment.visibility = View.GONE
                headerBinding.tvCheckMoreHint.visibility = View.VISIBLE
            } else {
                headerBinding.tvCheckMoreHotComment.visibility = View.VISIBLE
                headerBinding.tvCheckMoreHint.visibility = View.GONE
            }
        } else {
            headerBinding.rvHotComment.visibility = View.GONE
            headerBinding.tvHotCommentTitle.visibility = View.GONE
            headerBinding.tvCheckMoreHint.visibility = View.GONE
            headerBinding.tvCheckMoreHotComment.visibility = View.GONE
        }
        if (CollectionUtils.isEmpty(mAllAdapter.data)) {
            mFooterBinding.llEmpty.visibility = View.VISIBLE
        }
        observeLayoutChanges()
    }

    /**
     * Hides the whole hot-comment section and empties its adapter.
     */
    override fun showEmptyReplies(message: String?) {
        headerBinding.rvHotComment.visibility = View.GONE
        headerBinding.tvHotCommentTitle.visibility = View.GONE
        headerBinding.tvCheckMoreHint.visibility = View.GONE
        headerBinding.tvCheckMoreHotComment.visibility = View.GONE
        mHotAdapter.setList(null)
    }

    /**
     * The similar grid changes header height, so the offsets are measured again.
     */
    override fun showSimilarAudios(mediaList: List<MediaInfo>) {
        updateSimilarList(mediaList)
        observeLayoutChanges()
    }

    /**
     * Seeks only when the user releases the thumb, passing the progress in seconds as a Long; the
     * other callbacks do nothing.
     */
    private class SeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            MusicController.getInstance().seekTo(seekBar.progress.toLong())
        }
    }

    companion object {

        /**
         * Time of the last companion start call, used only for the elapsed-time logs.
         */
        var startTime: Long = System.currentTimeMillis()

        private fun startPage(context: Context) {
            AbsNimLog.e(
                "AudioPlayingActivity",
                "start audio playing activity page:" + (System.currentTimeMillis() - startTime)
            )
            context.startActivity(Intent(context, AudioPlayingActivity::class.java))
            AbsNimLog.e(
                "AudioPlayingActivity",
                "end audio playing activity page" + (System.currentTimeMillis() - startTime)
            )
        }

        /**
         * When a room is active, the user is asked first, and only on confirm is the playlist set
         * and the page opened; a context without a dialog manager does nothing. Otherwise the
         * playlist is replaced only when it is empty or a non-empty list is given, so
         * start(activity) with a playlist already loaded just opens the page.
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, list: List<MediaInfo>? = null, index: Int = -1) {
            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                if (activity is DialogManagerInterface) {
                    activity.dialogManager.showOkCancelDialog(activity.getString(R.string.dialog_tips_exit_room)) {
                        startTime = System.currentTimeMillis()
                        VoiceApplication.getInstance().setPlayList(list, index)
                        startPage(activity)
                    }
                }
            } else {
                startTime = System.currentTimeMillis()
                AbsNimLog.e("AudioPlayingActivity", "start method: " + startTime)
                Trace.beginSection("start audio play page")
                if (CollectionUtils.isEmpty(VoiceApplication.getInstance().playlist) || !CollectionUtils.isEmpty(list)) {
                    val currentTimeMillis = System.currentTimeMillis()
                    AbsNimLog.e("AudioPlayingActivity", "setPlayList:" + currentTimeMillis)
                    VoiceApplication.getInstance().setPlayList(list, index)
                    AbsNimLog.e(
                        "AudioPlayingActivity",
                        "setPlayList: " + (System.currentTimeMillis() - currentTimeMillis)
                    )
                }
                startPage(activity)
                Trace.endSection()
                AbsNimLog.e("AudioPlayingActivity", "start method: " + (System.currentTimeMillis() - startTime))
            }
        }

        /**
         * Fetches the media info asynchronously and opens the page only after it arrives; a
         * failure shows the error message. With a room active, the fetch starts only after the
         * user confirms.
         */
        @JvmStatic
        @SuppressLint("CheckResult")
        fun start(context: Context, mediaId: Long) {
            if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
                AudioModel2.getInstance().getAudioInfo(mediaId)
                    .subscribe({ info ->
                        VoiceApplication.getInstance().setPlayMedia(info)
                        startPage(context)
                    }, { error ->
                        ToastUtils2.show(error.message)
                    })
                return
            }
            if (context is DialogManagerInterface) {
                context.dialogManager.showOkCancelDialog(context.getString(R.string.dialog_tips_exit_room)) {
                    AudioModel2.getInstance().getAudioInfo(mediaId)
                        .subscribe({ info ->
                            VoiceApplication.getInstance().setPlayMedia(info)
                            startPage(context)
                        }, { error ->
                            ToastUtils2.show(error.message)
                        })
                }
            }
        }

        /**
         * Sets the given media on the player and opens the page, asking first when a room is
         * active.
         */
        @JvmStatic
        fun start(context: Context, info: MediaInfo) {
            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                if (context is DialogManagerInterface) {
                    context.dialogManager.showOkCancelDialog(context.getString(R.string.dialog_tips_exit_room)) {
                        VoiceApplication.getInstance().setPlayMedia(info)
                        startPage(context)
                    }
                }
            } else {
                VoiceApplication.getInstance().setPlayMedia(info)
                startPage(context)
            }
        }
    }
}
