package com.bralavan.melrevik.barrage

import com.kuaishou.akdanmaku.render.DanmakuRenderer

/**
 * 播放页弹幕的绘制器，播放页的弹幕播放器共用一个
 */
class CustomDanmakuRenderer : DanmakuRenderer
