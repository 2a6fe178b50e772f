/*
 * Holds one room popup configuration, and its methods turn the numeric type codes into booleans.
 */
package com.dratavan.xchat_android_core.room.bean

data class H5WindowEventInfo(
        val roomShow : Int,
        val roomRule : String,
        /**
         * 弹框类型 2 弹框活动，带WEB  3 首充活动
         */
        val showType : Int,
        val showUrl : String,
        val skipUrl : String,
        /**
         * 跳转方式 2：H5
         */
        val skipType : Int,
        val type : String,
        val userShow : Int,
        val userRule : String,
        val thumbnail : String,
       ){

    /**
     * True only when skipType is 2.
     */
    fun isH5():Boolean{
        return skipType == 2
    }

    fun isDialogWeb():Boolean{
        return showType == 2
    }

    /**
     * Checks for showType 3, so this and isDialogWeb never both return true.
     */
    fun isFirstCharge():Boolean{
        return  showType == 3
    }
}
