package com.dratavan.xchat_android_core.home.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One section of the rank list screen: its type (the rank kind) and its entries. */
class RankingListMultiInfo<T>(override val itemType: Int, val data: T) : MultiItemEntity
