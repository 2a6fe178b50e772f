/*
 * Shows a paged, pull-to-refresh list of videos for one tag and adds a multi-select mode on top of
 * it. The refresh and load-more callbacks ask the presenter for a page with
 * getOpusVideoList(tagId, page, sortOrder), and the presenter answers through showCategoryTag or
 * showCategoryError. Select mode is entered from the multiple-choice button and left through the
 * complete button, the back key, a CloseChoiceEvent or a finished submission. While it is on,
 * paging is locked, item taps toggle selection, and deleteSelectedVideos sends the selected ids to
 * the presenter, whose reply arrives in showNoData or showToastMessage. The binding from
 * onCreateView must exist before initiate runs.
 */
package com.dratavan.erban.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.FragmentCategoryTagItemBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.OpusVideoListAdapter
import com.dratavan.erban.home.presenter.OpusVideoListPresenter
import com.dratavan.xchat_android_core.home.bean.CategoryTagInfo
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import dialog.DialogManager
import event.CloseChoiceEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.ThreadMode
import app.home.view.CategoryTagView2
import app.video.playVideoWithDialog

@CreatePresenter(OpusVideoListPresenter::class)
class OpusVideoListFragment : BaseMvpFragment<CategoryTagView2, OpusVideoListPresenter>(),
    CategoryTagView2, View.OnClickListener {

    private lateinit var mBinding: FragmentCategoryTagItemBinding
    private lateinit var mVideoAdapter: OpusVideoListAdapter

    /**
     * Only 0 or 1 is ever set here; onClick flips it when the sort button is tapped.
     */
    private var sortOrder = 0
    private var tagId = 0
    private var topMargin = 0
    private var selectMode = false
    private var selectModeListener: SelectModeListener? = null
    /**
     * The next page to request, not the last one shown; showCategoryTag advances it, and refresh,
     * sort and showNoData reset it to 1.
     */
    private var page = 1

    interface SelectModeListener {
        fun onSelectModeChanged(selectMode: Boolean)
    }

    /**
     * Locks refresh and load-more while selecting, so the list cannot change under the user's
     * selection. Leaving the mode always turns load-more back on, even if the last page had fewer
     * than 50 items.
     */
    private fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        mBinding.smartRefreshLayout.setEnableLoadMore(!selectMode)
        mBinding.smartRefreshLayout.setEnableRefresh(!selectMode)
        if (!selectMode) {
            mBinding.imgPlayAll.visibility = View.GONE
            mBinding.tvComplete.visibility = View.GONE
            mBinding.tvMultipleChoice.visibility = View.VISIBLE
            mBinding.tvSort.isEnabled = true
        } else {
            mBinding.imgPlayAll.visibility = View.VISIBLE
            mBinding.tvComplete.visibility = View.VISIBLE
            mBinding.tvMultipleChoice.visibility = View.GONE
            mBinding.tvSort.isEnabled = false
        }
        mVideoAdapter.setSelectMode(selectMode)
        if (selectModeListener != null) {
            selectModeListener!!.onSelectModeChanged(this.selectMode)
        }
    }

    /**
     * In select mode a tap flips that item's flag and redraws only that row; otherwise the video
     * plays in a dialog, but only while the fragment has a context.
     */
    private fun onVideoItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (selectMode) {
            val data = mVideoAdapter.data[i]
            data.isSelect = !mVideoAdapter.data[i].isSelect
            mVideoAdapter.notifyItemChanged(i)
        } else {
            val data = mVideoAdapter.data[i]
            context?.apply {
                data.playVideoWithDialog(this, dialogManager)
            }
        }
    }

    /**
     * Builds a comma-separated id list from the flagged items, for example ids 7 and 9 give "7,9"
     * once the trailing comma is cut. Flags are cleared during the scan without redrawing the
     * rows. With nothing selected, no progress dialog is shown and no request is made.
     */
    fun deleteSelectedVideos() {
        if (!selectMode) {
            return
        }

        if (!CollectionUtils.isEmpty(mVideoAdapter.data)) {

            val stringBuilder = StringBuilder()
            for (category in mVideoAdapter.data) {
                if (category.isSelect) {
                    stringBuilder.append(category.opusId).append(",")
                    category.setSelect(false)
                }
            }

            if (stringBuilder.length > 0) {
                val opusIds = stringBuilder.substring(0, stringBuilder.length - 1)
                dialogManager?.showProgressDialog(context)
                mvpPresenter?.addVideoListToCollection(opusIds)
            }

        }

    }

    /**
     * Both finish calls are needed because the failed request may have come from either gesture,
     * and the spinner would otherwise keep running.
     */
    override fun showCategoryError(error: String?) {
        toast(error)
        mBinding.smartRefreshLayout.finishRefresh()
        mBinding.smartRefreshLayout.finishLoadMore()
    }

    fun setSelectModeListener(listener: SelectModeListener) {
        this.selectModeListener = listener
    }

    /**
     * Page 1 replaces the list and later pages are appended. Load-more stays on only when the page
     * held at least 50 items: pageNum 2 with 50 items sets page to 3 and keeps it on, while 12
     * items turns it off.
     */
    override fun showCategoryTag(categoryTagInfo: CategoryTagInfo?, pageNum: Int) {
        mBinding.smartRefreshLayout.finishRefresh()
        mBinding.smartRefreshLayout.finishLoadMore()

        // The spinners are stopped before this return, so a null reply still ends the gesture.
        if (categoryTagInfo == null) return

        //设置个数
        mBinding.tvPlayAll.text = getString(R.string.text_all_count, categoryTagInfo.tagVo?.videoCount)
        if (pageNum == 1) {
            mVideoAdapter.setList(categoryTagInfo.videoList)
        } else {
            mVideoAdapter.addData(categoryTagInfo.videoList)
        }
        page = pageNum + 1

        val list = categoryTagInfo.videoList
        if (!list.isNullOrEmpty() && categoryTagInfo.videoList.size >= 50) {
            mBinding.smartRefreshLayout.setEnableLoadMore(true)
        } else {
            mBinding.smartRefreshLayout.setEnableLoadMore(false)
        }
    }

    override fun initiate() {
        // The "position" argument is used as the top margin of the play-all label.
        val partAllContentParams = mBinding.tvPlayAll.layoutParams as ConstraintLayout.LayoutParams
        partAllContentParams.topMargin = topMargin
        mBinding.tvPlayAll.layoutParams = partAllContentParams
        val checkBoxParams = mBinding.imgPlayAll.layoutParams as ConstraintLayout.LayoutParams
        checkBoxParams.width = resources.getDimensionPixelSize(R.dimen.dp_14)
        checkBoxParams.height = resources.getDimensionPixelSize(R.dimen.dp_14)
        mBinding.imgPlayAll.layoutParams = checkBoxParams
        mBinding.imgPlayAll.setBackgroundResource(R.drawable.select_multiple_choice)
        mBinding.imgPlayAll.visibility = View.GONE
        mVideoAdapter = OpusVideoListAdapter()
        mVideoAdapter.setEmptyView(R.layout.fragment_no_data_large_iv)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = mVideoAdapter
        mBinding.smartRefreshLayout.setEnableLoadMore(true)
        // The refresh from this call requests page 1 through the listener below, which loads the
        // first list.
        mBinding.smartRefreshLayout.autoRefresh()
        mBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // refresh: reload from the first page
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mvpPresenter?.getOpusVideoList(tagId, page, sortOrder)
            }

            // load more: fetch the next page
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mvpPresenter?.getOpusVideoList(tagId, page, sortOrder)
            }
        })
        mBinding.tvPlayAll.text = getString(R.string.text_all)
        mBinding.tvMultipleChoice.setOnClickListener(this)
        mBinding.tvSort.setOnClickListener(this)
        mBinding.tvComplete.setOnClickListener(this)
        mBinding.imgPlayAll.setOnClickListener(this)
        mBinding.tvPlayAll.setOnClickListener(this)
        mVideoAdapter.setOnItemClickListener { adapter, view, i -> onVideoItemClick(adapter, view, i) }
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this)
    }

    /**
     * Called after a submission succeeds. It shows a success toast, leaves select mode and reloads
     * from page 1, so the list reflects the server.
     */
    override fun showNoData() {
        dialogManager?.dismissDialog()
        VoiceApplication.getInstance().showToast(
            getString(
                R.string.audio_list_collection_success_tips,
                AppContextHolder.getContext().getString(R.string.md5_fd2c814b35d3b5b8fe869f64506484ef)
            )
        )
        setSelectMode(false)
        page = 1
        mvpPresenter?.getOpusVideoList(tagId, page, sortOrder)
    }

    override fun showToastMessage(message: String?) {
        dialogManager?.dismissDialog()
        ToastUtils2.showToast(message)
    }

    /**
     * Taps are ignored while the list is empty, so sorting and select mode cannot start then.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View) {
        if (mVideoAdapter.data.size <= 0) {
            return
        }
        if (view == mBinding.tvSort) {
            // Toggles between the two orders and then reloads from page 1, because the pages
            // already loaded follow the old order.
            if (sortOrder == 1) {
                sortOrder = 0
                mBinding.tvSort.isSelected = false
                mBinding.tvSort.text = getString(R.string.sort)
            } else {
                sortOrder = 1
                mBinding.tvSort.isSelected = true
                mBinding.tvSort.text = getString(R.string.reverse_order)
            }
            page = 1
            mBinding.smartRefreshLayout.autoRefresh()
        }
        if (view == mBinding.tvMultipleChoice) {
            setSelectMode(true)
        }
        // Clears every item's flag and the select-all box before leaving select mode, so a later
        // select mode starts with nothing selected.
        if (view == mBinding.tvComplete) {
            mBinding.imgPlayAll.isSelected = false
            if (mVideoAdapter.data.isNotEmpty()) {
                for (i in mVideoAdapter.data.indices) {
                    mVideoAdapter.data[i].isSelect = false
                }
            }
            setSelectMode(false)
        }
        // The select-all actions below only apply in select mode.
        if (!selectMode) {
            return
        }
        if (mVideoAdapter.data.size <= 0) {
            return
        }
        // The box's new state is applied to every item, so tapping it again deselects all; the
        // whole list is redrawn because every row may change.
        if (view == mBinding.imgPlayAll || view == mBinding.tvPlayAll) {
            val selectStatus = !mBinding.imgPlayAll.isSelected
            mBinding.imgPlayAll.isSelected = selectStatus
            for (categoryList in mVideoAdapter.data) {
                categoryList.setSelect(selectStatus)
            }
            mVideoAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Delivered on the main thread so it can touch views; it does nothing unless select mode is
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseChoiceEvent(event: CloseChoiceEvent) {
        if (selectMode) {
            setSelectMode(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentCategoryTagItemBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here matches the register in initiate, so the bus holds no reference to a
        // destroyed view.
        EventBus.getDefault().unregister(this)
        dialogManager?.dismissDialog()
    }

    override fun onInitArguments(bundle: Bundle) {
        // The keys must match the ones written in newInstance; a missing key reads as 0.
        tagId = bundle.getInt("tagId")
        topMargin = bundle.getInt("position")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed to leave select mode; only then does it reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectMode) {
            setSelectMode(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object factory {
        /**
         * marginSize is stored under "position" and later applied as the label's top margin in
         * initiate.
         */
        fun newInstance(tabId: Int, marginSize: Int): OpusVideoListFragment {
            val arguments = Bundle()
            arguments.putInt("tagId", tabId)
            arguments.putInt("position", marginSize)
            val fragment = OpusVideoListFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
