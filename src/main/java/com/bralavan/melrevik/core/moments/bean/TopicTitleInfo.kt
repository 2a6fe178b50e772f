/*
 * Serializable holder of a topic type's id, name and fixed type code.
 */
package com.bralavan.melrevik.core.moments.bean

import java.io.Serializable

data class TopicTitleInfo(
        var typeId: Int = 0,
        var typeName: String = "",
        val type: Int = 0
) : Serializable
