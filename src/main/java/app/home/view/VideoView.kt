/*
 * View contract for video lists delivered with a loadMore value, plus errors, load errors and
 * messages.
 */
package app.home.view

import com.dratavan.xchat_android_core.home.bean.Video
import mvp.ToastView

interface VideoView : ToastView {
    fun showVideoList(data: List<Video>, loadMore: Int)
    fun showVideoError(msg: String?)
    fun showVideoLoadError(msg: String?)
    fun showVideoMessage(msg: String?)
}
