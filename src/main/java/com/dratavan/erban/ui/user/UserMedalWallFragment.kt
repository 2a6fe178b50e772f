/*
 * Shows a row of medal icons for one user and opens the full medal page when tapped.
 * UserMedalWallPresenter is attached through the CreatePresenter annotation. initiate asks the
 * presenter for the user's medal wall, and the answer comes back through showMedals or
 * removeFragment. initiate uses the binding, so it relies on onCreateView having inflated it
 * first.
 */
package com.dratavan.erban.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.MarginLayoutParamsCompat
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutUserMedalWallBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.medal.activity.MedalActivity
import com.dratavan.erban.ui.user.presenter.UserMedalWallPresenter
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import medalwall.UserMedalWallView
import app.image.ImageLoader
import screen.ScreenUtil2

@CreatePresenter(UserMedalWallPresenter::class)
class UserMedalWallFragment : BaseMvpFragment<UserMedalWallView?, UserMedalWallPresenter?>(), UserMedalWallView {

    companion object

    private val userIdKey = "USER_ID"
    /**
     * The user whose medals are loaded and opened. It is read from the "userId" argument and is 0
     * when that argument is absent.
     */
    private var userId: Long = 0
    private lateinit var binding: LayoutUserMedalWallBinding

    override fun onInitArguments(bundle: Bundle) {
        super.onInitArguments(bundle)
        userId = bundle.getLong("userId")
    }

    override fun getRootLayoutId(): Int {
        return R.layout.layout_user_medal_wall
    }

    override fun initiate() {
        // Loading starts here, and the result arrives later through showMedals.
        mvpPresenter!!.loadUserMedalWall(userId)

        binding.medalWallLayout.setOnClickListener { view ->
            openMedalWall(view)
        }
    }

    /**
     * Opens the medal page for this user and records the personal medal statistics event.
     */
    private fun openMedalWall(view: View) {
        MedalActivity.start(requireContext(), userId)
        StatisticManager.Instance()
            .onEvent(StatisticsProtocol.Event.EVENT_PERSONNAL_MEDAL)
    }

    /**
     * An empty list hands off to removeFragment. Otherwise the old icons are cleared first so
     * repeated calls do not stack them. Each medal then becomes a 30 dp square ImageView with a 5
     * dp end margin, added in list order.
     */
    override fun showMedals(list: List<HonorMedal>) {
        if (list.isEmpty()) {
            removeFragment()
            return
        }
        binding.medalContainer.removeAllViews()
        for (medal in list) {
            val iv = ImageView(context)
            val lp = ViewGroup.MarginLayoutParams(
                ScreenUtil2.dpToPx(
                    context,
                    30.0
                ),
                ScreenUtil2.dpToPx(context, 30.0)
            )
            MarginLayoutParamsCompat.setMarginEnd(lp, ScreenUtil2.dpToPx(context, 5.0))
            iv.layoutParams = lp
            ImageLoader.loadBitmap(medal.currentHonorIcon(), iv)
            binding.medalContainer.addView(iv)
        }
    }

    override fun removeFragment() {
        // The wall on a user's own profile stays even when it is empty. Only other users' walls
        // are removed.
        if (AuthModel.get().isSelf(userId)) {
            return
        }
        // commitAllowingStateLoss lets the removal go through even after the state has been saved,
        // but the change may then be lost if the state is restored.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutUserMedalWallBinding.inflate(inflater, container, false)
        return binding.root
    }
}
