/*
 * Shows the gift records held in GiftModel.receivedGiftHistory in a list dialog whose title also
 * acts as a filter picker. A tap on the title opens a popup with two rows. Picking a row copies
 * its label into the title and runs the Filter with the "all" or "10" constraint. Each show() runs
 * the filter again, chosen from the title text, so the list is rebuilt from the current history
 * every time the dialog opens. Tapping an avatar posts a ShowUserDialogEvent for that record's
 * uid.
 */
package com.dratavan.erban.room.dialog

import android.content.Context
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.image.ImageLoader2
import app.util.GiftNameFormatter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.solnobex.android.asmr.databinding.DialogReceivedGiftBinding
import com.dratavan.xchat_android_core.gift.GiftModel
import com.dratavan.xchat_android_core.gift.bean.ReceivedGiftHistory
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import org.greenrobot.eventbus.EventBus
import com.zyyoona7.popup.EasyPopup

/**
 * 收到的礼物列表弹窗
 */
class ReceivedGiftDialog(context: Context) :
    AppCompatDialog(context, R.style.dialog),
    View.OnClickListener,
    Filterable {

    /**
     * Inflated during construction so the views exist before init calls setContentView and wires
     * the list.
     */
    private val binding = DialogReceivedGiftBinding.inflate(layoutInflater)
    /**
     * Must be initialised before the init block, which attaches it; Kotlin runs property
     * initialisers and init blocks in declaration order.
     */
    private val adapter = Adapter()
    /**
     * Built on the first title tap, not with the dialog. It is only touched from click handlers on
     * the UI thread, so the lazy needs no locking. The setOnViewListener block wires both filter rows to
     * filterItemClickListener.
     */
    private val easyPopup by lazy(LazyThreadSafetyMode.NONE) {
        EasyPopup(context)
            .setContentView(R.layout.popup_window_received_gift_filter)
            .setWidth(ScreenUtil.dip2px(100f))
            .setOnViewListener { _: View?, popup: EasyPopup ->
                popup.findViewById<View>(com.my.onichat.R.id.tv_filter_item_all)
                    .setOnClickListener(filterItemClickListener)
                popup.findViewById<View>(com.my.onichat.R.id.tv_filter_item_more_than_ten)
                    .setOnClickListener(filterItemClickListener)
            }
            .apply()
    }

    init {
        setContentView(binding.root)

        // 初始化列表
        binding.giftList.layoutManager = LinearLayoutManager(context)
        binding.giftList.adapter = adapter
        // Shown whenever publishResults delivers an empty list, for example when no record reaches
        // the threshold.
        adapter.setEmptyView(R.layout.item_received_gift_empty)

        adapter.addChildClickViewIds(R.id.iv_avatar)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.data[position]
            EventBus.getDefault().post(ShowUserDialogEvent().setAccount(item.uid.toString()))
        }

        binding.titleText.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    /**
     * Declared after init, but the lazy body only runs when the popup is first built on a title
     * tap, after construction has finished.
     */
    private val filterItemClickListener: View.OnClickListener by lazy(LazyThreadSafetyMode.NONE) {
        View.OnClickListener {
            // The title keeps the chosen row's label; show() later compares it with
            // R.string.all_gifts to pick the filter again.
            binding.titleText.text = (it as TextView).text
            when (it.id) {
                R.id.tv_filter_item_all -> {
                    // Reading `filter` calls getFilter(), so each selection goes through a fresh
                    // Filter instance.
                    filter.filter(getAllFilter())
                }
                R.id.tv_filter_item_more_than_ten -> {
                    filter.filter(getMoreThanTenFilter())
                }
            }
            easyPopup.dismiss()
        }
    }

    override fun show() {
        super.show()
        // Any title text other than the all_gifts string, including the layout's initial text if
        // it differs, selects the threshold filter.
        if (binding.titleText.text == context.getString(R.string.all_gifts)) {
            filter.filter(ALL_FILTER)
        } else {
            filter.filter(MORE_THAN_TEN_FILTER)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android's Filter runs this off the UI thread; the history is read at that point, not
             * when filter() is called.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val results: FilterResults = FilterResults()

                // Only an exact "all" constraint returns the whole list; "10" or any other
                // constraint takes the threshold branch.
                results.values = if (constraint == getAllFilter()) {
                    // The !! throws if receivedGiftHistory holds no value yet.
                    GiftModel.get().receivedGiftHistory.value!!
                } else {
                    GiftModel.get().receivedGiftHistory.value!!.filter {
                        // Keeps a record when value times count is at least 10: value 2 with count
                        // 5 gives 10 and is kept, value 3 with count 3 gives 9 and is dropped.
                        it.giftValue * it.giftCount >= 10
                    }
                }

                return results
            }

            /**
             * Runs on the UI thread; results.values is untyped, so only elements that really are
             * ReceivedGiftHistory are copied.
             */
            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                val list: MutableList<ReceivedGiftHistory> = mutableListOf()
                (results.values as List<*>).forEach {
                    if (it is ReceivedGiftHistory) {
                        list.add(it)
                    }
                }
                // Replaces the adapter's whole list, so the previous selection's rows disappear.
                adapter.setNewInstance(list)
            }
        }
    }

    /**
     * 相对时间格式化。
     */
    fun formatRelativeTime(time: Long): String {
        // Measured against the device clock; a time in the future gives a negative diff and falls
        // into the first branch.
        val diff = System.currentTimeMillis() - time
        return when {
            diff < MINUTE_IN_MILLIS -> context.getString(R.string.md5_4181f7fe2a314654cf9d4b654b04b524)
            diff < HOUR_IN_MILLIS -> {
                // Integer division rounds down: a diff of 150,000 ms gives 2 minutes.
                val minutes = diff / MINUTE_IN_MILLIS
                context.getString(R.string.str_minutes_ago_format, minutes)
            }
            diff < DAY_IN_MILLIS -> {
                // A diff of 5,400,000 ms gives 1 hour; anything from 24 hours on takes the else
                // branch.
                val hours = diff / HOUR_IN_MILLIS
                context.getString(R.string.str_hours_ago_format, hours)
            }
            else -> context.getString(R.string.md5_ebbbc6e45fc9a7c844b1dbde9cb2d7fa)
        }
    }

    override fun onClick(v: View) {
        if (v == binding.closeButton) {
            this.dismiss()
        } else if (v == binding.titleText) {
            // Building the popup here on first use is what creates and wires it; it appears
            // anchored to the title, shifted 5 dp.
            easyPopup.showAtAnchorView(v, 2, 0, 0, ScreenUtil.dip2px(5f))
        }
    }

    inner class Adapter : BaseRecyclerViewAdapter<ReceivedGiftHistory>(R.layout.item_received_gift) {
        override fun convert(helper: BaseViewHolder, item: ReceivedGiftHistory) {
            ImageLoader2.loadCover(helper.getView(com.my.onichat.R.id.iv_avatar), item.avatar)
            ImageLoader2.loadImageDefault(helper.getView(com.my.onichat.R.id.iv_gift), item.giftImg)
            helper.setText(com.my.onichat.R.id.tv_nick, item.nick)
            helper.setText(com.my.onichat.R.id.tv_target_nick, item.targetNick)
            helper.setText(com.my.onichat.R.id.tv_gift_name, GiftNameFormatter.getLocalizedName(item.giftName, item.giftNameTw, item.giftNameEn))
            // Shows "X" plus the count, for example "X3"; only lucky-bag records get the extra
            // text formatted with giftValue.
            helper.setText(com.my.onichat.R.id.tv_gift_count, "X" + item.giftCount + if (item.luckyBag) context.getString(R.string.md5_b46a8c543e96c3bbced32a249e98c40b, item.giftValue) else "")
            helper.setText(com.my.onichat.R.id.tv_time, formatRelativeTime(item.time))
        }
    }

    companion object {
        /**
         * These are Int constants; diff is a Long, so the comparisons widen them, and a day
         * (86,400,000 ms) fits within Int.
         */
        private const val MINUTE_IN_MILLIS = 60 * 1000 // 1分钟的毫秒数
        private const val HOUR_IN_MILLIS = 60 * 60 * 1000 // 1小时的毫秒数
        private const val DAY_IN_MILLIS = 24 * 60 * 60 * 1000 // 1天的毫秒数
        /**
         * Constraint strings sent to the Filter; performFiltering only tests for ALL_FILTER
         * explicitly.
         */
        private const val ALL_FILTER = "all"
        private const val MORE_THAN_TEN_FILTER = "10"

        fun getAllFilter(): String = ALL_FILTER

        fun getMoreThanTenFilter(): String = MORE_THAN_TEN_FILTER
    }
}
