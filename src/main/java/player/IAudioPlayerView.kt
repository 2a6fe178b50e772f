/*
 * The audio play screen's view contract, with ToastView as its supertype. Loaded audio info,
 * related lists, comment pages, barrages and collection state are pushed into the screen through
 * these methods. Empty and error cases come as separate methods that carry a nullable message.
 */
package player

import com.bralavan.melrevik.core.moments.bean.CommentResult
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo
import com.bralavan.xchat_android_core.audio.bean.BarrageInfo
import com.bralavan.xchat_android_core.audio.bean.BarrageInfoList
import com.dratavan.xchat_android_core.audio.bean.CommentInfo
import com.dratavan.xchat_android_core.room.bean.AudioRecommendedAnchorInfo
import com.solnobex.android.asmr.bean.MediaInfo
import mvp.ToastView

/**
 * 音频播放页
 */
interface IAudioPlayerView : ToastView {
    fun showSimilarAudios(mediaList: List<MediaInfo>)

    fun showAudioPlayInfo(audioPlayInfo: AudioPlayInfo)

    fun onCommentDeleted(commentInfo: CommentInfo)

    fun onLikeCommentSuccess(commentId: Long)

    fun onError(error: String?)

    fun onCommentsLoaded(info: CommentResult, timestamp: Long?, page: Int, opusId: Long)

    /**
     * The empty hot-comments case also carries the media id, which onHotCommentsLoaded does not.
     */
    fun onHotCommentsLoadedEmpty(message: String?, mediaId: Long)

    fun onHotCommentsLoaded(hotComments: CommentResult)

    fun showEmptyReplies(message: String?)

    fun onCollectResult(result: Long)

    /**
     * Cancelling a collection hands back the whole AudioPlayInfo rather than a flag.
     */
    fun onCollectCancelled(audioPlayInfo: AudioPlayInfo)

    fun onCollectionResult(isCollection: Boolean)

    fun addBarrage(barrageInfo: BarrageInfo)

    fun onBarrageSent(message: String?)

    fun addComment(commentInfo: CommentInfo)

    fun loadBarrages(barrageInfoList: BarrageInfoList)

    fun onGiftRewarded(giftName: String, amount: Int)

    fun showRecommendedAnchor(recommendedAnchorInfo: AudioRecommendedAnchorInfo)

    fun onRecommendedAnchorError(message: String?)

    fun setAlbumCollected(collected: Boolean)
}
