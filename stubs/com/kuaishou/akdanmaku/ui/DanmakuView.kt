// Stand-in for AkDanmaku (com.kuaishou:akdanmaku, not served): the view a player draws on.
package com.kuaishou.akdanmaku.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DanmakuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
