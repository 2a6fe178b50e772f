/*
 * Signs in with a Facebook or Google token through AuthModel and attaches a NetEase YiDun token
 * when InitialModel enables it. Failures reach the view with a flag that tells Google (true) from
 * Facebook (false).
 */
package com.dratavan.erban.ui.login.presenter

import android.annotation.SuppressLint
import mvpview.NewLoginView
import com.facebook.login.LoginManager
import com.netease.mobsec.WatchMan
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.initial.InitialModel
import logging.Logger

class NewLoginPresenter : BaseMvpPresenter<NewLoginView>() {
    /**
     * 获取网易易盾token
     */
    private fun getYiDunToken(): String? {
        // Stays null when the YiDun switch is off, and also unless the WatchMan callback has
        // reported code 200 by the time the method returns.
        var rst: String? = null
        if (InitialModel.get().isYiDunSwitch) {//如果开启易盾的登陆开关
            WatchMan.getToken { code, _, token ->
                rst = if (code == 200) token else null
            }
        }
        return rst
    }

    @SuppressLint("CheckResult")
    /**
     * Facebook登陆
     */
    fun loginFacebook(token:String,isVerified: Boolean) {
        AuthModel.get().facebookLogin(token, getYiDunToken(), isVerified)
                .subscribe({ Logger.log("HTTP", "loginFacebook: ") },
                        {
                            mvpView?.onLoginFail(it,false)
                            // A failed Facebook login also logs out of the Facebook SDK session,
                            // while the Google path does no such logout.
                            LoginManager.getInstance().logOut()
                        })
    }

    @SuppressLint("CheckResult")
    /**
     * Google登陆
     */
    fun loginGoogle(token: String, isVerified: Boolean) {
        AuthModel.get().googleLogin(token, getYiDunToken(), isVerified)
                .subscribe({ Logger.log("HTTP", "loginGoogle: ") },
                        {
                            mvpView?.onLoginFail(it,true)
                        })
    }
}
