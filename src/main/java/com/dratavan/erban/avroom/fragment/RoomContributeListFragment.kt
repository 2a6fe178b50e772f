/*
 * Builds a three-tab host that shows RoomContributeFragment pages for the day, week and total
 * contribution types. The tab titles come from three string resources and line up by index with
 * the fragments. Selecting a tab stores the matching type string in contributeType and posts an
 * empty RankUpdateEvent, so any subscriber reads the new type from this fragment. initiate reads
 * binding, so onCreateView must have run first or the lateinit access throws.
 */
package com.dratavan.erban.avroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentRoomContributeBinding
import com.dratavan.erban.base.BaseFragment
import rankevent.RankUpdateEvent

class RoomContributeListFragment : BaseFragment() {

    private lateinit var binding: FragmentRoomContributeBinding
    /**
     * Starts as the type of tab 0, so it is valid before any tab is selected.
     */
    var contributeType = "day_contribute"

    override fun initiate() {
        // The order here must match both the titles array and the position-to-type mapping in
        // onTabSelect, because all three are matched by index.
        val fragmentList = ArrayList<@JvmSuppressWildcards Fragment>(3).apply {
            add(RoomContributeFragment.Factory.newInstance("day_contribute"))
            add(RoomContributeFragment.Factory.newInstance("week_contribute"))
            add(RoomContributeFragment.Factory.newInstance("total_contribute"))
        }
        val mTitles = arrayOf(
                AppContextHolder.getContext().getString(R.string.md5_8976ad0087683dae5ae6702ab56810b1),
                AppContextHolder.getContext().getString(R.string.md5_587759ca35a919d13deb847092107e94),
                AppContextHolder.getContext().getString(R.string.md5_bf2534862d012aec30411fcf8289d8e7)
        )

        // The tab layout receives the fragment list and the frame_layout container id, and it
        // swaps the selected fragment into that container.
        binding.tabLayout.setTabData(
                mTitles,
                activity,
                R.id.frame_layout,
                fragmentList
        )
        binding.tabLayout.setOnTabSelectListener(object : com.flyco.tablayout.listener.OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Position 2, and any other unexpected position, falls through to the total type.
                when (position) {
                    0 -> {
                        contributeType = "day_contribute"
                    }
                    1 -> {
                        contributeType = "week_contribute"
                    }
                    else -> {
                        contributeType = "total_contribute"
                    }
                }
                // The event carries no data, so listeners must read contributeType, which is
                // assigned just above before the post.
                org.greenrobot.eventbus.EventBus.getDefault().post(RankUpdateEvent())
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The third argument is false because the fragment's root is attached by the fragment
        // system, not by the inflater.
        binding = FragmentRoomContributeBinding.inflate(inflater, container, false)
        return binding.root
    }
}
