/*
 * Shows the app's current play queue, which VoiceApplication owns, in a list. Each time the page
 * resumes, and each time the queue-changed event arrives, the list is refilled from a copy of that
 * queue. A tap on a row plays it; a tap on its close icon removes the track from the queue and
 * then drops the row from the list.
 */
package com.bralavan.melrevik.audio.player.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavan.melrevik.audio.player.adapter.AudioPlayListAdapter
import com.dratavan.erban.base.BaseFragment
import com.my.onichat.R
import com.solnobex.android.asmr.app.VoiceApplication
import audioevent.AudioDataSetChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 当前播放队列：点一首播放它，点叉从队列里去掉
 */
class CurrentPlayListFragment : BaseFragment() {

    private val adapter = AudioPlayListAdapter()

    override fun getRootLayoutId(): Int = R.layout.fragment_play_list

    override fun onFindViews() {
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onSetListener() {
        // The position indexes the adapter's own copy, which mirrors the queue as of the last
        // refill.
        adapter.setOnItemClickListener { _, _, position -> VoiceApplication.getInstance().playMedia(adapter.data[position]) }
        adapter.addChildClickViewIds(R.id.iv_close)
        adapter.setOnItemChildClickListener { _, _, position ->
            VoiceApplication.getInstance().removeFromPlaylist(adapter.data[position])
            // The row is removed locally after the queue itself has changed, so the list matches
            // without another refill.
            adapter.removeAt(position)
        }
    }

    override fun onResume() {
        super.onResume()
        // A copy is handed over, so the adapter's own removals never edit the app's queue list
        // directly.
        adapter.setList(ArrayList(VoiceApplication.getInstance().playlist))
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop; changes made while the page is stopped are
        // picked up by the refill in onResume.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** A track put in the queue while the page is open (a history row's tap) shows at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQueueChanged(event: AudioDataSetChangedEvent) {
        adapter.setList(ArrayList(VoiceApplication.getInstance().playlist))
    }
}
