/*
 * Shows a floating, draggable panel that hosts an event web page, with a thumbnail shown while the
 * panel is collapsed. setData drives it: a missing or blank showUrl hides the view; otherwise it
 * shows the view, configures the WebView, loads the URL and the thumbnail, and applies the expand
 * state. register must run before arrow and toggle clicks reach onClick. Touches over the page are
 * intercepted so onTouchEvent can drag the panel, snap it to a side on release, or turn a short
 * tap into an H5WindowEvent posted on EventBus.
 */
package com.dratavan.erban.room.widget

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutRoomEventWebBinding
import com.dratavan.erban.ui.webview.JsBridge
import com.dratavan.xchat_android_core.room.bean.H5WindowEventInfo
import com.dratavan.xchat_android_library.utils.DensityUtils
import org.greenrobot.eventbus.EventBus
import app.image.ImageLoader
import od.H5WindowEvent
import logging.Logger
import kotlin.math.abs

class RoomEventWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseRoomDataView(context, attrs, defStyleAttr), View.OnClickListener {
    private var eventInfo: H5WindowEventInfo? = null

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; every move is measured against them.
     */
    private var downX = 0
    private var downY = 0
    /**
     * The view's left and top at ACTION_DOWN, the base that drag deltas are added to.
     */
    private var originX = 0
    private var originY = 0
    private var deltaX = 0
    private var deltaY = 0
    /**
     * Margins computed during a drag and written by applyPosition. The release snap overwrites
     * positionX.
     */
    private var positionX = 0
    private var positionY = 0


    /**
     * Parent size sampled on each ACTION_MOVE and reused by the snap on ACTION_UP.
     */
    private var parentWidth = 0
    private var parentHeight = 0


    private var initialTop = 0

    private lateinit var binding: LayoutRoomEventWebBinding

    /**
     * Starts expanded, so the web page shows first and the thumbnail is hidden.
     */
    private var expanded = true

    init {
        binding = LayoutRoomEventWebBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun updateExpandState() {
        binding.ivArrow.setImageResource(
            if (expanded) R.drawable.ic_circular_arrow_up else R.drawable.ic_circular_arrow_down
        )
        // INVISIBLE keeps the thumbnail's space while expanded, whereas the collapsed WebView is
        // GONE and takes no space.
        binding.ivThumbnail.visibility = if (expanded) INVISIBLE else VISIBLE
        binding.webView.visibility = if (expanded) VISIBLE else GONE
    }

    private fun applyPosition() {
        // Requires MarginLayoutParams from the parent. Reassigning layoutParams is what triggers a
        // layout pass with the new margins.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = positionX
        params.topMargin = positionY
        layoutParams = params
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.isVerticalScrollBarEnabled = false
        val webSettings = binding.webView.settings
        // JavaScript and DOM storage are enabled so the page can call the JsBridge exposed below
        // as androidJsObj.
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.safeBrowsingEnabled = true
        }
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.textZoom = 100
        val jsBridge = JsBridge(binding.webView, context)
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        binding.webView.addJavascriptInterface(jsBridge, "androidJsObj")
        binding.webView.webViewClient = RoomEventWebViewClient()
        binding.webView.webChromeClient = RoomEventChromeClient()
        // Each call appends the token to whatever the current user agent string already holds.
        webSettings.userAgentString = webSettings.userAgentString + " OmichatApp"
    }


    override fun onClick(v: View) {
        if (v == binding.ivArrow || v == binding.toggleLayout) {
            expanded = !expanded
            updateExpandState()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only the x coordinate is compared. A down inside the toggle's horizontal span
                // goes to the children so clicks work. A down inside the web page's span is
                // intercepted, so onTouchEvent receives the whole gesture for dragging.
                if (event.x > binding.toggleLayout.left && event.x < binding.toggleLayout.right) {
                    return super.onInterceptTouchEvent(event)
                } else if (event.x > binding.webView.left && event.x < binding.webView.right) {
                    return true
                }
                return super.onInterceptTouchEvent(event)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX.toInt()
                downY = event.rawY.toInt()
                val params = layoutParams as ConstraintLayout.LayoutParams
                // On the first drag of a panel still anchored by endToEnd, it is re-anchored to
                // the parent's top and start with margins equal to its current left and top, so it
                // stays in place instead of jumping.
                if (params.endToEnd != ConstraintLayout.LayoutParams.UNSET) {
                    params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    params.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    params.leftMargin = left
                    params.topMargin = top
                    originX = left
                    originY = top
                    layoutParams = params
                } else {
                    originX = left
                    originY = top
                }
            }
            MotionEvent.ACTION_MOVE -> {
                deltaX = event.rawX.toInt() - downX
                deltaY = event.rawY.toInt() - downY
                positionX = originX + deltaX
                positionY = originY + deltaY
                parentWidth = (parent as ViewGroup).width
                parentHeight = (parent as ViewGroup).height
                // Clamps the panel to the parent bounds, keeping a 13dp gap from the right edge.
                positionX = positionX.coerceAtLeast(0).coerceAtMost(parentWidth - width - DensityUtils.dpToPx(13f))
                positionY = positionY.coerceAtLeast(0).coerceAtMost(parentHeight - height)
                applyPosition()
            }
            MotionEvent.ACTION_UP -> {
                // Movement under 10 px on both axes counts as a tap. A tap leaves the position
                // unchanged and posts the event only when eventInfo is set.
                if (abs(event.rawX.toInt() - downX) < 10 && abs(event.rawY.toInt() - downY) < 10) {
                    eventInfo?.let {
                        EventBus.getDefault().post(H5WindowEvent(it))
                    }
                } else {
                    // Snaps to the nearer side based on the panel's center. With parentWidth 1080,
                    // width 200 and positionX 500, the center 600 is past 540, so at density 3 it
                    // lands at 1080 - 200 - 39 = 841.
                    positionX = if (positionX + width / 2 > parentWidth / 2) {
                        parentWidth - width - DensityUtils.dpToPx(13f)
                    } else {
                        0
                    }
                    applyPosition()
                }
            }
        }
        // Consumes every event so the rest of the gesture keeps arriving here after ACTION_DOWN.
        return true
    }

    /**
     * Re-anchors the panel by constraints: it clears the start and top-to-bottom constraints, sets
     * end to id 0 and top to the barrier id, with no top margin. The next ACTION_DOWN sees
     * endToEnd set and converts the position back to margins.
     */
    fun alignToBarrier() {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.endToEnd = 0
        params.topToBottom = ConstraintLayout.LayoutParams.UNSET
        params.topToTop = carbon.R.id.barrier
        params.startToStart = ConstraintLayout.LayoutParams.UNSET
        params.topMargin = 0
        layoutParams = params
    }

    override fun register(context: Context) {
        // Skipped in the layout editor preview.
        if (isInEditMode) return
        initialTop = top
        // 用户点击隐藏/展开按钮
        binding.ivArrow.setOnClickListener(this)
        binding.toggleLayout.setOnClickListener(this)

    }

    override fun unregister(context: Context) {

    }

    /**
     * A null eventInfo also counts as blank. It hides the view, and taps stop posting because the
     * stored eventInfo is then null.
     */
    fun setData(eventInfo: H5WindowEventInfo?) {
        this.eventInfo = eventInfo
        if (eventInfo?.showUrl.isNullOrBlank()) {
            hide()
            return
        }
        show()
        eventInfo?.let {
            if (!it.showUrl.isNullOrBlank()) {
                setupWebView()
                Logger.debug("RoomEventWebView", it.toString())
                binding.webView.loadUrl(it.showUrl)
            }
            if (!it.thumbnail.isNullOrBlank()) {
                ImageLoader.loadWithPlaceholder(
                    it.thumbnail,
                    binding.ivThumbnail,
                    R.drawable.default_cover
                )
            }
        }
        // Reapplies the current expanded flag, which carries over between setData calls.
        updateExpandState()
    }

    class RoomEventChromeClient : WebChromeClient() {
        /**
         * Returns true without sending resultMsg, so a page's request for a new window opens
         * nothing.
         */
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            return true
        }

        override fun onCloseWindow(window: WebView) {
            super.onCloseWindow(window)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            consoleMessage?.let {
                // Logs the level, line number, message text and source of each console message
                // through Logger.
                Logger.console(
                    "RoomEventWebView: " +
                    "[${it.messageLevel()}:${it.lineNumber()}]\"${it.message()}\", source: ${it.sourceId()}"
                )
            }
            return super.onConsoleMessage(consoleMessage)
        }
    }

    class RoomEventWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Logger.debug("RoomEventWebView", "shouldOverrideUrlLoading: $url")
            // Only URLs starting with http are handled. Any other scheme returns true and is
            // neither loaded nor opened.
            if (url.startsWith("http") || url.startsWith("https")) {
                val currentHost = view.url?.let { Uri.parse(it).host }
                // A link to a host other than the current page's opens in an external activity via
                // ACTION_VIEW in a new task. Same-host links, and any link when the current URL is
                // unknown, load inside this WebView.
                if (currentHost != null && Uri.parse(url).host != currentHost) {
                    try {
                        view.context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (e: ActivityNotFoundException) {
                        Logger.debug("RoomEventWebView", "no activity for: $url")
                    }
                    return true
                }
                view.loadUrl(url)
                return true
            } else {
                return true
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            Logger.debug("RoomEventWebView", "onPageFinished: $url")
            super.onPageFinished(view, url)
        }

    }
}
