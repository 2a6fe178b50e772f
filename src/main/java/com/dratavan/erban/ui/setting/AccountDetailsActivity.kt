/*
 * Shows one linked third-party account, Facebook or Google, chosen by the "type" intent extra, and
 * lets the user remove it. initView picks the title, icon and button text from that type, and
 * tapping the button opens a confirmation dialog. Confirming with a password set shows progress
 * and asks the presenter to remove the account, while without one it opens ModifyPwdActivity. On
 * success onUnbindSuccess closes the dialog, posts UpdateUserInfoEvent and shows a success hint;
 * on failure showError closes it and toasts the message.
 */
package com.dratavan.erban.ui.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityThirdAccountBinding
import com.trello.rxlifecycle4.android.ActivityEvent
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.setting.presenter.AccountDetailsPresenter
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.event.UpdateUserInfoEvent
import com.dratavan.xchat_android_library.utils.ToastUtils2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import hf.AccountDetailsView
import org.greenrobot.eventbus.EventBus
import app.image.ImageLoader
import dialog.DialogManager
import java.util.concurrent.TimeUnit

@CreatePresenter(AccountDetailsPresenter::class)
class AccountDetailsActivity() : BaseMvpActivity<AccountDetailsView?, AccountDetailsPresenter?>(), AccountDetailsView, View.OnClickListener {
    private lateinit var binding: ActivityThirdAccountBinding
    /**
     * Holds TYPE_FACEBOOK until initView reads the extra, and is passed unchanged to
     * removeAccount.
     */
    private var type = DetailsNavigator.TYPE_FACEBOOK


    /**
     * TYPE_FACEBOOK (1) and TYPE_GOOGLE (2) are the values start writes into the "type" extra, and
     * the getters return them to callers such as AccountActivity.
     */
    companion object DetailsNavigator {
        const val TYPE_FACEBOOK = 1
        const val TYPE_GOOGLE = 2

        fun getTypeFacebook(): Int {
            return TYPE_FACEBOOK
        }

        fun getTypeGoogle(): Int {
            return TYPE_GOOGLE
        }

        /**
         * @param type     1 FaceBook  2 Google
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, AccountDetailsActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThirdAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        // A missing extra gives TYPE_FACEBOOK, and any value other than TYPE_GOOGLE is drawn as
        // Facebook. type still keeps the raw value, so an extra of 5 shows Facebook but is sent as
        // 5 to removeAccount.
        type = intent.getIntExtra("type", DetailsNavigator.TYPE_FACEBOOK)
        val title: String
        if (type == DetailsNavigator.TYPE_GOOGLE) {
            title = getString(R.string.google)
            ImageLoader.setPlaceholder(binding.ivAccountIcon, R.drawable.icon_google_178)
            binding.tvUnbind.text = getString(R.string.text_remove_google)
        } else {
            title = getString(R.string.face_book)
            ImageLoader.setPlaceholder(binding.ivAccountIcon, R.drawable.icon_face_book_178)
            binding.tvUnbind.text = getString(R.string.text_remove_face_book)
        }
        initTitleBar(title)
        binding.tvUnbind.setOnClickListener(this)
    }

    // Shows the success hint and hides it again after five seconds
    @SuppressLint("CheckResult")
    private fun showRemoveSuccessToast() {
        binding.layoutRemoveSuccess.visibility = View.VISIBLE
        // bindUntilEvent(DESTROY) ends the timer if the activity is destroyed within the five
        // seconds, so the callback never touches views after that. The callback ignores its error
        // argument.
        Single.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { _, _ ->
                binding.layoutRemoveSuccess.visibility = View.GONE
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any progress or confirmation dialog still showing when the screen goes away.
        if (dialogManager != null) {
            dialogManager.dismissDialog()
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.tvUnbind) {
            // The user is read once, at tap time, and both dialog callbacks use that snapshot. A
            // null user therefore counts as having no password.
            val user = UserModel.get().cacheLoginUserInfo
            if (dialogManager != null) {
                dialogManager.showOkCancelDialog(getString(R.string.after_unbinding_tips), object : DialogManager.ConfirmListener {
                    override fun onCancel() {
                        super.onCancel()
                        // Cancelling while no password is set only adds a toast saying a password
                        // has not been set yet.
                        if (user != null && !user.isBindPasswd) {
                            ToastUtils2.show(getString(R.string.password_has_not_been_set_yet))
                        }
                    }

                    override fun onOk() {
                        // Removal needs a set password. Without one, confirming opens
                        // ModifyPwdActivity with argument 1 instead, and no removal request is
                        // made.
                        if (user != null && user.isBindPasswd) {
                            if (dialogManager != null) {
                                dialogManager.showProgressDialog(this@AccountDetailsActivity)
                            }
                            mvpPresenter?.removeAccount(type)
                        } else {
                            ModifyPwdActivity.start(this@AccountDetailsActivity, 1)
                        }
                    }
                })
            }
        }
    }

    override fun showError(throwable: Throwable) {
        if (dialogManager != null) {
            dialogManager.dismissDialog()
        }
        // throwable.message can be null, and it is passed to the toast as it is.
        ToastUtils2.show(throwable.message)
    }


    override fun onUnbindSuccess() {
        if (dialogManager != null) {
            dialogManager.dismissDialog()
        }
        // Notifies other subscribers that user info changed. This screen stays open and shows the
        // hint instead of finishing.
        EventBus.getDefault().post(UpdateUserInfoEvent())
        showRemoveSuccessToast()
    }
}
