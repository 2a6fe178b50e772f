package app.video

import android.content.Context
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.bean.MediaInfo
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.ui.webview.VideoWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.home.bean.Video
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.event.ExitRoomEvent
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager
import dialog.DialogManager
import org.greenrobot.eventbus.EventBus

fun Video.playVideoWithDialog(context: Context, dialogManager: DialogManager) {
	// Playing while in a room means leaving it first, so the user must confirm before anything
	// happens.
	if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
		dialogManager.showOkCancelDialog(context.getString(R.string.dialog_tips_exit_room_to_play_video)) {
			exitRoomThenPlayVideo(context, this@playVideoWithDialog)
		}
	} else {
		VideoWebViewActivity.Launcher.start(context, UriProvider.getVideoPlay(opusId))
	}
}

private fun exitRoomThenPlayVideo(context: Context, video: Video) {
	// ExitRoomEvent is posted before the room is exited.
	EventBus.getDefault().post(ExitRoomEvent())
	AbsNimLog.e("VideoExt", "Video.play -> exitRoom")

	// With a null callback, the player opens right away without waiting for the exit to finish.
	ChatRoomManager.getModel().exitRoom(null)
	CommonWebViewActivity.start(context, UriProvider.getVideoPlay(video.opusId))
}

fun MediaInfo.playMediaWithDialog(context: Context) {
	// The context must be a BaseActivity to reach its dialogManager; any other context throws
	// ClassCastException.
	if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
		(context as BaseActivity).dialogManager.showOkCancelDialog(context.getString(R.string.dialog_tips_exit_room_to_play_video)) {
			exitRoomThenPlayMedia(context, this@playMediaWithDialog)
		}
	} else {
		VideoWebViewActivity.Launcher.start(context, UriProvider.getVideoPlay(mediaId.toInt()))
	}
}

/**
 * Mirrors exitRoomThenPlayVideo for MediaInfo, using mediaId instead of opusId.
 */
private fun exitRoomThenPlayMedia(context: Context, info: MediaInfo) {
	EventBus.getDefault().post(ExitRoomEvent())
	AbsNimLog.e("VideoExt", "MediaInfo.playVideo -> exitRoom")

	ChatRoomManager.getModel().exitRoom(null)
	CommonWebViewActivity.start(context, UriProvider.getVideoPlay(info.mediaId.toInt()))
}

/** The same calls in the form their callers use: VideoPlayUtils.playVideoWithDialog(video, ...). */
object VideoPlayUtils {
	@JvmStatic
	fun playVideoWithDialog(video: Video, context: Context, dialogManager: DialogManager) =
		video.playVideoWithDialog(context, dialogManager)

	@JvmStatic
	fun playMediaWithDialog(info: MediaInfo, context: Context) = info.playMediaWithDialog(context)
}
