package media

import android.util.Size
import com.bralavan.melrevik.core.moments.bean.MomentMedia

/**
 * The size a moment's single picture or video cover shows at: its longer side two thirds of the
 * content width, its aspect ratio kept; a medium of unknown size shows square.
 */
object UserMomentView {

    @JvmStatic
    fun getScaleSize(media: MomentMedia, contentWidth: Int): Size {
        val longSide = contentWidth * 2 / 3
        if (media.width <= 0 || media.height <= 0) return Size(longSide, longSide)
        return if (media.width >= media.height) {
            Size(longSide, longSide * media.height / media.width)
        } else {
            Size(longSide * media.width / media.height, longSide)
        }
    }
}
