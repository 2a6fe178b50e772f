/*
 * Wraps two VideoModel calls for CategoryTagView2: a batch add of opus videos to the collection,
 * and a paged, sorted fetch of the video list. Both subscriptions end on presenter DESTROY, and
 * both report errors to the view. The view is always called null-safely.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import com.dratavan.erban.home.model.VideoModel
import app.home.view.CategoryTagView2

class OpusVideoListPresenter : BaseMvpPresenter<CategoryTagView2>() {

    @SuppressLint("CheckResult")
    fun addVideoListToCollection(opusIds: String) {
        VideoModel.instance
                .addOpusVideoCollectBatch(opusIds)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // A successful batch add calls showNoData, and the response value is not used.
                    mvpView?.showNoData()
                }, {
                    mvpView?.showToastMessage(it.message)
                    it.printStackTrace()
                })

    }

    /**
     * @param categoryId 标签ID
     * @param page 页码
     * @param sortType 排序类型
     */
    @SuppressLint("CheckResult")
    fun getOpusVideoList(categoryId: Int, page: Int, sortType: Int, pageSize: Int = 50) {

        // The model takes pageSize before sortType, which is a different order from this method's
        // parameters.
        VideoModel.instance
                .getOpusVideoList(categoryId, page, pageSize, sortType)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe({
                    // The page is passed back with the result.
                    mvpView?.showCategoryTag(it, page)
                }, {
                    mvpView?.showCategoryError(it.message)
                    it.printStackTrace()
                })
    }


}
