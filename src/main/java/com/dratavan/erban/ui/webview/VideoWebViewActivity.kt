/*
 * Shows a web page in a WebView with a title bar, a simulated progress bar, a share action and
 * fullscreen video support. onCreate reads the url, title, back-close flag and position from the
 * intent, then runs initView, initData and loadWebUrl in that order. The page sends WebJsBeanInfo
 * objects over an RxJava bus; the activity stores the latest one, and it drives both the top bar
 * and what onShareCompleted shares. EventBus subscribers let other code close the screen, reload
 * it, toggle the nav bar or pass a certification status into the page. A file chooser request
 * parks a ValueCallback that onActivityResult must answer and clear.
 */
package com.dratavan.erban.ui.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.google.gson.Gson
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.netease.nim.uikit.common.util.string.StringUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.ActivityVideoWebViewBinding
import com.trello.rxlifecycle4.android.ActivityEvent
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.ui.im.ImJumpHelper
import com.dratavan.erban.ui.widget.ShareDialog
import com.dratavan.erban.utils.WebViewUtils
import com.dratavan.xchat_android_core.certification.event.CertificationResultEvent
import com.dratavan.xchat_android_core.share.ShareModel
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo.DataBean
import com.dratavan.xchat_android_core.web.event.WebViewRefreshEvent

import events.CloseWebViewEvent
import events.NavShowEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.LogUtil2
import bus.EventBusManager

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own ShareDialog listener, so the dialog reports back through onShareCompleted and
 * onSaveRequested.
 */
class VideoWebViewActivity : BaseActivity(), ShareDialog.ShareDialogListener {
    private val TAG = "VideoWebViewActivity"

    /**
     * These extra keys are read in onCreate, and Launcher.start writes the same names as literals,
     * so both sides must be renamed together.
     */
    private val URL_KEY = "url"
    private val TITLE_KEY = "title"
    private val PLAYING_VIDEO_KEY = "playing_video"
    /**
     * onActivityResult handles both codes, but getFileChooserRequestCode returns only the array
     * code, so the chooser in this class reports under that one.
     */
    private val REQUEST_CODE_FILE_CHOOSER = 0x1435
    private val REQUEST_CODE_FILE_CHOOSER_ARRAY = 0x1436
    private val POSITION_KEY = "position"

    /**
     * Simulated load percentage shared with ProgressRunnable, which raises it by 3 and stops once
     * it reaches 96; onPageFinished then sets the bar itself to 100.
     */
    private var progress = 0
    private lateinit var url: String
    /**
     * Holds the last url passed to shouldOverrideUrlLoading, including ones sent to another app or
     * refused; onBackPressed checks it.
     */
    private var currentUrl: String? = null
    private var pageTitle: String? = null
    /**
     * When true, both back paths finish at once instead of walking back through the WebView
     * history; Launcher.start always sets it.
     */
    private var closeOnBack = false
    /**
     * Assigned in onCreate; showShareDialog dereferences it with !!, so the dialog can only open
     * after onCreate.
     */
    private var selfActivity: VideoWebViewActivity? = null
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * At most one callback is pending: a new chooser request first answers the old one with null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private lateinit var binding: ActivityVideoWebViewBinding
    /**
     * Intent value plus one, handed to JsBridge; a missing extra gives 1.
     */
    private var position = 0
    private val handler = Handler()
    private var progressBar: ProgressBar? = null
    /**
     * Set to null in onDestroy, so a run already in the queue cannot post itself again.
     */
    private var progressRunnable: ProgressRunnable? = ProgressRunnable(this)
    private var chromeClient: WebChromeClient? = null
    /**
     * Latest info pushed by the page, or null until one arrives; updateTopBar and onShareCompleted
     * both read it.
     */
    private var webJsBeanInfo: WebJsBeanInfo? = null
    /**
     * Only the click handler is set here; whether the button shows is decided by updateTopBar
     * (type 2 shows it, type 4 hides it).
     */
    private fun setupShareButton() {
        binding.shareButton.setOnClickListener { view: View -> showShareDialog(view) }
    }

    /**
     * Same decision as onBackPressed, except that it has no payment-success check.
     */
    private fun onBackNavClick(view: View) {
        if (closeOnBack) {
            finish()
            return
        }
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    /**
     * Asks the dialog for share type 4 and registers this activity, so a finished share comes back
     * to onShareCompleted.
     */
    private fun showShareDialog(view: View) {
        val shareDialog = ShareDialog(selfActivity!!)
        shareDialog.setListener(this)
        shareDialog.setShareType(4)
        shareDialog.show()
    }

    /**
     * Branches on the stored webJsBeanInfo.type, not on the argument, so the caller must store the
     * info first. Types 1 and 3 show the action text, which loads a link or routes in-app. Type 2
     * only shows the share button and leaves earlier action text as it is. Type 4 hides both, and
     * any other type, 5 included, changes nothing.
     */
    private fun updateTopBar(it: DataBean) {
        when (webJsBeanInfo!!.type) {
            1 -> {
                binding.actionText.visibility = View.VISIBLE
                binding.actionText.text = it.title
                binding.actionText.setOnClickListener { view ->
                    loadLinkOnClick(it, view)
                }
            }

            2 -> {
                binding.shareButton.visibility = View.VISIBLE
            }

            3 -> {
                binding.actionText.visibility = View.VISIBLE
                binding.actionText.text = it.title
                binding.actionText.setOnClickListener { view ->
                    routeOnClick(it, view)
                }
            }

            4 -> {
                binding.shareButton.visibility = View.GONE
                binding.actionText.text = ""
                binding.actionText.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun loadLinkOnClick(it: DataBean, view: View) {
        // Loads the link in this WebView, so it joins the back history.
        binding.webView.loadUrl(it.link)
    }

    private fun routeOnClick(it: DataBean, view: View) {
        ImJumpHelper.jumpByType(this, it.routerType, it.routerVal)
    }

    /**
     * Must run after initView: both the progress runnable and onPageFinished use progressBar
     * through !!. It must also run before the first load, so the clients and the JS interface are
     * in place.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initData() {
        // Starts the simulated progress before any page is requested.
        if (progressRunnable != null) {
            handler.post(progressRunnable!!)
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.useWideViewPort = true

        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webView.settings.textZoom = 100

        // The bridge gets its position before it is exposed to page scripts as androidJsObj.
        val jsBridge = JsBridge(binding.webView, this)
        jsBridge.setPosition(position)

        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.domStorageEnabled = true


        binding.webView.addJavascriptInterface(jsBridge, "androidJsObj")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                LogUtil2.log("onPageFinished--------$url")
                // Jumps to 100 and hides the bar. If the runnable is still below 96, it keeps
                // updating the hidden bar until it stops by itself.
                progressBar!!.progress = 100
                progressBar!!.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 拦截 url 跳转,只有与初始页面同站的 http(s) 链接由 WebView 加载,其他站点交给系统浏览器打开
                AbsNimLog.e("shouldOverrideUrlLoading$url")
                // Recorded before any check, so urls that are refused or opened elsewhere also
                // become currentUrl.
                currentUrl = url
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true
                }
                // A link whose host differs from the host of the intent url goes to ACTION_VIEW. A
                // same-host link falls through and loads here.
                if (Uri.parse(url).host != Uri.parse(this@VideoWebViewActivity.url).host) {
                    try {
                        // If no app can handle the link, the exception is swallowed and nothing
                        // opens.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                // The view loads same-host links itself and returns true, so every url passes
                // through this method.
                view.loadUrl(url)
                return true
            }
        }
        chromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // A non-empty title from the intent always wins over the page's own title.
                mTitleBar.setTitle(if (!TextUtils.isEmpty(pageTitle)) pageTitle else title)
            }

            @TargetApi(21)
            override fun onShowFileChooser(
                mWebView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Answers the pending callback with null before replacing it, so the earlier
                // request is released.
                if (this@VideoWebViewActivity.filePathCallback != null) {
                    this@VideoWebViewActivity.filePathCallback!!.onReceiveValue(null)
                    this@VideoWebViewActivity.filePathCallback = null
                }
                this@VideoWebViewActivity.filePathCallback = filePathCallback
                val intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(intent, getFileChooserRequestCode())
                } catch (e: ActivityNotFoundException) {
                    // With no chooser app, the callback is dropped and false tells the WebView the
                    // request was not handled.
                    this@VideoWebViewActivity.filePathCallback = null
                    return false
                }
                return true
            }

            override fun onShowCustomView(
                view: View?,
                customViewCallback: CustomViewCallback?
            ) {
                super.onShowCustomView(view, customViewCallback)
                AbsNimLog.e(
                    TAG, "onShowCustomView() called with: view = [" +
                            view + "], customViewCallback = [" + customViewCallback + "]"
                )
                // Fullscreen video is placed in fullscreenContainer, and the screen is forced to
                // landscape. onHideCustomView empties the container and forces portrait.
                binding.fullscreenContainer.visibility = View.VISIBLE
                binding.fullscreenContainer.addView(view)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                AbsNimLog.e(TAG, "onHideCustomView() called")
                binding.fullscreenContainer.visibility = View.GONE
                binding.fullscreenContainer.removeAllViews()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            override fun onCloseWindow(window: WebView) {
                super.onCloseWindow(window)
                AbsNimLog.e(TAG, "onCloseWindow() called with: window = [$window]")
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                AbsNimLog.e(
                    TAG,
                    "onCreateWindow() called with: view = [" + view + "], isDialog = [" + isDialog + "], isUserGesture = [" + isUserGesture + "], resultMsg = [" + resultMsg + "]"
                )
                // Logs the request and returns true without using resultMsg.
                return true
            }
        }
        binding.webView.webChromeClient = chromeClient
        // The title bar comes from BaseActivity and is null-checked; its back arrow uses
        // onBackNavClick.
        if (mTitleBar != null) {
            mTitleBar.setLeftImageResource(R.drawable.arrow_left)
            mTitleBar.setLeftClickListener { view: View -> onBackNavClick(view) }
        }
        val webSettings = binding.webView.settings
        // Pages see the default user agent with " DemoApp" appended.
        webSettings.userAgentString =
            binding.webView.settings.userAgentString + " DemoApp"
    }

    private fun initView() {
        binding.navLayout.visibility = View.VISIBLE
        progressBar = binding.progressBar
    }

    /**
     * The chooser callback uses this code, so onActivityResult sends the result to
     * filePathCallback.
     */
    fun getFileChooserRequestCode(): Int {
        return REQUEST_CODE_FILE_CHOOSER_ARRAY
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun closeWebViewEvent(event: CloseWebViewEvent?) {
        // A null event is ignored; any non-null one closes the screen.
        event ?: return
        finish()
    }

    /**
     * With no page info, it shows a string resource as a toast. Type 5 shares an image, and only
     * when data is present and imgUrl is not blank. Every other type shares the page through
     * shareH5, which is subscribed with no result handlers.
     */
    override fun onShareCompleted() {
        val info = webJsBeanInfo
        if (info == null) {
            toast(AppContextHolder.getContext().getString(R.string.md5_c811b50b77c1c0830b5199afac5ef313))
            return
        }

        if (info.type == 5) {
            val data = info.data
            if (data == null) {
                return
            }

            if (!data.imgUrl.isBlank()) {
                ShareModel.get().shareImage(info.sharePageId, data.imgUrl)
            }
        } else {
            ShareModel.get().shareH5(info.sharePageId, info.data).subscribe()
        }
    }

    override fun onSaveRequested() {
    }

    override fun getStatusBarType(): Int {
        return 4
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCertificationResultEvent(event: CertificationResultEvent) {
        val status = event.status
        // The status is put into a JavaScript call through a string template, so the page must
        // define renderByStatus.
        binding.webView.evaluateJavascript("renderByStatus($status)", null)
    }

    override fun isMaskNightMode(): Boolean {
        return true
    }

    override fun isTitleBarAutoSteep(): Boolean {
        return true
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // uploadMessage is never assigned here, so this branch returns early unless it is set.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (uploadMessage == null) {
                return
            }
            var fileUri: Uri? = null
            if (data != null && resultCode == RESULT_OK) {
                fileUri = data.data
            }
            uploadMessage!!.onReceiveValue(fileUri)
            uploadMessage = null
        } else if (requestCode == REQUEST_CODE_FILE_CHOOSER_ARRAY) {
            if (filePathCallback == null) {
                return
            }
            // parseResult turns the chooser result into an array of uris, which may be null on
            // cancel; the callback is then cleared so the next request starts fresh.
            filePathCallback!!.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )
            filePathCallback = null
        }
    }

    override fun onBackPressed() {
        if (closeOnBack) {
            finish()
        } else {
            if (binding.webView.canGoBack()) {
                // 支付成功页返回时直接关闭

                if (!TextUtils.isEmpty(currentUrl)){
                    // Leaving the payment-success page closes the activity instead of going back
                    // to the page before it.
                    if (currentUrl!!.contains("modules/nobles/paySuccess.html")) {
                        finish()
                        return;
                    }
                }

                binding.webView.goBack()
            } else {
                finish()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityVideoWebViewBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (needAddMask()) {
            addNightModeMask()
        }
        initTitleBar("")
        val intent = intent
        // A missing url becomes an empty string; the refresh handler skips reloading in that case.
        url = intent.getStringExtra(URL_KEY) ?: ""
        pageTitle = intent.getStringExtra(TITLE_KEY)
        closeOnBack = intent.getBooleanExtra(PLAYING_VIDEO_KEY, false)
        position = intent.getIntExtra(POSITION_KEY, 0) + 1
        // Must be set before initView or initData, since showShareDialog needs it.
        selfActivity = this
        initView()
        initData()
        setupShareButton()
        loadWebUrl(url)
        // The subscription lives until DESTROY and delivers on the main thread, because it touches
        // views. Only non-null info is stored, and then updateTopBar is called; debug builds also
        // toast the info as JSON.
        EventBusManager.getInstance().toObservable(WebJsBeanBuilder::class.java)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { webJsEvent ->
                    val beanInfo = webJsEvent.webJsInfo
                    if (beanInfo != null) {
                        if (VoiceApplication.isDebugBuild()){
                            toast("WebJsBeanInfo->"+Gson().toJson(beanInfo))
                        }
                        webJsBeanInfo = beanInfo
                        updateTopBar(beanInfo.data)
                    }
                }
        // Registered last, after the binding and WebView are set up; onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Removes queued runs and then nulls the field, so a run already in progress cannot post
        // again.
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable!!)
        }
        progressRunnable = null
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        // The WebView is released before super.onDestroy.
        WebViewUtils.release(binding.webView)
        super.onDestroy()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecieveNeedRefreshWebView(event: WebViewRefreshEvent?) {
        // Reloads the original intent url, not currentUrl.
        if (!StringUtil.isEmpty(url)) {
            loadWebUrl(url)
        }
    }

    fun loadWebUrl(url: String) {
        AbsNimLog.d(TAG, "ShowWebView-> $url")
        binding.webView.loadUrl(url)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun showNavEvent(event: NavShowEvent?) {
        event ?: return
        val show = event.isShow
        if (show) {
            binding.navLayout.visibility = View.VISIBLE
        } else {
            binding.navLayout.visibility = View.GONE
        }
    }

    // 模拟加载进度:每 10ms 增加 3,直到 96
    private class ProgressRunnable(activity: VideoWebViewActivity) :
        Runnable {
        /**
         * The runnable sits in the Handler queue. The weak reference lets the activity be
         * collected; once it is gone, run does nothing and the chain stops.
         */
        private val activityRef: WeakReference<VideoWebViewActivity>
        override fun run() {
            val activity = activityRef.get()
            if (activity != null) {
                // Starting from 0, the bar moves 0, 3, 6 … 96, which takes 32 runs about 10 ms
                // apart.
                if (activity.progress < 96) {
                    activity.progress = activity.progress + 3
                    if (activity.progressBar != null) {
                        activity.progressBar!!.progress = activity.progress
                    }
                    if (activity.progressRunnable != null) {
                        activity.handler.postDelayed(activity.progressRunnable!!, 10)
                    }
                }
            }
        }

        init {
            activityRef = WeakReference(activity)
        }
    }

    companion object Launcher {
        /**
         * The title defaults to empty, which onReceivedTitle treats as absent, so the page title
         * is shown. playing_video is always true, so back presses close the screen.
         */
        fun start(context: Context, url: String, title: String = "") {
            val intent = Intent(context, VideoWebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                putExtra("playing_video", true)
            }
            context.startActivity(intent)
        }
    }

}
