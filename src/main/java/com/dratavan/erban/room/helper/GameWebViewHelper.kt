/*
 * Keeps one process-wide game WebView that is reused across screens and wired to a JavaScript
 * bridge object. Callers place it in a container with attachWebView, load the current room's game
 * page with loadGameUrl or resumeGame, and tear it down with destroy. While a WebView exists, the
 * singleton is registered on EventBus, and its subscribers turn room and match events into bridge
 * calls, detaching or destruction. A separate RxJava countdown, driven by the fast-match time,
 * posts one countdown event per second and is stopped through cancelFastMatchCounting. jsInterface
 * is lateinit, so resumeGame needs getOrCreateWebView to have run first.
 */
package com.dratavan.erban.room.helper

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.dratavan.xchat_android_core.game.event.GameFastMatchClearEvent
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.event.GameRoomChangeGameEvent
import com.dratavan.xchat_android_core.room.event.GameRoomHideEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import od.GameAnswerEvent
import od.GameExitRoomEvent
import od.GameFastMatchCountDownEvent
import event.GameFastMatchEvent2
import od.GameFastMatchStartEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ui.game.GameRoomJsInterface

@SuppressLint("StaticFieldLeak")
object GameWebViewHelper {


    /**
     * Non-null only between getOrCreateWebView and destroy; destroy resets it so the next call
     * builds a fresh view.
     */
    private var webView: WebView? = null
    /**
     * Assigned only alongside a new WebView and never cleared, so after destroy it still points at
     * the old view until a new one is built.
     */
    private lateinit var jsInterface: GameRoomJsInterface

    /**
     * A view that already has a parent cannot be added to another ViewGroup, so it is pulled from
     * its current holder first; does nothing when the view is null or unparented.
     */
    private fun detachWebView() {
        (webView?.parent as? ViewGroup)?.removeView(webView)
    }

    fun attachWebView(context: Context, parent: ViewGroup) {
        parent.removeAllViews()
        //之前的发现要附加到新的屏幕上 则从老的屏幕移除
        detachWebView()
        parent.addView(getOrCreateWebView(context))
    }

    /**
     * The registration check runs on every call because destroy unregisters, and EventBus rejects
     * a second registration of the same subscriber.
     */
    fun getOrCreateWebView(context: Context): WebView {
        if (webView == null) {
            // The application context keeps this static field from holding an Activity, though the
            // bridge still receives the caller's context.
            webView = WebView(context.applicationContext)
            jsInterface = GameRoomJsInterface(context, webView!!)
            initWebView()
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return webView!!
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        Log.d(
            "GameWebViewHelper",
            "initWebView() called is gameMode: ${AvRoomDataManager.get().isGameMode}"
        )
        webView?.apply {
            // Colour 0 is fully transparent, so the container shows through behind the page.
            setBackgroundColor(0)
            settings.javaScriptEnabled = true
            isVerticalScrollBarEnabled = false
            settings.apply {
                useWideViewPort = true
                textZoom = 100
            }
            // Page scripts reach the bridge methods through the global name androidJsObj.
            addJavascriptInterface(jsInterface, "androidJsObj")
            settings.apply {
                databaseEnabled = true
                domStorageEnabled = true
            }
            webViewClient = GameWebViewClient()
            webChromeClient = ConsoleLogChromeClient()
        }
        webView?.settings?.apply {
            // The page sees the default user agent with a fixed token appended.
            userAgentString = "${webView?.settings?.userAgentString} OmichatApp"
        }
    }

    private var fastMatchSubscription: Disposable? = null

    /**
     * A count of 0 marks the countdown as finished; -1 is posted elsewhere for cleared or failed
     * matches.
     */
    private fun postCountdownReset() {
        EventBus.getDefault().post(od.GameFastMatchCountDownEvent(0))
    }

    /**
     * Reloads only if loadGameUrl decides the URL changed, then tells the page it is shown full
     * size again.
     */
    fun resumeGame() {
        loadGameUrl()
        jsInterface.maximizeApp()
    }

    /**
     * Detaches before destroying, and unregisters so later events no longer reach the bridge of a
     * destroyed view.
     */
    fun destroy() {
        detachWebView()
        webView?.destroy()
        webView = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    fun loadGameUrl() {
        // Returns silently when there is no room or no game info, and the page is only touched in
        // game mode.
        val currentRoom = AvRoomDataManager.get().currentRoom ?: return
        val roomGameInfo = currentRoom.roomGameInfo ?: return
        AbsNimLog.e(
            "GameWebViewHelper",
            "currentRoom: $currentRoom | roomGameInfo: ${roomGameInfo}"
        )

        if (currentRoom.isGameMode) {
            AbsNimLog.e("GameWebViewHelper", "currentRoom.isGameMode: ")
            AbsNimLog.e("GameWebViewHelper", "webView?.url: ${webView?.url}")
            // Example: with no page loaded yet, the game URL loads. With room 5 and a URL
            // containing roomId=5, the last branch runs and reloads only when the current URL
            // differs.
            if (webView?.url.isNullOrBlank()) {
                webView?.loadUrl(roomGameInfo.gameUrl)
            } else if (roomGameInfo.gameUrl.isNotBlank() && !roomGameInfo.gameUrl.contains("roomId=${currentRoom.roomId}") &&
                !roomGameInfo.gameUrl.contains("gameId=${roomGameInfo.gameId}")
            ) {
                webView?.loadUrl(roomGameInfo.gameUrl)
            } else {
                if (webView?.url != (roomGameInfo.gameUrl)) {
                    webView?.loadUrl(roomGameInfo.gameUrl)
                }
            }

        }
    }

    class GameWebViewClient : WebViewClient() {

        /**
         * Holds the status of the most recent HTTP error response; it is written only here.
         */
        private var lastStatusCode: Int = 200

        override fun onPageFinished(view: WebView, url: String) {
            AbsNimLog.e("GameWebViewHelper", "onPageFinished: $url")
            super.onPageFinished(view, url)
        }

        /**
         * WebView calls this for HTTP error responses on any request, including subresources, not
         * just the main page.
         */
        override fun onReceivedHttpError(
            webView: WebView,
            webResourceRequest: WebResourceRequest,
            webResourceResponse: WebResourceResponse
        ) {
            val url = webResourceRequest.url
            val method = webResourceRequest.method
            val statusCode = webResourceResponse.statusCode
            AbsNimLog.e(
                "GameWebViewHelper",
                "request url: $url, method: $method--response: ${statusCode}"
            )
            lastStatusCode = webResourceResponse.statusCode
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            AbsNimLog.e("GameWebViewHelper", "shouldOverrideUrlLoading: $url")
            // Loading the URL here and returning true keeps every navigation inside this same
            // WebView.
            view.loadUrl(url)
            return true
        }

    }

    class ConsoleLogChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            if (consoleMessage != null) {
                val messageLevel = consoleMessage.messageLevel()
                val lineNumber = consoleMessage.lineNumber()
                val message = consoleMessage.message()
                val sourceId = consoleMessage.sourceId()
                Log.d("gameWeb", "[$messageLevel:$lineNumber]\"$message\", source: $sourceId")
            }
            return super.onConsoleMessage(consoleMessage)
        }
    }


    /**
     * Only runs for rooms entered through fast match. Example with matchTime 5: intervalRange
     * emits 0 through 4 at one-second steps starting at once, posting 5, 4, 3, 2, 1, then
     * completion posts 0.
     */
    fun startFastMatchCounting() {
        if (AvRoomDataManager.get().isFromGameFastMatch) {
            val count = AvRoomDataManager.get().gameFastMatchResult.matchTime
            // Stops any running countdown first so two timers never post at once.
            cancelFastMatchCounting()
            fastMatchSubscription =
                Flowable.intervalRange(0, count, 0, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        // Placed after observeOn, so the reset is posted on the main thread.
                        postCountdownReset()
                    }
                    .subscribe({
                        val gameFastMatchResult = AvRoomDataManager.get().gameFastMatchResult
                        // Writing the remaining seconds back means a restarted countdown continues
                        // from where this one stopped.
                        gameFastMatchResult?.matchTime = (count - it)
                        EventBus.getDefault().post(
                            od.GameFastMatchCountDownEvent(
                                (count - it).toInt()
                            )
                        )
                    }) {
                        it.printStackTrace()
                        // -1 tells listeners that the countdown ended without reaching zero.
                        EventBus.getDefault().post(od.GameFastMatchCountDownEvent(-1))
                    }

        }

    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameExitRoomEvent(event: GameExitRoomEvent) {
        // The page is notified and the view detached at once, but destroy waits 100 ms on the main
        // thread; the subscription is not kept, hence CheckResult.
        jsInterface.notifyExit()
        detachWebView()
        Flowable.timer(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                destroy()
            }, {
                it.printStackTrace()
                AbsNimLog.e("GameWebViewHelper", "onGameExitRoomEvent: ${it.message}")
            })
        cancelFastMatchCounting()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameFastMatchClearEvent(event: GameFastMatchClearEvent) {
        cancelFastMatchCounting()
        EventBus.getDefault().post(GameFastMatchCountDownEvent(-1))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameMiniRoomEvent(event: od.GameFastMatchStartEvent) {
        jsInterface.minimizeApp()
        detachWebView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameRoomAnswerEvent(event: GameAnswerEvent) {
        jsInterface.sendAnswer(event.answer)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameRoomChangeGameEvent(event: GameRoomChangeGameEvent) {
        jsInterface.closeGame()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameRoomHideEvent(event: GameRoomHideEvent) {
        jsInterface.closeGame()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStartEvent(event: GameFastMatchEvent2) {
        cancelFastMatchCounting()
        EventBus.getDefault().post(GameFastMatchCountDownEvent(-1))
    }

    fun cancelFastMatchCounting() {
        // The field is never reset to null, so later calls see a disposed subscription and skip.
        if (fastMatchSubscription != null && !fastMatchSubscription!!.isDisposed) {
            fastMatchSubscription?.dispose()
        }
    }
}
