/*
 * Receives the media items a presenter loaded, plus toasts.
 */
package view

import com.solnobex.android.asmr.bean.MediaInfo
import mvp.ToastView

/**
 * 播放历史列表
 */
interface UserMomentView : ToastView {
    fun showHistory(mediaInfoList: List<MediaInfo>)
}
