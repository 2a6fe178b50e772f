/*
 * Shows a bottom-sheet share dialog that lays out the share options as pages of up to eight items
 * in a four-column grid, and reacts to option taps that arrive as ShareEvent on the EventBus. When
 * the dialog is attached to a window it registers for events and downloads the cover image to a
 * local file, whose path is later passed to the ShareModel calls; it unregisters when detached.
 * setShareInfo must be called before the dialog is shown, because onCreate builds the option list
 * from shareType and shareInfo. Results go back to the caller through ShareListener, and for
 * shareType 5 a statistics event records which item was chosen.
 */
package com.dratavan.erban.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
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
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.my.onichat.R
import com.netease.nim.uikit.common.util.sys.ClipboardUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.bean.ShareInfo
import com.solnobex.android.asmr.databinding.DialogCommonShareBinding
import com.bralavan.melrevik.moments.publish.view.MomentPublishActivity
import com.dratavan.erban.avroom.widget.UserCardMenuItem
import com.dratavan.erban.share.ShareModel
import com.dratavan.erban.share.ShareOptions
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.ToastUtils2
import dialog.DialogManager
import event.ShareEvent
import app.animation.ImageTargetListener
import java.io.File
import org.greenrobot.eventbus.ThreadMode

class RoomShareDialog : BottomSheetDialog {

    /**
     * Inflated in onCreate; initShareItems reads it, so neither may run earlier.
     */
    private lateinit var binding: DialogCommonShareBinding

    private var listener: ShareListener? = null
    /**
     * Picks the cover source, is passed to ShareOptions and ShareModel, and gates statistics; it
     * stays 0 unless setShareInfo changes it.
     */
    private var shareType: Int = 0
    private var shareInfo: ShareInfo? = null
    private val shareItems = ArrayList<UserCardMenuItem>()
    /**
     * Stays as initialised until the cover file has been downloaded and renamed; the ShareModel
     * calls read it at tap time, not at creation.
     */
    private var imagePath = ""
    private val defaultCoverUrl = "https://pic.media.example/1aad8c6f83584414917f16244b4267ef.jpg?imageslim"
    private var shareUrl = ""
    /**
     * Only shows and hides the progress dialog around the ShareModel streams.
     */
    private val shareHelper = DialogManager(context)

    constructor(context: Context) : super(context, R.style.bottom_sheet_dialog)

    /**
     * May be null; every callback below uses a safe call, so taps still dismiss the dialog without
     * a listener.
     */
    fun setListener(listener: ShareListener?) {
        this.listener = listener
    }

    fun setShareInfo(type: Int, shareInfo: ShareInfo?) {
        this.shareType = type
        this.shareInfo = shareInfo
    }

    /**
     * Paired with the unregister in onDetachedFromWindow; the cover download restarts each time
     * the dialog is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        loadCoverImage()
    }

    @SuppressLint("CheckResult")
    private fun loadCoverImage() {
        // A blank or missing cover falls back to the default image. For other types there is no avatar
        // fallback when the current room is null, so the URL passed to Glide is null.
        val coverUrl = if (shareType == 5) {
            val mediaCover = VoiceApplication.getInstance().currentMedia!!.cover
            if (mediaCover.isNullOrBlank()) defaultCoverUrl else mediaCover
        } else {
            AvRoomDataManager.get().currentRoom?.avatar?.let { if (it.isBlank()) defaultCoverUrl else it }
        }
        // 封面图则采用原图即可
        Glide.with(context)
            .asFile()
            .load(coverUrl)
            .into(object : ImageTargetListener() {
                // Gives Glide's cached file a .jpg extension by replacing whatever follows the
                // last dot, so /cache/abc.0 becomes /cache/abc.jpg. A path with no dot, or a dot
                // only at index 0, is left alone, and a failed rename keeps the previous
                // imagePath.
                override fun onResourceReady(resource: File, transition: com.bumptech.glide.request.transition.Transition<in File?>?) {
                    super.onResourceReady(resource, transition)
                    val path = resource.absolutePath
                    val dotIndex = path.lastIndexOf(".")
                    if (dotIndex > 0) {
                        val targetFile = File(path.substring(0, dotIndex) + ".jpg")
                        if (resource.renameTo(targetFile)) {
                            imagePath = targetFile.absolutePath
                        }
                    }
                }

                // A failed load leaves imagePath unchanged.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                }
            })
    }

    private fun initShareItems() {
        shareItems.clear()
        shareItems.addAll(ShareOptions.getFullOptions(context, shareInfo, shareType == 5))

        // Ceiling division by eight items per page: 10 items give 10 / 8 + 1 = 2 pages, 8 items
        // give 1 page, and 0 items give 0 pages.
        val pageCount = if (shareItems.size % 8 == 0) shareItems.size / 8 else shareItems.size / 8 + 1
        // Caches one RecyclerView per page position so that a page which is re-instantiated reuses
        // its view and adapter.
        val recyclerViews = SparseArray<RecyclerView>()
        binding.shareVp.adapter = object : PagerAdapter() {
            // Removes the page from the container but keeps it in recyclerViews for reuse.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // The base implementation throws when not overridden, so it is not called.
                if (recyclerViews.get(position) != null) {
                    container.removeView(recyclerViews.get(position))
                }
            }

            override fun getCount(): Int = pageCount

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val rv: RecyclerView
                val adapter: ShareItemAdapter
                // First visit to this position builds the grid; later visits take the cached view
                // and cast its adapter back.
                if (recyclerViews.get(position) == null) {
                    rv = RecyclerView(context)
                    recyclerViews.put(position, rv)
                    rv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    adapter = ShareItemAdapter()
                    rv.layoutManager = GridLayoutManager(context, 4)
                    rv.adapter = adapter
                } else {
                    rv = recyclerViews.get(position)
                    adapter = rv.adapter as ShareItemAdapter
                }
                // The items and click listener are set on every instantiation so that the listener
                // indexes the same sublist the grid shows.
                val subItems = getPageItems(position)
                adapter.setList(subItems)
                adapter.setOnItemClickListener(ShareItemClickListener(subItems))
                container.addView(rv)
                return rv
            }

            // instantiateItem returns the RecyclerView itself as the page key, so plain equality
            // identifies the page.
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }
        }
        // The indicator appears only when more than one page exists.
        if (pageCount > 1) {
            binding.shareIndicator.visibility = View.VISIBLE
            binding.shareIndicator.setNoSelectRes(R.drawable.shape_share_indicator_unselected)
            binding.shareIndicator.setSelectRes(R.drawable.shape_share_indicator_selected)
            binding.shareIndicator.setPageCount(pageCount)
        } else {
            binding.shareIndicator.visibility = View.GONE
        }
        // Keeps the indicator dot in step with the page the user swipes to.
        binding.shareVp.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.shareIndicator.setSelectedPage(position)
            }
        })
        // Builds the room link from the H5 base URL, the current user's uid as shareUid and the
        // current room's id as uid.
        if (shareType == 0) {
            val roomId = AvRoomDataManager.get().currentRoom.roomId
            shareUrl =
                UriProvider.H5_URL + "modules/share/share_room.html?shareUid=" + AuthModel.get().currentUid + "&uid=" + roomId
        }
    }

    /**
     * Slices shareItems for one page: with 10 items, page 1 gives 10 < 16, so subList(8, 10)
     * yields 2 items; with 16 items, 16 < 16 is false, so subList(8, 16) yields 8.
     */
    private fun getPageItems(position: Int): List<UserCardMenuItem> {
        val subItems = ArrayList<UserCardMenuItem>()
        if (shareItems.size < (position + 1) * 8) {
            subItems.addAll(shareItems.subList(position * 8, shareItems.size))
        } else {
            subItems.addAll(shareItems.subList(position * 8, (position + 1) * 8))
        }
        return subItems
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCommonShareBinding.inflate(layoutInflater)
        // The content view is set before the window size is changed and the pages are built.
        setContentView(binding.root)

        setupFullScreenWindow()
        initShareItems()
    }

    /**
     * Holds its page's own sublist, so position is an index within that page, not within
     * shareItems.
     */
    inner class ShareItemClickListener(private val items: List<UserCardMenuItem>) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Guards against indexing into a page with no items.
            if (items.isEmpty()) return
            items[position].clickListener?.onClick()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Stretches the dialog window to match the parent in both directions, and lets a touch outside
     * cancel it.
     */
    private fun setupFullScreenWindow() {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getRealMetrics(dm)
        window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            setAttributes(params)
        }
        setCanceledOnTouchOutside(true)
    }

    /**
     * Delivered on the main thread because the branches dismiss the dialog, show toasts and start
     * UI work.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    fun onShareItemClickEvent(event: ShareEvent) {
        // Only branches 0 to 4 set a name, so the statistics call at the end runs only for them.
        var itemName = ""
        when (event.shareType) {
            // When the dialog's own shareType is 4 a toast replaces the onCopyLink callback; the
            // dialog is dismissed either way.
            0 -> {
                if (shareType != 4) {
                    listener?.onCopyLink()
                } else {
                    ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.md5_9a1fa8dec158f28e1613e7431bd3991d))
                }
                dismiss()
                itemName = AppContextHolder.getContext().getString(R.string.md5_ba18328b0baf269acd848764a5d99ac5)
            }
            1 -> {
                listener?.shareCompleted()
                dismiss()
                itemName = AppContextHolder.getContext().getString(R.string.md5_cfbf6f4c8292010ff4193c507b2d9f80)
            }
            2 -> {
                listener?.shareCompleted()
                dismiss()
                itemName = "QQ"
            }
            3 -> {
                listener?.shareCompleted()
                dismiss()
                itemName = AppContextHolder.getContext().getString(R.string.md5_e28c9d7a38d9b795841e8e81b6bb93a8)
            }
            4 -> {
                listener?.shareCompleted()
                dismiss()
                itemName = AppContextHolder.getContext().getString(R.string.md5_38b0b47293e6e6e3c5c09bdea9a3c4ec)
            }
            // Branches 5 and 6 hand the event type to onReport and record their statistic without
            // dismissing the dialog.
            5 -> {
                listener?.onReport(event.shareType)
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_REPORT)
            }
            6 -> {
                listener?.onReport(event.shareType)
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_COPYRIGHT_COMPLAINTS)
            }
            7 -> {
                // Requires shareInfo to have been set non-null through setShareInfo.
                MomentPublishActivity.startWithShareInfo(context, shareInfo!!)
            }
            8 -> {
                dismiss()
            }
            9 -> {
                // Branches 9, 12 and 13 run a ShareModel stream tied to the context's lifecycle:
                // progress shows on subscribe, an error shows a toast, and doFinally hides
                // progress on success or error. This branch also passes "com.whatsapp" as an extra
                // argument.
                ShareModel.share2Instagram(context, shareType, imagePath, "com.whatsapp")
                    .compose(RxHelper.bindContext(context))
                    .doOnSubscribe {
                        shareHelper.showProgress(context)
                    }
                    .doOnError {
                        ToastUtils2.showErrorToast(context.getString(R.string.md5_51df1122c0fd71b85f319b05606228da))
                    }
                    .doFinally {
                        shareHelper.dismissProgressDialog()
                    }
                    .subscribe()
            }
            // Only notifies the listener; the dialog stays open.
            10 -> {
                listener?.shareCompleted()
            }
            12 -> {
                ShareModel.share2Instagram(context, shareType, imagePath)
                    .compose(RxHelper.bindContext(context))
                    .doOnSubscribe {
                        shareHelper.showProgress(context)
                    }
                    .doOnError {
                        ToastUtils2.showErrorToast(context.getString(R.string.md5_51df1122c0fd71b85f319b05606228da))
                    }
                    .doFinally {
                        shareHelper.dismissProgressDialog()
                    }
                    .subscribe()
            }
            13 -> {
                ShareModel.share2Line(context, shareType, imagePath)
                    .compose(RxHelper.bindContext(context))
                    .doOnSubscribe {
                        shareHelper.showProgress(context)
                    }
                    .doOnError {
                        ToastUtils2.showErrorToast(context.getString(R.string.md5_51df1122c0fd71b85f319b05606228da))
                    }
                    .doFinally {
                        shareHelper.dismissProgressDialog()
                    }
                    .subscribe()
            }
            14 -> {
                // Fetches a link string for shareType, copies it to the clipboard and then
                // confirms with a toast.
                ShareModel.copyLink(shareType)
                    .compose(RxHelper.bindContext(context))
                    .doOnSubscribe {
                        shareHelper.showProgress(context)
                    }
                    .doOnError {
                        ToastUtils2.showErrorToast(context.getString(R.string.md5_51df1122c0fd71b85f319b05606228da))
                    }
                    .doFinally {
                        shareHelper.dismissProgressDialog()
                    }
                    .subscribe {
                        ClipboardUtil.clipboardCopyText(context, it)
                        ToastUtils2.showResToast(context, R.string.md5_20a495364a9fa0812a97d68215b093e4)
                    }
            }
            else -> dismiss()
        }

        // Records the chosen item's name only when the dialog's shareType is 5 and a branch above
        // supplied one.
        if (shareType == 5 && !TextUtils.isEmpty(itemName)) {
            val params = HashMap<String, String>()
            params["share"] = itemName
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_SHARE, params)
        }
    }

    /**
     * Implemented by the caller; onReport receives the event type, 5 or 6, that triggered it.
     */
    interface ShareListener {
        fun onReport(itemType: Int)
        fun shareCompleted()
        fun onCopyLink()
    }

    companion object
}
