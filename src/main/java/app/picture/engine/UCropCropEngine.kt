/*
 * Opens a UCrop crop screen for the picture selector, locked to the aspect ratio given at
 * construction, and loads its images through UCropGlideEngine.
 */
package app.picture.engine

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop

internal class UCropCropEngine(private val ratioX: Float, private val ratioY: Float) : CropFileEngine {
	override fun onStartCrop(
		fragment: Fragment, srcUri: Uri, destinationUri: Uri,
		dataSource: ArrayList<String>?, requestCode: Int
	) {
		val crop = UCrop.of(srcUri, destinationUri, dataSource)
		crop.setImageEngine(UCropGlideEngine)
		crop.withAspectRatio(ratioX, ratioY)
		crop.withOptions(UCrop.Options().apply { isDarkStatusBarBlack(true) })
		// UCrop delivers the crop result back to this fragment under requestCode.
		crop.start(fragment.requireActivity(), fragment, requestCode)
	}
}
