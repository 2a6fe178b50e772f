/*
 * Runs the matching-pool screen. In onCreate it asks the presenter for entrance data, and the
 * presenter answers through showMatchInfo. That callback fills the views, stores poolId and
 * hasLover, and enables the match button. tvMatch's selected state means a match is in progress:
 * tapping it then cancels with poolId, and otherwise it opens the edit dialog. showEditInfo either
 * reopens that dialog or saves the data. The province dialog sends the chosen location back into
 * the edit dialog, and the renew toggle is saved in shared preferences and sent to the presenter.
 */
package com.dratavan.erban.box.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import boxview.BlindBoxMatchView
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.databinding.ActivityBlindBoxMacthBinding
import com.solnobex.android.asmr.ext.playVapFile
import com.tencent.qgame.animplayer.util.ScaleType
import com.dratavan.erban.audio.VoiceMatchActivity
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.box.bean.EditMatchInfo
import com.dratavan.erban.box.bean.MatchInfo
import com.dratavan.erban.box.dialog.MatchEditDialog
import com.dratavan.erban.box.dialog.MatchRuleDialog
import com.dratavan.erban.box.dialog.MatchTipsDialog
import com.dratavan.erban.box.dialog.ProvinceDialog
import com.dratavan.erban.box.presenter.BlindBoxMatchPresenter
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import app.image.ImageLoader2.loadImageDefault

/**
 * The presenter comes from this annotation and mvpPresenter may be null, so every call on it uses
 * a safe call.
 */
@CreatePresenter(BlindBoxMatchPresenter::class)
class BlindBoxMatchActivity : BaseMvpActivity<BlindBoxMatchView?, BlindBoxMatchPresenter?>(), BlindBoxMatchView,
    View.OnClickListener, MatchEditDialog.MatchEditListener, ProvinceDialog.OnProvinceSelectListener {

    private val mMatchRuleDialog by lazy { MatchRuleDialog(this) }
    private val mMatchEditDialog by lazy { MatchEditDialog(this, 1) }
    private val mProvinceDialog by lazy { ProvinceDialog(this, false) }
    private val mMatchTipsDialog by lazy { MatchTipsDialog(this) }

    private lateinit var binding: ActivityBlindBoxMacthBinding
    /**
     * Stays 0 until showMatchInfo or onPoolIdReceived sets it, and cancelDayLoveMatch receives
     * this value.
     */
    private var poolId: Long = 0
    private var editMatchInfo: EditMatchInfo? = null
    /**
     * Comes from the latest showMatchInfo. When true, it blocks both opening the edit dialog and
     * saving match data.
     */
    private var hasLover: Boolean = false

    // 防连点
    private var lastClickTime: Long = 0

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BlindBoxMatchActivity::class.java))
        }
    }

    override fun getStatusBarType(): Int {
        return 0
    }

    override fun onProvinceSelected(province: String, city: String) {
        mMatchEditDialog.setLocation(province, city)
    }

    override fun showProvinceDialog() {
        mProvinceDialog.show()
    }

    override fun showToast(msg: String?) {
        ToastUtils2.show(msg)
    }

    override fun showEditInfo(info: EditMatchInfo?) {
        // The info is stored before the hasLover check, so it is kept even when joining is
        // refused.
        editMatchInfo = info
        if (hasLover) {
            ToastUtils2.show(getString(R.string.you_are_already_in_a_relationship_and_can_not_join))
            return
        }

        // Only voiceLink, timbre and province are required. If info is null or any of these is
        // null or empty, the dialog opens again. City, voiceLength and the other fields are not
        // checked.
        if (info == null ||
            info.voiceLink.isNullOrEmpty() ||
            info.timbre.isNullOrEmpty() ||
            info.province.isNullOrEmpty()
        ) {
            mMatchEditDialog.show()
        } else {
            // The button is marked as matching as soon as the save is sent, before the presenter
            // replies.
            binding.tvMatch.isSelected = true

            mvpPresenter?.saveDayLoveData(
                AuthModel.get().currentUid,
                editMatchInfo?.voiceLink,
                editMatchInfo?.voiceLength,
                editMatchInfo?.timbre,
                editMatchInfo?.timbreId,
                editMatchInfo?.province,
                editMatchInfo?.city,
                editMatchInfo?.auditStatus
            )
        }
    }

    override fun showMatchInfo(info: MatchInfo) {
        // A finished match opens the success screen and closes this one without updating any
        // views.
        if (info.isMatchSuccess) {
            DayLoveMatchSuccessActivity.start(this, info)
            finish()
            return
        }
        binding.tvMatchTips.text = context.getString(R.string.match_love_tips, info.giftName)
        // Must be updated here so that the later clicks on tvMatch and calls to showEditInfo see
        // the current relationship state.
        hasLover = info.hasLover
        if (info.isMatching) {
            binding.tvMatch.isSelected = true
            binding.ivMatchStatus.isSelected = true
        } else {
            binding.tvMatch.isSelected = false
            binding.ivMatchStatus.isSelected = false
        }
        poolId = info.poolId
        loadImageDefault(binding.ivAnchorAvatar, info.anchorAvatar)
        loadImageDefault(binding.ivGenderAvatar, info.genderAvatar)
        loadImageDefault(binding.ivGiftPic, info.giftPic)
        binding.tvNewerGiftPrice.text = info.newerGiftPriceStr
        binding.tvGiftPrice.text = info.giftPriceStr
        binding.tvGiftName.text = info.giftName
        // The button stays disabled from onCreate until this first data arrives.
        binding.tvMatch.isEnabled = true
        // For example, a newer price of "10" and a price of "20" give "10\n20", so the rule dialog
        // shows them on two lines.
        val priceText = info.newerGiftPriceStr + "\n" + info.giftPriceStr
        mMatchRuleDialog.setGiftInfo(priceText, info.giftPic, info.giftName)

        // The animation plays only when loveAddress is neither null nor empty, and it loops
        // because of setLoop in onCreate.
        info.loveAddress?.let {
            if (!TextUtils.isEmpty(it)) {
                val animView = binding.vpaFastMatching
                animView.playVapFile(it)
            }
        }

    }

    override fun onClick(v: View) {
        // These are separate if checks, not else branches. Each compares the clicked view by
        // identity, so only the matching one acts.
        if (v == binding.ivBack) {
            finish()
        }

        if (v == binding.tvRule) {
            mMatchRuleDialog.show()
        }

        if (v == binding.tvAgreeRenew || v == binding.ivAgreeRenew) {
            // Debounce of 1000 ms: a click at 5000 ms followed by one at 5800 ms is ignored, but a
            // click at 6100 ms goes through.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            // 切换isReNew选中
            val isReNew = !binding.ivAgreeRenew.isSelected()
            binding.ivAgreeRenew.setSelected(isReNew)
            SharedPreferenceUtils.put("key_match_agree_renew", isReNew)
            mvpPresenter?.updateMatchStatus(isReNew)
        }

        if (v == binding.tvMatch) {
            //若未选中，出编辑弹窗
            if (binding.tvMatch.isSelected == false) {
                // 有恋人，不弹框
                if (hasLover) {
                    ToastUtils2.show(getString(R.string.you_are_already_in_a_relationship_and_can_not_join))
                } else {
                    // The edit dialog gets the current renew choice before it is shown.
                    mMatchEditDialog.setAgreeRenew(binding.ivAgreeRenew.isSelected)
                    mMatchEditDialog.show()
                }
            } else {
                // When the button is selected, a match is in progress, so tapping it cancels using
                // the stored pool id.
                mvpPresenter?.cancelDayLoveMatch(poolId)
            }
        }
    }

    override fun showMessage(msg: String?) {
        ToastUtils2.show(msg)
    }

    override fun startVoiceMatch() {
        VoiceMatchActivity.start(this.context)
    }

    override fun resetButtons() {
        binding.tvMatch.isSelected = false
        binding.ivMatchStatus.isSelected = false
    }

    override fun onPoolIdReceived(poolId: Long?) {
        // A null pool id is stored as 0, and the button switches to the matching state either way.
        this.poolId = poolId ?: 0
        binding.tvMatch.isSelected = true
        binding.ivMatchStatus.isSelected = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is styled before super.onCreate runs.
        StatusBarUtil.setFullBlackStatuBar(this, false)
        super.onCreate(savedInstanceState)
        binding = ActivityBlindBoxMacthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val params: ConstraintLayout.LayoutParams = binding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        // The back button is pushed down by the status bar height so it sits below the status bar.
        params.topMargin = StatusBarUtil.getStatusBarHeight(this)
        binding.ivBack.layoutParams = params
        binding.tvAgreeRenew.setOnClickListener(this)
        binding.ivAgreeRenew.setOnClickListener(this)
        binding.tvRule.setOnClickListener(this)
        binding.tvMatch.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        mMatchEditDialog.setListener(this)
        mProvinceDialog.setListener(this)

        mvpPresenter?.getDayLoveEntrance()
        // Disabled until showMatchInfo enables it, so the button cannot be tapped before poolId
        // and hasLover are known.
        binding.tvMatch.isEnabled = false
        binding.vpaFastMatching.setLoop(Int.MAX_VALUE)
        binding.vpaFastMatching.setScaleType(ScaleType.FIT_XY)
        // Defaults to true when no value has been saved yet.
        val isReNew = SharedPreferenceUtils.get("key_match_agree_renew", true) as Boolean
        binding.ivAgreeRenew.setSelected(isReNew)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mMatchRuleDialog.isShowing) mMatchRuleDialog.dismiss()
        if (mMatchEditDialog.isShowing) mMatchEditDialog.dismiss()
        if (mMatchTipsDialog.isShowing) mMatchTipsDialog.dismiss()
        if (mProvinceDialog.isShowing) mProvinceDialog.dismiss()
    }

    override fun showTip(type: Int) {
        // The type is passed to the dialog before it is shown.
        mMatchTipsDialog.showTip(type)
        mMatchTipsDialog.show()
    }

}
