/*
 * Shows one user's achievement medals in a three-column grid with pull-to-refresh and no
 * load-more. Each refresh starts automatically in initiate or at the detail dialog's request, and
 * asks the presenter for the list of userId. The presenter answers through
 * onAchievementMedalLoaded or onAchievementMedalFailed, which end the refresh, fill the adapter or
 * show the error, and report counts to an optional StatsListener. Tapping a medal opens the detail
 * dialog for its honorId.
 */
package com.dratavan.erban.medal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.FragmentMedalLevelBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.medal.adapter.MedalLevelAdapter
import com.dratavan.erban.medal.dialog.MedalAchievementDialog
import com.dratavan.erban.medal.presenter.MedalAchievementPresenter
import com.dratavan.xchat_android_core.medal.bean.AchievementMedal
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_library.utils.ToastUtils2
import medal.AchievementView
import com.scwang.smart.refresh.layout.api.RefreshLayout

@CreatePresenter(MedalAchievementPresenter::class)
class MedalAchievementFragment :
    BaseMvpFragment<AchievementView, MedalAchievementPresenter>(),
    AchievementView {
    private lateinit var binding: FragmentMedalLevelBinding

    /**
     * Built on first access, which is the setRefreshListener call in initiate, so mContext and
     * userId are read at that moment; userId must already hold the argument value by then or the
     * dialog keeps 0.
     */
    private val medalAchievementDialog: MedalAchievementDialog by lazy {
        MedalAchievementDialog(mContext!!, userId)
    }

    private var userId: Long = 0
    /**
     * Stays null until setStatsListener is called; while null, loaded counts are not reported
     * anywhere.
     */
    private var statsListener: StatsListener? = null

    companion object {
        /**
         * Stores uid under the "userId" key that onInitArguments reads back, so both keys must
         * stay identical.
         */
        fun newInstance(uid: Long): MedalAchievementFragment {
            return MedalAchievementFragment().apply {
                arguments = Bundle().apply {
                    putLong("userId", uid)
                }
            }
        }
    }

    private lateinit var medalLevelAdapter: MedalLevelAdapter

    override fun getRootLayoutId() = R.layout.fragment_medal_level

    override fun initiate() {
        medalLevelAdapter = MedalLevelAdapter()
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = medalLevelAdapter
        with(binding.refreshLayout) {
            autoRefresh()
            // loadAchievementList takes no page argument, so only pull-to-refresh is offered.
            setEnableLoadMore(false)
            setOnRefreshListener(::requestRefresh)
        }
        // A refresh asked for by the dialog runs the same cycle as a pull: autoRefresh,
        // requestRefresh, the presenter, then one of the two load callbacks.
        medalAchievementDialog.setRefreshListener(object : MedalAchievementDialog.RefreshListener {
            override fun onRefresh() {
                binding.refreshLayout.autoRefresh()
            }
        })
        medalLevelAdapter.setEmptyView(R.layout.medal_no_data_info)
        medalLevelAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)
        }
    }

    override fun onAchievementMedalLoaded(achievementMedal: AchievementMedal?) {
        // finishRefresh() runs on both success and failure, so it runs whichever way a load ends.
        binding.refreshLayout.finishRefresh()
        medalLevelAdapter.setList(achievementMedal?.honorVos as MutableList<HonorMedal>)
        // Forwards the medal count and star count from the same response, so a host showing totals
        // stays in step with the grid.
        statsListener?.onStatsChanged(achievementMedal!!.honorNum, achievementMedal.starNum)
    }

    override fun onAchievementMedalFailed(info: String?) {
        binding.refreshLayout.finishRefresh()
        ToastUtils2.show(info)
    }

    /**
     * Takes RefreshLayout only so that ::requestRefresh can be passed to setOnRefreshListener.
     */
    private fun requestRefresh(refreshLayout: RefreshLayout) {
        mvpPresenter?.loadAchievementList(userId)
    }

    private fun onItemClicked(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
    ) {
        // The dialog is shown first and then given the tapped medal's honorId; true is passed
        // here, where MedalHonorFragment passes false.
        achievementDialogShow()
        // The position indexes only the HonorMedal items of the adapter's data
        medalAchievementDialog.setMedal((adapter.data
                .filterIsInstance<HonorMedal>()[position]).honorId, true)
    }

    private fun achievementDialogShow() {
        medalAchievementDialog.show()
    }

    fun setStatsListener(listener: StatsListener) {
        statsListener = listener
    }

    interface StatsListener {
        fun onStatsChanged(honorNum: Int, starNum: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned only here, and initiate and both load callbacks read it.
        binding = FragmentMedalLevelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        medalAchievementDialog.dismiss()
    }

    override fun onInitArguments(bundle: Bundle) {
        super.onInitArguments(bundle)
        // Bundle.getLong yields 0 when the key is absent, so a fragment not made by newInstance
        // loads for user 0.
        userId = bundle.getLong("userId")
    }
}
