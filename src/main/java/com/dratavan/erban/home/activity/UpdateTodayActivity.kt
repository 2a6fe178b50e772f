/*
 * Shows a titled page holding a single audio tab backed by a HomeMediaFragment. start puts the
 * title and a page position into the intent, and initView reads them back under the same keys
 * before building the pager and tab strip.
 */
package com.dratavan.erban.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityUpdateTodayBinding
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.home.adapter.NewHomeFragmentPagerAdapter
import com.dratavan.erban.home.fragment.HomeMediaFragment

class UpdateTodayActivity : BaseActivity() {

    private lateinit var mBinding: ActivityUpdateTodayBinding
    private var position = 0
    private var title = ""

    fun initView() {
        position = intent.getIntExtra("position", 0)
        // A missing title becomes an empty string, so initTitleBar always gets a non-null value.
        title = intent.getStringExtra("title") ?: ""
        initTitleBar(title)
        // tabs and fragments must have the same length, one title per page, here one each.
        val tabs = arrayOf(getString(R.string.text_audio))
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(HomeMediaFragment())
        val fragmentAdapter = NewHomeFragmentPagerAdapter(supportFragmentManager, fragments)
        mBinding.viewPager.adapter = fragmentAdapter
        mBinding.viewPager.offscreenPageLimit = fragments.size
        mBinding.tabLayout.setViewPager(mBinding.viewPager, tabs)
        // Only index 0 exists, and ViewPager clamps out-of-range items, so any position passed to
        // start ends on the single audio page.
        mBinding.viewPager.currentItem = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityUpdateTodayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    companion object {

        /**
         * The extra keys must match the ones initView reads.
         */
        fun start(context: Context, title: String, position: Int) {
            val intent = Intent(context, UpdateTodayActivity::class.java).apply {
                putExtra("title", title)
                putExtra("position", position)
            }
            context.startActivity(intent)
        }
    }

}
