package app.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The view-first image loading calls (view, url, ...) of the screens, over [ImageLoader] and Glide.
 */
object ImageLoader2 {

    @JvmStatic
    fun loadImageDefault(view: ImageView?, url: String?) {
        ImageLoader.loadIfNotEmpty(url, view)
    }

    @JvmStatic
    fun loadImage(view: ImageView?, url: String?) {
        ImageLoader.loadPlain(url, view)
    }

    @JvmStatic
    fun loadImage(view: ImageView?, url: String?, @DrawableRes placeholder: Int) {
        ImageLoader.loadWithPlaceholder(url, view, placeholder)
    }

    @JvmStatic
    fun loadCover(view: ImageView?, url: String?) {
        ImageLoader.loadCover(url, view)
    }

    @JvmStatic
    fun loadAvatar(view: ImageView?, url: String?) {
        ImageLoader.loadAvatarOrCircle(url, view, true)
    }

    @JvmStatic
    fun loadRound(view: ImageView?, url: String?) {
        ImageLoader.loadRounded(url, view)
    }

    @JvmStatic
    fun loadNationalFlag(view: ImageView?, url: String?) {
        ImageLoader.loadIfNotEmpty(url, view)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(view: ImageView?, url: String?, @DrawableRes placeholder: Int) {
        ImageLoader.loadWithPlaceholder(url, view, placeholder)
    }

    /** A small copy of the picture ([ImageLoader.thumbnailUrl]), the placeholder meanwhile. */
    @JvmStatic
    fun loadThumbnail(view: ImageView?, url: String?, @DrawableRes placeholder: Int) {
        ImageLoader.loadWithPlaceholder(
            if (url.isNullOrBlank()) url else ImageLoader.thumbnailUrl(url), view, placeholder
        )
    }

    /** An avatar frame: the picture in a circle, or the placeholder when there is none. */
    @JvmStatic
    fun loadFrame(view: ImageView?, url: String?, @DrawableRes placeholder: Int) {
        view ?: return
        val request = Glide.with(view).load(url).transform(CircleCrop())
        (if (placeholder != 0) request.placeholder(placeholder).error(placeholder) else request)
            .into(view)
    }

    @JvmStatic
    fun loadGif(context: Context, view: ImageView?, url: String?) {
        view ?: return
        Glide.with(context).asGif().load(url).into(view)
    }

    /** The picture as a bitmap whose longer side is at most [maxSide], fetched off the main thread. */
    @JvmStatic
    fun loadBitmap(context: Context, url: String?, maxSide: Int): Single<Bitmap> =
        Single.fromCallable {
            Glide.with(context.applicationContext).asBitmap().load(url).submit(maxSide, maxSide).get()
        }.subscribeOn(Schedulers.io())
}
