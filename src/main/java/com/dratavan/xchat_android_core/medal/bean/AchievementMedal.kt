/*
 * Groups honor and star counts with a HonorMedal list, which is empty by default.
 */
package com.dratavan.xchat_android_core.medal.bean

data class AchievementMedal(var honorNum: Int = 0,
                            var starNum: Int = 0,
                            var honorVos: List<HonorMedal> = emptyList())
