/*
 * The picture selector's ImageEngine, backed by Glide. Each load builds a new Glide request bound
 * to the passed Context, and pause and resume act on that context's request manager. One lazily
 * built instance is shared, and get and create both return it.
 */
package pictureengine

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.engine.ImageEngine

/**
 * The picture selector's image loading, through Glide.
 */
class PictureImageEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        // override decodes to the given target size rather than the ImageView's measured size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        // asBitmap loads only a still bitmap, so an animated cover shows as a single frame.
        Glide.with(context).asBitmap().load(url).apply(RequestOptions().centerCrop()).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).apply(RequestOptions().centerCrop()).into(imageView)
    }

    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    companion object {
        private val instance by lazy { PictureImageEngine() }

        @JvmStatic
        fun get(): PictureImageEngine = instance

        @JvmStatic
        fun create(): PictureImageEngine = instance
    }
}
