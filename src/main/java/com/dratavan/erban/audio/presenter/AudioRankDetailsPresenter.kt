/*
 * Drives an AsmrPlayView: it sends like and unlike requests for the selected media in a list and
 * loads one of two paged rank lists. Each request is an Rx stream bound to the presenter's DESTROY
 * event. Each request reports success, or its error message, back through the view, which may be
 * null. addToLike and removeFromLike build the same comma-separated id string and skip the request
 * when nothing is selected.
 */
package com.dratavan.erban.audio.presenter

import android.annotation.SuppressLint
import app.asmr.view.AsmrPlayView
import com.solnobex.android.asmr.bean.MediaInfo
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.audio.AudioProductionModel
import com.dratavan.xchat_android_core.auth.AuthModel

class AudioRankDetailsPresenter : BaseMvpPresenter<AsmrPlayView>() {

    @SuppressLint("CheckResult")
    fun addToLike(id: Long, mediaInfos: List<MediaInfo?>) {
        // Collects the ids of selected, non-null entries; for example, selected ids 5 and 9 give
        // "5,9,", and the trailing comma is cut before sending.
        val ids = StringBuilder()
        for (mediaInfo in mediaInfos) {
            if (mediaInfo != null) {
                if (mediaInfo.isSelect) {
                    ids.append(mediaInfo.mediaId).append(",")
                }
            }
        }
        // With no selection the builder is empty and no request is made, which also keeps the
        // substring end index from becoming negative.
        if (ids.isNotEmpty()) {
            AudioProductionModel.getInstance().addAudioListToLike(id, ids.substring(0, ids.toString().length - 1))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ s: String? ->
                    mvpView
                        ?.onPlayPaused()
                }) { throwable: Throwable ->
                    mvpView
                        ?.onTitleChanged(throwable.message)
                    throwable.printStackTrace()
                }
        }
    }

    @SuppressLint("CheckResult")
    fun removeFromLike(id: Long, mediaInfos: List<MediaInfo?>) {
        // Builds the same id list as addToLike, but on success the view's onPlayStopped is called
        // instead of onPlayPaused.
        val ids = StringBuilder()
        for (mediaInfo in mediaInfos) {
            if (mediaInfo != null) {
                if (mediaInfo.isSelect) {
                    ids.append(mediaInfo.mediaId).append(",")
                }
            }
        }
        if (ids.isNotEmpty()) {
            AudioProductionModel.getInstance().delAudioListToLike(id, ids.substring(0, ids.toString().length - 1))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({ audioPlayInfoList: AudioPlayInfo? ->
                    mvpView
                        ?.onPlayStopped()
                }) { throwable: Throwable ->
                    mvpView
                        ?.onTitleChanged(throwable.message)
                    throwable.printStackTrace()
                }
        }
    }

    @SuppressLint("CheckResult")
    fun loadExceptionalRanking(pageSize: Int, pageNum: Int) {
        AudioProductionModel.getInstance().getExceptionalMediaRankList(pageSize, pageNum)
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mediaInfos ->
                mvpView
                    ?.onMediaList(mediaInfos, pageNum)
            }) { throwable: Throwable ->
                mvpView
                    ?.onPlayStarted(throwable.message)
                throwable.printStackTrace()
            }
    }

    @SuppressLint("CheckResult")
    fun loadMediaRankList(pageSize: Int, pageNum: Int) {
        AudioProductionModel.getInstance()
            .getMediaRankList(AuthModel.get().currentUid.toString(), pageSize, pageNum.toString())
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ mediaInfos ->
                mvpView
                    ?.onMediaList(mediaInfos, pageNum)
            }) { throwable: Throwable ->
                mvpView
                    ?.onPlayStarted(throwable.message)
                throwable.printStackTrace()
            }
    }

    /**
     * A type of 0 loads the media rank list, and any other value loads the exceptional ranking;
     * both pass pageNum back to onMediaList along with the items.
     */
    fun loadRankList(type: Int, pageSize: Int, pageNum: Int) {
        if (type == 0) {
            loadMediaRankList(pageSize, pageNum)
        } else {
            loadExceptionalRanking(pageSize, pageNum)
        }
    }
}
