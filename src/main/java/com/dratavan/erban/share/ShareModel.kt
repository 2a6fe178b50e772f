/*
 * Builds share links for the current voice room or the current audio item and hands them to
 * Facebook, Instagram, LINE or a caller that copies the link. Every share path takes the long H5
 * link, asks Firebase for a short link that carries the Android and iOS package names, and appends
 * that short link as a deepLink query value to the long link. It then shortens that combined URL
 * again as a plain web link, and each step has its own timeout fallback. The Facebook path only
 * works after showShareDialog has run, because it reads the shared shareDialog field whose
 * callback sits on the single callbackManager. Instagram and LINE instead fire an ACTION_SEND
 * intent once the link Single emits.
 */
package com.dratavan.erban.share

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.constants.AppConstants
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.androidParameters
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.dynamiclinks.domainUriPrefix
import com.google.firebase.dynamiclinks.iosParameters
import com.google.firebase.dynamiclinks.link
import com.google.firebase.dynamiclinks.shortLinkAsync
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.base.BaseFragment
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.encrypt.MD5Utils
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.ToastUtils2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

object ShareModel {

    /**
     * Set only by showShareDialog and replaced on each call, so the most recent Activity or
     * Fragment owns the Facebook dialog.
     */
    @SuppressLint("StaticFieldLeak")
    private var shareDialog: ShareDialog? = null
    /**
     * Created once for the object's lifetime; every dialog made by showShareDialog registers its
     * ShareCallback on this same manager.
     */
    private val callbackManager = CallbackManager.Factory.create()

    /**
     * Recomputed on every read from the current room and the logged-in user. Note that shareUid
     * carries the user id and uid carries the room id; for example, user 42 in room 7 gives H5_URL
     * + "modules/share/share_room.html?shareUid=42&uid=7".
     */
    val roomShareLink: String
        get() {
            val rid = AvRoomDataManager.get().currentRoom.roomId
            val uid = AuthModel.get().currentUid
            return UriProvider.H5_URL + "modules/share/share_room.html?shareUid=$uid&uid=$rid"
        }

    /**
     * 语音分享链接
     */
    val audioShareLink: String
        get() {
            // With nothing playing the link is the empty string, and callers still pass that on to
            // createShortLink.
            if (VoiceApplication.getInstance().currentMedia == null) {
                return ""
            }
            val mediaId = VoiceApplication.getInstance().currentMedia!!.mediaId.toString()
            var audioShareUrl = UriProvider.getAudioShareUrl()
            if (!TextUtils.isEmpty(mediaId)) {
                var param = "opusId=$mediaId"
                // The sign is the MD5 string of the media id followed by a fixed suffix, so the
                // same media id always yields the same sign.
                val sign = MD5Utils.getMD5String("${mediaId}SIGN_SALT_PLACEHOLDER")
                param = "$param&sign=$sign"
                if (audioShareUrl.contains("?")) {
                    if (!audioShareUrl.endsWith("?")) {
                        param = "&$param"
                    }
                } else {
                    param = "?$param"
                }
                audioShareUrl += param
            }

            return audioShareUrl
        }

    /**
     * Does nothing while shareDialog is null, and registers a fresh ShareCallback on the shared
     * callbackManager each time it runs.
     */
    private fun registerCallback() {
        shareDialog?.registerCallback(callbackManager, ShareCallback())
    }

    /**
     * An empty name returns false without querying. getPackageInfo throws when the package is
     * missing, and the catch turns that into false.
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return if (TextUtils.isEmpty(packageName)) {
            false
        } else try {
            context.applicationContext.packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Nothing is displayed here: it only binds a new ShareDialog to the Activity and wires the
     * callback. It must run before facebookShareContent, which shows the dialog.
     */
    fun showShareDialog(activity: BaseActivity) {
        shareDialog = ShareDialog(activity)
        registerCallback()
    }

    fun showShareDialog(f: BaseFragment) {
        shareDialog = ShareDialog(f)
        registerCallback()
    }

    /**
     * Type 5 selects the audio link and every other value selects the room link. The result is the
     * web short link of longLink + "&deepLink=" + appShortLink. If a step times out, the locally
     * built dynamic link or the uncut combined URL is used in its place.
     */
    fun copyLink(type: Int): Single<String> {
        return if (type == 5) {
            val shareLink = audioShareLink
            createShortLink(shareLink).flatMap { s ->
                createWebShortLink("$shareLink&deepLink=$s")
            }
        } else {
            val shareLink = roomShareLink
            createShortLink(shareLink).flatMap { s ->
                createWebShortLink("$shareLink&deepLink=$s")
            }
        }
    }

    /**
     * Builds the long dynamic link locally with no network call and completes synchronously on
     * subscription. createShortLink uses it as its timeout fallback.
     */
    @SuppressLint("SuspiciousIndentation")
    fun createDynamicLink(shareLink: String): Single<String> {
        return Single.create { emitter ->
                val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(shareLink))
                    .setDomainUriPrefix("https://links.example/")
                    .setAndroidParameters(
                        DynamicLink.AndroidParameters.Builder(AppContextHolder.get().packageName)
                            .setFallbackUrl(Uri.parse(""))
                            .build()
                    )
                    .setIosParameters(
                        DynamicLink.IosParameters.Builder(AppConstants.IOS_PACKAGE_NAME)
                            .setFallbackUrl(Uri.parse(""))
                            .build()
                    )
                    .buildDynamicLink()
                // The whole URI is URL-encoded with UTF-8 because callers embed the emitted value
                // as the deepLink query value of another URL.
                emitter.onSuccess(URLEncoder.encode(dynamicLink.uri.toString(), "UTF-8"))
        }
    }

    /**
     * Wraps the Firebase Task in a Single. Success emits the short link and failure emits the
     * exception, which passes straight through; the timeout fallback does not replace it. A
     * cancelled task only logs, so the Single stays pending until the 5-second timeout switches to
     * createDynamicLink. Work is subscribed on the io scheduler and results arrive on the main
     * thread.
     */
    @SuppressLint("SuspiciousIndentation")
    fun createShortLink(shareLink: String): Single<String> {
        return Single.create { emitter ->
            val shortLinkTask =
                    Firebase.dynamicLinks.shortLinkAsync {
                        link = Uri.parse(shareLink)
                        domainUriPrefix = "https://links.example/"
                        androidParameters(AppContextHolder.get().packageName) {}
                        iosParameters(AppConstants.IOS_PACKAGE_NAME) {}
                    }
            shortLinkTask.addOnSuccessListener { result ->
                val shortLink = result.shortLink.toString()
                Logger.i("Share", "share short link: $shortLink")
                emitter.onSuccess(shortLink)
            }.addOnFailureListener { exception: java.lang.Exception ->
                exception.printStackTrace()
                Logger.d("Share", "createShortLink failure: ${exception.message}")
                emitter.onError(exception)
            }.addOnCanceledListener {
                Logger.d("Share", "createShortLink canceled")
            }.addOnCompleteListener {
                Logger.d("Share", "createShortLink completed")
            }
        // 超时则改用本地生成的长链接
        }.timeout(
            5L,
            TimeUnit.SECONDS,
            createDynamicLink(shareLink)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same Task wrapping as createShortLink, but without Android or iOS parameters. If no result
     * arrives within 5 seconds, the input URL itself is emitted unchanged, so callers still
     * receive a usable link. A failure reported by Firebase still ends the Single with an error.
     */
    @SuppressLint("SuspiciousIndentation")
    fun createWebShortLink(shareLink: String): Single<String> {
        return Single.create { emitter ->
            val shortLinkTask =
                Firebase.dynamicLinks.shortLinkAsync {
                    link = Uri.parse(shareLink)
                    domainUriPrefix = "https://links.example/"
                }
            shortLinkTask.addOnSuccessListener { result ->
                val shortLink = result.shortLink.toString()
                Logger.i("Share", "share web short link: $shortLink")
                emitter.onSuccess(shortLink)
            }.addOnFailureListener { exception: java.lang.Exception ->
                exception.printStackTrace()
                Logger.d("Share", "createWebShortLink: ${exception.message}")
                emitter.onError(exception)
            }.addOnCanceledListener {
                Logger.d("Share", "createWebShortLink canceled")
            }.addOnCompleteListener {
                Logger.d("Share", "createWebShortLink completed")
            }
        // 超时则直接使用原链接
        }.timeout(5L, TimeUnit.SECONDS,
            Single.create { emitter ->
                emitter.onSuccess(shareLink)
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * When the Facebook app is missing, a toast is shown and a failing Single is returned before
     * any link request is made. Otherwise the method subscribes to the link chain itself to show
     * the dialog and also returns that chain. Because the chain is cold, each further subscription
     * by a caller runs its own link requests.
     */
    @SuppressLint("CheckResult")
    fun facebookShareContent(context: Context, type: Int, roomCover: String?): Single<String> {
        if (!isPackageInstalled(context, "com.facebook.katana")) {
            val remind = AppContextHolder.get().getString(R.string.room_share_uninstall_remind)
            ToastUtils2.show(remind)
            return Single.create { emitter ->
                emitter.onError(Exception("un install app"))
            }
        }

        var content = ""
        var shareLinkSingle: Single<String>

        if (type == 5) {
            content = context.getString(R.string.text_audio_share_content)
            val shareLink = audioShareLink
            shareLinkSingle = createShortLink(shareLink).flatMap { s ->
                createWebShortLink("$shareLink&deepLink=$s")
            }
        } else {
            content = context.getString(R.string.text_room_share_content)
            val shareLink = roomShareLink
            shareLinkSingle = createShortLink(shareLink).flatMap { s ->
                createWebShortLink("$shareLink&deepLink=$s")
            }
        }

        shareLinkSingle.compose(RxHelper.bindContext(context))
            .subscribe { shareLink ->
                val finalContent = content
                // The quote is the localized share text followed directly by the link. The content
                // URL is the cover parsed as a Uri, or null when no cover is given.
                val shareContent = ShareLinkContent.Builder()
                    .setContentUrl(roomCover?.let { Uri.parse(it) })
                    .setQuote("$finalContent$shareLink")
                    .build()

                // The dialog is shown only when the Facebook SDK reports that it can present this
                // content.
                if (shareDialog?.canShow(shareContent)!!) {
                    shareDialog?.show(shareContent)
                }
            }

        return shareLinkSingle
    }

    /**
     * Both checks run synchronously, before any link request. A missing app or a null cover
     * returns an error Single after a toast, and nothing else happens. appPackage can target
     * another app that accepts an image share.
     */
    fun share2Instagram(
        context: Context,
        type: Int,
        roomCover: String?,
        appPackage: String = "com.instagram.android"
    ): Single<String> {
        if (!isPackageInstalled(context, appPackage)) {
            val remind = AppContextHolder.get().getString(R.string.room_share_uninstall_remind)
            ToastUtils2.show(remind)
            return Single.error(
                Exception(remind)
            )
        }

        if (roomCover == null) {
            ToastUtils2.show("房间封面为空")
            return Single.error(
                Exception("empty cover")
            )
        }

        var content = ""
        var shareLinkSingle: Single<String>

        if (type == 5) {
            content = context.getString(R.string.text_audio_share_content)
            val shareLink = audioShareLink
            shareLinkSingle = createShortLink(shareLink).flatMap { s ->
                createWebShortLink("$shareLink&deepLink=$s")
            }
        } else {
            content = context.getString(R.string.text_room_share_content)
            val shareLink = roomShareLink
            shareLinkSingle = createShortLink(shareLink).flatMap { s ->
                createWebShortLink("$shareLink&deepLink=$s")
            }
        }

        return shareLinkSingle.flatMap { shareLink ->
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            // roomCover is treated as a local file path, not a URL.
            val file = File(roomCover)
            val uri: Uri
            // From API 24 on, a content URI is needed to hand a file to another app. It comes from
            // FileProvider, and its authority, packageName + ".fileprovider", must match the
            // provider the app declares. Older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    context.applicationContext,
                    context.packageName + ".fileprovider",
                    file
                )
            } else {
                uri = Uri.fromFile(file)
            }
            val rid = AvRoomDataManager.get().mCurrentRoomInfo?.roomId
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "$content$shareLink")
            shareIntent.setPackage(appPackage)
            // This runs inside flatMap after createWebShortLink's observeOn, so the activity
            // starts on the main thread.
            context.startActivity(shareIntent)
            Single.just(shareLink)
        }
    }



    /**
     * Uses the same link chain as share2Instagram but sends text only. The cover is required to be
     * non-null even though it is never sent.
     */
    fun share2Line(context: Context, type: Int, roomCover: String?): Single<String> {
        if (!isPackageInstalled(context, "jp.naver.line.android")) {
            val remind = AppContextHolder.get().getString(R.string.room_share_uninstall_remind)
            ToastUtils2.show(remind)
            return Single.error(
                Exception(remind)
            )
        }

        if (roomCover == null) {
            ToastUtils2.show("房间封面为空")
            return Single.error(
                Exception("empty cover")
            )
        }

        var content = ""
        var shareLinkSingle: Single<String>

        if (type == 5) {
            content = context.getString(R.string.text_audio_share_content)
            val shareLink = audioShareLink
            shareLinkSingle = createShortLink(shareLink).flatMap { s ->
                createWebShortLink("$shareLink&deepLink=$s")
            }
        } else {
            content = context.getString(R.string.text_room_share_content)
            val shareLink = roomShareLink
            shareLinkSingle = createShortLink(shareLink).flatMap { s ->
                createWebShortLink("$shareLink&deepLink=$s")
            }
        }

        return shareLinkSingle.flatMap { shareLink ->
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "$content$shareLink")
            shareIntent.setPackage("jp.naver.line.android")
            context.startActivity(shareIntent)
            Single.just(shareLink)
        }
    }

    /**
     * Only reports the outcome of a Facebook share with a log line and a toast. Each of the three
     * outcomes shows its own string resource.
     */
    class ShareCallback : FacebookCallback<Sharer.Result> {

        override fun onCancel() {
            Logger.i("ShareModel", "Facebook share onCancel")
            ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_9ee611ceaa728bd18fa4e32f9cd699c7))

        }

        override fun onError(error: FacebookException) {
            Logger.d("ShareModel", "Facebook share error :" + error.message)
            ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_51df1122c0fd71b85f319b05606228da))
        }

        override fun onSuccess(result: Sharer.Result) {
            Logger.i("ShareModel", "Facebook share onSuccess")
            ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_51672ce8eb1fb3b23d0a592677d8150d))
        }

    }

}
