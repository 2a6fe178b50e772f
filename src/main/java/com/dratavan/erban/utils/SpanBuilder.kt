/*
 * Wraps one SpannableStringBuilder; appendColored records the length before appending and colours
 * just that range. The exclusive span flags keep text appended later uncoloured. build returns the
 * builder itself, so appending after build changes the text already handed out.
 */
package com.dratavan.erban.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Builds one line of text whose pieces may each have their own colour; an empty piece adds nothing.
 */
class SpanBuilder {

    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence?): SpanBuilder {
        if (!text.isNullOrEmpty()) builder.append(text)
        return this
    }

    fun appendColored(text: CharSequence?, @ColorInt color: Int): SpanBuilder {
        if (text.isNullOrEmpty()) return this
        val start = builder.length
        builder.append(text)
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): SpannableStringBuilder = builder

    companion object {
        /**
         * Resolves a colour resource through ContextCompat, which honours the context's theme.
         */
        @JvmStatic
        @ColorInt
        fun colorOf(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)
    }
}
