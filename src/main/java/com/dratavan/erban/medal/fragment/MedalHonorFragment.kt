/*
 * Shows one user's honor medals in a three-column grid with pull-to-refresh and no load-more. Each
 * refresh starts automatically or at the detail dialog's request, and asks the presenter for the
 * list of userId. onHonorMedalLoaded or onHonorMedalFailed then ends the refresh and either fills
 * the adapter or shows the error text. Tapping a medal opens a detail dialog for its honorId.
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
import com.dratavan.erban.medal.presenter.MedalHonorPresenter
import com.dratavan.xchat_android_core.medal.bean.AchievementMedal
import com.dratavan.xchat_android_core.medal.bean.HonorMedal
import com.dratavan.xchat_android_library.utils.ToastUtils2
import medal.HonorView
import com.scwang.smart.refresh.layout.api.RefreshLayout

@CreatePresenter(MedalHonorPresenter::class)
class MedalHonorFragment : BaseMvpFragment<HonorView, MedalHonorPresenter>(),
    HonorView {
    private lateinit var binding: FragmentMedalLevelBinding

    /**
     * Created on first access in initiate, capturing mContext and userId at that moment.
     */
    private val medalAchievementDialog: MedalAchievementDialog by lazy {
        MedalAchievementDialog(mContext!!, userId)
    }

    private var userId: Long = 0

    companion object {
        /**
         * Puts uid under "userId", the key onInitArguments reads; a missing key yields 0 there.
         */
        fun newInstance(uid: Long): MedalHonorFragment {
            return MedalHonorFragment().apply {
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
        medalLevelAdapter.setEmptyView(R.layout.medal_no_data_info)
        with(binding.refreshLayout) {
            setEnableLoadMore(false)
            // The listener is set before autoRefresh, so the automatic first refresh reaches
            // requestRefresh.
            setOnRefreshListener(::requestRefresh)
            autoRefresh()
        }
        // A refresh asked for by the dialog reloads the grid through the same path as a pull.
        medalAchievementDialog.setRefreshListener(object : MedalAchievementDialog.RefreshListener {
            override fun onRefresh() {
                binding.refreshLayout.autoRefresh()
            }
        })
        medalLevelAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)
        }
    }

    override fun onHonorMedalLoaded(achievementMedal: AchievementMedal?) {
        // finishRefresh() runs on both the success and the failure path.
        binding.refreshLayout.finishRefresh()
        // The cast admits null, so a response without honorVos passes null to setList; unlike the
        // achievement screen, no counts are reported.
        medalLevelAdapter.setList(achievementMedal?.honorVos as MutableList<HonorMedal>?)
    }

    override fun onHonorMedalFailed(info: String?) {
        binding.refreshLayout.finishRefresh()
        ToastUtils2.show(info)
    }

    private fun requestRefresh(refreshLayout: RefreshLayout) {
        mvpPresenter?.loadHonorList(userId)
    }

    private fun onItemClicked(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
    ) {
        // Shows the dialog, then sets the tapped medal with false as the second argument, where
        // MedalAchievementFragment passes true.
        medalAchievementDialog.show()
        // The position indexes only the HonorMedal items of the adapter's data
        medalAchievementDialog.setMedal((adapter.data
                .filterIsInstance<HonorMedal>()[position]).honorId, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The only place binding is assigned; every later use of the grid and refresh layout
        // depends on it.
        binding = FragmentMedalLevelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog when the fragment is destroyed, so it does not stay on screen after
        // its host.
        medalAchievementDialog.dismiss()
    }

    override fun onInitArguments(bundle: Bundle) {
        super.onInitArguments(bundle)
        userId = bundle.getLong("userId")
    }
}
