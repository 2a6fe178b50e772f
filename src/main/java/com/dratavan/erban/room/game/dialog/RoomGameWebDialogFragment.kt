/*
 * Shows a room game web page in a transparent dialog anchored to the bottom of the screen, whose
 * width fills the screen and whose height follows the showType of the ActivityInfo. newInstance
 * stores that ActivityInfo in the arguments and onCreate reads it back. onCreateView then sizes
 * the container and registers for EventBus, onViewCreated sets up the WebView and loads skipUrl
 * with the uid, a derived token and the language appended, and onStart sizes the dialog window
 * once. Links to other hosts open outside the WebView, and page file pickers go through
 * startActivityForResult to onActivityResult. The dialog closes on a mask tap, on a
 * CloseRoomGameWebViewEvent or through dismiss, and the WebView is released in onDestroyView.
 */
package com.dratavan.erban.room.game.dialog

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.LogUtil
import com.solnobex.android.asmr.databinding.FragmentDialogWebBinding
import com.dratavan.erban.utils.WebViewUtils
import com.dratavan.xchat_android_core.Constants
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.encrypt.MD5Utils
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo

import java.net.HttpURLConnection

import locale.LanguageUtil

import logging.Logger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import roomgame.CloseRoomGameWebViewEvent
import com.dratavan.erban.ui.webview.JsBridge

import screen.ScreenUtil2

class RoomGameWebDialogFragment : DialogFragment() {

    /**
     * Set in onAttach, so it is available to onCreateView (screen width) and initWebView (the
     * JsBridge).
     */
    private var attachedContext: Context? = null
    private var webChromeClient: WebChromeClient? = null

    private var activityInfo: ActivityInfo? = null
    private var binding: FragmentDialogWebBinding? = null
    /**
     * Picks the content height: 4 and 5 give fixed ratios to the width, and any other value keeps
     * the layout's own height.
     */
    private var showType = 0

    private var filePathCallback: ValueCallback<Uri>? = null
    /**
     * Holds the page's pending file chooser request until onActivityResult answers it with
     * fileChooserRequestCode.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * Makes onStart set up the window only once per showing; dismiss resets it so the next showing
     * sets it up again.
     */
    private var dialogStarted = false
    /**
     * Stays empty unless onCreate finds an ActivityInfo, and initWebView loads nothing while it is
     * empty.
     */
    private var skipUrl = ""
    /**
     * Always true here, so onCreateView hides the system bars and onStart anchors the window to
     * the bottom.
     */
    private val fullScreen = true

    companion object {

        /**
         * The "activityInfo" key must match the one onCreate reads.
         */
        fun newInstance(info: ActivityInfo?): RoomGameWebDialogFragment {
            val args = Bundle()
            args.putParcelable("activityInfo", info)
            val fragment = RoomGameWebDialogFragment()
            fragment.arguments = args
            return fragment

        }

        fun create(info: ActivityInfo?): RoomGameWebDialogFragment {
            return newInstance(info)
        }
    }

    /**
     * Drops everything from a "time=" parameter onward, then appends uid, token and lang, joined
     * with & if a ? is already present and with ? otherwise. For example, a?b=1&time=9&c=2 keeps
     * a?b=1& and loses c=2. With no ActivityInfo, skipUrl is returned unchanged.
     */
    private fun buildUrl(): String {
        if (activityInfo == null) return skipUrl
        val roomGameActivityId = activityInfo!!.actId
        val uid = AuthModel.get().currentUid
        // The token is the MD5 of the uid, the activity id and Constants.ROOM_GAME_KEY,
        // concatenated as strings in that order.
        val token = MD5Utils.getMD5String(uid.toString() + roomGameActivityId + Constants.ROOM_GAME_KEY)
        val lang = LanguageUtil.getLanguage()
        // Points at the "t" just after the ? or &, so the cut keeps that separator; -1 means there
        // is no time parameter.
        val time = Regex("[?&]time=").find(skipUrl)?.let { it.range.first + 1 } ?: -1
        val baseUrl = if (time > 0) {
            skipUrl.substring(0, time)
        } else {
            skipUrl
        }
        val url = if (baseUrl.contains("?")) {
            "${baseUrl}&uid=${uid}&token=${token}&lang=${lang}"
        } else {
            "${baseUrl}?uid=${uid}&token=${token}&lang=${lang}"
        }
        return url
    }

    /**
     * These request codes tell onActivityResult which pending callback a picker result belongs to.
     */
    private val filePickerRequestCode = 5173
    private val fileChooserRequestCode = 5174


    /**
     * Carries the delayed animation change posted in onResume; onDestroy clears it.
     */
    private val handler = Handler()

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding!!.ivClose.setOnClickListener { view: View -> onCloseClicked(this, view) }
        // The mask around the page is the only shown way to close the dialog by touch, because
        // onCreateView hides ivClose.
        binding!!.viewMask.setOnClickListener { view: View -> onBackClicked(this, view) }
        binding!!.webView.setBackgroundColor(0) // 设置背景色
        binding!!.webView.settings.javaScriptEnabled = true // 设置可以支持执行js脚本
        binding!!.webView.isVerticalScrollBarEnabled = false
        binding!!.webView.settings.useWideViewPort = true
        binding!!.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding!!.webView.settings.textZoom = 100
        val jsInterface = JsBridge(binding!!.webView, attachedContext)
        binding!!.webView.settings.databaseEnabled = true //启用数据库
        binding!!.webView.settings.domStorageEnabled = true
        // Pages call into JsBridge under the name "LingxianAndroid".
        binding!!.webView.addJavascriptInterface(jsInterface, "LingxianAndroid");
        // LOAD_NO_CACHE makes each open fetch the game page afresh.
        binding!!.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE



        binding!!.webView.webViewClient = object : WebViewClient() {
            private var httpStatus = HttpURLConnection.HTTP_OK
            override fun onPageFinished(view: WebView, url: String) {
                Logger.debug("RoomGameWebDialogFragment", "onPageFinished: $url")
                val binding = this@RoomGameWebDialogFragment.binding
                // The WebView stays transparent while loading and turns white once a page has
                // finished.
                binding!!.webView.setBackgroundColor(Color.WHITE) // Web View加载完成后，设置背景色为白色
                super.onPageFinished(view, url)
            }

            override fun onReceivedHttpError(view: WebView,
                                             request: WebResourceRequest, errorResponse: WebResourceResponse) {
                Logger.error("RoomGameWebDialogFragment", "onReceivedHttpError: " + errorResponse.statusCode)
                httpStatus = errorResponse.statusCode
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.debug("WEB", "shouldOverrideUrlLoading: $url")
                // Any URL containing "tel:" is swallowed here and never loaded.
                if (url.contains("tel:")) {
                    return true
                }
                // Since "https" also starts with "http", this single test covers both schemes; any
                // other scheme falls to the else branch and is not loaded.
                if (url.startsWith("http") || url.startsWith("https")) {
                    // only the game's own site and the app's web pages load here, beside the JS bridge;
                    // any other site opens in the system browser
                    val host = Uri.parse(url).host
                    if (host != Uri.parse(skipUrl).host && host != Uri.parse(UriProvider.H5_URL).host) {
                        try {
                            // If no app can handle the link it is dropped silently, but the
                            // WebView still reports it as handled.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    }
                    view.loadUrl(url)
                    return true
                } else {
                    return true
                }
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                val messageBuilder = String.format("[%s:%s]\"%s\", source: %s",
                        consoleMessage.messageLevel(),
                        consoleMessage.lineNumber(),
                        consoleMessage.message(),
                        consoleMessage.sourceId())
                Logger.debug("WEB", messageBuilder)
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @SuppressLint("ObsoleteSdkInt")
            override fun onShowFileChooser(mWebView: WebView,
                                           filePathCallback: ValueCallback<Array<Uri>?>,
                                           fileChooserParams: FileChooserParams): Boolean {
                // make sure there is no pending callback
                if (fileChooserCallback != null) {
                    // A still-pending callback is answered with null first, so the WebView is not
                    // left waiting when a new chooser replaces it.
                    fileChooserCallback!!.onReceiveValue(null)
                    fileChooserCallback = null
                }
                fileChooserCallback = filePathCallback

                val intent: Intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(intent, fileChooserRequestCode)
                } catch (e: ActivityNotFoundException) {
                    fileChooserCallback = null
                    // When no picker app exists, the callback is cleared and false is returned, so
                    // the WebView treats the chooser as not shown.
                    return false
                }
                return true
            }
        }
        binding!!.webView.setWebChromeClient(webChromeClient)
        val userAgent = binding!!.webView.settings.userAgentString
        // The suffix lets pages tell that they run inside this app.
        binding!!.webView.settings.userAgentString = "$userAgent OmichatApp"
        if (!TextUtils.isEmpty(skipUrl)) {
            val url = buildUrl()
            binding!!.webView.loadUrl(url)
        }
    }

    override fun dismiss() {
        // Super's exceptions are printed and swallowed, so a dismiss from an event or click at an
        // awkward lifecycle point does not crash.
        dialogStarted = false
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == filePickerRequestCode) {
            if (filePathCallback == null) return
            // A cancelled pick or a missing intent gives null to the page.
            val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
            filePathCallback?.onReceiveValue(result)
            filePathCallback = null
        } else if (requestCode == fileChooserRequestCode) {
            if (fileChooserCallback == null) return
            // parseResult turns the picker result into the Uri array, or into null when cancelled.
            val data = WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
            fileChooserCallback!!.onReceiveValue(data)
            // Each callback is answered once and then cleared, so the next chooser starts fresh.
            fileChooserCallback = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    /**
     * Delivered on the main thread, and only between the register in onCreateView and the
     * unregister in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseRoomGameWebViewEvent(event: CloseRoomGameWebViewEvent?) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            activityInfo = requireArguments().getParcelable("activityInfo")
            // Arguments without an ActivityInfo close the dialog before any view is built.
            if (activityInfo == null) {
                dismiss()
                return
            }
            showType = activityInfo!!.showType
            skipUrl = activityInfo!!.skipUrl
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // In Dialog, setCanceledOnTouchOutside(true) also turns cancelable on, so the
        // setCancelable(false) after it turns cancelable back off.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentDialogWebBinding.inflate(inflater, container, false)
        val params = binding!!.webContainer.layoutParams as RelativeLayout.LayoutParams
        val width = ScreenUtil2.getScreenWidth(attachedContext)
        params.width = width
        if (showType == 4) {
            // With a width of 1080, showType 4 gives 1080 * 14 / 9 = 1680 and showType 5 gives
            // 1080 * 4 / 3 = 1440.
            params.height = width * 14 / 9
        } else if (showType == 5) { // 3：4
            params.height = width * 4 / 3
        }
        if (fullScreen && Build.VERSION.SDK_INT >= 23) {
            val decorView = binding!!.root
            // Hides the navigation bar, and it returns only briefly after a swipe.
            val option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            decorView.systemUiVisibility = option
        }
        binding!!.titleLayout.visibility = View.GONE
        binding!!.ivClose.setImageResource(R.drawable.game_h5_close)
        binding!!.webContainer.layoutParams = params
        binding!!.ivClose.visibility = View.GONE
        EventBus.getDefault().register(this)
        return binding!!.root
    }

    /**
     * Removes the pending applyWindowAnimation so it does not run after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {

        EventBus.getDefault().unregister(this)
        // Releases the WebView together with its view, matching onCreateView, which creates the
        // binding again.
        WebViewUtils.release(binding!!.webView)
        LogUtil.print("dialog-onDestroyView")

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // onStart first sets the window's entry style; 500 ms later it is swapped for
        // BottomDialogAnimation, which then serves for the exit.
        handler.postDelayed({ applyWindowAnimation(this@RoomGameWebDialogFragment) }, 500)
    }

    override fun onStart() {
        super.onStart()
        if (activity == null || dialogStarted) return
        dialogStarted = true
        try {
            // The metrics from getRealMetrics are overwritten by the activity's display metrics
            // whenever an activity display is found, so the width follows the activity's display.
            val window = dialog!!.window ?: return
            window.setBackgroundDrawable(ColorDrawable(
                    this.resources.getColor(R.color.transparent)))
            val params = dialog!!.window!!.attributes
            val dm = DisplayMetrics()
            window.windowManager.defaultDisplay.getRealMetrics(dm)
            val display = if (activity == null) null else activity!!.windowManager?.defaultDisplay
            display?.getMetrics(dm)
            val width = dm.widthPixels
            params.width = width
            if (showType == 4) {
                params.height = width * 14 / 9
            } else if (showType == 5) { // 3：4
                params.height = width * 4 / 3
            }
            // No dimming behind the dialog, so the room stays fully visible.
            params.dimAmount = 0f
            if (fullScreen) {
                params.windowAnimations = R.style.ErbanCommonWindowAnimationStyle
                params.gravity = Gravity.BOTTOM
                // Zero decor padding lets the window reach both screen edges.
                window.decorView.setPadding(0, 0, 0, 0)
            } else {
                params.gravity = Gravity.CENTER
            }
            window.attributes = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        if (dialog != null) {
            val window = dialog?.window
            // Clears the window animations while stopped; onStart then skips its setup, because
            // dialogStarted is still true, until the delayed post in onResume sets an animation
            // again.
            window?.setWindowAnimations(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Adds the fragment only if none is already attached under this tag, and uses
        // commitAllowingStateLoss so showing it after state is saved does not throw.
        if (manager.findFragmentByTag(tag) == null) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    fun showInManager(manager: FragmentManager) {
        // The class name serves as the tag, so repeated calls show one dialog at most.
        show(manager, RoomGameWebDialogFragment::class.java.simpleName)
    }
}

private fun onCloseClicked(fragment: RoomGameWebDialogFragment, v: View) {
    fragment.dismiss()
}

private fun onBackClicked(fragment: RoomGameWebDialogFragment, v: View) {
    fragment.dismiss()
}

private fun applyWindowAnimation(fragment: RoomGameWebDialogFragment) {
    // The dialog or its window may already be gone when the delayed post runs.
    if (fragment.dialog != null && fragment.dialog?.window != null) {
        val window = fragment.dialog?.window
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
    }
}
