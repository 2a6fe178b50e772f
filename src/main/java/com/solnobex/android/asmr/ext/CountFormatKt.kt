/*
 * Shortens Int counts for display by dividing by a power of ten, truncating the fraction and
 * appending a unit letter. Any exception falls back to a string resource.
 */
package com.solnobex.android.asmr.ext

import com.solnobex.android.asmr.R
import com.solnobex.android.asmr.app.AppContextHolder
import java.math.RoundingMode
import java.text.DecimalFormat

fun Int.formatCount(): String {
    try {
        /*格式化*/
        val fmt = DecimalFormat("#,###.##")
        fmt.roundingMode = RoundingMode.DOWN
        val k = Math.pow(10.0, 3.0)
        val e = Math.pow(10.0, 8.0)
        val m = Math.pow(10.0, 12.0)
        return when {
            // this / k divides an Int by a Double, so the fraction is kept. Values under 1000 in
            // absolute value, negatives included, print unchanged.
            Math.abs(this / k) < 1 -> {
                this.toString()
            }
            Math.abs(this / k) >= 1 && Math.abs(this / e) < 1 -> {
                // For example, 12345 gives 12.345, which RoundingMode.DOWN truncates to "12.34K".
                fmt.format(this / k) + "K"
            }
            Math.abs(this / e) >= 1 && Math.abs(this / m) < 1 -> {
                fmt.format(this / e) + "E"
            }
            else -> {
                fmt.format(this / m) + "M"
            }
        }
    } catch (e: Exception) {
        return AppContextHolder.context.getString(R.string.md5_c1cd7f4cf708bf4864a5314adb12c706)
    }
}

fun Int.formatCountShort(): String {
    try {
        /*格式化*/
        val fmt = DecimalFormat("#,###.#")
        fmt.roundingMode = RoundingMode.DOWN
        val k = Math.pow(10.0, 3.0)
        // Keeps one decimal, so 1999 becomes "1.9K".
        return when (Math.abs(this / k) < 1) {
            true -> this.toString()
            else -> fmt.format(this / k) + "K"
        }
    } catch (e: Exception) {
        return AppContextHolder.context.getString(R.string.md5_c1cd7f4cf708bf4864a5314adb12c706)
    }
}
