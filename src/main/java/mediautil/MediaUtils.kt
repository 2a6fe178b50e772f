/*
 * Reads a PictureSelector LocalMedia's file path, Uri, video flag and duration, and turns a
 * moment's cover into a one-item preview list. getUri builds on getPath.
 */
package mediautil

import android.net.Uri
import com.bralavan.melrevik.core.moments.bean.MomentMedia
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * PictureSelector 选出的媒体的常用取值
 */
object MediaUtils {

    /** 压缩或裁剪后的文件优先，其次原文件 */
    @JvmStatic
    fun getPath(media: LocalMedia): String = media.availablePath ?: media.realPath ?: media.path

    @JvmStatic
    fun getUri(media: LocalMedia): Uri {
        val path = getPath(media)
        return if (PictureMimeType.isContent(path)) Uri.parse(path) else Uri.fromFile(File(path))
    }

    @JvmStatic
    fun isVideo(media: LocalMedia): Boolean = PictureMimeType.isHasVideo(media.mimeType)

    @JvmStatic
    fun getDuration(media: LocalMedia): Long = media.duration

    /** 语音封面做成一张可预览的图片 */
    @JvmStatic
    fun convertCover(media: MomentMedia): List<LocalMedia> =
        listOf(LocalMedia.generateLocalMedia(media.cover, PictureMimeType.ofJPEG()))
}
