package com.dratavan.xchat_android_core.home.bean

import java.util.Locale

/**
 * A video's score as shown on the home video cards, with one decimal.
 */
fun formatPoint(point: Double): String = String.format(Locale.US, "%.1f", point)
