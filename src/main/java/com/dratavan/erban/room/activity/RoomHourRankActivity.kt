/*
 * Shows two hourly rank lists in a swipeable pager with matching tabs. Each page is a
 * RoomHourRankFragment built with index 0 or 1, and the titles array is given in the same order,
 * so the tab labels line up with the pages. The status-bar overrides return fixed values to
 * BaseActivity's status-bar handling.
 */
package com.dratavan.erban.room.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityRoomHourRankBinding
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.home.adapter.FragmentViewPagerAdapter
import com.dratavan.erban.room.fragment.RoomHourRankFragment

class RoomHourRankActivity : BaseActivity() {
    private lateinit var binding : ActivityRoomHourRankBinding
    /**
     * Filled once in onCreate; its order sets the page order.
     */
    private val fragments = ArrayList<Fragment>()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RoomHourRankActivity::class.java))
        }
    }

    override fun getStatusBarType(): Int {
        return 3
    }

    override fun needSteepStateBar(): Boolean {
        return false
    }

    override fun isTitleBarAutoSteep(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomHourRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val titles = arrayOf(AppContextHolder.getContext().getString(R.string.md5_d8839973fc9764b78742200fcfbe4476)
            , AppContextHolder.getContext().getString(R.string.md5_9ff22e1f6f7e98e980aca710b8debc52))
        // Refers to the companion object, which provides newInstance.
        val fragment = RoomHourRankFragment
        fragments.add(fragment.newInstance(0))
        fragments.add(fragment.newInstance(1))
        binding.viewPager.adapter = FragmentViewPagerAdapter(supportFragmentManager, fragments)
        // Keeps both pages alive, so switching tabs does not recreate either fragment.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.tabLayout.setViewPager(binding.viewPager, titles)
        // Every callback is empty, so page changes have no effect beyond the pager and tabs
        // themselves.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.viewPager.currentItem = 0
        binding.backButton.setOnClickListener {
            finish()
        }
    }
}
