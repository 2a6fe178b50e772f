/*
 * Shows the user's history as three pager tabs and clears the tab in view. onCreate inflates the
 * binding, sets up the title bar and an action that opens CollectionRoomListActivity, then calls
 * initView. initView reuses any fragments the fragment manager restored or makes new ones, wires
 * them into the pager and tab strip, and hooks up the clear button. The page listener keeps
 * currentPosition in step with the pager. onClearClicked and clearCurrentFragment both read
 * currentPosition to pick the hint and the fragment to act on.
 */
package com.dratavan.erban.home.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.audio.record.fragment.AudioRecordListFragment
import com.solnobex.android.asmr.databinding.ActivityHistoryListBinding
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.base.TitleBar
import com.dratavan.erban.home.adapter.FragmentViewPagerAdapter
import com.dratavan.erban.home.fragment.RoomHistoryListFragment
import com.dratavan.erban.home.fragment.VideoHistoryListFragment
import com.dratavan.erban.ui.widget.OnPageSelectedListener
import com.dratavan.xchat_android_core.auth.AuthModel

/**
 * Hosts three history tabs, audio records at index 0, rooms at index 1 and videos at index 2. The
 * clear button always acts on the tab currently showing.
 */
class HistoryListActivity : BaseActivity() {

    /**
     * Starts the activity with no extras, since nothing is read from its intent.
     */
    companion object HistoryListLauncher{
        fun start(context: Context){
            context.startActivity(Intent(context,HistoryListActivity::class.java))
        }
    }

    private lateinit var binding: ActivityHistoryListBinding
    /**
     * Selected page index, 0 to 2. It starts at 0 on every creation, and initView moves the pager
     * to it, so a recreated activity opens on the audio tab.
     */
    private var currentPosition = 0
    private lateinit var audioFragment: AudioRecordListFragment
    private lateinit var roomFragment: RoomHistoryListFragment
    // A turned screen's pager shows the pages its fragment manager restored, so these are those pages when there are any.
    private val videoFragment by lazy { supportFragmentManager.fragments.filterIsInstance<VideoHistoryListFragment>().firstOrNull() ?: VideoHistoryListFragment() }

    private fun initView() {
        val fragments = ArrayList<Fragment>()
        val titles = arrayOf(getString(R.string.text_audio), getString(R.string.main_tab_rooms), getString(R.string.video))
        // Uses a restored audio fragment if one exists, otherwise builds one with 2 and the
        // current uid. This is the same lookup the room and video fragments use.
        audioFragment = supportFragmentManager.fragments.filterIsInstance<AudioRecordListFragment>().firstOrNull()
            ?: AudioRecordListFragment.newInstance(2, AuthModel.get().currentUid)
        roomFragment = supportFragmentManager.fragments.filterIsInstance<RoomHistoryListFragment>().firstOrNull() ?: RoomHistoryListFragment()
        fragments.add(audioFragment)
        fragments.add(roomFragment)
        fragments.add(videoFragment)
        val pagerAdapter =
            FragmentViewPagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = pagerAdapter
        // A limit equal to the page count (3) keeps all three pages created at once, so the held
        // fragment references stay live whichever tab the clear action targets.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.tabLayout.setViewPager(binding.viewPager, titles)
        // On each selection the listener records the index and bolds only that tab's title,
        // setting the other two back to normal.
        binding.viewPager.addOnPageChangeListener(object : OnPageSelectedListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                for (i in fragments.indices) {
                    if (currentPosition == i) {
                        binding.tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    } else {
                        binding.tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    }
                }
            }
        })
        // Setting the pager to the page it already shows may not fire onPageSelected, so the loop
        // below styles the titles by hand to match.
        binding.viewPager.currentItem = currentPosition
        for (i in fragments.indices) {
            if (currentPosition == i) {
                binding.tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                binding.tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }

        binding.imgClear.setOnClickListener {
            onClearClicked(it)
        }
    }

    private fun onClearClicked(view: View) {
        // The video tab (index 2) uses its own hint, read through the app context. Indices 0 and 1
        // share tips_clear_history.
        val hint = if (currentPosition == 2) {
            AppContextHolder.getAppContext().getString(R.string.md5_e27fa84f926660deeaece1936e3c05a9)
        } else {
            getString(R.string.tips_clear_history)
        }
        // Clearing runs only after the user confirms. currentPosition is read again at that
        // moment, so the action hits whichever tab is showing when OK is pressed.
        dialogManager.showOkCancelDialog(hint) { clearCurrentFragment() }
    }

    fun clearCurrentFragment() {
        // Index 0 goes to the audio fragment, 2 to the videos, 1 to the room fragment.
        if (currentPosition == 0) {
            // For the audio tab the action reloads the fragment's data instead of calling a clear
            // method.
            audioFragment.reloadData()
        } else if (currentPosition == 2) {
            videoFragment.clearHistory()
        } else {
            roomFragment.clearFootPrints()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getString(R.string.title_history))
        // beside the rooms one entered, the rooms one collected (CollectionRoomListActivity's type 2)
        mTitleBar?.addAction(object : TitleBar.TextAction(getString(R.string.collect_room)) {
            override fun performAction(view: View) {
                startActivity(Intent(this@HistoryListActivity, CollectionRoomListActivity::class.java).putExtra("type", 2))
            }
        })
        initView()
    }


}
