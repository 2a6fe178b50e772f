/*
 * Expands printf-style specifiers in a CharSequence while keeping its spans. A regex finds each
 * specifier, and a SpannableStringBuilder replaces it either with a Spanned argument as is or with
 * String.format output for that single specifier.
 */
@file:JvmName("SpannableFormatKt")

package com.solnobex.android.asmr.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import java.util.Locale
import java.util.regex.Pattern

private val formatSequence = Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")

fun CharSequence.formatWithSpans(locale: Locale, vararg args: Any): SpannedString {
    val builder = SpannableStringBuilder(this)

    var index = -1
    // Scanning resumes after the last inserted text, so substituted content is never parsed for
    // specifiers.
    var position = 0
    while (position < builder.length) {
        val matcher = formatSequence.matcher(builder)
        if (!matcher.find(position)) {
            break
        }

        var start = matcher.start()
        val end = matcher.end()

        val argIndex = matcher.group(1)
        val flags = matcher.group(2)
        val substitute = matcher.group(3)

        var substituteValue: CharSequence
        if (substitute == "%") {
            substituteValue = "%"
        } else if (substitute == "n") {
            substituteValue = "\n"
        } else {
            val currentArgIndex: Int
            // With no index, the next sequential argument is used; "<" reuses the previous one,
            // and "n$" picks argument n. For example, "%2$s" strips the dollar to "2" and reads
            // args[1].
            if (argIndex == "") {
                currentArgIndex = ++index
            } else if (argIndex == "<") {
                currentArgIndex = index
            } else {
                currentArgIndex = Integer.parseInt(argIndex.substring(0, argIndex.length - 1)) - 1
            }

            val arg = args[currentArgIndex]
            // Only %s inserts a Spanned argument directly, so its styling survives; other
            // conversions go through String.format.
            if (substitute == "s" && arg is Spanned) {
                substituteValue = arg
            } else {
                substituteValue = String.format(locale, "%$flags$substitute", arg)
            }
        }

        builder.replace(start, end, substituteValue)
        position = start + substituteValue.length
    }

    return SpannedString(builder)
}

fun CharSequence.formatWithDefaultLocale(vararg args: Any): SpannedString = formatWithSpans(Locale.getDefault(), *args)
