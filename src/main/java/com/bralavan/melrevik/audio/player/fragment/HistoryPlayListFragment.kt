/*
 * Shows the play history through the MVP pair: the fragment is both the presenter's view and its
 * host. When the page starts, it asks HistoryPlayListPresenter to load the history, and the
 * presenter hands the tracks back through showHistory, which fills the list. A tap on a row plays
 * that track through VoiceApplication.
 */
package com.bralavan.melrevik.audio.player.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavan.melrevik.audio.player.adapter.AudioPlayListAdapter
import com.bralavan.melrevik.audio.player.presenter.HistoryPlayListPresenter
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.my.onichat.R
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.bean.MediaInfo
import view.UserMomentView

/**
 * 播放历史：点一首播放它
 */
@CreatePresenter(HistoryPlayListPresenter::class)
class HistoryPlayListFragment : BaseMvpFragment<UserMomentView, HistoryPlayListPresenter>(), UserMomentView {

    private val adapter = AudioPlayListAdapter()

    override fun getRootLayoutId(): Int = R.layout.fragment_play_list

    override fun onFindViews() {
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onSetListener() {
        adapter.setOnItemClickListener { _, _, position -> VoiceApplication.getInstance().playMedia(adapter.data[position]) }
    }

    override fun initiate() {
        // The presenter answers asynchronously through showHistory, not as a return value.
        mvpPresenter.loadHistory()
    }

    override fun showHistory(mediaInfoList: List<MediaInfo>) {
        // Each call replaces the whole list rather than appending to it.
        adapter.setList(mediaInfoList)
    }
}
