/*
 * Toggles an album's collected state by sending the inverse of isCollect to AudioProductionModel,
 * then passes that same inverse to the view's setEditEnabled on success, or shows the error
 * message as a toast on failure.
 */
package com.solnobex.android.asmr.audio.record.presenter

import albumview.EditCollectionAlbumView
import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.xchat_android_core.audio.AudioProductionModel

class EditCollectionAlbumPresenter : BaseMvpPresenter<EditCollectionAlbumView>() {

    @SuppressLint("CheckResult")
    fun updateCollectAlbumStatus(albumId: Long, isCollect: Boolean) {
        AudioProductionModel.getInstance()
                .editCollectAlbumStatus(albumId, !isCollect)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    mvpView?.setEditEnabled(!isCollect)
                }, {
                    mvpView?.showToast(it.message)
                    it.printStackTrace()
                })
    }
}
