// Stand-in for AkDanmaku's player (com.kuaishou:akdanmaku, not served). A barrage renderer is
// not rebuilt: this player draws nothing. It keeps the items it is given and a play clock (ms,
// scaled by the play speed) that runs between start() and release(), so the callers can place
// new items at the current time.
package com.kuaishou.akdanmaku.ui

import android.os.SystemClock
import android.view.View
import com.kuaishou.akdanmaku.DanmakuConfig
import com.kuaishou.akdanmaku.data.DanmakuItem
import com.kuaishou.akdanmaku.data.DanmakuItemData
import com.kuaishou.akdanmaku.render.DanmakuRenderer

class DanmakuPlayer(private val renderer: DanmakuRenderer) {
    private val items = ArrayList<DanmakuItem>()
    private var config = DanmakuConfig()
    private var view: DanmakuView? = null
    private var speed = 1f
    private var clockMs = 0L
    private var startedAt = -1L

    fun bindView(view: DanmakuView) {
        this.view = view
        showIfVisible()
    }

    /** A config with visibility false hides the barrage view. */
    fun updateConfig(config: DanmakuConfig) {
        this.config = config
        showIfVisible()
    }

    private fun showIfVisible() {
        view?.visibility = if (config.visibility) View.VISIBLE else View.INVISIBLE
    }

    fun updatePlaySpeed(speed: Float) {
        clockMs = getCurrentTimeMs()
        if (startedAt >= 0) startedAt = SystemClock.uptimeMillis()
        this.speed = speed
    }

    fun updateData(dataList: List<DanmakuItemData>) {
        items.clear()
        dataList.mapTo(items) { DanmakuItem(it) }
    }

    fun obtainItem(data: DanmakuItemData): DanmakuItem = DanmakuItem(data)

    fun send(item: DanmakuItem) {
        items.add(item)
    }

    fun start() {
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis()
    }

    fun getCurrentTimeMs(): Long =
        if (startedAt < 0) clockMs else clockMs + ((SystemClock.uptimeMillis() - startedAt) * speed).toLong()

    fun release() {
        clockMs = getCurrentTimeMs()
        startedAt = -1L
        items.clear()
        view = null
    }
}
