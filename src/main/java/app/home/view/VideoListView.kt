/*
 * View contract for video lists with a start value, mixed multi-item lists, and an empty state.
 */
package app.home.view

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dratavan.xchat_android_core.home.bean.Video
import mvp.ToastView

interface VideoListView : ToastView{
    fun showEmpty()
    fun showVideoList(start: Int,data:MutableList<Video>)
    fun showMultiItemList(list:MutableList<MultiItemEntity>)
}
