/*
 * Shows the room's fan medal panel: a header with either the room medal's progress or a tip on how
 * to get one, and a horizontal list of the user's medals that can be selected to wear, take off or
 * delete. The presenter's loadMedals result arrives in showMedals, which fills the header and
 * replaces or diffs the list into medals, which the inner adapter reads directly. selectedPosition
 * and usingPosition are indexes into medals and are kept in step by selectMedal, toggleMedalUse
 * and deleteInvalidMedal. Changes to the worn medal go back through updateUserMedal into the
 * room's medal LiveData, whose observer set in initiate redraws the header medal.
 */
package com.dratavan.erban.room.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.ToastHelper
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentMedalBinding
import com.trello.rxlifecycle4.android.FragmentEvent
import com.dratavan.erban.avroom.activity.RoomRankListActivity
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.room.activity.MedalEditActivity
import com.dratavan.erban.room.presenter.MedalPresenter
import com.dratavan.erban.room.view.RoomMedalView
import com.dratavan.erban.room.widget.MedalView
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.bean.RoomMedal
import com.dratavan.xchat_android_core.room.bean.RoomMedalList
import com.dratavan.xchat_android_core.room.model.RoomMedalModel
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import java.util.ArrayList

@CreatePresenter(MedalPresenter::class)
class MedalFragment : BaseMvpFragment<RoomMedalView, MedalPresenter>(), RoomMedalView, View.OnClickListener {

    /**
     * Inflated in onCreateView; being lateinit, any view access before that throws.
     */
    private lateinit var binding: FragmentMedalBinding

    /**
     * Called from the acquire button only when the room has a medal name; while null, the tap only
     * records the statistic event.
     */
    private var acquireListener: AcquireMedalListener? = null
    /**
     * The inner adapter reads the medals field at bind time, so assigning a new list to medals is
     * what it shows on the next bind.
     */
    private val medalAdapter = MedalAdapter()
    /**
     * Assigned from the server list in showMedals; isSelected and isUsing are then changed in
     * place on its items.
     */
    private var medals: MutableList<RoomMedal> = ArrayList()
    /**
     * First assigned in showMedals; selectMedal's deselect path and deleteInvalidMedal read it, so
     * they depend on a load having completed.
     */
    private lateinit var roomMedal: RoomMedal
    /**
     * Index of the highlighted list item, or -1 when nothing is selected.
     */
    private var selectedPosition = -1
    /**
     * Index of the worn medal, or -1; rebuilt in showMedals and shifted or reset by deletes and
     * toggles.
     */
    private var usingPosition = -1
    /**
     * Time in milliseconds of the last toggle request that was sent, used for the one-second
     * debounce.
     */
    private var lastToggleTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with the fragment's own layoutInflater and without a parent, so the root is
        // returned unattached.
        binding = FragmentMedalBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume; INVISIBLE keeps the label's space in the layout when not in
        // anchor mode.
        binding.tvFansRank.setVisibility(if (AvRoomDataManager.get().isAnchorMode()) View.VISIBLE else View.INVISIBLE)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showMedals(roomMedalList: RoomMedalList) {
        // A null medalInfo throws here, so the presenter must always supply it.
        roomMedal = roomMedalList.medalInfo!!
        // isHasAvtivate chooses between the inactive and active layouts and between the two medal
        // views; each pair is set to opposite states.
        binding.inactiveLayout.setVisibility(if (roomMedal.isHasAvtivate) View.GONE else View.VISIBLE)
        binding.activeLayout.setVisibility(if (roomMedal.isHasAvtivate) View.VISIBLE else View.GONE)
        binding.vMedal.setVisibility(if (roomMedal.isHasAvtivate) View.VISIBLE else View.GONE)
        binding.ivMedal.setVisibility(if (roomMedal.isHasAvtivate) View.GONE else View.VISIBLE)

        if (roomMedal.isHasAvtivate) {
            bindMedalDetail(roomMedal)
        } else {
            // Without an activated medal, the tip depends on the room's medal name: a blank name
            // means the owner has not set one, so the rule text is hidden.
            val medalName = AvRoomDataManager.get().getRoomData().roomMedalName
            if (medalName.isNullOrBlank()) {
                binding.tvMedalTip.setText(getString(R.string.room_owner_not_set_medal_yet))
                binding.tvMedalRule.setVisibility(View.INVISIBLE)
            } else {
                binding.tvMedalTip.setText(getString(R.string.need_experience_for_get_medal, roomMedal.diff))
                binding.tvMedalRule.setText(getString(R.string.get_medal_rule))
                binding.vMedal.setVisibility(View.VISIBLE)
                binding.ivMedal.setVisibility(View.GONE)
                // For the preview the medal is forced to level 1 and valid before it is drawn.
                val bean = roomMedalList.medalInfo!!
                bean.medalLevel = 1
                bean.isValid = true
                binding.vMedal.setData(bean)
            }
        }
        // In the activated branch this shows medalValue after bindMedalDetail may have capped it.
        binding.tvProgress.setText(getString(R.string.progressbar_value, roomMedal.medalValue, roomMedal.nextMedalValue))

        // If several items report isUsing, the last index wins.
        usingPosition = -1
        roomMedalList.userMedalVos.forEachIndexed { index, medal ->
            if (medal.isUsing) {
                usingPosition = index
            }
        }
        // On the first load (or while the list is still empty) the list is swapped in and fully
        // refreshed without a diff.
        if (medals.isEmpty()) {
            medals = roomMedalList.userMedalVos
            medalAdapter.notifyDataSetChanged()
            return
        }

        // The diff compares the old medals with the new list, so medals must still hold the old
        // list here; it is replaced only after dispatch. Items match by medalId, and contents
        // compare name, level, validity and wear state, but not isSelected.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = medals.size
            override fun getNewListSize(): Int = roomMedalList.userMedalVos.size

            override fun areItemsTheSame(oldIndex: Int, newIndex: Int): Boolean =
                medals[oldIndex].medalId == roomMedalList.userMedalVos[newIndex].medalId

            override fun areContentsTheSame(oldIndex: Int, newIndex: Int): Boolean {
                return medals[oldIndex].medalName == roomMedalList.userMedalVos[newIndex].medalName
                        && medals[oldIndex].medalLevel == roomMedalList.userMedalVos[newIndex].medalLevel
                        && medals[oldIndex].isValid == roomMedalList.userMedalVos[newIndex].isValid
                        && medals[oldIndex].isUsing == roomMedalList.userMedalVos[newIndex].isUsing
            }
        }).dispatchUpdatesTo(medalAdapter)
        medals = roomMedalList.userMedalVos
    }

    /**
     * Sets a placeholder tip, installs the horizontal list, requests medals, observes medal
     * changes and wires every clickable view to onClick.
     */
    override fun initiate() {
        binding.tvMedalTip.text = getString(R.string.need_experience_for_get_medal, 0)
        binding.rvMedal.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMedal.adapter = medalAdapter
        // Uses the same blank-name check as showMedals, so the tip is already right before the
        // first load returns.
        if (TextUtils.isEmpty(AvRoomDataManager.get().getRoomData().roomMedalName)) {
            binding.tvMedalTip.text = getString(R.string.room_owner_not_set_medal_yet)
            binding.tvMedalRule.visibility = View.INVISIBLE
        }
        mvpPresenter.loadMedals()

        //监听 勋章变化
        AvRoomDataManager.get().getRoomData().roomMedalData?.observe(viewLifecycleOwner) {
            it?.userMedal ?: return@observe
            val currentMedal = it.userMedal
            currentMedal ?: return@observe
            if (currentMedal.anchorUid != AvRoomDataManager.get().getRoomUid()) return@observe
            binding.vMedal.setData(it.userMedal)
        }
        binding.root.setOnClickListener(this)
        binding.btnAcquireMedalNow.setOnClickListener(this)
        binding.ivMedalInfo.setOnClickListener(this)
        binding.btnAction.setOnClickListener(this)
        binding.tvFansRank.setOnClickListener(this)
        binding.ivMedal.setOnClickListener(this)
        binding.vMedal.setOnClickListener(this)
    }

    /**
     * Does nothing without a parent fragment. It shows this fragment through the parent's child
     * manager, allowing state loss so it also works after state was saved. It then reloads medals,
     * hides the action button and clears a selection that is still within range.
     */
    fun showFragment() {
        parentFragment ?: return
        requireParentFragment().childFragmentManager
            .beginTransaction()
            .show(this)
            .commitAllowingStateLoss()
        mvpPresenter.loadMedals()
        binding.btnAction.visibility = View.INVISIBLE
        if (medals.size > selectedPosition && selectedPosition != -1) {
            medals[selectedPosition].isSelected = false
            medalAdapter.notifyItemChanged(selectedPosition)
            selectedPosition = -1
        }
    }

    /**
     * Counterpart of showFragment; it hides the fragment without reloading or clearing the
     * selection.
     */
    fun hideFragment() {
        parentFragment ?: return
        requireParentFragment().childFragmentManager
            .beginTransaction()
            .hide(this)
            .commitAllowingStateLoss()
    }

    /**
     * Fills the header from bean. When the integer ratio nextMedalValue / medalValue is above 10,
     * medalValue is raised to nextMedalValue / 10, so the bar shows at least a tenth. Example:
     * value 90, next 1000 gives 11, so the value becomes 100; value 95 gives 10 and is kept. The
     * zero check avoids division by zero. The change is written into bean, so later reads see the
     * new value.
     */
    private fun bindMedalDetail(bean: RoomMedal) {
        binding.vMedal.setData(bean)
        binding.tvMedalTip.text = getString(R.string.need_experience_for_upgrade_medal, bean.diff, bean.nextLevel)
        binding.tvMedalRule.text = getString(R.string.upgrade_medal_speed_up)
        binding.progressBar.max = bean.nextMedalValue.toInt()
        //勋章值容错
        if (0L != bean.medalValue && (bean.nextMedalValue / bean.medalValue) > 10) {
            bean.medalValue = (bean.nextMedalValue / 10)
        }
        binding.progressBar.progress = bean.medalValue.toInt()
        binding.tvProgress.text = getString(R.string.progressbar_value, bean.medalValue, bean.nextMedalValue)
    }

    /**
     * Keeps only a reference; passing null detaches the listener.
     */
    fun setAcquireListener(listener: AcquireMedalListener?) {
        this.acquireListener = listener
    }

    fun interface AcquireMedalListener {
        fun onAcquire()
    }

    /**
     * Each bind draws the medal, its name, an expiry icon for invalid medals, the selected state,
     * and a check mark only when the medal is both worn and selected.
     */
    inner class MedalAdapter : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount(): Int = medals.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_medal, parent, false)
            return BaseViewHolder(view)
        }

        @SuppressLint("CheckResult")
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val data: RoomMedal = medals[position]
            holder.getView<MedalView>(R.id.v_medal).setData(data)
            holder.setText(R.id.tv_medal_name, data.medalName)
            holder.setVisible(R.id.iv_state, !data.isValid)
            holder.itemView.setSelected(data.isSelected)
            holder.setVisible(R.id.iv_selected, data.isUsing && data.isSelected)
            // The position is read when the tap happens, so moves and removals since binding do
            // not matter; NO_POSITION, for example during a removal, is ignored.
            holder.itemView.setOnClickListener {
                val clickedPosition = holder.bindingAdapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) selectMedal(clickedPosition)
            }
        }
    }

    /**
     * Tapping the selected item again clears the selection; tapping another moves it. Example:
     * with 2 selected, tapping 2 gives -1, and tapping 4 clears 2 and selects 4. A valid selection
     * shows a yellow wear or take-off button, an invalid one a red delete button, and the header
     * shows that medal. With no selection the button is hidden and the header goes back to
     * roomMedal.
     */
    private fun selectMedal(position: Int) {
        if (selectedPosition != -1) {
            medals[selectedPosition].isSelected = false
            medalAdapter.notifyItemChanged(selectedPosition)
        }
        if (selectedPosition == position) {
            medals[position].isSelected = false
            medalAdapter.notifyItemChanged(position)
            selectedPosition = -1
        } else {
            medals[position].isSelected = true
            medalAdapter.notifyItemChanged(position)
            selectedPosition = position
        }
        if (selectedPosition != -1) {
            binding.btnAction.visibility = View.VISIBLE
            val currentMedal = medals[selectedPosition]
            if (currentMedal.isValid) {
                binding.btnAction.text = if (currentMedal.isUsing) resources.getString(R.string.cancel_wear) else resources.getString(R.string.wear)
                binding.btnAction.setBackgroundResource(R.drawable.btn_yellow_44)
            } else {
                binding.btnAction.text = resources.getString(R.string.delete)
                binding.btnAction.setBackgroundResource(R.drawable.btn_ff6664_21)
            }
            bindMedalDetail(currentMedal)
        } else {
            binding.btnAction.visibility = View.INVISIBLE
            bindMedalDetail(roomMedal)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Switches from the inactive to the active layout only when the user has medals.
            R.id.iv_medal, R.id.v_medal -> {
                if (medals.isEmpty()) return
                binding.inactiveLayout.visibility = View.GONE
                binding.activeLayout.visibility = View.VISIBLE
            }
            R.id.btn_acquire_medal_now -> {
                // With no room medal name, the owner is sent to the medal editor and everyone else
                // gets a toast; otherwise the listener is notified and the event recorded.
                val medalName = AvRoomDataManager.get().getRoomData().roomMedalName
                if (TextUtils.isEmpty(medalName)) {
                    // the room's owner names its medal
                    if (AvRoomDataManager.get().isRoomOwner) {
                        startActivity(Intent(mContext, MedalEditActivity::class.java))
                        return
                    }
                    ToastHelper.showToast(context, getString(R.string.room_not_set_medal_yet))
                    return
                }
                acquireListener?.onAcquire()
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FANS_LIGHT_UP)
            }
            R.id.iv_medal_info -> {
                CommonWebViewActivity.start(context, UriProvider.getRoomMedalRulesUrl())
            }
            //粉丝排行榜
            R.id.tv_fans_rank -> {
                // Opens the rank list only in anchor mode and while attached to a context.
                if (AvRoomDataManager.get().isAnchorMode() && context != null) {
                    RoomRankListActivity.start(mContext, 1)
                }
            }
            //删除和佩戴
            R.id.btn_action -> {
                // The action button is visible only while something is selected, so
                // selectedPosition is a valid index here. Valid medals toggle wear; invalid ones
                // need confirmation, with the medal name in the message, before deletion.
                val currentMedal = medals[selectedPosition]
                if (currentMedal.isValid) {
                    toggleMedalUse(selectedPosition)
                } else {
                    dialogManager
                        .showOkCancelDialog(
                            AppContextHolder.getContext().getString(R.string.md5_c1df4b0a74ebd68328ed2117b0b13806, currentMedal.medalName)
                        ) { deleteInvalidMedal() }
                }
            }
        }
    }

    /**
     * 勋章删除的处理
     */
    @SuppressLint("CheckResult")
    private fun deleteInvalidMedal() {
        // The request is cancelled when the view is destroyed. selectedPosition is read again when
        // the success callback runs. A worn index after the removed one moves down by one, for
        // example from 5 to 4 when item 2 is deleted. The room medal is then written back as the
        // worn medal.
        val bean = medals[selectedPosition]
        val single = RoomMedalModel.get().removeExpiredMedal(bean.anchorUid, bean.uid)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        single.subscribe({
            medals.removeAt(selectedPosition)
            medalAdapter.notifyItemRemoved(selectedPosition)
            if (usingPosition > selectedPosition) usingPosition--
            selectedPosition = -1
            binding.btnAction.visibility = View.INVISIBLE
            updateUserMedal(roomMedal)
        }, {
            toast(it.message)
        })
    }

    /**
     * 勋章切换逻辑
     */
    @SuppressLint("CheckResult")
    private fun toggleMedalUse(position: Int) {
        // 时间戳防抖动
        if (System.currentTimeMillis() - lastToggleTime < 1000) {
            // Taps within 1000 ms of the last sent request get a toast and are dropped. The time
            // is stored before the request, so taps while it is pending are dropped too.
            ToastHelper.showToast(context, AppContextHolder.getContext().getString(R.string.md5_59791d8ec435b18c23806e51b5e147b4))
            return
        }
        lastToggleTime = System.currentTimeMillis()
        // Asks the server for the opposite of the selected medal's current wear state.
        RoomMedalModel.get()
            .setRoomMedalUse(AuthModel.get().currentUid, medals[position].medalId, !medals[selectedPosition].isUsing)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe({
                // On success, the selected item's state is flipped locally and any other worn item
                // is cleared, so at most one stays worn. Example: with 1 worn, wearing 3 makes 3
                // worn, 1 not worn and usingPosition 3; taking 3 off sets usingPosition to -1 and
                // passes null to updateUserMedal.
                medals[selectedPosition].isUsing = !medals[selectedPosition].isUsing
                medalAdapter.notifyItemChanged(selectedPosition)
                if (usingPosition != -1 && usingPosition != selectedPosition) {
                    medals[usingPosition].isUsing = false
                    medalAdapter.notifyItemChanged(usingPosition)
                }
                var currentMedal: RoomMedal? = null
                if (medals[selectedPosition].isUsing) {
                    currentMedal = medals[selectedPosition]
                }
                usingPosition = if (currentMedal != null) selectedPosition else -1
                updateUserMedal(currentMedal)

                binding.btnAction.text = if (medals[selectedPosition].isUsing) resources.getString(R.string.cancel_wear) else resources.getString(R.string.wear)
                // Shows the success toast only when a medal is now worn.
                currentMedal?.let { ToastHelper.showToast(context, R.string.wear_success) }

                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FANS_SWITCH)
            }, { throwable ->
                ToastHelper.showToast(context, throwable.message)
            })
    }

    /**
     * 更新佩戴勋章
     * 1. 房间数据
     * 2. 当前登录用户缓存
     */
    private fun updateUserMedal(medalBean: RoomMedal?) {
        // If the room LiveData is null nothing is published; if it only has no value, a new bean
        // is created. setValue triggers the observer from initiate, which ignores a null medal, so
        // taking a medal off does not clear the header view. The cached login user's medal is then
        // replaced in place, creating its bean when missing.
        val data = AvRoomDataManager.get().getRoomData().roomMedalData
        val currentBean = data?.value ?: UserInfo.UserMedalBean()
        currentBean.userMedal = medalBean
        data?.setValue(currentBean)

        val loginUserInfo = UserModel.get().getCacheLoginUserInfo()
        loginUserInfo?.let { userInfo ->
            val bean = userInfo.userMedal ?: UserInfo.UserMedalBean()
            bean.userMedal = medalBean
            userInfo.userMedal = bean
        }
    }

    companion object
}
