/*
 * Copies a SparseArray's values, in ascending key order, into a new read-only list.
 */
package com.solnobex.android.asmr.ext

import android.util.SparseArray
import java.util.ArrayList

fun <T> SparseArray<T>.toList(): List<T> {
    val result = ArrayList<T>()
    val size = size()

    repeat(size) {
        keyAt(it)
        result.add(valueAt(it))
    }
    return result.toList()
}
