/*
 * Hosts two confession list pages, types 1 and 2, in a ViewPager linked to a tab strip. The title
 * bar's help action and the rank image each open a web page from UriProvider. Each fragment calls
 * showRankPic after every successful first-page load. The rankPicShown flag makes only the first
 * of those calls load the image.
 */
package com.bralavan.melrevik.moments.moment.confession

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityConfessionWallBinding
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.base.TitleBar
import com.dratavan.erban.decoration.adapter.FragmentTitlePagerAdapter
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import app.image.ImageLoader2

class ConfessionWallActivity : BaseActivity() {

    private lateinit var binding: ActivityConfessionWallBinding

    /**
     * Set once the rank image has been loaded. After that, later showRankPic calls do nothing.
     */
    private var rankPicShown = false

    override fun getStatusBarType(): Int {
        return 3
    }

    override fun isTitleBarAutoSteep(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfessionWallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTitleBar(getString(R.string.confession_wall), true, false)

        val fragments: ArrayList<Fragment> = ArrayList()
        // The order of the list sets the tab order. Tab labels come from each fragment's getTitle,
        // through TitleProvider.
        fragments.add(ConfessionListFragment(1))
        fragments.add(ConfessionListFragment(2))
        binding.viewPager.adapter = FragmentTitlePagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The adapter is attached before this call so the tab strip can read the pages and titles.
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.titleBar.addAction(object : TitleBar.ImageAction(R.drawable.ic_help_outline_24) {
            override fun performAction(view: View) {
                CommonWebViewActivity.start(this@ConfessionWallActivity, UriProvider.getConfessionWallRule())
            }
        })

        binding.ivRank.setOnClickListener {
            CommonWebViewActivity.start(this, UriProvider.getConfessionWallRank())
        }
    }

    fun showRankPic(url: String) {
        // Both tabs and every refresh call this method, so any URL after the first one is ignored,
        // even if it is different.
        if (rankPicShown) return

        ImageLoader2.loadImageDefault(binding.ivRank, url)
        rankPicShown = true
    }
}
