/*
 * Loads a URL into the view with Glide; a null URL is ignored.
 */
package com.solnobex.android.asmr.ext

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadImage(url: String?) {
    url?.let { Glide.with(this).load(it).into(this) }
}
