/*
 * Collects feedback text and an optional contact, then hands them to FeedbackPresenter. The submit
 * button is enabled only while the content field is non-empty, and a counter shows the typed
 * length out of 500. Pressing submit shows a loading dialog and calls the presenter. The presenter
 * answers through hideLoading on failure, or through onFeedbackSubmitted, which toasts and closes
 * the screen.
 */
package com.dratavan.erban.ui.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityFeedbackBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.setting.presenter.FeedbackPresenter
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import feedback.FeedbackView

@CreatePresenter(FeedbackPresenter::class)
class FeedbackActivity : BaseMvpActivity<FeedbackView, FeedbackPresenter>(), FeedbackView, View.OnClickListener {

    private lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(AppContextHolder.getContext().getString(R.string.md5_1d50fa5b3a01d0b513df8f4b8be40158))
        initView()
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.color_FAFAFA
    }

    /**
     * Dismisses any loading dialog still open from a pending submit before the window goes away.
     */
    override fun onDestroy() {
        getDialogManager()?.dismissLoading()
        super.onDestroy()
    }

    private fun initView() {
        // The button starts disabled with grey text because the field starts empty and
        // onTextChanged fires only on edits.
        binding.btnCommit.isEnabled = false
        binding.btnCommit.setTextColor(ContextCompat.getColor(this, R.color.color_B5B5B5))
        binding.btnCommit.setOnClickListener(this)
        binding.tvUserService.setOnClickListener(this)
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Typing "hello" shows "5/500" with the button enabled and white. Clearing the field
            // resets the counter to "0/500" and disables the button. The 500 is only displayed and
            // does not limit input.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    binding.tvCount.text = "0/500"
                    binding.btnCommit.isEnabled = false
                    binding.btnCommit.setTextColor(ContextCompat.getColor(this@FeedbackActivity, R.color.color_B5B5B5))
                } else {
                    binding.btnCommit.isEnabled = true
                    binding.tvCount.text = "${s.length}/500"
                    binding.btnCommit.setTextColor(ContextCompat.getColor(this@FeedbackActivity, R.color.white))
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * Only closes the loading dialog opened in onClick, so the user can edit and submit again.
     */
    override fun hideLoading(errorMsg: String?) {
        getDialogManager()?.dismissLoading()
    }

    override fun onClick(v: View?) {
        // The clicked view is matched against the bound views, and any other view is ignored.
        when (v) {
            binding.btnCommit -> {
                getDialogManager().showLoading(this@FeedbackActivity)
                mvpPresenter?.commitFeedback(binding.etContent.text.toString(), binding.etContact.text.toString())
            }
            binding.tvUserService -> CommonWebViewActivity.start(this, UriProvider.openUserService())
        }
    }

    /**
     * After the toast, finish leads to onDestroy, which dismisses the loading dialog.
     */
    override fun onFeedbackSubmitted() {
        toast(AppContextHolder.getContext().getString(R.string.md5_23b62e9cbc868e024b80d2e3fad80ac7))
        finish()
    }
}
