/*
 * Builds the home video screen's data by calling VideoModel through RxJava chains and sending the
 * results to VideoListView. loadHomeVideoData flattens one response into a single mixed list: the
 * tags first, then each video group as a header item, its opus videos, an optional change item,
 * and the banner after the first group only. changeTagVideos fetches the videos for one tag again
 * and gives them the same item type as the opus videos in that list.
 */
package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.home.model.VideoModel
import com.dratavan.xchat_android_core.home.bean.ItemChange
import com.dratavan.xchat_android_core.home.bean.Tag
import com.dratavan.xchat_android_library.utils.CollectionUtils
import app.home.view.VideoListView

/**
 * 首页-视频
 */
class HomeVideoFragmentPresenter : BaseMvpPresenter<VideoListView>() {

    @SuppressLint("CheckResult")
    fun changeTagVideos(tagId: Int) {
        VideoModel.instance
            .changeVideo(tagId)
            .map {
                for (item in it) {
                    // Type 2 is the type that loadHomeVideoData gives opus videos, so the
                    // refetched items match those entries.
                    item.itemType = 2
                }
                it
            }
            .subscribe({
                // An empty result only shows a toast, and the list already on screen is left as it
                // is.
                if (it.isEmpty()) {
                    mvpView.showToast(AppContextHolder.get().getString(R.string.md5_b06f598f07c1f087e65cf010db4f2886))
                } else {
                    mvpView.showVideoList(tagId, it)
                }
            }, {
                mvpView.showToast(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun loadHomeVideoData() {
        VideoModel.instance
            .getVideoList()
            .map {
                val multiItemList = ArrayList<MultiItemEntity>()

                //插入增加分类item数据
                it.tags.add(Tag(AppContextHolder.get().getString(R.string.md5_ba69faba8a56a933bc4149fa2cb9d683), -100))
                //插入分类Item数据
                multiItemList.addAll(it.tags)


                // Example with groups A and B and a non-empty banner: tags, A, A's videos, A's
                // change item if showChange, banner, B, B's videos.
                for ((index, item) in it.videoList.withIndex()) {
                    // Group headers are type 1 and their child videos are type 2, so the list
                    // holds both kinds in flat order.
                    item.itemType = 1
                    multiItemList.add(item)

                    for (opusVideo in item.opusVideoVoList) {
                        opusVideo.itemType = 2
                    }

                    multiItemList.addAll(item.opusVideoVoList)

                    if (item.showChange) {
                        // The change item carries this group's tagId.
                        multiItemList.add(ItemChange(item.tagId))
                    }

                    //banner数据顶部始终展示第一个分类的下面
                    if (!CollectionUtils.isEmpty(it.banner) && index == 0) {
                        // The index == 0 check means the banner is added once, and only when the
                        // banner list is non-empty.
                        multiItemList.add(it.banner!!)
                    }
                }
                multiItemList
            }
            .subscribe({
                mvpView.showMultiItemList(it)
            }, {
                mvpView.showToast(it.message)
                // After a failure the toast is followed by the empty state, and the stack trace is
                // printed.
                mvpView.showEmpty()
                it.printStackTrace()
            })
    }
}
