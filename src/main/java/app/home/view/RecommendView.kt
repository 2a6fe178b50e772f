/*
 * View contract for recommendations. The video and multi-info callbacks default to no-ops, while
 * the empty and error callbacks must be implemented.
 */
package app.home.view

import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo
import com.dratavan.xchat_android_core.home.bean.Video
import mvp.ToastView

interface RecommendView : ToastView {
    fun showRecommendVideos(list: List<Video>) {}
    fun showRecommendEmpty()
    fun showRecommendMultiInfo(multiInfoList: List<HomeRecommendMultiInfo<*>>) {}
    fun showRecommendError(loadMore: Int)
}
