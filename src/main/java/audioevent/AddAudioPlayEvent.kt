package audioevent

import com.solnobex.android.asmr.bean.MediaInfo

/**
 * 一首音频的信息（评论数、收藏）更新了
 */
class AddAudioPlayEvent(val mediaInfo: MediaInfo?)
