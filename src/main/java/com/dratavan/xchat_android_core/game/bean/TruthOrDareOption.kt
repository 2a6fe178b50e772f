/*
 * One truth-or-dare option: a numeric id and its display name.
 */
package com.dratavan.xchat_android_core.game.bean

/**
 * 真心话大冒险的选项
 */
class TruthOrDareOption {
    var id: Long = 0
    var optionName: String? = null
}
