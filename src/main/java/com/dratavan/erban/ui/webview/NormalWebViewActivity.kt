/*
 * Loads the page named by the "url" intent extra with JavaScript on and a JsBridge exposed to
 * scripts, then changes its buttons when the page or app sends events. onCreate binds the layout,
 * configures everything in initData, starts the load, subscribes to WebJsBeanBuilder events from
 * EventBusManager and registers for EventBus NavShowEvent posts. onDestroy undoes both
 * subscriptions before releasing binding.g. Each incoming WebJsBeanInfo is stored in webJsBeanInfo
 * before applyDataBean runs, because applyDataBean branches on the stored type rather than on its
 * argument.
 */
package com.dratavan.erban.ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.google.gson.Gson
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.ActivityNormalWebViewBinding
import com.dratavan.erban.ui.im.ImJumpHelper
import com.dratavan.erban.utils.WebViewUtils
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo
import events.NavShowEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import bus.EventBusManager

/**
 * @desc 通用webview
 */
class NormalWebViewActivity : AppCompatActivity(R.layout.activity_normal_web_view) {

    /**
     * When non-empty this replaces page titles in onReceivedTitle; nothing in this class assigns
     * it, so page titles are shown as received.
     */
    private var customTitle: String? = null

    private lateinit var binding: ActivityNormalWebViewBinding
    /**
     * Read once on first access; a missing extra becomes an empty string, which is passed to
     * loadUrl unchanged.
     */
    private val urlLazy by lazy { intent.getStringExtra("url") ?: "" }
    private var webJsBeanInfo: WebJsBeanInfo? = null
    /**
     * Held so onDestroy can dispose the subscription opened in onCreate.
     */
    private var jsBeanDisposable: Disposable? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initData() {
        binding.g.settings.javaScriptEnabled = true
        binding.g.settings.useWideViewPort = true
        binding.g.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Pins text scaling at 100 percent, so the system font size setting does not rescale page
        // text.
        binding.g.settings.textZoom = 100
        // Page scripts reach the JsBridge instance as the global object androidJsObj.
        binding.g.addJavascriptInterface(JsBridge(binding.g, this), "androidJsObj")
        binding.g.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                AbsNimLog.e(
                    "NormalWebViewActivity",
                    "onPageFinished: $url"
                )
                // The progress value is forced to 100 and binding.d is hidden on every finished
                // load, including loads after the first.
                binding.d.progress = 100
                binding.d.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                AbsNimLog.e("shouldOverrideUrlLoading: $url")
                // Every navigation is loaded into this same view, and returning true stops default
                // handling, so links do not leave for another app.
                view.loadUrl(url)
                return true
            }
        }

        binding.g.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // isNullOrEmpty treats null and empty alike, so either case falls back to the
                // title the page reports.
                binding.e.setTitle(if (customTitle.isNullOrEmpty()) title else customTitle)
            }
        }
        binding.e.setLeftImageResource(R.drawable.arrow_left)
        // Back walks the page history first and finishes the activity only when there is no
        // earlier page.
        binding.e.setLeftClickListener { if (binding.g.canGoBack()) binding.g.goBack() else finish() }

        // The suffix is appended before showWebView runs, so the first request already carries it.
        binding.g.settings.userAgentString = binding.g.settings.userAgentString + " OmichatApp"

    }

    private fun showWebView(url: String) {
        AbsNimLog.e("NormalWebViewActivity", "ShowWebView: $url")
        binding.g.loadUrl(url)
    }

    private fun applyDataBean(dataBean: WebJsBeanInfo.DataBean) {
        // A null or unmatched type leaves the views untouched. For example, type 3 shows binding.f
        // with dataBean.title, and a click routes with routerType and routerVal.
        when (webJsBeanInfo?.type) {
            NormalWebViewActivity.Companion.JS_OPER_TYPE.SHOW_AI_BTN -> {
                binding.b.visibility = View.VISIBLE
            }
            NormalWebViewActivity.Companion.JS_OPER_TYPE.IM -> {
                binding.f.visibility = View.VISIBLE
                binding.f.text = dataBean.title
                // Each call replaces the earlier listener, so only the newest payload acts on
                // click.
                binding.f.setOnClickListener {
                    ImJumpHelper.jumpByType(this, dataBean.routerType, dataBean.routerVal)
                }
            }
            NormalWebViewActivity.Companion.JS_OPER_TYPE.AI_TEXT -> {
                binding.f.visibility = View.VISIBLE
                binding.f.text = dataBean.title
                binding.f.setOnClickListener {
                    binding.g.loadUrl(dataBean.link)
                }
            }
            // Hides both binding.b and binding.f and clears the text, undoing what the other types
            // showed.
            NormalWebViewActivity.Companion.JS_OPER_TYPE.KEYBOARD_STYLE -> {
                binding.b.visibility = View.GONE
                binding.f.text = ""
                binding.f.visibility = View.GONE
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNormalWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        showWebView(urlLazy)

        // Delivery is switched to the main thread because applyDataBean changes views.
        jsBeanDisposable = EventBusManager.instance()
            .toObservable(WebJsBeanBuilder::class.java).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { shareH5Event ->
                val info = shareH5Event.webJsInfo
                // Events without info are ignored, so the previous button state stays.
                info?.let {
                    if (VoiceApplication.isDebug()) {
                        Toast.makeText(this, "WebJsBeanInfo->${Gson().toJson(info)}", Toast.LENGTH_SHORT).show()
                    }
                    webJsBeanInfo = info
                    applyDataBean(info.data)
                }
            }
        // Required for showNavEvent to receive posts; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        jsBeanDisposable?.dispose()
        WebViewUtils.release(binding.g)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNavEvent(event: NavShowEvent?) {
        // A null event is ignored; isShow true shows binding.c and false hides it.
        if (null != event) {
            if (event.isShow) {
                binding.c.visibility = View.VISIBLE
            } else {
                binding.c.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * 网页传来的操作类型
         */
        object JS_OPER_TYPE {
            /**
             * These values are compared with WebJsBeanInfo.type in applyDataBean.
             */
            const val SHOW_AI_BTN = 2
            const val AI_TEXT = 1 // 打开网页
            const val KEYBOARD_STYLE = 4
            const val IM = 3
        }
    }
}
