/*
 * Lets an activity pick images from the gallery or camera through PictureSelector, turns each
 * chosen item into a local File, and uploads it to get a URL. The public openGalleryAndUpload and
 * takePhotoAndUpload wrap the private openGallery and takePhoto. Those set up the picker with crop
 * and compress engines and pass each non-null result to loadThumbnail. loadThumbnail does its file
 * work on the io scheduler and returns the File on the main thread, where the public callers start
 * the upload through FileModel. A cancelled picker reaches the caller's exception consumer as a
 * CancellationException.
 */
package com.dratavan.erban

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.manager.PictureCacheManager
import com.my.onichat.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.file.AttachmentStore
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.media.ImageUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.string.MD5
import com.netease.nim.uikit.common.util.string.StringUtil
import com.dratavan.xchat_android_core.file.FileModel
import io.reactivex.rxjava3.schedulers.Schedulers
import app.picture.engine.LubanCompressEngine
import pictureengine.PictureImageEngine
import app.picture.engine.UCropCropEngine
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException

object PictureSelectorHelper {
    /**
     * Turns one picked item into a File by one of three routes: streaming a content URI, copying
     * an original, or scaling.
     */
    @SuppressLint("CheckResult")
    private fun loadThumbnail(context: Context, media: LocalMedia, onSuccess: (File) -> Unit,
                              onError: ((Throwable) -> Unit)?) {
        Observable.create<File> { emitter ->
            val path = if (media.isCut) media.cutPath else media.path
            // An empty path ends the source with an error, and return@create stops any later
            // emission.
            if (TextUtils.isEmpty(path)) {
                emitter.onError(Exception("file path is empty"))
                return@create
            }

            val extensionName = FileUtil.getExtensionName(path)
            val isGif = ImageUtil.isGif(extensionName)
            // GIFs always take the original route, so they are copied whole and never scaled. `or`
            // is Kotlin's non-short-circuit boolean or.
            val isOriginal = media.isOriginal or isGif
            // Content URIs are streamed through the ContentResolver into a temp .jpg. The name
            // gets a fresh UUID on every call, so two picks never share a file.
            if (path.startsWith("content")) { //只处理已知协议
                try {
                    val uri = Uri.parse(path)
                    val cr = context.getContentResolver()
                    val `is` = cr.openInputStream(uri)
                    val imagePath = StorageUtil.getWritePath(NimUIKit.getContext(),"temp_image_" + StringUtil.get36UUID() + ".jpg",
                        StorageType.TYPE_TEMP)
                    val imageFile = File(imagePath)
                    // If openInputStream returned null, `!!` throws a NullPointerException that
                    // the IOException catch does not take. Observable.create still delivers it to
                    // onError.
                    `is`!!.use {
                        // The buffer is at least DEFAULT_BUFFER_SIZE (8192) bytes and grows to
                        // available() when that is larger. For example, 20000 available bytes give
                        // a 20000-byte buffer.
                        val buffer = ByteArray(maxOf(`is`.available(), DEFAULT_BUFFER_SIZE))
                        FileOutputStream(imageFile).use { os ->
                            var bytesRead: Int
                            // Only bytesRead bytes are written on each pass, so a short final read
                            // never writes stale buffer contents.
                            while (`is`.read(buffer).also { bytesRead = it } != -1) {
                                os.write(buffer, 0, bytesRead)
                            }
                            os.flush()
                        }
                    }
                    emitter.onNext(imageFile)
                    emitter.onComplete()
                } catch (e: IOException) {
                    e.printStackTrace()
                    emitter.onError(e)
                }
            } else if (isOriginal) {
                //原图读取本地的文件
                val imagePath = StorageUtil.getWritePath(MD5.getStreamMD5(path) + "." + extensionName,
                    StorageType.TYPE_IMAGE)
                // The original is copied into image storage under a name built from
                // MD5.getStreamMD5(path) and the source extension.
                AttachmentStore.copy(path, imagePath)
                // GIFs get no thumbnail. Other originals get one next to the copied file.
                if (!isGif) {
                    //生成缩略图本地路径
                    ImageUtil.makeThumbnail(File(imagePath))
                }
                emitter.onNext(File(imagePath))
                emitter.onComplete()
            } else {
                val file = File(path)
                var test = ImageUtil.getScaledImageFileWithMD5(file, FileUtil.getExtensionName(path))
                // getScaledImageFileWithMD5 returns null when scaling fails.
                if (test == null) { //为空压缩失败
                    // This code runs on an io thread, so the toast is posted to the main looper.
                    Handler(context.getMainLooper()).post(Runnable {
                        ToastHelper.showToastLong(context, R.string.picker_image_error)
                    })
                    emitter.onError(Exception(context.getString(R.string.picker_image_error)))
                } else {
                    //生成缩略图本地路径
                    ImageUtil.makeThumbnail(test)
                    emitter.onNext(test)
                    emitter.onComplete()
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            Consumer { file: File -> onSuccess(file) },
            Consumer { e: Throwable ->
                e.printStackTrace()
                // onError may be null. The stack trace is printed either way.
                onError?.invoke(e)
            })
    }

    /**
     * 公共选择图片模块
     * @param maxNum 一共最多选择的图片数量
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    @JvmOverloads
    fun openGalleryAndUpload(activity: Activity, accept: Consumer<String>,
                             exception: Consumer<Throwable> = Consumer { }, maxNum: Int = 9,
                             ratioX: Float = -1f, ratioY: Float = -1f) {
        // Every picked file starts its own upload. With maxNum 9, accept can run up to nine times,
        // once per URL. A failed upload or a failed file step calls exception for that file only.
        openGallery(activity, { file: File ->
            FileModel.get().uploadFile(
                file.absolutePath)
                .subscribe(Consumer { url: String -> accept.accept(url) },
                    Consumer { e: Throwable ->
                        e.printStackTrace()
                        exception.accept(e)
                    })
        }, {
            it.printStackTrace()
            exception.accept(it)
        }, maxNum, ratioX, ratioY)
    }

    /**
     * Gallery picker with original control on, so loadThumbnail sees media.isOriginal from the
     * user's choice. maxNum caps the selection.
     */
    private fun openGallery(activity: Activity, onSuccess: (File) -> Unit, onError: ((Throwable) -> Unit)?,
                            maxNum: Int, ratioX: Float, ratioY: Float) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine.create())
            .isOriginalControl(true)
            .setCompressEngine(LubanCompressEngine)
            .setCropEngine(UCropCropEngine(ratioX, ratioY))
            .setMaxSelectNum(maxNum) // 最大选择图片数据
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty result calls neither onSuccess nor onError.
                    if (result.isEmpty()) return
                    for (item in result) {
                        if (item != null) {
                            // Each item gets its own loadThumbnail subscription, so results can
                            // arrive in any order.
                            loadThumbnail(activity, item, onSuccess, onError)
                        }
                    }
                }

                override fun onCancel() {
                    Log.d("PictureSelectorHelper", "onCancel: choose_from_photo_album")
                    // Cancelling is reported through onError, so callers can tell it apart by the
                    // exception type.
                    onError?.invoke(CancellationException())
                }
            })
    }

    /**
     * 预览
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @JvmStatic
    fun previewImages(activity: Activity, position: Int, localMediaList: List<LocalMedia>) {
        // The list is cast to ArrayList, so callers must pass an ArrayList. Any other List
        // implementation throws ClassCastException. position is the index shown first.
        PictureSelector.create(activity)
            .openPreview()
            .isHidePreviewDownload(true)
            .setImageEngine(PictureImageEngine.create())
            .startActivityPreview(position, false,
                localMediaList as ArrayList<LocalMedia>?)
    }

    /**
     * 发起相机请求
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    @JvmOverloads
    fun takePhotoAndUpload(
        activity: Activity, accept: Consumer<String>,
        exception: Consumer<Throwable> = Consumer { }, ratioX: Float = -1f,
        ratioY: Float = -1f,
    ) {
        // Same upload chain as openGalleryAndUpload, for camera captures.
        takePhoto(activity, { file: File ->
            FileModel.get().uploadFile(
                file.absolutePath)
                .subscribe(Consumer { url: String ->
                    accept.accept(url)
                }, Consumer { e: Throwable ->
                    e.printStackTrace()
                    exception.accept(e)
                })
        }, {
            it.printStackTrace()
            exception.accept(it)
        }, ratioX, ratioY)
    }

    private fun takePhoto(activity: Activity, onSuccess: (File) -> Unit, onError: ((Throwable) -> Unit)?,
                          ratioX: Float, ratioY: Float) {
        // Camera capture with the same crop and compress engines as the gallery. It sets no image
        // engine and no original control.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setCropEngine(UCropCropEngine(ratioX, ratioY))
            .setCompressEngine(LubanCompressEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Result and cancel handling match openGallery, with a different log message.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    if (result.isEmpty()) return
                    for (item in result) {
                        if (item != null) {
                            loadThumbnail(activity, item, onSuccess, onError)
                        }
                    }
                }

                override fun onCancel() {
                    Log.d("PictureSelectorHelper", "onCancel: input_panel_take")
                    onError?.invoke(CancellationException())
                }
            })
    }

    /**
     * 执行清空缓存操作
     */
    fun clearPictureCache(context: Context) {
        // Deletes the picker's cache directory files for all mime types, then the remaining cache
        // directories.
        PictureCacheManager.deleteCacheDirFile(context, SelectMimeType.ofAll())
        PictureCacheManager.deleteAllCacheDirFile(context)
        PictureCacheManager.deleteAllCacheDirRefreshFile(context)
        // 内部专区内存延内存缓存清除
        PictureCacheManager.deleteAllCacheDirFile(context) { path -> }
    }
}
