/*
 * Shows the share options as a bottom sheet whose ViewPager pages hold four-column grids of up to
 * eight items each, with a page indicator kept in step with the selected page. onCreate inflates
 * the binding, stretches the window and then builds the pager from ShareOptions.getFullOptions.
 * The dialog is registered on the default EventBus only between window attach and detach, and
 * ShareEvent posts received in that span run onShareItemClickEvent on the main thread. That
 * handler maps the event's share type to a listener callback, a dismiss or a statistic.
 */
package com.dratavan.erban.ui.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.bean.ShareInfo
import com.solnobex.android.asmr.databinding.DialogCommonShareBinding
import com.bralavan.melrevik.moments.publish.view.MomentPublishActivity
import com.dratavan.erban.avroom.widget.UserCardMenuItem
import com.dratavan.erban.share.ShareOptions
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_library.utils.ToastUtils2
import event.ShareEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonShareDialog protected constructor() : BottomSheetDialog(null) {

    /**
     * Changes two cases in onShareItemClickEvent: 4 replaces the in-app share callback with a
     * toast, and 5 turns on the share statistic.
     */
    private var shareType = 0

    /**
     * Filled by setupPager before the adapter is set, since sliceItems reads each page out of this
     * list.
     */
    private val shareItems: MutableList<UserCardMenuItem> = ArrayList()

    private lateinit var binding: DialogCommonShareBinding

    // Each page shows up to 8 items
    private fun sliceItems(position: Int): List<UserCardMenuItem> {
        val list: MutableList<UserCardMenuItem> = ArrayList()
        val size = shareItems.size
        // Example with 10 items: page 0 gives end 8 and takes items 0 to 7, while page 1 gives end
        // 16, which is more than 10, so it takes items 8 and 9.
        val end = (position + 1) * 8
        if (size < end) {
            list.addAll(shareItems.subList(position * 8, shareItems.size))
        } else {
            list.addAll(shareItems.subList(position * 8, end))
        }
        return list
    }

    private fun setupPager() {
        shareItems.clear()
        val items: MutableList<UserCardMenuItem> =
            ShareOptions.getFullOptions(context, ShareInfo(), false)
        shareItems.addAll(items)
        val pageCount =
            if (shareItems.size % 8 == 0) shareItems.size / 8 else shareItems.size / 8 + 1

        // Caches one RecyclerView per page position. destroyItem only detaches the view from the
        // container, so it is kept and reused when that page is instantiated again.
        val views = SparseArray<RecyclerView>()

        binding.shareVp.adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                views.get(position)?.let { container.removeView(it) }
            }

            override fun getCount(): Int {
                return pageCount
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                var view = views.get(position)
                val adapter: ShareItemAdapter =
                    if (view == null) {
                        view = RecyclerView(context)
                        views.put(position, view)
                        view.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                        ShareItemAdapter().also {
                            view.setLayoutManager(GridLayoutManager(context, 4))
                            view.adapter = it
                        }
                    } else {
                        // A cached page already has its ShareItemAdapter and grid layout, so only
                        // the data and the click listener are set again below.
                        view.adapter as ShareItemAdapter
                    }
                val list = sliceItems(position)
                adapter.setList(list)
                // The listener gets the same slice as the adapter, so the clicked position indexes
                // into this page's items and not into shareItems.
                adapter.setOnItemClickListener(ItemClickListener(list))
                container.addView(view)
                return view
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == obj
            }
        }
        binding.shareIndicator.setPageCount(pageCount)
        binding.shareIndicator.setSelectedPage(0)
        // Keeps the indicator on the current page after swipes; it starts at 0 above.
        binding.shareVp.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            public override fun onPageSelected(position: Int) {
                binding.shareIndicator.setSelectedPage(position)
            }
        })
    }

    private fun setupWindow() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(metrics)
        val params = getWindow()?.attributes
        // Both dimensions fill the screen, and setCanceledOnTouchOutside(false) below stops
        // outside touches from closing the dialog.
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        getWindow()?.attributes = params
        setCanceledOnTouchOutside(false)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so events are received only while
        // the dialog is attached.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before setupPager, which reads shareVp and shareIndicator from it.
        binding = DialogCommonShareBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        setupWindow()
        setupPager()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }


    private var listener: ShareDialog.ShareDialogListener? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareItemClickEvent(event: ShareEvent) {
        // Stays empty for types 5 and up, so the share statistic below is skipped for them.
        var statisticName = ""
        // Types 0 to 4 are share targets that call a listener and dismiss, 5 and 6 are reports
        // with their own statistic events, 7 opens moment publishing, 8 and unknown values only
        // dismiss, and 9 to 14 do nothing.
        when (event.shareType) {
            0 -> {
                if (shareType != 4) {
                    listener?.onShareInApp()
                } else {
                    ToastUtils2.showToast(
                        AppContextHolder.getContext().getString(R.string.md5_9a1fa8dec158f28e1613e7431bd3991d)
                    )
                }
                this.dismiss()
                statisticName = AppContextHolder.getContext()
                    .getString(R.string.md5_ba18328b0baf269acd848764a5d99ac5)
            }

            1 -> {
                listener?.onShareExternal()
                this.dismiss()
                statisticName = AppContextHolder.getContext().getString(R.string.md5_cfbf6f4c8292010ff4193c507b2d9f80)
            }

            2 -> {

                listener?.onShareExternal()
                this.dismiss()
                statisticName = "QQ"
            }

            3 -> {
                listener?.onShareExternal()
                this.dismiss()
                statisticName = AppContextHolder.getContext()
                    .getString(R.string.md5_e28c9d7a38d9b795841e8e81b6bb93a8)
            }

            4 -> {
                listener?.onShareExternal()
                this.dismiss()
                statisticName = AppContextHolder.getContext().getString(R.string.md5_38b0b47293e6e6e3c5c09bdea9a3c4ec)
            }

            5 -> {
                listener?.onReport(event.shareType)
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_REPORT)
            }

            6 -> {
                listener?.onReport(event.shareType)
                StatisticManager.Instance()
                    .onEvent(StatisticsProtocol.Event.EVENT_PLAYER_COPYRIGHT_COMPLAINTS)
            }

            7 -> MomentPublishActivity.start(this.context)
            8 -> this.dismiss()
            9, 10, 11, 12, 13, 14 -> {}
            else -> this.dismiss()
        }

        // Records which target was used, only when shareType is 5 and one of the cases 0 to 4 set
        // a name.
        if (shareType == 5 && !TextUtils.isEmpty(statisticName)) {
            val eventData = HashMap<String?, String?>()
            eventData["share"] = statisticName
            StatisticManager.Instance()
                .onEvent(StatisticsProtocol.Event.EVENT_PLAYER_SHARE, eventData)
        }
    }

    inner class ItemClickListener(private var items: List<UserCardMenuItem>) :
        OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Returns early when the list is empty; otherwise the position indexes this page's
            // slice.
            if (items.isEmpty()) {
                return
            }

            items[position].clickListener?.onClick()
        }
    }
}
