/*
 * Shows a user's medal page: a header with avatar and nickname, plus a two-page ViewPager holding
 * the achievement and honor fragments. Pages switch by swiping or by tapping the tab texts. The
 * user id comes from the "userId" extra that start puts in the intent. For the logged-in user,
 * cached info is shown and the "more" link is visible. For anyone else, the presenter loads the
 * info and onUserInfoLoaded shows it with "more" hidden. The achievement fragment reports counts
 * through onStatsChanged, which builds the styled tip text.
 */
package com.dratavan.erban.medal.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityMedalBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.FragmentViewPagerAdapter
import com.dratavan.erban.medal.fragment.MedalAchievementFragment
import com.dratavan.erban.medal.fragment.MedalHonorFragment
import com.dratavan.erban.medal.presenter.MedalLevelPresenter
import com.dratavan.erban.ui.widget.OnPageSelectedListener
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import app.image.ImageLoader
import medal.MedalLevelView

@CreatePresenter(MedalLevelPresenter::class)
class MedalActivity : BaseMvpActivity<MedalLevelView, MedalLevelPresenter>(),
    MedalLevelView, View.OnClickListener, MedalAchievementFragment.StatsListener {
    private lateinit var binding: ActivityMedalBinding

    /**
     * Stays 0 until initView reads the intent extra, and stays 0 if the extra is missing.
     */
    private var userId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setFullBlackStatuBar(this, false)
        super.onCreate(savedInstanceState)
        binding = ActivityMedalBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        // initView must run first because it reads userId, and initViewPager creates both
        // fragments with it; reversed, they would get 0.
        initView()
        initViewPager()
    }

    override fun getStatusBarType(): Int {
        return 0
    }

    private fun initViewPager() {
        // Index 0 is achievement and index 1 is honor, matching the positions used in onClick and
        // selectTab.
        val list = ArrayList<Fragment>(2).apply {
            // Only the achievement fragment gets the stats listener, so onStatsChanged is driven
            // only by that page.
            add(MedalAchievementFragment.newInstance(userId).apply { setStatsListener(this@MedalActivity) })
            add(MedalHonorFragment.newInstance(userId))
        }
        binding.viewPager.adapter = FragmentViewPagerAdapter(
            supportFragmentManager,
            list
        )
        // Tab alpha and statistics change only when a page is selected; nothing here sets them for
        // the initial page 0.
        binding.viewPager.addOnPageChangeListener(object : OnPageSelectedListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
    }

    private fun initView() {
        userId = intent.getLongExtra("userId", 0L)
        binding.nightView.visibility = View.GONE
        // Replaces the back button's top margin with the status bar height so it sits below the
        // status bar.
        val params = binding.backButton.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = StatusBarUtil.getStatusBarHeight(this)
        binding.backButton.layoutParams = params
        binding.backButton.setOnClickListener(this)
        binding.medalMoreText.setOnClickListener(this)
        binding.medalAchievementText.setOnClickListener(this)
        binding.medalHonorText.setOnClickListener(this)
        if (userId == AuthModel.get().currentUid) {
            // If there is no cached login info, the header stays empty and the presenter is not
            // asked to load it.
            val loginInfo = UserModel.get().cacheLoginUserInfo ?: return
            showUserInfo(loginInfo, true)
        } else {
            // The result arrives later through onUserInfoLoaded.
            mvpPresenter?.loadUserInfo(userId)
        }
    }

    private fun showUserInfo(userInfo: UserInfo, self: Boolean) {
        ImageLoader.loadAvatarOrCircle(userInfo.avatar, binding.circleImage, true)
        binding.nickText.text = userInfo.nick ?: ""
        // The "more" link, which opens MyMedalActivity, is shown only on the user's own page.
        if (self) {
            binding.medalMoreText.visibility = View.VISIBLE
        } else {
            binding.medalMoreText.visibility = View.GONE
        }
    }

    override fun onUserInfoLoaded(userInfo: UserInfo?) {
        // Runs the MedalLevelView default implementation before this activity's own handling.
        super<MedalLevelView>.onUserInfoLoaded(userInfo)
        if (userInfo == null) {
            return
        }
        showUserInfo(userInfo, false)
    }

    /**
     * For example, loaded = 3 gives a grey prefix string, a bold "3" in the app colour, then a
     * grey suffix string. The shadow behind the tips is then made visible.
     */
    override fun onStatsChanged(loaded: Int, total: Int) {
        SpanUtils.with(binding.tipsText)
            .append(AppContextHolder.getContext().getString(R.string.md5_4701c104cc5693791ac234188902508c))
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
            .append(loaded.toString())
            .setForegroundColor(ContextCompat.getColor(this, R.color.app_color)).setBold()
            .append(AppContextHolder.getContext().getString(R.string.md5_b62a516de759e6d32e1f1fc474d37e33))
            .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999)).create()
        binding.tipsShadowView.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        // Views are matched by identity against the bound views. Tab taps only set currentItem and
        // rely on the page-change listener to call selectTab.
        if (v === binding.backButton) {
            finish()
        } else if (v === binding.medalMoreText) {
            MyMedalActivity.start(this.context)
        } else if (v === binding.medalAchievementText) {
            binding.viewPager.currentItem = 0
        } else if (v === binding.medalHonorText) {
            binding.viewPager.currentItem = 1
        }
    }

    private fun selectTab(position: Int) {
        // The selected tab is drawn at full opacity and the other at half, and a statistics event
        // is logged on each selection. Any position other than 0 is treated as the honor page.
        if (position == 0) {
            binding.medalHonorText.alpha = 0.5f
            binding.medalAchievementText.alpha = 1f
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PERSONNAL_MEDAL_EFFORT) //个人中心 - 战果系列
        } else {
            binding.medalHonorText.alpha = 1f
            binding.medalAchievementText.alpha = 0.5f
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PERSONNAL_MEDAL_GLORY) //个人中心 - 荣耀系列
        }
        // Also moves the pager, so selectTab gives the same result whether it is reached by a
        // swipe or called directly.
        binding.viewPager.currentItem = position
    }

    companion object Launcher {
        /**
         * Puts the id under the "userId" key that initView reads.
         */
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, MedalActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }
}
