/*
 * Runs a matching screen: it shows a grid of anchors, lets the user filter or refresh them, and
 * starts a match against the anchors on display. The presenter fills the screen through
 * showMatchInfo (gift pricing, success entrances and the first anchors) and through
 * onAnchorsLoaded. Refreshes go through selectDayLoveAnchor, and the last filter is kept in
 * editMatchInfo so the change button can apply it again. A match collects the positive uids from
 * the adapter, joins them into one string, shows the matching dialog and calls userDayLoveMatch.
 * On success the success screen opens and this one closes; on failure the result goes to the tips
 * dialog or a toast.
 */
package com.dratavan.erban.box.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityBlindBoxShopMacthBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.box.adapter.DayLoveAnchorAdapter
import com.dratavan.erban.box.adapter.MatchSuccessEntranceAdapter
import com.dratavan.erban.box.bean.AnchorVo
import com.dratavan.erban.box.bean.DayOfLoveSuccessVo
import com.dratavan.erban.box.bean.DayOfLoverVos
import com.dratavan.erban.box.bean.EditMatchInfo
import com.dratavan.erban.box.bean.MatchInfo
import com.dratavan.erban.box.dialog.LoveMatchingDialog
import com.dratavan.erban.box.dialog.MatchEditDialog
import com.dratavan.erban.box.dialog.MatchEditDialogHelper
import com.dratavan.erban.box.dialog.MatchRuleDialog
import com.dratavan.erban.box.dialog.MatchTipsDialog
import com.dratavan.erban.box.presenter.BlindBoxShopMatchPresenter
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import app.image.ImageLoader2
import boxview.BlindBoxShopMatchView

/**
 * The activity is its own click listener and also the listener for the edit and tips dialogs.
 * onCreate registers it for all of them.
 */
@CreatePresenter(BlindBoxShopMatchPresenter::class)
class BlindBoxMatchShopActivity :
    BaseMvpActivity<BlindBoxShopMatchView, BlindBoxShopMatchPresenter>(),
    BlindBoxShopMatchView,
    View.OnClickListener,
    MatchEditDialog.MatchEditListener,
    MatchTipsDialog.MatchTipsListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BlindBoxMatchShopActivity::class.java))
        }
    }

    private val matchRuleDialog: MatchRuleDialog by lazy {
        MatchRuleDialog(this)
    }
    private val matchEditDialog: MatchEditDialog by lazy {
        MatchEditDialog(this, 0)
    }
    private val matchTipsDialog by lazy {
        MatchTipsDialog(this)
    }

    private val loveMatchingDialog by lazy {
        LoveMatchingDialog(this)
    }

    private val dayLoveAnchorAdapter by lazy {
        DayLoveAnchorAdapter()
    }

    private var matchStartTime: Long = 0

    /**
     * Holds the filter the user last applied. It stays null until then, so the change button falls
     * back to an unfiltered query.
     */
    private var editMatchInfo: EditMatchInfo? = null
    /**
     * Cached from showMatchInfo and checked first when the match button is pressed.
     */
    private var hasLover: Boolean = false

    /**
     * Cached from showMatchInfo and passed to the first-match tips dialog.
     */
    private var giftName: String = ""


    // Joins the uids into a comma separated string
    private fun setIntArray(intArrays: List<Long>): String {
        val builder = StringBuilder()
        try {
            for (i in 0 until intArrays.size) {
                builder.append(intArrays[i]).append(",")
            }
            // Removes the trailing comma, so [12, 34] becomes "12,34," and then "12,34". For an
            // empty list, deleteCharAt(-1) throws; the exception is caught and an empty string is
            // returned.
            builder.deleteCharAt(builder.length - 1)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return builder.toString()
    }

    private fun showMatchSuccessEntrance(successVo: DayOfLoveSuccessVo){
        val dayOfLoverVos: MutableList<DayOfLoverVos> = successVo.dayOfLoverVos
        val vos = DayOfLoverVos()
        vos.firstDesc = successVo.firstDesc
        // Adds a header entry at index 0 that carries only firstDesc, so the adapter's first item
        // is the description row. The entry is added to the list read from successVo.
        dayOfLoverVos.add(0,vos)
        // A new adapter is built on every call rather than the existing one being updated.
        val matchSuccessEntranceAdapter = MatchSuccessEntranceAdapter(dayOfLoverVos)
        binding.rvMatchSuccess.adapter = matchSuccessEntranceAdapter
    }

    private fun showAnchors(list: MutableList<AnchorVo>) {
        if (list.isEmpty()) {
            binding.rvAnchors.isVisible = false
            binding.emptyTips.isVisible = true
            binding.emptyIcon.isVisible = true
        } else {
            binding.emptyTips.isVisible = false
            binding.emptyIcon.isVisible = false
            binding.rvAnchors.isVisible = true
            // Shorten the province names for display
            for ((index, anchor) in list.withIndex()) {
                val province = anchor.province
                // A province name containing either resource string loses its last character. Any
                // other name of five or more characters is cut to its first two, so a
                // six-character name keeps two. Shorter names are left unchanged.
                if (province.contains(AppContextHolder.getContext().getString(R.string.md5_3d14d1a1f9514183570a10fe80a32384))||
                    province.contains(AppContextHolder.getContext().getString(R.string.md5_371528ffb7f95c7fddc0d60249e716ec))) {
                    list[index].province = province.substring(0, province.length - 1)
                } else if (province.length >= 5) {
                    list[index].province = province.substring(0, 2)
                }
            }
            // Fill the grid with empty placeholders
            if (list.size < 6) {
                for (i in list.size until 7) {
                    val element = AnchorVo()
                    element.isEmpty = true
                    list.add(element)
                }
            }
        }

        // Runs in both branches, so an empty result also clears the grid.
        dayLoveAnchorAdapter.setList(list)
    }

    override fun getStatusBarType(): Int {
        return 0
    }

    override fun applyEditMatchInfo(info: EditMatchInfo?) {
        this.editMatchInfo = info
        // This progress dialog is dismissed by onAnchorsLoaded or onMatchTipsCode.
        dialogManager?.showProgressDialog(this)
        mvpPresenter?.selectDayLoveAnchor(info?.gender, info?.timbre, info?.timbreId, info?.sameCity)
    }

    override fun showMatchInfo(matchInfo: MatchInfo) {
        hasLover = matchInfo.hasLover
        giftName = matchInfo.giftName
        // The success entrance is shown only when the presenter supplies one.
        matchInfo.dayOfLoveSuccessVo?.let {
            showMatchSuccessEntrance(it)
        }
        ImageLoader2.loadImageDefault(binding.ivGift, matchInfo.giftPic)
        val spanUtils = SpanUtils.with(binding.tvGiftInfo)
        spanUtils.append(matchInfo.giftName).setForegroundColor(ContextCompat.getColor(this, R.color.color_9F7719))
        // New users see the discount label, the new-user price, and the regular price in a
        // fainter, struck-through colour. Everyone else gets the plain price only. In that case
        // the label is made invisible rather than gone, so the layout keeps its space.
        if (matchInfo.newFlag) {
            binding.ivGiftBackground.setImageResource(R.drawable.icon_match_shop_gift_background)
            binding.tvDiscount.isVisible = true
            binding.tvDiscount.text = matchInfo.discountStr
            spanUtils.appendSpace(DensityUtils.dip2px(3.0f))
                .append(getString(R.string.how_much_gold, matchInfo.newerGiftPrice))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_9F7719))
                .append(getString(R.string.text_gift_price, matchInfo.giftPrice))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_809F7719)).setStrikethrough()
        } else {
            binding.ivGiftBackground.setImageResource(R.drawable.icon_match_old_user_shop_gift_background)
            binding.tvDiscount.isInvisible = true
            spanUtils.append(getString(R.string.text_gift_price, matchInfo.giftPrice))
        }
        // Applies the built spans to tvGiftInfo; without this call the text is not updated.
        spanUtils.create()
        val priceInfo = "${matchInfo.newerGiftPriceStr}\n${matchInfo.giftPriceStr}"
        // The rule dialog receives both price strings, one per line.
        matchRuleDialog.setGiftInfo(priceInfo, matchInfo.giftPic, matchInfo.giftName)
        showAnchors(matchInfo.anchorVos)
    }

    override fun onClick(v: View) {
        // These are separate ifs, not else-ifs. Each one compares the clicked view against one
        // button.
        if (v == binding.backButton) {
            finish()
        }
        if (v == binding.filterButton) {
            matchEditDialog.show()
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_BLIND_BOX_SCREEN)
        }
        if (v == binding.ruleButton) {
            matchRuleDialog.show()
        }

        if (v == binding.changeButton) {
            if (editMatchInfo == null) {
                mvpPresenter?.selectDayLoveAnchor()
            } else {
                // Reapplies the saved filter, which also shows the progress dialog. The unfiltered
                // branch above does not show it.
                applyEditMatchInfo(editMatchInfo!!)
            }
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_BLIND_BOX_CHANGE)
        }

        if (v == binding.matchButton) {
            // The checks run in order: an existing relationship blocks the match, then an empty
            // grid shows a tip. Only after both does the match proceed.
            if (hasLover) {
                ToastUtils2.show(getString(R.string.you_are_already_in_a_relationship_and_can_not_join))
                return
            }
            if (dayLoveAnchorAdapter.data.isEmpty()) {
                matchTipsDialog.showTip(8)
                matchTipsDialog.show()
                return
            }
            // The flag defaults to true when nothing is stored. Until it is stored as false, the
            // tips dialog appears first with the gift name; otherwise the match starts
            // immediately.
            if(SharedPreferenceUtils.get("key_first_match",true) as Boolean){
                matchTipsDialog.showTip(6,null,giftName)
                matchTipsDialog.show()
            }else{
                onConfirm()
            }
        }
    }

    override fun showLoading() {
        MatchEditDialogHelper.handleConfirm(this)
    }

    override fun onConfirm() {
        // Also reached from the tips dialog's confirm callback. An empty adapter shows the same
        // tip as the match button does.
        if (dayLoveAnchorAdapter.data.size > 0) {
            matchStartTime = System.currentTimeMillis()
            val uids = mutableListOf<Long>()
            for (anchor in dayLoveAnchorAdapter.data) {
                // Only positive uids are sent, so entries with no positive uid, such as unfilled
                // grid items, are skipped.
                if (anchor.uid > 0) {
                    uids.add(anchor.uid)
                }
            }
            // This early return also skips the click statistic logged at the end of the method.
            if (uids.isEmpty()) {
                return
            }
            val uidArray = setIntArray(uids)
            loveMatchingDialog.show()
            mvpPresenter?.userDayLoveMatch(uidArray)
        } else {
            matchTipsDialog.showTip(8)
            matchTipsDialog.show()
        }
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_BLIND_BOX_CLICK)

    }

    override fun hideLoading() {
        MatchEditDialogHelper.handleCancel(this)
    }


    override fun onMatchSuccess(matchInfo: MatchInfo) {
        loveMatchingDialog.dismiss()
        // Closes this screen after opening the success screen, so pressing back does not return
        // here.
        DayLoveMatchSuccessActivity.start(this, matchInfo)
        finish()
    }

    override fun onAnchorsLoaded(data: MutableList<AnchorVo>) {
        dialogManager?.dismissDialog()
        showAnchors(data)
    }

    override fun onMatchError(code: Int, message: String?) {
        loveMatchingDialog.dismiss()
        // A positive code shows the tips dialog with the server message. Zero or a negative code
        // only shows a toast.
        if (code > 0) {
            matchTipsDialog.showTip(10,message)
            matchTipsDialog.show()
        } else {
            ToastUtils2.show(message)
        }
    }

    override fun onMatchTipsCode(code: Int) {
        // Dismisses any progress dialog left open by a filtered refresh before showing the tip for
        // the given code.
        dialogManager?.dismissDialog()
        matchTipsDialog.showTip(code)
        matchTipsDialog.show()

    }

    override fun showToast(msg: String?) {
        ToastUtils2.show(msg)
    }

    private lateinit var binding: ActivityBlindBoxShopMacthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the full-screen status bar style is in place before the
        // base class sets up the window.
        StatusBarUtil.setFullBlackStatuBar(this, false)
        super.onCreate(savedInstanceState)
        binding = ActivityBlindBoxShopMacthBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // Pushes the back button down by the status bar height so it sits below the status bar
        // instead of under it.
        val layoutParams = binding.backButton.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this)
        binding.backButton.layoutParams = layoutParams
        binding.backButton.setOnClickListener(this)
        binding.changeButton.setOnClickListener(this)
        binding.matchButton.setOnClickListener(this)
        binding.ruleButton.setOnClickListener(this)
        binding.filterButton.setOnClickListener(this)
        matchEditDialog.setListener(this)
        binding.rvAnchors.layoutManager = GridLayoutManager(this, 3)
        binding.rvAnchors.adapter = dayLoveAnchorAdapter
        // Starts loading the screen's data. The grid's layout manager and adapter are set above,
        // so later updates have somewhere to go.
        mvpPresenter?.getDayLoveEntrance()
        matchTipsDialog.setListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogManager?.dismissDialog()
        // Touching a lazy dialog here creates it if it was never used. A new dialog reports
        // isShowing as false, so it is not dismissed.
        if (matchRuleDialog.isShowing) {
            matchRuleDialog.dismiss()
        }
        if (matchEditDialog.isShowing) {
            matchEditDialog.dismiss()
        }
        if (matchTipsDialog.isShowing) {
            matchTipsDialog.dismiss()
        }
        if (loveMatchingDialog.isShowing) {
            loveMatchingDialog.dismiss()
        }
    }

}
