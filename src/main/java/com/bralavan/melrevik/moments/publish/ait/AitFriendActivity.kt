/*
 * Opens a screen with a title bar whose left icon is a close button and puts a friend list
 * fragment into its container.
 */
package com.bralavan.melrevik.moments.publish.ait

import android.os.Bundle

import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityAitFriendBinding
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.ui.im.friend.FriendListFragment

class AitFriendActivity : BaseActivity() {

    private lateinit var binding: ActivityAitFriendBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAitFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getString(R.string.mentioned_he))
        mTitleBar.setLeftImageResource(R.drawable.ic_close_black)

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.fragmentContainer.id, FriendListFragment.newInstance(8, false))
                .commitAllowingStateLoss()
        }
    }

}
