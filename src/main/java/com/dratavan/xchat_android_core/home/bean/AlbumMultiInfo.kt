package com.dratavan.xchat_android_core.home.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One row of an album's page: its type (1: a user, 3: a track) and what it shows. */
class AlbumMultiInfo<T>(override val itemType: Int, val data: T) : MultiItemEntity
