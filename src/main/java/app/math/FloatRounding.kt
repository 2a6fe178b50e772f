package app.math

/**
 * Rounds this value to the nearest integer.
 *
 * @throws IllegalArgumentException if this value is NaN.
 */
fun Float.roundToInt(): Int {
    require(!isNaN()) { "Cannot round NaN value." }
    // Halves round up: 2.5f gives 3, and -2.5f gives -2.
    return Math.round(this)
}
