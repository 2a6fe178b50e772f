/*
 * Wraps Glide requests for ImageViews. Most methods take a nullable view, do nothing when it is
 * null, and otherwise build one Glide request bound to that view. The requests differ only in
 * placeholder drawable, disk-cache strategy and transformation chain: center crop, circle crop,
 * rounded corners, blur and overlay. Many public entry points just forward to a few core builders:
 * loadWithPlaceholder, loadCircle, loadRounded, loadWithPlaceholderAndSize and setPlaceholder.
 * Blank urls are handled in three ways. Some methods return and leave the view untouched, the
 * prepareUrl-based avatar methods show the circle placeholder, and the rest hand the value to
 * Glide.
 */
package app.image

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.my.onichat.R
import com.dratavan.erban.utils.BlurTransformation
import com.dratavan.xchat_android_library.utils.DensityUtils
import java.io.File
import overlay.OverlayTransformation

/**
 * App-wide image loading helpers backed by Glide.
 */
object ImageLoader {

    /**
     * A blank or null url returns early through loadIfNotEmpty and leaves whatever the view
     * already shows; otherwise the circle default cover serves as placeholder and error image.
     */
    @JvmStatic
    fun loadDefault(url: String?, view: ImageView?) {
        loadIfNotEmpty(url, view)
    }

    /**
     * Uses loadRounded's default radius of 7 dp, with center crop and the square default cover.
     */
    @JvmStatic
    fun loadRoundedDefault(url: String?, view: ImageView?) {
        loadRounded(url, view)
    }

    @JvmStatic
    fun loadCircleDefault(url: String?, view: ImageView?) {
        loadCircle(url, view, R.drawable.ic_default_cover_circle)
    }

    @JvmStatic
    fun loadIfNotEmpty(
        url: String?,
        view: ImageView?,
        @DrawableRes placeholder: Int = R.drawable.ic_default_cover_circle
    ) {
        // This returns rather than showing a placeholder, so a reused view keeps its previous
        // image.
        if (url.isNullOrBlank()) return
        loadWithPlaceholder(url, view, placeholder)
    }

    /**
     * dimenDp is converted with DensityUtils.dpToPx. RESOURCE caching keeps only the cropped and
     * rounded result on disk, not the download.
     */
    @JvmStatic
    fun loadRounded(url: String?, view: ImageView?, dimenDp: Float = 7.0f) {
        view?.let {
            Glide.with(it)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(
                    CenterCrop(),
                    RoundedCorners(DensityUtils.dpToPx(dimenDp))
                )
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover)
                .into(it)
        }
    }

    /**
     * radius, width and height are pixels. override decodes at exactly width by height, and
     * CenterCrop fills that box before rounding. No placeholder or error image is set.
     */
    @JvmStatic
    fun loadOverrideSize(url: String?, view: ImageView?, radius: Int, width: Int, height: Int) {
        view?.let {
            Glide.with(it)
                .load(url)
                .dontAnimate()
                .transform(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
                .override(width, height)
                .into(it)
        }
    }

    /**
     * Forwards through loadIfNotEmpty, so a blank avatar leaves the view unchanged instead of
     * showing a placeholder.
     */
    @JvmStatic
    fun loadAvatarDefault(avatar: String, imageView: ImageView) {
        loadAvatarWithPlaceholder(avatar, imageView)
    }

    @JvmStatic
    fun loadAvatarWithPlaceholder(
        avatar: String,
        imageView: ImageView,
        @DrawableRes placeholder: Int = R.drawable.ic_default_cover_circle
    ) {
        loadIfNotEmpty(avatar, imageView, placeholder)
    }

    /**
     * CircleCrop is the only transformation, and dontAnimate shows the result without Glide's
     * transition. The placeholder doubles as error image, and with no fallback set a null url also
     * ends on it.
     */
    @JvmStatic
    fun loadCircle(url: String?, view: ImageView?, @DrawableRes placeholder: Int) {
        view?.let {
            Glide.with(it)
                .load(url)
                .dontAnimate()
                .transform(CircleCrop())
                .placeholder(placeholder)
                .error(placeholder)
                .into(it)
        }
    }

    /**
     * Unlike loadCoverOrCircle, a blank url is not ignored: prepareUrl shows the circle
     * placeholder, even when circle is false.
     */
    @JvmStatic
    fun loadAvatarOrCircle(url: String?, view: ImageView?, circle: Boolean) {
        val buffer = prepareUrl(view, url) ?: return
        // Example: circle true gives a CircleCrop with ic_default_cover_circle, while false gives
        // the untransformed load with default_cover.
        if (circle) {
            loadCircle(buffer.toString(), view, R.drawable.ic_default_cover_circle)
        } else {
            loadWithPlaceholder(buffer.toString(), view, R.drawable.default_cover)
        }
    }

    fun loadCoverOrCircle(url: String?, view: ImageView?, circle: Boolean) {
        if (url.isNullOrBlank()) return
        val buffer = StringBuffer(url)
        if (circle) {
            loadCircle(buffer.toString(), view, R.drawable.ic_default_cover_circle)
        } else {
            loadWithPlaceholder(buffer.toString(), view, R.drawable.default_cover)
        }
    }

    /**
     * There is no url check and no transformation; a null url ends on default_cover as Glide's
     * error image.
     */
    fun loadWithDefaultCover(url: String?, view: ImageView?) {
        view?.let {
            Glide.with(it)
                .load(url)
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover)
                .into(it)
        }
    }

    /**
     * Loads a cover with rounded corners, without center cropping.
     */
    @JvmStatic
    fun loadCoverRoundedCorners(url: String?, view: ImageView?) {
        view?.let {
            // The radius is R.dimen.common_cover_round_size in pixels, and ALL caching keeps both
            // the download and the rounded result on disk.
            Glide.with(it)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(
                    RoundedCorners(
                        it.context.resources.getDimensionPixelOffset(R.dimen.common_cover_round_size)
                    )
                )
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover)
                .into(it)
        }
    }

    /**
     * Loads a center-cropped cover with rounded corners.
     */
    @JvmStatic
    fun loadRoundCover(url: String?, view: ImageView?) {
        // Returns without changing the view. With no error drawable set, Glide shows the
        // placeholder again if the load fails.
        if (url.isNullOrBlank()) {
            return
        }
        view?.let {
            Glide.with(it)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        it.context.resources.getDimensionPixelOffset(R.dimen.common_cover_round_size)
                    )
                )
                .placeholder(R.drawable.default_cover)
                .into(it)
        }
    }

    /**
     * Same request as loadRoundCover, except default_cover is also set as the error image.
     */
    @JvmStatic
    fun loadRoundCoverSafe(url: String?, view: ImageView?) {
        if (url.isNullOrBlank()) return
        view?.let {
            Glide.with(it)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        it.context.resources.getDimensionPixelOffset(R.dimen.common_cover_round_size)
                    )
                )
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover)
                .into(it)
        }
    }

    @JvmStatic
    fun loadCover(url: String?, view: ImageView?) {
        if (url.isNullOrBlank()) return
        loadWithPlaceholder(url, view, R.drawable.default_cover)
    }

    /**
     * With no placeholder or error image set, the view shows no drawable while loading or after a
     * failure.
     */
    @JvmStatic
    fun loadFile(file: File?, view: ImageView?) {
        view?.let {
            Glide.with(it)
                .load(file)
                .dontAnimate()
                .into(it)
        }
    }

    /**
     * Example: a url on the host checked in buildResizedUrl, with no query, gains
     * ?imageslim|imageView2/1/w/150/h/150, and any other url comes back unchanged.
     */
    @JvmStatic
    fun thumbnailUrl(url: String): String = buildResizedUrl(url, 150)

    @JvmStatic
    fun loadBitmap(url: String?, view: ImageView?) {
        view?.let {
            Glide.with(it)
                .load(url)
                .dontAnimate()
                .into(it)
        }
    }

    /** Loads url into view with placeholder, or (view first) with the default cover. */
    @JvmStatic
    fun load(url: String?, view: ImageView?, @DrawableRes placeholder: Int) {
        loadWithPlaceholder(url, view, placeholder)
    }

    /**
     * Takes the view first; default_cover is both placeholder and error image.
     */
    @JvmStatic
    fun load(view: ImageView?, url: String?) {
        loadWithPlaceholder(url, view, R.drawable.default_cover)
    }

    @JvmStatic
    fun loadImageDefault(view: ImageView?, url: String?) {
        loadWithPlaceholder(url, view, R.drawable.default_cover)
    }

    /** An avatar, round unless circle is false; a blank url shows the circle placeholder. */
    @JvmStatic
    @JvmOverloads
    fun loadAvatar(url: String?, view: ImageView?, circle: Boolean = true) {
        loadAvatarOrCircle(url, view, circle)
    }

    /**
     * Same as loadAvatar with circle true, which Java can call without the flag.
     */
    @JvmStatic
    fun displayAvatar(url: String?, view: ImageView?) {
        loadAvatarOrCircle(url, view, true)
    }

    /** radiusDp is the corner radius in dp. */
    @JvmStatic
    fun loadAvatarWithRadius(url: String?, view: ImageView?, radiusDp: Int) {
        // radiusDp is converted to pixels with the view's context before the center-crop-and-round
        // load, and a null view skips the conversion as well.
        view?.let { loadWithPlaceholderAndSize(url, it, R.drawable.ic_default_cover_circle, DensityUtils.dipToPx(it.context, radiusDp)) }
    }

    /** The avatar blurred, as a background behind it. */
    @JvmStatic
    fun loadAvatarBackground(url: String?, view: ImageView?) {
        // Fixed blur radius 25 and sampling 3; a blank url leaves the view unchanged.
        loadBlur(url, view, 25, 3)
    }

    @JvmStatic
    fun loadCircleImage(url: String?, view: ImageView?, @DrawableRes placeholder: Int) {
        loadCircle(url, view, placeholder)
    }

    @JvmStatic
    fun loadRoundImage(url: String?, view: ImageView?) {
        loadRounded(url, view)
    }

    @JvmStatic
    fun loadRoundUrl(url: String?, view: ImageView?) {
        loadRounded(url, view)
    }

    /** radius is in pixels. */
    @JvmStatic
    fun loadRoundCorner(url: String?, view: ImageView?, @DrawableRes placeholder: Int, radius: Int) {
        loadWithPlaceholderAndSize(url, view, placeholder, radius)
    }

    /** Shows a drawable or colour resource, replacing any pending load. */
    @JvmStatic
    fun loadResource(view: ImageView?, resId: Int) {
        setPlaceholder(view, resId)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImage(url: String?, view: ImageView?, @DrawableRes placeholder: Int = R.drawable.default_cover) {
        loadWithPlaceholder(url, view, placeholder)
    }

    /**
     * radiusDp is the corner radius in dp.
     */
    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView?, radiusDp: Int) {
        // The caller's context, not the view's, converts radiusDp, and the resulting pixel value
        // goes to loadWithPlaceholderAndSize.
        loadWithPlaceholderAndSize(url, view, R.drawable.default_cover, DensityUtils.dipToPx(context, radiusDp))
    }

    /**
     * Core builder that many entry points forward to. It sets no explicit transformation and no
     * cache override, and reuses the placeholder as error image so a failed or null url ends on
     * it.
     */
    @JvmStatic
    fun loadWithPlaceholder(url: String?, view: ImageView?, @DrawableRes placeholder: Int) {
        view?.let {
            Glide.with(it)
                .load(url)
                .dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .into(it)
        }
    }

    fun loadPlain(url: String?, view: ImageView?) {
        if (url.isNullOrBlank()) return
        view?.let {
            Glide.with(it)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }
    }

    /**
     * optionalFitCenter scales the whole image to fit without cropping; being optional, it passes
     * through resource types it cannot transform instead of failing.
     */
    @JvmStatic
    fun loadOriginal(url: String?, view: ImageView?) {
        view?.let {
            Glide.with(it)
                .load(url)
                .optionalFitCenter()
                .into(it)
        }
    }

    /**
     * Applies the blur only, with caller-chosen radius and sampling, and ALL caching stores both
     * the source and the blurred result.
     */
    @JvmStatic
    fun loadWithTransform(
        url: String?,
        view: ImageView?,
        blurRadius: Int,
        blurSampling: Int
    ) {
        if (url.isNullOrBlank()) return
        view?.let {
            Glide.with(it)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(BlurTransformation(it.context, blurRadius, blurSampling))
                .into(it)
        }
    }

    /**
     * Blurs the image using [BlurTransformation], tints it with a translucent white overlay
     * and rounds its corners.
     */
    fun loadWithOverlay(
        url: String?,
        view: ImageView?,
        blurRadius: Int,
        blurSampling: Int,
        cornerRadius: Int
    ) {
        if (url.isNullOrBlank()) return
        view?.let {
            // The transforms run in order: blur, then the R.color.white_alpha_50 tint, then
            // rounding, so the rounded corners cut away the tint along with the image.
            Glide.with(it)
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.default_cover)
                .transform(
                    BlurTransformation(it.context, blurRadius, blurSampling),
                    OverlayTransformation(
                        ContextCompat.getColor(it.context, R.color.white_alpha_50)
                    ),
                    RoundedCorners(cornerRadius)
                )
                .into(it)
        }
    }

    /**
     * Helper for loadBlurredCover. CenterCrop runs before the blur so the blur works on the
     * view-sized crop, sampling is fixed at 3, and rounding comes last.
     */
    private fun loadBlurredWithRadius(
        url: String?,
        view: ImageView?,
        blurRadius: Int,
        cornerRadius: Int
    ) {
        if (url.isNullOrBlank()) return
        view?.let {
            Glide.with(it)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(
                    CenterCrop(),
                    BlurTransformation(it.context, blurRadius, 3),
                    RoundedCorners(cornerRadius)
                )
                .into(it)
        }
    }

    /**
     * Loads a blurred cover preview using the default rounded-corner dimension.
     */
    @JvmStatic
    fun loadBlurredCover(url: String, view: ImageView?) {
        // Example: if common_cover_round_size resolves to 12 px, the call becomes
        // loadBlurredWithRadius(url, view, 25, 12).
        view?.let {
            val cornerSize = it.context.resources.getDimensionPixelOffset(R.dimen.common_cover_round_size)
            loadBlurredWithRadius(url, it, 25, cornerSize)
        }
    }

    /** Loads the image blurred with the given radius, decoded at 1/sampling of its size. */
    @JvmStatic
    fun loadBlur(url: String?, view: ImageView?, blurRadius: Int, sampling: Int) {
        // CenterCrop runs first, so the blur applies to the crop that fills the view.
        if (url.isNullOrBlank()) return
        view?.let {
            Glide.with(it)
                .load(url)
                .transform(CenterCrop(), BlurTransformation(it.context, blurRadius, sampling))
                .into(it)
        }
    }

    @JvmStatic
    fun loadBlurred(url: String?, view: ImageView?) {
        // The view's current drawable is the placeholder, so the old image stays until the blurred
        // one arrives. override decodes at 75 by 75 px, and RESOURCE caching stores only that
        // small result.
        if (url.isNullOrBlank()) return
        view?.let {
            Glide.with(it)
                .load(url)
                .dontTransform()
                .dontAnimate()
                .override(75, 75)
                .centerCrop()
                .placeholder(it.drawable)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(BlurTransformation(it.context, 10, 1))
                .into(it)
        }
    }

    /**
     * sex 1 picks the male hat set and any other value picks the female set. A level outside 1 to
     * 3 changes nothing, so the view keeps its previous icon.
     */
    @JvmStatic
    fun setHatIcon(sex: Int, view: ImageView?, level: Int) {
        if (view == null) return
        if (sex == 1) {
            when (level) {
                1 -> setPlaceholder(view, R.drawable.icon_male_hat_level_1)
                2 -> setPlaceholder(view, R.drawable.icon_male_hat_level_2)
                3 -> setPlaceholder(view, R.drawable.icon_male_hat_level_3)
                else -> Unit
            }
        } else {
            when (level) {
                1 -> setPlaceholder(view, R.drawable.icon_female_hat_level_1)
                2 -> setPlaceholder(view, R.drawable.icon_female_hat_level_2)
                3 -> setPlaceholder(view, R.drawable.icon_female_hat_level_3)
                else -> Unit
            }
        }
    }

    /**
     * A blank avatar shows the circle placeholder via prepareUrl, while a real url uses
     * default_cover with dimenDp converted to a pixel corner radius.
     */
    @JvmStatic
    fun loadAvatarSized(avatar: String?, imageView: ImageView, dimenDp: Int) {
        val buffer = prepareUrl(imageView, avatar) ?: return
        loadWithPlaceholderAndSize(
            buffer.toString(),
            imageView,
            R.drawable.default_cover,
            DensityUtils.dipToPx(imageView.context, dimenDp)
        )
    }

    /**
     * radius is in pixels. CenterCrop fills the view before RoundedCorners, so the rounding is
     * applied to the view-sized crop. The placeholder is also the error image.
     */
    @JvmStatic
    fun loadWithPlaceholderAndSize(
        url: String?,
        view: ImageView?,
        @DrawableRes placeholder: Int,
        radius: Int
    ) {
        view?.let {
            Glide.with(it)
                .load(url)
                .dontAnimate()
                .placeholder(placeholder)
                .transform(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
                .error(placeholder)
                .into(it)
        }
    }

    @JvmStatic
    fun loadRoundedWithRadius(url: String?, view: ImageView?, radius: Int) {
        if (url.isNullOrBlank()) return
        // Glide's RoundedCorners requires a radius above zero, so 0 or less takes the plain
        // branch, which also skips CenterCrop.
        if (radius > 0) {
            view?.let {
                Glide.with(it)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(radius)
                    )
                    .placeholder(R.drawable.default_cover)
                    .into(it)
            }
        } else {
            view?.let {
                Glide.with(it)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_cover)
                    .into(it)
            }
        }
    }

    /**
     * Only urls containing the checked host are changed. ?imageslim is added only when there is no
     * query yet, and then the size suffix is appended. Example: size 150 on .../a.jpg?x=1 gives
     * .../a.jpg?x=1|imageView2/1/w/150/h/150.
     */
    fun buildResizedUrl(url: String, customSize: Int): String {
        if (TextUtils.isEmpty(url)) return ""
        val buffer = StringBuilder(url)
        if (url.contains("img.imagecdn.example")) {
            if (!url.contains("?")) {
                buffer.append("?imageslim")
            }
            buffer.append("|imageView2/1/w/").append(customSize).append("/h/").append(customSize)
        }
        return buffer.toString()
    }

    /**
     * Returns the url wrapped for the avatar loaders, or null after showing the circle placeholder
     * when it is blank; callers stop on null.
     */
    private fun prepareUrl(imageView: ImageView?, avatar: String?): StringBuilder? {
        if (avatar.isNullOrBlank()) {
            setPlaceholder(imageView, R.drawable.ic_default_cover_circle)
            return null
        }
        return StringBuilder(avatar)
    }

    /**
     * The resource itself is loaded through Glide, with the same id as placeholder and error
     * image, so Glide's earlier request for the view is replaced instead of finishing over it
     * later.
     */
    @JvmStatic
    fun setPlaceholder(view: ImageView?, @DrawableRes resId: Int) {
        view?.let {
            Glide.with(it)
                .load(resId)
                .placeholder(resId)
                .error(resId)
                .into(it)
        }
    }
}
