/*
 * Shows one paged rank list of media, with a select mode for batch download, queueing and album
 * actions. The refresh layout asks the presenter for rows using type, position and page, and the
 * presenter's onMediaList callback either replaces or appends them and advances page. EventBus is
 * registered in initiate and unregistered in onDestroyView. Play-state events redraw rows only
 * while the fragment is user-visible. The select-mode toggle, the back key and CloseChoiceEvent
 * all go through setSelectMode, which keeps the buttons, refresh gestures, adapter and listener in
 * step.
 */
package com.dratavan.erban.audio.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.my.onichat.R
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.audio.MusicController
import com.solnobex.android.asmr.audio.record.dialog.AlbumCollectionDialog
import com.solnobex.android.asmr.bean.AudioPlayState
import com.solnobex.android.asmr.bean.MediaInfo
import com.solnobex.android.asmr.databinding.FragmentAudioRankDetailsBinding
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.home.adapter.AudioListDetailAdapter
import com.dratavan.erban.audio.presenter.AudioRankDetailsPresenter
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2

import app.util.AudioDownloadManager
import app.asmr.view.AsmrPlayView
import event.CloseChoiceEvent
import collect.CollectionEvent
import playstate.AudioPlayStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(AudioRankDetailsPresenter::class)
class AudioRankDetailsFragment : BaseMvpFragment<AsmrPlayView, AudioRankDetailsPresenter>(), AsmrPlayView,
    View.OnClickListener, AlbumCollectionDialog.AlbumCollectionDialogListener {
    companion object Factory {
        /**
         * Stores type and position under the same keys that onInitArguments reads back, so the two
         * must change together.
         */
        fun create(type: Int, position: Int): AudioRankDetailsFragment {
            val bundle = Bundle().apply {
                putInt("type", type)
                putInt("position", position)
            }
            return AudioRankDetailsFragment().also {
                it.arguments = bundle
            }
        }
    }

    /**
     * Assigned in onCreateView, so it must not be used before the view exists.
     */
    private lateinit var binding: FragmentAudioRankDetailsBinding

    private lateinit var audioAdapter: AudioListDetailAdapter
    /**
     * Passed unchanged to every loadRankList call, together with type.
     */
    private var position = 0
    /**
     * Also picks the bottom background in initiate: 0 and 1 each have a drawable, and any other
     * value keeps the layout default.
     */
    private var type = 0
    private var selectMode = false
    /**
     * Kept in step by setUserVisibleHint and gates onAudioPlayStateEvent.
     */
    private var userVisible = false
    private var listener: SelectionListener? = null
    /**
     * Starts at 0L rather than null, so the first playing media with a different id still triggers
     * a redraw.
     */
    private var playingMediaId: Long? = 0L

    private val albumDialog: AlbumCollectionDialog by lazy { AlbumCollectionDialog(requireContext()) }


    /**
     * The next page to request: reset to 1 on refresh and set to loaded page + 1 in onMediaList.
     */
    private var page = 1

    interface SelectionListener {
        fun onSelectModeChanged(selectMode: Boolean)
    }

    override fun onInitArguments(arguments: Bundle) {
        position = arguments.getInt("position", 0)
        type = arguments.getInt("type", 0)
    }

    @SuppressLint("CheckResult")
    private fun downloadList(list: List<MediaInfo?>) {
        // An empty list returns before any permission request is made.
        if (CollectionUtils.isEmpty(list)) return
        // Tasks are queued and started only inside the subscription, once the permission
        // observable emits.
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            for (info in list) {
                AudioDownloadManager.getInstance().addTask(info)
            }
            AudioDownloadManager.getInstance().startDownload(false)
        }
    }

    override fun initiate() {
        when (type) {
            0 -> binding.viewBg.setBackgroundResource(R.drawable.icon_audio_popularity_bottom_bg)
            1 -> binding.viewBg.setBackgroundResource(R.drawable.icon_audio_reward_bottom_bg)
        }
        audioAdapter = AudioListDetailAdapter()

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = audioAdapter

        binding.smartRefreshLayout.setEnableLoadMore(true)
        binding.smartRefreshLayout.autoRefresh()
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes onMediaList replace the list instead of appending to it.
                page = 1
                mvpPresenter?.loadRankList(type, position, page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Uses the page already advanced by the last onMediaList, so each load-more asks
                // for the following page.
                mvpPresenter?.loadRankList(type, position, page)
            }

        })


        audioAdapter.setEmptyView(R.layout.fragment_no_data)
        // The lambda's position is the row index and shadows the position field.
        audioAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        binding.imgPlayAll.setOnClickListener(this)
        binding.tvPlayAll.setOnClickListener(this)
        binding.tvMultipleChoice.setOnClickListener(this)
        binding.tvComplete.setOnClickListener(this)
        EventBus.getDefault().register(this)

    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignores taps on an index the data no longer holds.
        if (audioAdapter.data.size <= position) return
        if (selectMode) {
            // In select mode a tap only flips the row's flag, and only that row is redrawn.
            audioAdapter.data[position].isSelect = !audioAdapter.data[position].isSelect
            audioAdapter.notifyItemChanged(position)
        } else {
            // Outside select mode the player opens with the whole loaded list, starting at the
            // tapped row.
            activity?.let { activity ->
                AudioPlayingActivity.start(activity, audioAdapter.data, position)
            }
        }
    }

    private fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        // Refresh and load-more are off while selecting, so the list cannot be replaced under the
        // user's selections.
        binding.smartRefreshLayout.setEnableLoadMore(!selectMode)
        binding.smartRefreshLayout.setEnableRefresh(!selectMode)
        if (!selectMode) {
            binding.tvComplete.visibility = View.GONE
            binding.tvMultipleChoice.visibility = View.VISIBLE
            binding.tvPlayAll.isEnabled = true
            binding.imgPlayAll.isEnabled = true
        } else {
            binding.tvComplete.visibility = View.VISIBLE
            binding.tvMultipleChoice.visibility = View.GONE
            binding.tvPlayAll.isEnabled = false
            binding.imgPlayAll.isEnabled = false
        }
        // The adapter and the outside listener both receive the same final mode value.
        audioAdapter.setSelectionMode(this.selectMode)
        listener?.onSelectModeChanged(this.selectMode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAudioRankDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * page is the page just loaded. For example, page 1 replaces the data and sets this.page to 2,
     * then a load-more requests 2, appends it and sets this.page to 3.
     */
    override fun onMediaList(list: List<MediaInfo>, page: Int) {

        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()

        if (page == 1) {
            audioAdapter.setList(list)
        } else {
            audioAdapter.addData(list)
        }
        this.page = page + 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initiate.
        EventBus.getDefault().unregister(this)
        dialogManager?.dismissDialog()
        if (albumDialog.isShowing) {
            albumDialog.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlayStateEvent(event: AudioPlayStateEvent) {
        val state = event.playState as AudioPlayState
        // Only the visible fragment reacts, so hidden pages do not redraw on each event.
        if (userVisible) {
            if (audioAdapter.data.size > 0) {
                if (VoiceApplication.instance.isPlaylistEmpty) {
                    return
                }
                // Only a state value of 1 leads to a redraw check.
                if (state.getState() == 1) {
                    VoiceApplication.instance.currentMedia?.let {
                        // The full redraw runs once per change of current media id, not on every
                        // repeated event for the same media.
                        if (playingMediaId == null || it.getMediaId() != playingMediaId) {
                            playingMediaId = it.getMediaId()
                            audioAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // With no rows every button is ignored, including the one that leaves select mode.
        if (audioAdapter.data.size <= 0) return
        if (v == binding.imgPlayAll || v == binding.tvPlayAll) {
            activity?.let { activity ->
                AudioPlayingActivity.start(activity, audioAdapter.data, 0)
            }
        }
        if (v == binding.tvMultipleChoice) {
            setSelectMode(true)
        }
        if (v == binding.tvComplete) {
            setSelectMode(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseChoiceEvent(event: CloseChoiceEvent) {
        // Exits only when selecting, so the event does not re-run setSelectMode needlessly.
        if (selectMode) {
            setSelectMode(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectionEvent(event: CollectionEvent) {
        // Swaps in the event's object at the same index, keeping the list size and the loop
        // indices unchanged. Every row with a matching id is replaced.
        if (audioAdapter.data.size > 0 && event.mediaInfo != null) {
            for (i in 0 until audioAdapter.data.size) {
                val mediaInfo = audioAdapter.data[i]
                if (mediaInfo.getMediaId() == event.mediaInfo.getMediaId()) {
                    audioAdapter.data.remove(mediaInfo)
                    audioAdapter.data.add(i, event.mediaInfo)
                    audioAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        userVisible = isVisibleToUser
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first leaves select mode and consumes the key. Only a second back press reaches the
        // superclass.
        return if (keyCode == KeyEvent.KEYCODE_BACK && selectMode) {
            setSelectMode(false)
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPlayStarted(mediaId: String?) {
        // Shows the received id as a toast and stops any running refresh or load-more animation.
        toast(mediaId)
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
    }

    override fun onTitleChanged(title: String?) {
        ToastUtils2.show(title)
        dialogManager?.dismissDialog()
    }

    override fun onPlayPaused() {
        // Together with onTitleChanged and onPlayStopped, this closes the progress dialog opened
        // in onCollectOperation.
        ToastUtils2.show(getString(R.string.collection_successful))
        dialogManager?.dismissDialog()
    }

    override fun onPlayStopped() {
        ToastUtils2.show(getString(R.string.collection_cancelled_successfully))
        dialogManager?.dismissDialog()
        // Removes the selected rows straight from the adapter data. A null entry throws at info!!.
        val it: MutableIterator<MediaInfo?> = audioAdapter.data.iterator()
        while (it.hasNext()) {
            val info = it.next()
            if (info!!.isSelect) {
                it.remove()
            }
        }
        // Leaving select mode follows the removal, so the adapter is told about the new mode after
        // the list has shrunk.
        setSelectMode(false)
    }

    fun showAlbumDialog() {
        // Does nothing unless in select mode with at least one selected row, so an empty selection
        // never opens the dialog.
        if (!selectMode) {
            return
        }
        if (CollectionUtils.isEmpty(audioAdapter.data)) return
        var hasSelect = false
        for (i in audioAdapter.data.indices) {
            if (audioAdapter.data[i].isSelect) {
                hasSelect = true
                break
            }
        }
        if (!hasSelect) {
            return
        }
        // The fragment receives the dialog's choice through onCollectOperation.
        albumDialog.setListener(this)
        albumDialog.show()
        albumDialog.loadAlbums(0)
    }

    fun downloadSelected() {
        if (!selectMode) {
            return
        }
        if (CollectionUtils.isEmpty(audioAdapter.data)) return
        // When download is not allowed, a tip is shown and select mode still ends.
        if (AudioDownloadManager.getInstance().canDownload()) {
            val list: MutableList<MediaInfo?> = ArrayList()
            for (i in audioAdapter.data.indices) {
                if (audioAdapter.data[i].isSelect) {
                    list.add(audioAdapter.data[i])
                }
            }
            // With nothing selected this returns early and select mode stays on, unlike the
            // cannot-download branch.
            if (CollectionUtils.isEmpty(list)) {
                return
            }
            downloadList(list)
        } else {
            ToastUtils2.show(getString(R.string.down_load_tips))
        }
        setSelectMode(false)
    }

    fun addSelectedToPlaylist() {
        if (!selectMode) {
            return
        }
        if (CollectionUtils.isEmpty(audioAdapter.data)) return
        val list: MutableList<MediaInfo?> = ArrayList()
        for (i in audioAdapter.data.indices) {
            if (audioAdapter.data[i].isSelect) {
                list.add(audioAdapter.data[i])
            }
        }
        // As in downloadSelected, an empty selection returns without leaving select mode.
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        MusicController.getInstance().addAllToQueue(list)
        setSelectMode(false)
    }

    fun setSelectionListener(listener: SelectionListener) {
        this.listener = listener
    }

    override fun onCollectOperation(categoryId: Long, isTransfer: Boolean) {
        if (CollectionUtils.isEmpty(audioAdapter.data)) return
        // Category 1 opens album creation with the selected ids. Any other id runs the presenter's
        // add or remove.
        if (categoryId == 1L) {
            // comma-separated ids of the selected media
            val builder = StringBuilder()
            for (item in audioAdapter.data) {
                if (item != null && item.isSelect) {
                    builder.append(item.getMediaId())
                    builder.append(",")
                }
            }
            if (builder.isNotEmpty()) {
                // Drops the trailing comma. For example, selected ids 5 and 9 build "5,9," and
                // pass "5,9".
                val mediaIds = builder.toString().substring(0, builder.toString().length - 1)
                PageNavigator.openCreateAlbum(context, mediaIds)
            }
        } else {
            // Shown before the presenter call. Its dismissal comes from the view callbacks that
            // call dismissDialog.
            dialogManager?.showProgressDialog(context)

            if (isTransfer) {
                // Passes the whole adapter list, selection flags included, not only the selected
                // rows.
                mvpPresenter?.removeFromLike(categoryId, audioAdapter.data)
            } else {
                mvpPresenter?.addToLike(categoryId, audioAdapter.data)
            }
        }
        // Runs on every path that gets past the empty check, including when no id was collected.
        setSelectMode(false)
    }

}
