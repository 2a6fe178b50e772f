/*
 * Paged ranking of gift senders for one moment, loaded through a presenter that answers via
 * SendGiftRankView. Refresh asks for page 1, and load-more asks for the page after the last one
 * shown. showGiftRankList records the page it got, replaces the rows for page 1 and appends them
 * otherwise. It keeps load-more on only when a full page of 20 came back, and errors stop both
 * spinners and toast the message.
 */
package com.bralavan.melrevik.moments.sendgift.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavan.melrevik.core.moments.bean.SendGiftRankInfo
import com.bralavan.melrevik.moments.sendgift.adapter.SendGiftRankListAdapter
import com.bralavan.melrevik.moments.sendgift.presenter.SendGiftRankListPresenter
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.CommonRefreshRecyclerDefaultViewBinding
import mvp.SendGiftRankView

/**
 * 时光的送礼榜
 */
@CreatePresenter(SendGiftRankListPresenter::class)
class SendGiftRankListActivity : BaseMvpActivity<SendGiftRankView, SendGiftRankListPresenter>(), SendGiftRankView {

    companion object {
        private const val EXTRA_MOMENT_ID = "momentId"

        @JvmStatic
        fun start(context: Context, momentId: Long) {
            context.startActivity(Intent(context, SendGiftRankListActivity::class.java).putExtra(EXTRA_MOMENT_ID, momentId))
        }
    }

    private lateinit var binding: CommonRefreshRecyclerDefaultViewBinding
    private val adapter = SendGiftRankListAdapter()
    private var momentId = 0L
    /**
     * Last page shown; it starts at 1, so the first load-more asks for page 2.
     */
    private var pageNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommonRefreshRecyclerDefaultViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getString(R.string.send_gift_rank_title))
        momentId = intent.getLongExtra(EXTRA_MOMENT_ID, 0)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { mvpPresenter.loadGiftRankList(momentId, 1) }
        // pageNum only moves in showGiftRankList, so a failed load-more asks for the same page
        // again.
        binding.refreshLayout.setOnLoadMoreListener { mvpPresenter.loadGiftRankList(momentId, pageNum + 1) }
        mvpPresenter.loadGiftRankList(momentId, 1)
    }

    override fun showGiftRankList(info: SendGiftRankInfo, pageNum: Int) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // Stored before the rows change, so the next load-more goes one page past this one.
        this.pageNum = pageNum
        if (pageNum == 1) adapter.setList(info.list) else adapter.addData(info.list)
        // For example, 20 rows keep load-more on and 13 rows turn it off.
        binding.refreshLayout.setEnableLoadMore(info.list.size == 20)
    }

    override fun showError(message: String?) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        toast(message)
    }
}
