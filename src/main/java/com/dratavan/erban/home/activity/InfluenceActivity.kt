/*
 * Shows a paged three-column grid of VoiceMatchInfo entries, with pull-to-refresh and load-more.
 * onCreate inflates the binding and title, then initView sets up the grid, the empty view and the
 * refresh listeners and requests page 1. The presenter answers through the VoiceMatchView2
 * callbacks. showVoiceMatches replaces or appends rows and advances currentPage, while
 * showVoiceMatchError shows a toast. Both callbacks stop the refresh and load-more indicators.
 */
package com.dratavan.erban.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import app.home.view.VoiceMatchView2
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityCommonRefreshRecyclerBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.InfluenceAdapter
import com.dratavan.erban.home.presenter.InfluencePresenter
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * mvpPresenter is nullable here, so every load call goes through ?. and does nothing while it is
 * null.
 */
@CreatePresenter(InfluencePresenter::class)
class InfluenceActivity : BaseMvpActivity<VoiceMatchView2, InfluencePresenter>(), VoiceMatchView2 {


    companion object InfluenceLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, InfluenceActivity::class.java))
        }
    }

    private  lateinit var  binding : ActivityCommonRefreshRecyclerBinding

    private lateinit var influenceAdapter: InfluenceAdapter
    /**
     * This is the next page to request, starting at 1. Refresh resets it to 1 and each result sets
     * it to that page plus one. An error leaves it unchanged, so the next load-more asks for the
     * same page again.
     */
    private var currentPage = 1

    private fun initView(){
        influenceAdapter = InfluenceAdapter()
        binding.recyclerView.layoutManager = GridLayoutManager(this,3)
        binding.recyclerView.setPadding(resources.getDimensionPixelSize(R.dimen.dp_8),resources.getDimensionPixelSize(R.dimen.dp_13),resources.getDimensionPixelSize(R.dimen.dp_8),0)
        binding.recyclerView.adapter = influenceAdapter
        // The view is inflated with a null parent, so the layout params on its XML root are not
        // applied.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_no_data_large_iv,null)
        emptyView.findViewById<ImageView>(R.id.no_data_icon)?.setImageResource(R.drawable.icon_influence_empty_bg)
        influenceAdapter.setEmptyView(emptyView)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                currentPage = 1
                mvpPresenter?.loadData(currentPage)
            }

            // Load-more sends currentPage as it stands, which is n+1 after page n has arrived.
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                mvpPresenter?.loadData(currentPage)
            }

        })
        mvpPresenter?.loadData(currentPage)

    }

    override fun showVoiceMatchError(message : String?) {
        ToastUtils2.showToast(message)
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    override fun showVoiceMatches(list : List<VoiceMatchInfo>?, page : Int) {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        // Page 1 always goes to setList, whatever it holds, so a refresh replaces the old rows.
        // Later pages are appended only when they are non-empty.
        if(page == 1){
            influenceAdapter.setList(list)
        }else if(!list.isNullOrEmpty()){
            influenceAdapter.addData(list)
        }
        // a full page of 20 means more may follow
        binding.refreshLayout.setEnableLoadMore(list?.size == 20)

        // For example, page 3 arriving sets currentPage to 4. An empty page 3 still advances it,
        // though load-more has just been turned off.
        currentPage = page + 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonRefreshRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getString(R.string.influencer))
        initView()
    }

}
