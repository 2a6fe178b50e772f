/*
 * Groups tab lists, one tag and two media lists into one serializable value.
 */
package com.dratavan.xchat_android_core.home.bean

import com.solnobex.android.asmr.bean.MediaInfo
import java.io.Serializable

/**
 * Lists default to empty and tagVo to null when not supplied.
 */
class CategoryTagInfo(
    val tabList: List<CategoryTabList> = listOf(),
    val tagVo: CategoryTabList? = null,
    val audios: List<MediaInfo> = listOf(),
    val videoList: List<Video> = listOf(),
) : Serializable
