/*
 * Copies the app's log folder to a timestamped .zip path, uploads that file and then reports the
 * returned URL to the server, while appending optional progress messages to a TextView.
 * sendToServer builds the paths and makes the target folder straight away on the calling thread.
 * It then returns a Single that does nothing until subscribed. Once subscribed, the flush and copy
 * run on an IO scheduler, FileModel uploads the file, and the Api posts the current uid with the
 * URL. Each doOnSuccess and flatMap step observes on the main thread, so TextView appends there
 * run on the UI thread.
 */
package com.dratavan.xchat_android_core.statistic

import android.annotation.SuppressLint
import android.widget.TextView

import com.solnobex.android.asmr.app.AppContextHolder
import com.evveza.mars.xlog.Log
import com.dratavan.xchat_android_core.R
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.bean.response.ServiceResult
import com.dratavan.xchat_android_core.file.FileModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import com.dratavan.xchat_android_library.utils.DateUtils
import com.dratavan.xchat_android_library.utils.DeviceUtils
import com.dratavan.xchat_android_library.utils.FileCopyUtils

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import logging.Logger

import network.ServiceFactory

import java.io.File
import java.io.IOException

object LogModel : IModel {

    @JvmStatic
    @JvmOverloads
    @SuppressLint("SetTextI18n")
    fun sendToServer(logTextView: TextView? = null): Single<String> {
        // Stays null if resolving the canonical path of the root directory throws an IOException.
        var srcFilePath: String? = null
        try {
            srcFilePath = BasicConfig.INSTANCE.getRootDir().getCanonicalPath() + "/" + "log"
        } catch (e: IOException) {
            e.printStackTrace()
        }

        //目标
        val descFolderPath: String? =
            BasicConfig.INSTANCE.getRootDir().getCanonicalPath().toString() + "/" + "zip"
        Logger.log("log", "uploadLog: srcFilePath: $srcFilePath, descFolderPath: $descFolderPath")

        // The uid decides the archive name below, and it is read again when the URL is posted.
        val uid: Long? = AuthModel.get().getCurrentUid()
        var deviceId: String? = DeviceUtils.getDeviceId(BasicConfig.INSTANCE.getAppContext())
        // Dashes are stripped so the device id forms one token in the file name.
        deviceId = deviceId!!.replace("-", "")
        val format = DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss")
        var srcFileZip: String? = ""
        // For example, uid 1234 and device id "a1-b2" give "zip/1234_a1b2_<timestamp>.zip", while
        // uid 0 gives "zip/a1b2_<timestamp>.zip".
        srcFileZip = if (uid!! > 0) {
            descFolderPath + File.separator + uid + "_" + deviceId + "_" + format + ".zip"
        }else{
            descFolderPath + File.separator + deviceId + "_" + format + ".zip"
        }
        Logger.log("log", "uploadLog: $srcFileZip")

        // Uses mkdir, not mkdirs, so only the last folder level is created, and the boolean result
        // is shown in the TextView.
        val file = File(descFolderPath)
        if (!file.exists()) {
            logTextView?.append(
                AppContextHolder.get()
                    .getString(R.string.md5_fed96309ad985859d5e43abce322e00d)
            )
            val result = file.mkdir()
            logTextView?.append(
                AppContextHolder.get().getString(R.string.md5_e930091d40f6d8150b19540c54598f56, result)
            )
        }

        logTextView?.append(
            AppContextHolder.get().getString(R.string.md5_18217a13ae50dcf7780af2c8bc043099)
        )
        // A val copy gives the lambda a fixed value to read instead of the mutable var.
        val sarcFilePath = srcFilePath
        return Single.create<Long> { emitter: SingleEmitter<Long> ->
                Log.appenderFlush(true)
                val startTime = System.currentTimeMillis()
                FileCopyUtils.copy(
                    sarcFilePath,
                    srcFileZip
                )
                // Emits the copy time in milliseconds, which the next doOnSuccess shows.
                emitter.onSuccess(System.currentTimeMillis() - startTime)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { elapse: Long? ->
                logTextView?.append(
                    AppContextHolder.get()
                        .getString(R.string.md5_02a49e4494039b31f939a01e2a47e98f, elapse)
                )
            }
            .flatMap {
                logTextView?.append(
                    AppContextHolder.get()
                        .getString(R.string.md5_9a33346e0ab4e283dca9da7f447826a5)
                )
                // The upload's String result is the URL that the next flatMap posts.
                FileModel.get().uploadFile(srcFileZip)
            }
            .flatMap(
                { url: String? ->
                    logTextView?.append(
                        AppContextHolder.get()
                            .getString(R.string.md5_f58146ba7718c1a7c5814272c59c8f89)
                    )
                    Logger.log("log", "uploadLog: $srcFileZip")
                    logTextView?.append(
                        AppContextHolder.get()
                            .getString(R.string.text_ready_to_report_server)
                    )
                    // The ServiceResult response is composed down to the Single<String> that the
                    // caller receives.
                    api.sendToServer(AuthModel.get().getCurrentUid(), url!!)
                        .compose(RxHelper.handleStringData())
                })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                logTextView?.append(
                    AppContextHolder.get()
                        .getString(R.string.md5_4fe4138096a008414d518f51a65408a8)
                )
            }
    }

    /**
     * Created once, when the object is first initialized, through ServiceFactory.
     */
    private val api: Api = ServiceFactory.get(Api::class.java)

    interface Api {

        // Posts uid and logUrl as form-encoded fields.
        @POST("client/log/send")
        @FormUrlEncoded
        fun sendToServer(@Field("uid") uid: Long, @Field("logUrl") logUrl: String)
                : Single<ServiceResult<String>>

    }
}
