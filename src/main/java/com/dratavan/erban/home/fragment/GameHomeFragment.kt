/*
 * Shows four room-list pages in a tabbed ViewPager with a search button, opening on the tab passed
 * to newInstance. onCreateView inflates the binding, and initiate reads it, so initiate must run
 * after onCreateView. initiate then builds the page fragments and titles, attaches the tab layout
 * and selects the start tab. The page listener keeps currentTab current, and onHiddenChanged uses
 * it to post a RefreshPartyHeadInfoEvent when the fragment is shown again on the first tab.
 */
package com.dratavan.erban.home.fragment

import event.RefreshPartyHeadInfoEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.my.onichat.R
import com.bralavan.melrevik.game.fragment.GameRoomListFragment
import com.solnobex.android.asmr.databinding.FragmentGameHomeBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.NewHomeFragmentPagerAdapter
import com.dratavan.erban.home.presenter.GameHomeFragmentPresenter
import com.dratavan.erban.search.SearchActivity
import com.dratavan.erban.ui.widget.magicindicator.ViewPagerPageChangeWrapper
import org.greenrobot.eventbus.EventBus

@CreatePresenter(GameHomeFragmentPresenter::class)
class GameHomeFragment : BaseMvpFragment<Any,GameHomeFragmentPresenter>(){

    /**
     * Set in onCreateView; onHiddenChanged checks isInitialized so a call before the view exists
     * does not throw.
     */
    private lateinit var binding:FragmentGameHomeBinding
    /**
     * Index of the selected page, kept current by the page listener and read by onHiddenChanged.
     */
    private var currentTab = 0
    /**
     * Must equal the number of fragments and titles, since it bounds the start tab and sets the
     * offscreen limit.
     */
    private val tabCount = 4
    override fun initiate() {



        // A missing "position" argument and any value outside 0..3 both fall back to tab 1. For
        // example, 5 or -1 opens tab 1.
        currentTab = arguments?.getInt("position") ?: 1
        if (currentTab >= tabCount || currentTab < 0) {
            currentTab = 1
        }

        // The order of adds sets the tab indices 0 to 3 that "position" and currentTab refer to.
        val fragments: MutableList<Fragment> = ArrayList() //定义装载Fragment类型的集合
        fragments.add(RoomListFragment())

        fragments.add(PopularRoomListFragment.factory.newInstance(false))
        fragments.add(PopularRoomListFragment.factory.newInstance(true))
        fragments.add(GameRoomListFragment())
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        val newHomeFragmentPagerAdapter = NewHomeFragmentPagerAdapter(childFragmentManager, fragments)

        binding.viewPager.adapter = newHomeFragmentPagerAdapter
        // A limit of 4 keeps every page alive when any tab is selected.
        binding.viewPager.offscreenPageLimit = tabCount
        binding.viewPager.addOnPageChangeListener(object : ViewPagerPageChangeWrapper() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentTab = position

            }
        })
        // Titles follow the fragment order: RoomListFragment, then the false and true
        // PopularRoomListFragment instances, then the game lobby.
        val titles = arrayOf(getString(R.string.party_tab_related), getString(R.string.party_tab_popular), getString(R.string.party_tab_new), getString(R.string.party_tab_game))
        binding.tabLayout.setViewPager(binding.viewPager, titles)

        // The listener and tab layout are attached before this, so both follow the change to the
        // start tab.
        binding.viewPager.currentItem = currentTab

        binding.imgSearch.setOnClickListener{onSearchClicked(it)}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGameHomeBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * Does nothing if the fragment is not attached to an activity.
     */
    private fun onSearchClicked(view: View) {
        activity?.let {
            SearchActivity.start(it)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && currentTab == 0) {
            if (::binding.isInitialized) {
                // Posts only while a subscriber for the event is registered.
                if (EventBus.getDefault().hasSubscriberForEvent(RefreshPartyHeadInfoEvent::class.java)) {
                    EventBus.getDefault().post(RefreshPartyHeadInfoEvent())
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(tabPosition: Int): GameHomeFragment {
            val fragment = GameHomeFragment()
            val args = Bundle()
            // initiate replaces any value outside 0..3 with 1.
            args.putInt("position", tabPosition)
            fragment.arguments = args
            return fragment
        }
    }
}
