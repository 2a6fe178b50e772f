/*
 * Shows one day's withdrawal records, optionally narrowed to the tag id passed in the launching
 * intent, together with an accumulated amount. onCreate inflates the layout, initView wires the
 * listeners and reads tagId, and loadData resets to page 1 and asks the presenter for records. The
 * presenter answers through showAliRecordItem, which fills or extends the list and advances
 * pageIndex, or through showAliMessage, which shows a toast. pageIndex, dateMillis and tagId are
 * shared by the refresh, date-pick, click and event-bus paths. The activity registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.dratavan.erban.bills.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.wallet.BillsView
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityAliWithdrawalRecordBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.bills.adapter.AliRecordAdapter
import com.dratavan.erban.bills.presenter.AliWithdrawalRecordPresenter
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.erban.wallet.dialog.DatePickerDialog
import com.dratavan.xchat_android_core.bills.bean.AliRecordInfo
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.DateUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import events.RefreshAliRecordEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.jzxiang.pickerview.listener.OnDateSetListener
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

@CreatePresenter(AliWithdrawalRecordPresenter::class)
class AliWithdrawalRecordActivity :
    BaseMvpActivity<BillsView, AliWithdrawalRecordPresenter?>(),
    BillsView,
    View.OnClickListener, OnDateSetListener {
    private lateinit var binding: ActivityAliWithdrawalRecordBinding
    private lateinit var mAdapter: AliRecordAdapter
    /**
     * Next page to request. loadData resets it to 1, and each presenter response sets it to the
     * answered index plus one.
     */
    private var pageIndex = 1
    /**
     * Day being shown, sent to the presenter. It starts at midnight today, but a value from
     * onDateSet is stored as the picker returned it.
     */
    private var dateMillis: Long = 0
    /**
     * Optional filter from the intent or from a refresh event. Null or empty selects the other
     * title text in updateTitle.
     */
    private var tagId: String? = null

    /**
     * Built lazily on first access. Its callback is this activity, so a picked date goes through
     * onDateSet.
     */
    private val mTimeDialog by lazy {
        TimePickerDialog.Builder()
            .setType(Type.YEAR_MONTH_DAY)
            .setTitleStringId("日期选择").setThemeColor(
                ContextCompat.getColor(
                    this,
                    R.color.line_background
                )
            )
            .setWheelItemTextNormalColor(
                ContextCompat.getColor(
                    this,
                    R.color.timetimepicker_default_text_color
                )
            )
            .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.black)).setCallBack(
                this
            )
    }

    override fun getStatusBarType(): Int {
        return 0
    }

    override fun isMaskNightMode(): Boolean {
        return true
    }

    private var datePickerDialog: DatePickerDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setFullBlackStatuBar(this, true)
        super.onCreate(savedInstanceState)
        binding = ActivityAliWithdrawalRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (needAddMask()) {
            addNightModeMask()
        }
        initView()
        loadData()
    }
    private fun initView() {
        tagId = intent.getStringExtra("tagId")
        dateMillis = todayStartMillis
        // Moves the back button down by the status bar height so it is drawn below the status bar.
        val params = binding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = StatusBarUtil.getStatusBarHeight(this)
        binding.ivBack.layoutParams = params
        binding.ivDate.setOnClickListener(this)
        binding.tvToday.setOnClickListener(this)
        binding.tvAliChange.setOnClickListener(this)
        binding.ivTip.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)
        mAdapter = AliRecordAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.fragment_no_data_large_iv)
        // Pull-to-refresh reloads page 1. Load-more requests pageIndex, which the previous
        // showAliRecordItem has already advanced.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                loadData()
            }

            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                mvpPresenter?.getAliRecordList(pageIndex, tagId, dateMillis)
            }
        })
        updateTitle()
        EventBus.getDefault().register(this)
        // The group references these five views, so the visibility set on it next applies to all
        // of them together.
        binding.groupAliAccount.setReferencedIds(
            intArrayOf(
                R.id.view_ali_account,
                R.id.img_zfb,
                R.id.tv_user_number,
                R.id.tv_record,
                R.id.tv_ali_change
            )
        )
        binding.groupAliAccount.visibility =
            8
        datePickerDialog = DatePickerDialog(this)
        // Reuses onDateSet with a null dialog, so dates from both pickers pass the same
        // future-date check.
        datePickerDialog?.setOnDateSelectedListener  { dateLong ->
                onDateSet(
                    null,
                    dateLong
                )
        }
    }

    /**
     * Midnight of the current day in the default time zone. For example, a call at 15:42 returns
     * 00:00:00.000 of that same day.
     */
    private val todayStartMillis: Long
        get() {
            val startDay = Calendar.getInstance()
            startDay[Calendar.HOUR_OF_DAY] = 0
            startDay[Calendar.MINUTE] = 0
            startDay[Calendar.SECOND] = 0
            startDay[Calendar.MILLISECOND] = 0
            return startDay.timeInMillis
        }

    private fun loadData() {
        // The date label format depends on the cached login user's area. When no user is cached,
        // it falls back to day/month/year.
        val timeFormat: String = if (UserModel.get().cacheLoginUserInfo != null) {
            if (UserModel.get().cacheLoginUserInfo!!.isChinaArea()) {
                "yyyy-MM-dd"
            } else {
                "dd/MM/yyyy"
            }
        } else {
            "dd/MM/yyyy"
        }
        binding.tvDate.text = DateUtils.format(
            dateMillis, timeFormat
        )
        // Resetting to 1 makes the presenter's answer replace the list instead of appending to it.
        pageIndex = 1
        mvpPresenter?.getAliRecordList(pageIndex, tagId, dateMillis)
    }

    /**
     * Writes styled text into tvUserNumber. With a tag id, this is a label in one colour followed
     * by the id in a lighter colour; without one, it is a single label. create() applies the spans
     * to the view.
     */
    private fun updateTitle() {
        val spanUtils = SpanUtils.with(binding.tvUserNumber)
        if (!TextUtils.isEmpty(tagId)) {
            spanUtils.append(AppContextHolder.getContext().getString(R.string.md5_d727a8c929c615fced66988a72c64ec4))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
            spanUtils.append(tagId ?: "").setForegroundColor(ContextCompat.getColor(this, R.color.color_666666))
        } else {
            spanUtils.append(AppContextHolder.getContext().getString(R.string.md5_d1ca992859a5b6be4a5730092c9f6a49))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
        }
        spanUtils.create()
    }

    /**
     * Stops both indicators, because the error may answer either a refresh or a load-more.
     */
    override fun showAliMessage(data: String?) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        ToastUtils2.show(data)
    }

    override fun onDateSet(timePickerDialog: TimePickerDialog?, millseconds: Long) {
        // Only times after the current moment are rejected. Any earlier time, including midnight
        // today, is accepted and reloads from page 1.
        if (millseconds > System.currentTimeMillis()) {
            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_837d2df8d9bc0e867cc8b0fbec4cc006))
        } else {
            dateMillis = millseconds
            loadData()
        }
    }

    override fun showAliRecordItem(index: Int, aliRecordInfo: AliRecordInfo?) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        updateTitle()
        binding.tvTotalAmount.text =
            getString(R.string.accumulated_withdrawn_amount, aliRecordInfo?.amount)
        // Page 1 replaces the adapter data. Later pages append, but only when a response object
        // arrived.
        if (index == 1) {
            mAdapter.setList(aliRecordInfo?.withdrawList)
        } else if (aliRecordInfo != null) {
            mAdapter.addData(aliRecordInfo.withdrawList)
        }
        // For example, an answer for page 2 makes the next load-more request page 3.
        pageIndex = index + 1
        // Exactly 20 items leaves load-more on, while 19 turns it off. A null response leaves the
        // current load-more setting unchanged.
        if (aliRecordInfo != null) {
            // A full page of 20 items means more may follow
            binding.refreshLayout.setEnableLoadMore(aliRecordInfo.withdrawList.size == 20)
        }
    }

    /**
     * Clears both dialog callbacks so neither dialog keeps calling back into the finished
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        dialogManager?.dismissDialog()
        mTimeDialog.setCallBack(null)
        datePickerDialog?.setOnDateSelectedListener(null)
    }

    /**
     * Runs on the main thread. It replaces tagId, which may become null, and goes back to today.
     * The title picks up the new tagId on the next showAliRecordItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAliRecordEvent(event: RefreshAliRecordEvent) {
        tagId = event.tagId
        dateMillis = todayStartMillis
        loadData()
    }

    /**
     * Each check is a separate if, so a single click can run only the branch for its own view.
     */
    override fun onClick(v: View) {
        if (v == binding.tvAliChange) {
            AliPayListActivity.start(this)
        }
        if (v == binding.ivTip) {
            dialogManager?.showOkDialog(
                AppContextHolder.getContext().getString(R.string.md5_d055b62d3533d82d0fbed2fb62eb6dc8),
                true
            )
        }
        if (v == binding.ivBack) {
            finish()
        }
        if (v == binding.ivDate) {
            datePickerDialog?.show()
        }
        // autoRefresh fires onRefresh, which calls loadData. The new date label and page 1
        // therefore come through the normal refresh path.
        if (v == binding.tvToday) {
            dateMillis = todayStartMillis
            binding.refreshLayout.autoRefresh()
        }
        if (v == binding.tvTitle) {
            // Scrolls back to the top only when the list has items.
            if (mAdapter.data.size > 0) {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    companion object IntentLauncher {

        /**
         * Puts tagId under the "tagId" extra that initView reads. A null tagId is allowed and
         * shows the no-tag title.
         */
        fun start(context: Context, tagId: String?) {
            val intent = Intent(context, AliWithdrawalRecordActivity::class.java)
            intent.putExtra("tagId", tagId)
            context.startActivity(intent)
        }
    }
}
