package tempdata

import com.bralavan.melrevik.core.moments.bean.MomentMedia
import com.bralavan.melrevik.core.moments.bean.Topic
import com.luck.picture.lib.entity.LocalMedia
import com.solnobex.android.asmr.bean.ShareInfo

/**
 * 时光发布草稿，每个用户一条
 */
data class TempData(
    var uid: Long = 0,
    var content: String = "",
    var topics: List<Topic>? = null,
    var uidMap: MutableMap<String, Long>? = null,
    var medias: List<LocalMedia>? = null,
    var momentMedia: MomentMedia? = null,
    var shareInfo: ShareInfo? = null
)
