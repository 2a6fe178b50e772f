// Stand-in for AkDanmaku (com.kuaishou:akdanmaku, not served): what draws each item. The
// stand-in player draws nothing, so it asks nothing of its renderer.
package com.kuaishou.akdanmaku.render

interface DanmakuRenderer
