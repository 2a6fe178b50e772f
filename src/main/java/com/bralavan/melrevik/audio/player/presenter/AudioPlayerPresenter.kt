/*
 * Backs the audio player screen. Each public method starts one RxJava request on a model singleton
 * and binds it to the presenter's DESTROY event, so callbacks stop after teardown. Results and
 * errors go to the attached view through mvpView?, which drops them when no view is attached. Two
 * pieces of state are shared across calls: errorToastFlag and lastMediaId limit load errors to one
 * toast per media item, and barragePage drives barrage paging. Collection toggling changes the
 * app-wide playlist entry before its request completes, and collection results are also broadcast
 * on EventBus.
 */
package com.bralavan.melrevik.audio.player.presenter

import android.annotation.SuppressLint
import com.my.onichat.R
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.audio.MusicController
import com.bralavan.melrevik.core.red_bag.model.RedBagModel
import com.bralavan.xchat_android_core.audio.model.AudioModel2
import com.bralavan.xchat_android_core.audio.model.BarrageModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.praise.FansLikeModel
import com.dratavan.erban.ui.widget.GiftDialog
import com.dratavan.erban.utils.CacheManager
import com.dratavan.xchat_android_core.audio.AudioCommentModel
import com.dratavan.xchat_android_core.audio.AudioProductionModel
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.gift.GiftModel
import com.dratavan.xchat_android_core.gift.bean.GiftInfo
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import collect.CollectionEvent
import org.greenrobot.eventbus.EventBus
import noble.ShowNoblePrivilegeEvent
import player.IAudioPlayerView
import redpacket.HomeRedPacketIconEvent
import java.util.concurrent.atomic.AtomicInteger

class AudioPlayerPresenter : BaseMvpPresenter<IAudioPlayerView>() {
    /**
     * Media id recorded when loadCurrentAudio subscribes. It starts at 0 and is compared only
     * while errorToastFlag is 1, to decide whether a new media item should allow a fresh error
     * toast.
     */
    private var lastMediaId: Long = 0
    /**
     * Sort code for the paged full comment list, as passed to getAudioCommentList.
     */
    private val defaultCommentSort: Int = 1
    /**
     * Sort code for the hot comment list; hotCommentCount below is that list's page size.
     */
    private val hotCommentSort: Int = 2
    private val hotCommentCount: Int = 5
    // 0 while an error toast may still be shown for the current media, 1 once it has been shown
    private val errorToastFlag: AtomicInteger = AtomicInteger(0)
    /**
     * Next barrage page to request, starting at 1. It is reset by reloadBarrages and advanced only
     * after a page comes back with items.
     */
    private val barragePage: AtomicInteger = AtomicInteger(1)

    /**
     * Resets paging before loading, so the barrage list restarts from page 1 instead of continuing
     * from where the last load stopped.
     */
    fun reloadBarrages(audioId: Long) {
        barragePage.set(1)
        loadBarrageList(audioId)
    }

    @SuppressLint("CheckResult")
    fun loadSimilarAudioList(audioId: Long) {
        // Successes always reach the view. Errors share errorToastFlag with loadCurrentAudio and
        // loadBarrageList, so only the first failure among them shows a toast until the flag is
        // reset.
        AudioModel2.getInstance().getSimilarAudios(audioId).compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { list ->
                    mvpView?.showSimilarAudios(list)
                }, { throwable ->
                    throwable.printStackTrace()
                    if (errorToastFlag.compareAndSet(0, 1)) {
                        mvpView?.showToast(throwable.message)
                    }
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadCurrentAudio() {
        // Without a current media item nothing is requested. The similar-audio request and the
        // play-info request run independently and can fail independently.
        val mediaInfo = VoiceApplication.getInstance().currentMedia ?: return
        loadSimilarAudioList(mediaInfo.mediaId)
        AudioModel2.getInstance().getAudioPlayInfo(mediaInfo.mediaId)
            .doOnSubscribe {
                if (errorToastFlag.get() == 1) {
                    if (mediaInfo.mediaId != this.lastMediaId) {
                        errorToastFlag.set(0)
                        this.lastMediaId = mediaInfo.mediaId
                    }
                } else {
                    this.lastMediaId = mediaInfo.mediaId
                }
            }
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { playInfo ->
                    mvpView?.showAudioPlayInfo(playInfo)
                }, { throwable ->
                    throwable.printStackTrace()
                    if (errorToastFlag.compareAndSet(0, 1)) {
                        mvpView?.showToast(throwable.message)
                    }
                }
            )
    }

    @SuppressLint("CheckResult")
    fun deleteComment(comment: CommentInfo) {
        // Ids are sent as strings. On success the same CommentInfo object is handed back so the
        // view can find and remove it.
        AudioCommentModel.getInstance().delAudioComment(comment.opusId.toString(), comment.id.toString())
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                {
                    mvpView?.onCommentDeleted(comment)
                }, {
                    it.printStackTrace()
                    mvpView?.showToast(it.message)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun likeComment(commentId: Long) {
        AudioCommentModel.getInstance().commentLikeOperation(commentId)
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                {
                    mvpView?.onLikeCommentSuccess(commentId)
                }, {
                    it.printStackTrace()
                    // Like failures go to onError rather than a toast.
                    mvpView?.onError(it.message)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadAllCommentList(audioId: Long, lastCommentId: Long?, pageNo: Int) {
        // Requests 20 comments per page with the default sort; lastCommentId may be null.
        AudioCommentModel.getInstance().getAudioCommentList(audioId, lastCommentId, pageNo, 20, defaultCommentSort)
            .map { t ->
                // drop comments that have a cached "comment_audio" entry
                if (t.commentList.isNotEmpty()) {
                    // Removal goes through the iterator because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException. The cache key is
                    // the comment id followed by "comment_audio", e.g. id 42 gives
                    // "42comment_audio"; any non-null cached value drops that comment.
                    t.commentList
                        .iterator()
                        .let { iterator ->
                            while (iterator.hasNext()) {
                                if (CacheManager.getInstance().get("${iterator.next().commentId}comment_audio") != null) {
                                    iterator.remove()
                                }
                            }
                        }
                }
                // Returns the same result object, now filtered in place.
                t
            }
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { commentResult ->
                    mvpView?.onCommentsLoaded(commentResult, lastCommentId, pageNo, audioId)
                }, { throwable ->
                    mvpView?.onHotCommentsLoadedEmpty(throwable.message, audioId)
                    // A failure is reported through onHotCommentsLoadedEmpty together with the
                    // audio id.
                    throwable.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadHotCommentList(audioId: Long) {
        // Always the first page with no last-comment id, hotCommentCount items and the hot sort; a
        // failure is shown as empty replies.
        AudioCommentModel.getInstance().getAudioCommentList(audioId, null, 1, hotCommentCount, hotCommentSort)
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { commentResult ->
                    mvpView?.onHotCommentsLoaded(commentResult)
                }, { throwable ->
                    mvpView?.showEmptyReplies(throwable.message)
                    throwable.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun addAudioListToCollection(albumId: Long, audioIds: String?) {
        // audioIds is passed through as given. Success reports only the album id back.
        AudioProductionModel.getInstance().addAudioListToLike(albumId, audioIds)
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                {
                    mvpView?.onCollectResult(albumId)
                }, {
                    mvpView?.showToast(it.message)
                    it.printStackTrace()
                }
            )
    }

    fun shareAudio(audioId: Int) {
        // The second argument is fixed at 1. Nothing is reported to the view on success.
        AudioProductionModel.getInstance().shareInfo(audioId, 1)
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe()
    }

    @SuppressLint("CheckResult")
    fun delAudioListFromCollection(albumId: Long, audioIds: String?) {
        // The success value is forwarded to onCollectCancelled.
        AudioProductionModel.getInstance().delAudioListToLike(albumId, audioIds)
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { audioPlayInfo ->
                    mvpView?.onCollectCancelled(audioPlayInfo)
                }, {
                    mvpView?.showToast(it.message)
                    it.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    private fun addToCollection(musicId: String) {
        // Called only from toggleCollect. On success it reads currentMedia when the response
        // arrives, not when the request was made. It then refreshes MusicController metadata and
        // posts CollectionEvent before telling the view the item is collected.
        AudioModel2.getInstance().collectAudio(musicId)
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                {
                    MusicController.getInstance().updateMetadata(VoiceApplication.getInstance().currentMedia)
                    EventBus.getDefault().post(CollectionEvent(VoiceApplication.getInstance().currentMedia))
                    mvpView?.onCollectionResult(true)
                }, {
                    mvpView?.onError(it.message)
                    it.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun sendBarrage(mediaId: Long, content: String?) {
        // The barrage is stamped with the current playback position in seconds, sent as a string.
        // A failure passes its message to onBarrageSent.
        BarrageModel.getInstance().addComment(mediaId, VoiceApplication.getInstance().playSeconds.toString(), content)
            .compose(this@AudioPlayerPresenter.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { newBarrageInfo ->
                    mvpView?.addBarrage(newBarrageInfo)
                }, {
                    it.printStackTrace()
                    mvpView?.onBarrageSent(it.message)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun writeComment(mediaId: Long, commentType: String?, content: String?) {
        AudioCommentModel.getInstance().addAudioComment(mediaId, commentType, content)
            .compose(this@AudioPlayerPresenter.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { newCommentInfo ->
                    mvpView?.showToast(BasicConfig.INSTANCE.getString(R.string.toast_comment_success))
                    // The success toast is shown before the new comment is handed to the view.
                    mvpView?.addComment(newCommentInfo)
                }, {
                    it.printStackTrace()
                    mvpView?.showToast(it.message)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadBarrageList(audioId: Long) {
        // Uses the current page. Example: page 1 returning items moves the next call to page 2,
        // while an empty page leaves the number unchanged so the next call asks for it again.
        // Errors share the one-toast flag.
        BarrageModel.getInstance().getComments(audioId, barragePage.get())
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { barrageList ->
                    mvpView?.loadBarrages(barrageList)
                    if (!CollectionUtils.isEmpty(barrageList.voList)) {
                        barragePage.incrementAndGet()
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    if (errorToastFlag.compareAndSet(0, 1)) {
                        mvpView?.showToast(throwable.message)
                    }
                }
            )
    }

    @SuppressLint("CheckResult")
    fun rewardAudio(audioId: Long, gift: GiftInfo, count: Int, targetUidList: List<Long?>?, type: Int, targetId: Int, attach: String?, callback: GiftDialog.SendGiftCallback) {
        // The noble-gift check happens before any network call. When it fails, a privilege event
        // is posted for the UI, the callback gets onFailure and no reward is sent.
        if (!GiftModel.get().canUseNobleGiftOrNot(gift)) {
            EventBus.getDefault().post(ShowNoblePrivilegeEvent(gift.nobleName, gift.level))
            callback.onFailure()
            return
        }

        GiftModel.get().reward(audioId, gift.giftId, count, targetUidList, type, targetId, attach)
            .compose(this@AudioPlayerPresenter.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { u ->
                    callback.onSuccess()
                    // The dialog callback is notified before the view shows the reward with gift
                    // name and count.
                    mvpView?.onGiftRewarded(gift.giftName, count)
                }, { throwable ->
                    throwable.printStackTrace()
                    callback.onFailure()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadRecommendedAnchor(uid: Long) {
        ChatRoomManager.getModel().audioPlayerRecommendedAnchor(uid)
            .compose(this@AudioPlayerPresenter.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { info ->
                    AudioModel2.getInstance().setRecommendedAnchor(info)
                    // The anchor info is stored on the AudioModel2 singleton before it is shown,
                    // so other readers of that model see the same value.
                    mvpView?.showRecommendedAnchor(info)
                }, { throwable ->
                    mvpView?.onRecommendedAnchorError(throwable.message)
                    throwable.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    fun setAlbumCollect(albumId: Long, isAddOrDel: Boolean) {
        NewHomeFragmentModel.getInstance().setAlbumCollect(albumId, isAddOrDel)
            .compose(this@AudioPlayerPresenter.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                {
                    // Success echoes the requested add/remove state to the view.
                    mvpView?.setAlbumCollected(isAddOrDel)
                }, { e ->
                    e.printStackTrace()
                    mvpView?.showToast(e.message)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun followAuthor(isFollowing: Boolean) {
        val mediaInfo = VoiceApplication.getInstance().currentMedia ?: return
        // Targets the uid of the current media item. Success triggers no view update; failure
        // shows a localized message through onError.
        FansLikeModel.getInstance().likeUser(mediaInfo.uid, isFollowing)
            .compose(this@AudioPlayerPresenter.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { }, {
                    mvpView?.onError(BasicConfig.INSTANCE.getString(R.string.attention_failed))
                    it.printStackTrace()
                }
            )
    }

    fun toggleCollect() {
        val mediaInfo = VoiceApplication.getInstance().currentMedia
        // Nothing happens when the playlist is empty or there is no current media.
        if (VoiceApplication.getInstance().isPlaylistEmpty || mediaInfo == null) {
            return
        }
        var index = VoiceApplication.getInstance().currentIndex
        // A negative index is clamped to 0 and written back, so the first playlist entry is the
        // one updated.
        if (index < 0) {
            index = 0
            VoiceApplication.getInstance().currentIndex = index
        }
        val mediaList = VoiceApplication.getInstance().playlist
        // The direction depends on mediaInfo.isCollected. The playlist entry is changed
        // immediately, before the request finishes, and its count is derived from mediaInfo; e.g.
        // collected with count 7 sends a removal and sets the entry to uncollected with count 6.
        if (mediaInfo.isCollected) {
            removeFromCollection(mediaInfo.mediaId)
            mediaList[index].setIsCollect(false)
            mediaList[index].setCollectCount(mediaInfo.collectCount - 1)
        } else {
            addToCollection(mediaInfo.mediaId.toString())
            mediaList[index].setIsCollect(true)
            mediaList[index].setCollectCount(mediaInfo.collectCount + 1)
        }
    }

    @SuppressLint("CheckResult")
    fun loadHomeRedPacketMsg() {
        // The result goes to EventBus as HomeRedPacketIconEvent rather than to the view; errors
        // are only logged.
        RedBagModel.instance.getHomeRedBagMsg()
            .compose(this@AudioPlayerPresenter.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { redBagNotify ->
                    EventBus.getDefault().post(HomeRedPacketIconEvent(redBagNotify))
                }, { throwable ->
                    throwable.printStackTrace()
                }
            )
    }

    @SuppressLint("CheckResult")
    private fun removeFromCollection(musicId: Long) {
        // Mirrors addToCollection but takes the id as a Long. On success it refreshes metadata,
        // posts CollectionEvent and reports false to the view.
        AudioProductionModel.getInstance().deleteAudioCollect(musicId)
            .compose(this.bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe(
                { t ->
                    MusicController.getInstance().updateMetadata(VoiceApplication.getInstance().currentMedia)
                    EventBus.getDefault().post(CollectionEvent(VoiceApplication.getInstance().currentMedia))
                    mvpView?.onCollectionResult(false)
                }, {
                    mvpView?.onError(it.message)
                    it.printStackTrace()
                }
            )
    }
}
