/*
 * Shows a diagnostics screen of app and device details that a user can copy. onCreate first asks
 * for the phone-state, network-state and Wi-Fi-state permissions. Only a true permission result
 * leads to fillAppInfo, which writes a formatted summary into tvAppInfo and then wires the copy
 * button. So until the permission result arrives, the text stays empty and the copy button has no
 * listener.
 */
package com.dratavan.erban.ui.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.my.onichat.R
import com.netease.nim.uikit.common.util.sys.ClipboardUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.ActivityAppTestBinding
import com.trello.rxlifecycle4.android.ActivityEvent
import com.dratavan.erban.base.BaseActivity
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_library.utils.AppInfoUtils
import com.dratavan.xchat_android_library.utils.DateUtils
import com.dratavan.xchat_android_library.utils.NetworkUtil2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * << 版本测试信息>>
 *
 */
class AppTestActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other use, so every later access relies on onCreate having
     * run first.
     */
    private lateinit var binding: ActivityAppTestBinding

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(R.string.text_setting_app_test)
        // The subscription is disposed on DESTROY, so a late result never touches views of a
        // destroyed activity. The result is observed on the main thread because fillAppInfo writes
        // to views.
        checkPermission(*arrayOf("android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"))
            .compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A false result only shows a toast, leaving the info text blank and the copy
                // button unwired.
                if (it) {
                    fillAppInfo()
                } else {
                    VoiceApplication.showToast(AppContextHolder.getContext().getString(R.string.md5_193517bae71339850b154803cc06e374))
                }
            }, {
                // An error in the permission stream is logged and reported by toast, taking the
                // same no-info path as a denial.
                it.printStackTrace()
                VoiceApplication.showToast(AppContextHolder.getContext().getString(R.string.md5_50d4944f8c1dd89ccf5f0dce43ca145b))
            })
    }


    private fun copyAppInfo(view: View) {
        // Copies whatever tvAppInfo currently shows, so it only yields data once fillAppInfo has
        // run.
        ClipboardUtil.clipboardCopyText(this, binding.tvAppInfo.text.toString())
        VoiceApplication.showToast(AppContextHolder.getContext().getString(R.string.md5_52e6abbe5c11e7cbf14788c1540f8bf2))
    }

    /**
     * 填写app信息
     */
    private fun fillAppInfo() {
        val openTime = DateUtils.getNow()
        val uid = AuthModel.get().currentUid.toString()
        val deviceId = AppInfoUtils.getDeviceId(this)
        val channel = AppInfoUtils.getChannel(this)
        val versionCode = AppInfoUtils.getVersionCode(this).toString()
        // For example, a brand of "Acme" and a model of "X1" give "Acme/X1".
        val phoneModel: String = Build.BRAND + "/" + Build.MODEL //手机品牌-型号
        val systemVersion = Build.VERSION.RELEASE
        // 网络类型
        val networkType = NetworkUtil2.getNetworkType(this)
        // Picks one of two resource strings depending on whether a network is currently available.
        val networkEnable =
            if (NetworkUtil2.isNetworkAvailable(this)) AppContextHolder.getContext().getString(R.string.md5_b8addf36f3183f876aa224399ade2256)
            else AppContextHolder.getContext().getString(R.string.md5_b0a65ff1a7b64c6c77bb58785c171377)

        //ip地址
        val ipAddr = NetworkUtil2.getIpAddress(this)
        // The ten arguments fill the placeholders of text_app_test_content in this order.
        // Reordering them here without changing the resource would put values under the wrong
        // labels.
        binding.tvAppInfo.text = getString(R.string.text_app_test_content, openTime, uid, deviceId, channel, versionCode,
                phoneModel, systemVersion, networkType, networkEnable, ipAddr)
        // The listener is attached only after the text is filled, so the button cannot copy an
        // empty summary.
        binding.btnCopy.setOnClickListener { copyAppInfo(it) }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AppTestActivity::class.java)
            context.startActivity(intent)
        }
    }
}
