// Stand-in for AkDanmaku (com.kuaishou:akdanmaku, not served): how the barrage is shown.
package com.kuaishou.akdanmaku

data class DanmakuConfig(
    val durationMs: Long = 3800L,
    val allowOverlap: Boolean = true,
    val visibility: Boolean = true
)
