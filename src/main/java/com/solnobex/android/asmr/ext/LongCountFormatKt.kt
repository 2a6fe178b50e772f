/*
 * Formats a Long like the short Int form: below 1000 in absolute value it prints as is, otherwise
 * as thousands truncated to one decimal with grouping, so 2,345,678 becomes "2,345.6K".
 */
package com.solnobex.android.asmr.ext

import com.solnobex.android.asmr.R
import com.solnobex.android.asmr.app.AppContextHolder
import java.math.RoundingMode
import java.text.DecimalFormat

fun Long.formatLongCount(): String {
    try {
        /*格式化*/
        val fmt = DecimalFormat("#,###.#")
        fmt.roundingMode = RoundingMode.DOWN
        val k = Math.pow(10.0, 3.0)
        return when (Math.abs(this / k) < 1) {
            true -> this.toString()
            else -> fmt.format(this / k) + "K"
        }
    } catch (e: Exception) {
        return AppContextHolder.context.getString(R.string.md5_c1cd7f4cf708bf4864a5314adb12c706)
    }
}
