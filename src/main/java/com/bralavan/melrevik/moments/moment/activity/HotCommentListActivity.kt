/*
 * Paged list of hot comments for either a moment or an audio, driven by a presenter that calls
 * back through MomentCommentView. load resets the cursor on refresh, then asks the presenter with
 * the current id, timestamp and page. The success callback replaces or appends rows, stores the
 * next cursor and page, and keeps load-more on only when a full page arrived. Refresh and
 * load-more both end in the same two callbacks, which stop both spinners. Any moment update or
 * delete reloads from the first page.
 */
package com.bralavan.melrevik.moments.moment.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.moments.view.MomentCommentView
import com.bralavan.melrevik.core.moments.bean.CommentResult
import com.bralavan.melrevik.moments.moment.adapter.FoldCommentsAdapter
import com.bralavan.melrevik.moments.moment.presenter.HotCommentListPresenter
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.CommonRefreshRecyclerDefaultViewBinding

/**
 * 热门评论列表：type 0 为时光的评论，1 为音频的评论
 */
@CreatePresenter(HotCommentListPresenter::class)
class HotCommentListActivity : BaseMvpActivity<MomentCommentView, HotCommentListPresenter>(), MomentCommentView {

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_ID = "id"
        private const val EXTRA_AUTHOR_UID = "authorUid"
        /**
         * A page with exactly this many comments means more may follow; fewer disables load-more.
         */
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun start(context: Context, type: Int, id: Long, authorUid: Long) {
            context.startActivity(Intent(context, HotCommentListActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_AUTHOR_UID, authorUid))
        }
    }

    private lateinit var binding: CommonRefreshRecyclerDefaultViewBinding
    private val adapter = FoldCommentsAdapter()
    private var type = 0
    private var id = 0L
    /**
     * Cursor returned by the last answer; null asks for the start of the list.
     */
    private var timestamp: Long? = null
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommonRefreshRecyclerDefaultViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getString(R.string.hot_comment_title))
        // Any type other than 1, including the default 0, loads moment comments.
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        id = intent.getLongExtra(EXTRA_ID, 0)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { load(true) }
        binding.refreshLayout.setOnLoadMoreListener { load(false) }
        load(true)
    }

    private fun load(refresh: Boolean) {
        if (refresh) {
            // Refresh clears both the timestamp and the page, so the request starts from the top.
            timestamp = null
            page = 1
        }
        if (type == 1) {
            mvpPresenter.getHotAudioCommentList(id, timestamp, page)
        } else {
            mvpPresenter.loadHotCommentList(id, timestamp, page)
        }
    }

    override fun onCommentSent(result: CommentResult, position: Int) {
        // Both finish calls are made because either a refresh or a load-more may be the one
        // running.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // The position argument is used as the page number that was loaded: 1 replaces the list,
        // and any higher value appends to it.
        if (position == 1) adapter.setList(result.commentList) else adapter.addData(result.commentList)
        timestamp = result.nextTimestamp
        // After page 1 arrives, the next load-more asks for page 2 with the returned timestamp.
        page = position + 1
        // For example, 20 rows keep load-more on and 7 rows turn it off.
        binding.refreshLayout.setEnableLoadMore(result.commentList.size == PAGE_SIZE)
    }

    override fun onCommentError(message: String) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        toast(message)
    }

    override fun onMomentDeleted(momentId: Long) {
        load(true)
    }

    override fun onMomentUpdated(momentId: Long) {
        load(true)
    }
}
