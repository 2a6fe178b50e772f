package app.picture.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCropImageEngine

internal object UCropGlideEngine : UCropImageEngine {
	override fun loadImage(context: Context, url: String?, imageView: ImageView) {
		Glide.with(context).load(url).into(imageView)
	}

	override fun loadImage(context: Context, uri: Uri?, width: Int, height: Int, call: UCropImageEngine.OnCallbackListener<Bitmap>?) {
		// The bitmap is decoded at the requested width and height instead of the source's full
		// size.
		Glide.with(context).asBitmap().override(width, height).load(uri).into(GlideBitmapTarget(call))
	}


	private class GlideBitmapTarget(private val listener: UCropImageEngine.OnCallbackListener<Bitmap>?) : CustomTarget<Bitmap>() {

		/**
		 * This target holds no reference to the bitmap, so there is nothing to release when Glide
		 * clears the request. Glide also clears a paused request and restarts it on resume, so a
		 * clear is not reported as a failure.
		 */
		override fun onLoadCleared(placeholder: Drawable?) {
		}

		override fun onLoadFailed(errorDrawable: Drawable?) {
			listener?.onCall(null)
		}

		/**
		 * A successful load passes the bitmap to the listener; a failed one passes null.
		 */
		override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
			listener?.onCall(resource)
		}
	}
}
