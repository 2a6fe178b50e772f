/*
 * Hosts the room's day and week charm rankings as two tabs. Each tab shows a
 * RoomCharmRankingListFragment placed into the layout_frame container. Selecting a tab records the
 * chosen type in charmType and posts a RankUpdateEvent so listeners can refresh.
 */
package com.dratavan.erban.avroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentRoomCharmListBinding
import com.dratavan.erban.base.BaseFragment
import rankevent.RankUpdateEvent
import org.greenrobot.eventbus.EventBus
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * 房间魅力榜
 */
class RoomCharmListFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so initiate must run only after the view is inflated.
     */
    private lateinit var binding: FragmentRoomCharmListBinding

    /**
     * Starts as day_charm to match the first tab.
     */
    var charmType = "day_charm"


    override fun initiate() {
        val list: ArrayList<Fragment> = ArrayList(2)

        // Fragment order must match the tab title order and the position mapping in onTabSelect:
        // index 0 is day and index 1 is week.
        list.add(RoomCharmRankingListFragment.newInstance("day_charm"))
        list.add(RoomCharmRankingListFragment.newInstance("week_charm"))
        val tabNames = arrayOf(
                AppContextHolder.get().getString(R.string.md5_8976ad0087683dae5ae6702ab56810b1),
                AppContextHolder.get().getString(R.string.md5_587759ca35a919d13deb847092107e94)
        )
        binding.tabLayout.setTabData(
            tabNames,
            activity,
            R.id.layout_frame,
            list
        )
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                charmType = if (position == 0) "day_charm" else "week_charm"
                EventBus.getDefault().post(RankUpdateEvent())
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselect(position: Int) {
            }
        })
    }



    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoomCharmListBinding.inflate(inflater, container, false)
        return binding.root
    }


}
