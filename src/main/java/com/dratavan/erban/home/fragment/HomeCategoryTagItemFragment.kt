/*
 * Shows one category tag's audio list in a paged pull-to-refresh list, and lets the user play,
 * share, sort, multi-select, download, queue or add items to albums. The presenter loads pages
 * through loadHomeListByTag and answers through showCategoryTag, showCategoryTagError,
 * showLoading, hideLoading and showError. The fields pageIndex, sortReverse and tagId carry the
 * paging state between those calls. A select mode, switched only through setSelectMode, turns off
 * refresh and sorting while isSelect flags on the adapter's MediaInfo items mark the chosen rows;
 * the public action methods read those flags, then leave select mode. EventBus subscriptions,
 * registered in initiate and removed in onDestroyView, redraw rows on play-state and collection
 * changes and close select mode.
 */
package com.dratavan.erban.home.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.my.onichat.R
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.audio.MusicController
import com.solnobex.android.asmr.audio.record.dialog.AlbumCollectionDialog
import com.solnobex.android.asmr.bean.AudioPlayState
import com.solnobex.android.asmr.bean.MediaInfo
import com.solnobex.android.asmr.bean.ShareInfo
import com.solnobex.android.asmr.databinding.FragmentCategoryTagItemBinding
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.friend.view.SelectFriendActivity
import com.dratavan.erban.home.adapter.AudioListDetailAdapter
import com.dratavan.erban.home.presenter.CategoryTagItemPresenter
import com.dratavan.erban.ui.widget.AudioPlayDialog
import com.dratavan.erban.ui.widget.ShareDialog
import com.dratavan.erban.utils.CacheManager
import com.dratavan.erban.PageNavigator
import com.dratavan.xchat_android_core.home.bean.CategoryTagInfo
import com.dratavan.xchat_android_core.manager.IMNetEaseManager
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import app.home.view.CategoryTagView
import app.util.AudioDownloadManager
import event.CloseChoiceEvent
import collect.CollectionEvent
import playstate.AudioPlayStateEvent
import block.BlockEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 分类标签items
 */
@CreatePresenter(CategoryTagItemPresenter::class)
class HomeCategoryTagItemFragment : BaseMvpFragment<CategoryTagView, CategoryTagItemPresenter>(), CategoryTagView,
    AudioPlayDialog.PlayActionListener, ShareDialog.ShareDialogListener, View.OnClickListener,
    AlbumCollectionDialog.AlbumCollectionDialogListener {
    
    /**
     * Assigned in onCreateView, so every use of binding must come after the view is created.
     */
    private lateinit var binding: FragmentCategoryTagItemBinding
    
    /**
     * Created in initiate; its data list is the single source for playback, selection, downloads
     * and album actions, and several methods change it in place.
     */
    private lateinit var audioAdapter: AudioListDetailAdapter
    /**
     * Set when the share action opens the dialog; it is later read by onShareCompleted and
     * onActivityResult, so those act on the last item shared.
     */
    private var selectedMedia: MediaInfo? = null
    
    // 排序 0:顺序 1:逆序
    private var sortReverse = 0
    /**
     * Read from the "tagId" argument and sent with every page request.
     */
    private var tagId = 0
    /**
     * Despite its name, this holds the top margin in pixels given to newInstance as marginSize,
     * applied to tvPlayAll in initiate; lambda and method parameters named position shadow it.
     */
    private var position = 0
    /**
     * True only between setSelectMode(true) and setSelectMode(false); it decides whether a row tap
     * toggles selection or opens the player.
     */
    private var selectMode = false
    /**
     * Mirrors setUserVisibleHint, so play-state events redraw the list only while this page is
     * visible.
     */
    private var visibleToUser = false
    /**
     * Told about every select-mode change, so a host can show or hide its own multi-select
     * controls.
     */
    private var selectionListener: SelectionListener? = null
    
    /**
     * Id of the media the list last redrew for; starting at 0 means the first playing event with a
     * real id always triggers a redraw.
     */
    private var lastPlayingId: Long? = 0L
    
    /**
     * Next page to request: reset to 1 on refresh and sort, and advanced to one past the page just
     * shown by showCategoryTag.
     */
    private var pageIndex = 1
    private val pageSize = 40
    
    /**
     * Each dialog is built on first access; the isShowing checks in onDestroyView also build any
     * not yet used.
     */
    private val audioPlayDialog by lazy { AudioPlayDialog(context) }
    
    private val albumCollectionDialog by lazy { AlbumCollectionDialog(requireContext()) }
    
    private val shareDialog by lazy { ShareDialog(requireContext()) }
    
    /**
     * Reads the keys written by newInstance, defaulting both to 0 when absent.
     */
    override fun onInitArguments(arguments: Bundle) {
        tagId = arguments.getInt("tagId", 0)
        position = arguments.getInt("position", 0)
    }
    
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
    }
    
    /**
     * Unregisters from EventBus to match the register call in initiate, and dismisses any open
     * dialog so none outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        dialogManager?.dismissDialog()
        if (audioPlayDialog.isShowing) {
            audioPlayDialog.dismiss()
        }
        if (albumCollectionDialog.isShowing) {
            albumCollectionDialog.dismiss()
        }
        if (shareDialog.isShowing) {
            shareDialog.dismiss()
        }
    }
    
    @SuppressLint("CheckResult")
    override fun onAction(position: Int, mediaInfo: MediaInfo?, action: Int) {
        when (action) {
            1 -> if (mediaInfo == null) {
                return
            } else {
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                    VoiceApplication.getInstance().playMedia(mediaInfo, true)
                }
            }
            
            2 -> if (mediaInfo != null) {
                selectedMedia = mediaInfo
                val shareInfo = ShareInfo()
                    .apply {
                        share_image = mediaInfo.cover
                        share_title = mediaInfo.title
                        share_content = mediaInfo.name
                        id = mediaInfo.mediaId
                        share_link = mediaInfo.audioUrl
                        // Paired with the share code 5 passed to setShare below.
                        type = 1
                    }
                // The listener is set on the first open, while shareType is not positive. The share
                // content is set on every open, so the dialog shares the item it was opened on.
                if (shareDialog.shareType <= 0) {
                    shareDialog.setListener(this)
                }
                shareDialog.setShare(5, shareInfo)
                shareDialog.show()
            }
        }
    }
    
    /**
     * Both finish calls run first, so the refresh or load-more spinner stops whatever the result;
     * a null result clears the list.
     */
    override fun showCategoryTag(categoryTagInfo: CategoryTagInfo?, page: Int) {
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
        if (categoryTagInfo == null) {
            audioAdapter.setList(null)
            return
        }
        val audios = categoryTagInfo.audios
        
        // Drops each item whose mediaId has a blocked entry in CacheManager, removing it in place
        // from the received list before it reaches the adapter.
        if (audios.isNotEmpty()) {
            val iterator = audios.iterator() as MutableIterator<MediaInfo>
            while (iterator.hasNext()) {
                val mediaInfo = iterator.next()
                val tempList = CacheManager.getInstance().getBlocked(mediaInfo.mediaId.toString())
                if (tempList != null) {
                    iterator.remove()
                }
            }
        }
        
        // Page 1 replaces the list and any later page is appended; with page 2 received, pageIndex
        // becomes 3 for the next load-more.
        if (page == 1) {
            audioAdapter.setList(audios)
        } else {
            audioAdapter.addData(audios)
        }
        pageIndex = page + 1
    }
    
    /**
     * Shows the message and closes any progress dialog opened for an album action.
     */
    override fun showError(msg: String?) {
        ToastUtils2.show(msg)
        dialogManager?.dismissDialog()
    }
    
    /**
     * Here this reports a successful collection and closes the progress dialog shown by
     * onAlbumActionConfirmed.
     */
    override fun showLoading() {
        ToastUtils2.show(getString(R.string.collection_successful))
        dialogManager?.dismissDialog()
    }
    
    /**
     * Reports a cancelled collection, removes every selected item from the adapter data, then
     * leaves select mode.
     */
    override fun hideLoading() {
        ToastUtils2.show(getString(R.string.collection_cancelled_successfully))
        dialogManager?.dismissDialog()
        val iterator = audioAdapter.data.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().isSelect) {
                iterator.remove()
            }
        }
        setSelectMode(select = false)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCategoryTagItemBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    /**
     * Tells the presenter which item was shared, using selectedMedia from the share action.
     */
    override fun onShareCompleted() {
        mvpPresenter?.shareAudio(selectedMedia)
    }
    
    /**
     * Closes the share dialog before opening friend selection, whose result comes back in
     * onActivityResult.
     */
    override fun onSaveRequested() {
        shareDialog.dismiss()
        SelectFriendActivity.startForInvite(activity)
    }
    
    /**
     * Stops both spinners so the list is not left in a refreshing or loading state after a
     * failure.
     */
    override fun showCategoryTagError(msg: String?) {
        toast(msg)
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
    }
    
    override fun initiate() {
        // Pushes the play-all row down by the margin passed to newInstance.
        val params = binding.tvPlayAll.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = position
        binding.tvPlayAll.layoutParams = params
        
        audioAdapter = AudioListDetailAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = audioAdapter
        binding.smartRefreshLayout.setEnableLoadMore(true)
        // Refresh restarts at page 1; load-more asks for pageIndex, which showCategoryTag has
        // already moved past the last page shown.
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                pageIndex = 1
                mvpPresenter?.loadHomeListByTag(tagId, pageIndex, pageSize, sortReverse)
            }
            
            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                mvpPresenter?.loadHomeListByTag(tagId, pageIndex, pageSize, sortReverse)
            }
        })
        audioAdapter.setEmptyView(R.layout.fragment_no_data_large_iv)
        audioAdapter.addChildClickViewIds(R.id.img_more)
        audioAdapter.setOnItemChildClickListener { adapter, view, position ->
            onAudioItemChildClick(adapter, view, position)
        }
        audioAdapter.setOnItemClickListener { adapter, view, position ->
            onAudioItemClick(adapter, view, position)
        }
        // First load uses pageIndex, still 1 here, and the current sort order.
        mvpPresenter?.loadHomeListByTag(tagId, pageIndex, pageSize, sortReverse)
        binding.imgPlayAll.setOnClickListener(this)
        binding.tvPlayAll.setOnClickListener(this)
        binding.tvMultipleChoice.setOnClickListener(this)
        binding.tvSort.setOnClickListener(this)
        binding.tvComplete.setOnClickListener(this)
        // Registered last, after the adapter exists, because the event handlers read audioAdapter.
        EventBus.getDefault().register(this)
    }
    
    /**
     * The size check ignores a click on a row index the data no longer holds; the play dialog gets
     * this fragment as listener, so its choices return through onAction.
     */
    private fun onAudioItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.img_more -> {
                if (audioAdapter.data.size <= position) {
                    return
                }
                val mediaInfo = audioAdapter.data[position]
                audioPlayDialog.show()
                audioPlayDialog.setPlayActionListener(this)
                audioPlayDialog.bindData(position, mediaInfo, false, -1L)
                
            }
        }
    }
    
    /**
     * In select mode a tap flips that row's isSelect and redraws only that row; otherwise the
     * player opens on the whole list starting at the tapped row.
     */
    private fun onAudioItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (audioAdapter.data.size <= position) {
            return
        }
        if (selectMode) {
            val audioInfo = audioAdapter.data[position]
            audioInfo.isSelect = !audioAdapter.data[position].isSelect
            audioAdapter.notifyItemChanged(position)
        } else {
            activity?.let {
                AudioPlayingActivity.start(it, audioAdapter.data, position)
            }
        }
    }
    
    /**
     * Turns off refresh, load-more and sorting while selecting, so the list cannot reload under
     * the user's choices, and swaps the Complete and multiple-choice buttons.
     */
    private fun setSelectMode(select: Boolean) {
        selectMode = select
        binding.smartRefreshLayout.setEnableLoadMore(!select)
        binding.smartRefreshLayout.setEnableRefresh(!select)
        if (!selectMode) {
            binding.tvComplete.visibility = View.GONE
            binding.tvMultipleChoice.visibility = View.VISIBLE
            binding.tvSort.isEnabled = true
        } else {
            binding.tvComplete.visibility = View.VISIBLE
            binding.tvMultipleChoice.visibility = View.GONE
            binding.tvSort.isEnabled = false
        }
        audioAdapter.setSelectionMode(selectMode)
        selectionListener?.onSelectModeChanged(selectMode)
    }
    
    /**
     * Returns at once on an empty list, so none of these buttons responds until data has loaded.
     */
    override fun onClick(v: View?) {
        if (audioAdapter.data.size <= 0) {
            return
        }
        
        // Outside select mode this plays the list from its first item; inside it the same control
        // acts as select-all, toggling its own selected state and copying it to every item.
        if (v === binding.imgPlayAll || v === binding.tvPlayAll) {
            if (!selectMode) {
                activity?.let {
                    AudioPlayingActivity.start(it, audioAdapter.data, 0)
                }
            } else {
                val selected = !binding.imgPlayAll.isSelected
                binding.imgPlayAll.isSelected = selected
                for (i in 0 until audioAdapter.data.size) {
                    audioAdapter.data[i].isSelect = selected
                }
                audioAdapter.notifyDataSetChanged()
            }
        }
        
        // Flips between order 0 and 1, changes the label, and autoRefresh runs onRefresh, which
        // reloads page 1 in the new order.
        if (v === binding.tvSort) {
            if (sortReverse == 1) {
                sortReverse = 0
                binding.tvSort.isSelected = false
                binding.tvSort.text = getString(R.string.sort)
            } else {
                sortReverse = 1
                binding.tvSort.isSelected = true
                binding.tvSort.text = getString(R.string.reverse_order)
            }
            pageIndex = 1
            binding.smartRefreshLayout.autoRefresh()
        }
        
        // Shrinks the play icon to a checkbox, labels it with the item count, clears all earlier
        // selections, then enters select mode.
        if (v === binding.tvMultipleChoice) {
            val params = binding.imgPlayAll.layoutParams as ConstraintLayout.LayoutParams
            params.width = resources.getDimensionPixelSize(R.dimen.dp_14)
            params.height = resources.getDimensionPixelSize(R.dimen.dp_14)
            binding.imgPlayAll.layoutParams = params
            binding.imgPlayAll.setBackgroundResource(R.drawable.select_multiple_choice)
            binding.tvPlayAll.text = getString(R.string.text_all_count, audioAdapter.data.size)
            binding.imgPlayAll.isSelected = false
            if (audioAdapter.data.isNotEmpty()) {
                for (i in 0 until audioAdapter.data.size) {
                    audioAdapter.data[i].isSelect = false
                }
            }
            setSelectMode(select = true)
        }
        
        // Restores the play icon, its size and label, undoing the multiple-choice layout, then
        // leaves select mode.
        if (v === binding.tvComplete) {
            val params = binding.imgPlayAll.layoutParams as ConstraintLayout.LayoutParams
            params.width = resources.getDimensionPixelSize(R.dimen.dp_18)
            params.height = resources.getDimensionPixelSize(R.dimen.dp_18)
            binding.imgPlayAll.layoutParams = params
            binding.imgPlayAll.setBackgroundResource(R.drawable.icon_play_list)
            binding.tvPlayAll.text = getString(R.string.play_all)
            setSelectMode(select = false)
        }
    }
    
    /**
     * 关闭 多选模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseChoiceEvent(event: CloseChoiceEvent) {
        // Does the same layout reset as the Complete button, and only when select mode is on, so a
        // repeated event changes nothing.
        if (selectMode) {
            val params = binding.imgPlayAll.layoutParams as ConstraintLayout.LayoutParams
            params.width = resources.getDimensionPixelSize(R.dimen.dp_18)
            params.height = resources.getDimensionPixelSize(R.dimen.dp_18)
            binding.imgPlayAll.layoutParams = params
            binding.imgPlayAll.setBackgroundResource(R.drawable.icon_play_list)
            binding.tvPlayAll.text = getString(R.string.play_all)
            setSelectMode(select = false)
        }
    }
    
    /**
     * 加入歌单 或 列表
     */
    fun showAlbumCollectionDialog() {
        // Opens the album dialog only in select mode with at least one selected item; otherwise it
        // returns quietly.
        if (!selectMode) {
            return
        }
        if (CollectionUtils.isEmpty(audioAdapter.data)) {
            return
        }
        var selectFlag = false
        for (i in 0 until audioAdapter.data.size) {
            if (audioAdapter.data[i].isSelect) {
                selectFlag = true
                break
            }
        }
        if (!selectFlag) {
            return
        }
        // The listener is set before loadData so the dialog's choice comes back through
        // onAlbumActionConfirmed.
        albumCollectionDialog.setListener(this)
        albumCollectionDialog.show()
        albumCollectionDialog.loadData(0L)
    }
    
    /**
     * Select mode is left on every path past the empty-list check, whichever branch runs.
     */
    override fun onAlbumActionConfirmed(albumId: Long, status: Boolean) {
        if (CollectionUtils.isEmpty(audioAdapter.data)) {
            return
        }
        if (albumId == 1L) { //点击创建歌单
            
            // Joins the selected ids with commas and cuts the last comma: ids 7 and 9 give "7,9,"
            // and then "7,9"; with nothing selected no page opens.
            val mediaIds = StringBuilder()
            val audioInfos = audioAdapter.data
            for (audioInfo in audioInfos) {
                if (audioInfo != null && audioInfo.isSelect) {
                    mediaIds.append(audioInfo.mediaId).append(",")
                }
            }
            if (mediaIds.toString().isNotEmpty()) {
                val substring = mediaIds.toString().substring(0, mediaIds.toString().length - 1)
                PageNavigator.openCreateAlbum(context, substring)
            }
            
        } else {
            
            // The progress dialog is closed by showLoading, hideLoading or showError once the
            // presenter answers; status true unlikes and false likes, passing the whole adapter
            // list with its selection flags.
            dialogManager?.showProgressDialog(context)
            if (status) {
                mvpPresenter?.unlikeAudios(albumId, audioAdapter.data)
            } else {
                mvpPresenter?.likeAudios(albumId, audioAdapter.data)
            }
        }
        setSelectMode(select = false)
    }
    
    fun setSelectionListener(listener: SelectionListener) {
        selectionListener = listener
    }
    
    /**
     * Back in select mode only leaves select mode and consumes the key; otherwise the base class
     * handles it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && selectMode) {
            setSelectMode(select = false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    
    /**
     * 下载选中的项
     */
    fun downloadSelected() {
        // When downloads are not allowed a tip is shown and select mode still ends; with nothing
        // selected it returns and stays in select mode.
        if (!selectMode) {
            return
        }
        val mediaInfos = audioAdapter.data
        if (CollectionUtils.isEmpty(mediaInfos)) {
            return
        }
        if (!AudioDownloadManager.getInstance().canDownload()) {
            ToastUtils2.show(getString(R.string.down_load_tips))
        } else {
            val selectedMedias = ArrayList<MediaInfo>()
            for (i in mediaInfos.indices) {
                if (mediaInfos[i].isSelect) {
                    selectedMedias.add(mediaInfos[i])
                }
            }
            if (CollectionUtils.isEmpty(selectedMedias)) {
                return
            }
            downloadMedia(selectedMedias)
        }
        setSelectMode(select = false)
    }
    
    /**
     * 添加选中的项到播放列表
     */
    fun addSelectedToPlaylist() {
        // Queues the selected items in list order through MusicController; with nothing selected
        // it returns without leaving select mode.
        if (!selectMode) {
            return
        }
        val mediaInfos = audioAdapter.data
        if (CollectionUtils.isEmpty(mediaInfos)) {
            return
        }
        val selectedMedias = ArrayList<MediaInfo>()
        for (i in mediaInfos.indices) {
            if (mediaInfos[i].isSelect) {
                selectedMedias.add(mediaInfos[i])
            }
        }
        if (CollectionUtils.isEmpty(selectedMedias)) {
            return
        }
        MusicController.getInstance().addAllToQueue(selectedMedias)
        setSelectMode(select = false)
    }
    
    @SuppressLint("CheckResult")
    private fun downloadMedia(mediaInfos: List<MediaInfo>) {
        if (CollectionUtils.isEmpty(mediaInfos)) {
            return
        }
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            for (mediaInfo in mediaInfos) {
                AudioDownloadManager.getInstance().addTask(mediaInfo)
            }
            AudioDownloadManager.getInstance().startDownload(false)
            mvpPresenter?.recordShareInfo(4, mediaInfos.size)
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlayStateEvent(event: AudioPlayStateEvent) {
        // Acts only while visible, with a non-empty list, a non-empty playlist and state 1,
        // redrawing only when the current media changes: id 42 after 0 redraws, and a second event
        // for 42 does not.
        val audioPlayState = event.audioPlayState as AudioPlayState
        if (visibleToUser) {
            if (audioAdapter.data.size > 0 && !VoiceApplication.instance.isPlaylistEmpty && audioPlayState.state == 1) {
                val audioInfo: MediaInfo? = VoiceApplication.instance.currentMedia
                if (audioInfo != null) {
                    val id: Long = audioInfo.mediaId
                    if (lastPlayingId == null || id != lastPlayingId) {
                        lastPlayingId = audioInfo.mediaId
                        audioAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
    
    /**
     * 屏蔽
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockEvent(event: BlockEvent) {
        CacheManager.getInstance()
        throw NullPointerException()
    }
    
    /**
     * 收藏 移除 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionEvent(event: CollectionEvent) {
        if (audioAdapter.data.size > 0) {
            if (event.mediaInfo != null) {
                for (i in 0 until audioAdapter.data.size) {
                    val mediaInfo = audioAdapter.data[i]
                    if (mediaInfo.mediaId == event.mediaInfo.mediaId) {
                        audioAdapter.data.remove(mediaInfo)
                        audioAdapter.data.add(i, event.mediaInfo)
                        audioAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }
    
    /**
     * On an OK result for request code 105, sends selectedMedia as a sharing message to the
     * returned target uid and records the share with codes 3 and 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            val target_uid = data?.getStringExtra("EXTRA_TARGET_UID")
            IMNetEaseManager.get().sendSharingAudioMessage(selectedMedia, 1, target_uid)
            mvpPresenter?.recordShareInfo(3, 1)
        }
    }
    
    /**
     * Implemented by a host that wants to follow select-mode changes; setSelectionListener
     * registers it.
     */
    interface SelectionListener {
        fun onSelectModeChanged(selectMode: Boolean)
    }
    
    companion object factory {
        /**
         * Stores tabId under "tagId" and marginSize under "position", the keys onInitArguments
         * reads back.
         */
        fun newInstance(tabId: Int, marginSize: Int): HomeCategoryTagItemFragment {
            val args = Bundle().apply {
                putInt("tagId", tabId)
                putInt("position", marginSize)
            }
            return HomeCategoryTagItemFragment().apply { arguments = args }
        }
    }
}
