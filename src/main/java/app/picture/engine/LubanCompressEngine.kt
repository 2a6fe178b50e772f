/*
 * Compresses images chosen in the picture selector with Luban and reports each result to the
 * selector's key-value callback, keyed by the source string. The value is the compressed file's
 * absolute path on success and null on error.
 */
package app.picture.engine

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

internal object LubanCompressEngine : CompressFileEngine {
	/**
	 * ignoreBy(100) sets Luban's size threshold in KB; smaller images are passed through without
	 * compression.
	 */
	override fun onStartCompress(context: Context?, index: ArrayList<Uri>?, listener: OnKeyValueResultCallbackListener?) =
		Luban.with(context).load(index).ignoreBy(100).setCompressListener(LubanCompressCallback(listener)).launch()

	private class LubanCompressCallback(private val listener: OnKeyValueResultCallbackListener?) : OnNewCompressListener {
		override fun onStart() {}

		override fun onSuccess(source: String, compressFile: File) {
			listener?.onCallback(source, compressFile.absolutePath)
		}

		override fun onError(source: String, e: Throwable) {
			listener?.onCallback(source, null)
		}
	}
}
