/*
 * Shows a user's owned decorations as a vertical list of sections, one per UserDress, where each
 * section holds a nested RecyclerView with a child adapter chosen by itemType 1 to 8. convert
 * binds the section title and passes control to a per-type setup method. For most types that
 * method creates the child adapter once per nested view and later sends new lists through a
 * DiffUtil callback; types 6, 7 and 8 instead rebuild the adapter on every bind. Item clicks in
 * every child adapter go through DressClickListener, which reads and writes the shared
 * selectedType and selectedPosition to clear the previously selected item, mark the new one and
 * post a select event. Use, play and preview taps only post EventBus events or open a dialog, and
 * the public notify methods and resetSelection let outside code refresh rows and clear the
 * selection markers.
 */
package com.dratavan.erban.decoration.adapter.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.dratavan.erban.MainActivity
import com.dratavan.erban.decoration.dialog.UserCenterFallingPreviewDialog
import com.dratavan.erban.ui.widget.recyclerview.decoration.SpacingDecoration
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.auth.event.LogoutEvent
import com.dratavan.xchat_android_core.decoration.IStoreItemType
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration
import com.dratavan.xchat_android_core.decoration.bean.BaseDress
import com.dratavan.xchat_android_core.decoration.bean.ISelectedState
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo
import com.dratavan.xchat_android_core.decoration.bean.UserDress
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo
import com.dratavan.xchat_android_core.decoration.model.PrettyModel
import com.dratavan.xchat_android_library.adapters.AbstractBaseMultiItemAdapter
import org.greenrobot.eventbus.EventBus
import dialog.DialogManager
import event.CarPlayEvent
import event.CarUseEvent2
import event.DecorationSelectEvent
import event.DressSelectEvent
import event.DressUseEvent2
import event.HeadWearUseEvent2
import event.PrettyNoSelectEvent

/**
 * <p> 我的装扮适配器 </p>
 */
class MyDecorationAdapter : AbstractBaseMultiItemAdapter<UserDress, BaseViewHolder>() {

    /**
     * Each of these fields holds the child adapter most recently created for its section type.
     * DressClickListener and the notify methods reach the adapters through these fields by type,
     * so each one is non-null only after its section has been bound at least once.
     */
    private var headWearAdapter: MyHeadWearAdapter? = null
    private var carAdapter: MyCarAdapter? = null
    private var enterEffectAdapter: MyEnterEffectAdapter? = null
    private var chatBubbleAdapter: MyChatBubbleAdapter? = null
    private var micHaloAdapter: MyMicHaloAdapter? = null
    private var chatBackgroundAdapter: MyChatBackgroundAdapter? = null
    private var userCenterFallingAdapter: MyUserCenterFallingAdapter? = null
    /**
     * Replaced on every bind of the pretty number section, because setPrettyNoView always builds a
     * new adapter.
     */
    private var prettyNoAdapter: MyPrettyNoAdapter? = null

    // 当前选中的类型position
    private var selectedType = -2
    /**
     * Index inside the child adapter of section selectedType. When it is -1 and selectedType is
     * -2, nothing is selected, and no branch in onItemClick matches -2, so the first click clears
     * nothing.
     */
    private var selectedPosition = -1

    /** 10dp间隔 */
    private val spacingDecoration: SpacingDecoration by lazy {
        // Built on first access during binding and shared by every nested grid. The enter effect
        // row uses its own decoration instead.
        SpacingDecoration(context.resources.getDimensionPixelOffset(R.dimen.dp_10),
                context.resources.getDimensionPixelOffset(R.dimen.dp_10), true)
    }

    /**
     * All eight section types share item_my_dress, which must contain recycler_dress, tv_title,
     * tv_more and iv_title. Each type is still registered separately, so RecyclerView keeps a
     * separate view pool per type, and a recycled holder's nested list only ever carries one
     * section kind's adapter.
     */
    init {
        addItemType(1, R.layout.item_my_dress)
        addItemType(2, R.layout.item_my_dress)
        addItemType(3, R.layout.item_my_dress)
        addItemType(4, R.layout.item_my_dress)
        addItemType(5, R.layout.item_my_dress)
        addItemType(6, R.layout.item_my_dress)
        addItemType(7, R.layout.item_my_dress)
        addItemType(8, R.layout.item_my_dress)
    }

    /**
     * Wires a BaseDress child adapter for sections 3, 4, 5 and 7. Item clicks go to
     * DressClickListener with the section's type. A use tap posts DressUseEvent2 with the negated
     * isUsed flag and does not change the item here. A preview tap opens a preview dialog with the
     * item's Android picture.
     */
    private fun setupDressAdapter(adapter: MyDressAdapter, type: Int) {
        adapter.setOnItemClickListener(DressClickListener(type))
        adapter.addChildClickViewIds(R.id.tv_use)
        // Only ids registered with addChildClickViewIds reach this listener, so the iv_preview
        // branch runs only for the user-center-falling section, which registers that id itself.
        adapter.setOnItemChildClickListener { baseAdapter, view, i ->
            val item = baseAdapter.getItem(i) as BaseDress
            if (view.id == R.id.tv_use) {
                var isUsed = !item.isUsed
                EventBus.getDefault().post(DressUseEvent2(item.id, type, isUsed))
            }
            if (view.id == R.id.iv_preview) {
                var url = item.picAndroid
                UserCenterFallingPreviewDialog(context, url!!).show()
            }
        }
        // Rows count as the same item when their ids match. A row is rebound when selection, use
        // state, days, status or product name differ, so a setDiffNewData call that changes only
        // other fields leaves the row as drawn.
        adapter.setDiffCallback(object : DiffUtil.ItemCallback<BaseDress>() {
            override fun areItemsTheSame(oldItem: BaseDress, newItem: BaseDress): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: BaseDress, newItem: BaseDress): Boolean {
                return oldItem.isSelected == newItem.isSelected && oldItem.isUsed == newItem.isUsed
                        && oldItem.days == newItem.days && oldItem.status == newItem.status
                        && oldItem.prodName == newItem.prodName
            }
        })
    }

    /**
     * Lays out owned cars in a two-column grid. The grid setup and the adapter are created only
     * when the nested view lacks them, so rebinding the same holder neither stacks decorations nor
     * resets the list.
     */
    private fun setCarView(holder: BaseViewHolder, item: UserDress) {
        val recyclerView: RecyclerView = holder.getView(R.id.recycler_dress)
        // A null layoutManager marks a fresh nested view. If the decoration were added outside
        // this check, each rebind would add another spacing.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            recyclerView.addItemDecoration(spacingDecoration)
        }
        if (recyclerView.adapter == null) {
            carAdapter = MyCarAdapter()
            carAdapter!!.setList(item.carportVos)
            carAdapter!!.setOnItemClickListener(DressClickListener(item.dressType))
            carAdapter!!.addChildClickViewIds(R.id.tv_use, R.id.iv_play)
            // The use button posts CarUseEvent2 with the opposite of isUsing, and the play button
            // posts CarPlayEvent with the car's effect. Neither tap changes the item here.
            carAdapter!!.setOnItemChildClickListener { baseAdapter, view, i ->
                val item = baseAdapter.getItem(i) as CarInfo
                if (view.id == R.id.tv_use) {
                    var isUsed = !item.isUsing
                    EventBus.getDefault().post(CarUseEvent2(item.carId, isUsed))
                }
                if (view.id == R.id.iv_play) {
                    val effect = item.effect
                    EventBus.getDefault().post(CarPlayEvent(effect))
                }
            }
            // Car rows are matched by carId and rebound when selection, using state, remaining
            // days, status or name change.
            carAdapter!!.setDiffCallback(object : DiffUtil.ItemCallback<CarInfo>() {
                override fun areItemsTheSame(oldItem: CarInfo, newItem: CarInfo): Boolean {
                    return oldItem.carId == newItem.carId
                }

                override fun areContentsTheSame(oldItem: CarInfo, newItem: CarInfo): Boolean {
                    return oldItem.isSelected == newItem.isSelected && oldItem.isUsing == newItem.isUsing
                            && oldItem.remainingDay == newItem.remainingDay && oldItem.status == newItem.status
                            && oldItem.name == newItem.name
                }

            })

            recyclerView.adapter = carAdapter
        } else {
            // The nested view already has an adapter, so only the rows the diff callback reports
            // as changed are rebound, and unaffected rows keep their state.
            carAdapter!!.setDiffNewData(item.carportVos)
        }
    }

    /**
     * Unlike most sections, builds a new adapter and list on every bind, so chatBackgroundAdapter
     * always points at the latest one. Its only wiring is item clicks, typed by itemType rather
     * than dressType.
     */
    private fun setChatBackgroundView(holder: BaseViewHolder, item: UserDress) {
        val recyclerView: RecyclerView = holder.getView(R.id.recycler_dress)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.addItemDecoration(spacingDecoration)
        }
        chatBackgroundAdapter = MyChatBackgroundAdapter()
        chatBackgroundAdapter!!.setList(item.userDressVo)
        chatBackgroundAdapter!!.setOnItemClickListener(DressClickListener(item.itemType))
        recyclerView.adapter = chatBackgroundAdapter
    }

    /**
     * Three-column grid of BaseDress items wired through setupDressAdapter. The adapter is created
     * once per nested view and diff-updated after that.
     */
    private fun setChatBubbleView(holder: BaseViewHolder, item: UserDress) {
        val recyclerView: RecyclerView = holder.getView(R.id.recycler_dress)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.addItemDecoration(spacingDecoration)
        }
        if (recyclerView.adapter == null) {
            chatBubbleAdapter = MyChatBubbleAdapter()
            chatBubbleAdapter!!.setList(item.userDressVo)
            setupDressAdapter(chatBubbleAdapter!!, item.dressType)
            recyclerView.adapter = chatBubbleAdapter
        } else {
            chatBubbleAdapter!!.setDiffNewData(item.userDressVo)
        }
    }

    /**
     * Shows a single horizontal row instead of a grid, with its own spacing built from 10dp in
     * pixels and 0 in place of the shared decoration.
     */
    private fun setEnterEffectView(holder: BaseViewHolder, item: UserDress) {
        val recyclerView: RecyclerView = holder.getView(R.id.recycler_dress)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.addItemDecoration(
                    SpacingDecoration(ScreenUtil.dip2px(10f), 0, true))
        }
        if (recyclerView.adapter == null) {
            enterEffectAdapter = MyEnterEffectAdapter(0)
            enterEffectAdapter!!.setList(item.userDressVo)
            setupDressAdapter(enterEffectAdapter!!, item.dressType)
            recyclerView.adapter = enterEffectAdapter
        } else {
            enterEffectAdapter!!.setDiffNewData(item.userDressVo)
        }
    }

    /**
     * Three-column grid in which the use button is the only child click; it posts
     * HeadWearUseEvent2 with headwearId and the negated isUsed. The diff matches rows by
     * headwearId and compares selection, use state, expiry days, status and name as content.
     */
    private fun setHeadWearView(holder: BaseViewHolder, item: UserDress) {
        val recyclerView: RecyclerView = holder.getView(R.id.recycler_dress)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.addItemDecoration(spacingDecoration)
        }
        if (recyclerView.adapter == null) {
            headWearAdapter = MyHeadWearAdapter()
            headWearAdapter!!.setList(item.headwearVos)
            headWearAdapter!!.setOnItemClickListener(DressClickListener(item.dressType))
            headWearAdapter!!.addChildClickViewIds(R.id.tv_use)
            headWearAdapter!!.setOnItemChildClickListener { baseAdapter, view, i ->
                if (view.id == R.id.tv_use) {
                    val model = baseAdapter.getItem(i) as HeadWearInfo
                    var isUsed = !model.isUsed
                    EventBus.getDefault().post(HeadWearUseEvent2(model.headwearId, isUsed))
                }
            }
            headWearAdapter!!.setDiffCallback(object : DiffUtil.ItemCallback<HeadWearInfo>() {
                override fun areItemsTheSame(oldItem: HeadWearInfo, newItem: HeadWearInfo): Boolean {
                    return oldItem.headwearId == newItem.headwearId
                }

                override fun areContentsTheSame(oldItem: HeadWearInfo, newItem: HeadWearInfo): Boolean {
                    return oldItem.isSelected == newItem.isSelected && oldItem.isUsed == newItem.isUsed
                            && oldItem.expireDays == newItem.expireDays && oldItem.status == newItem.status
                            && oldItem.name == newItem.name
                }

            })
            recyclerView.adapter = headWearAdapter
        } else {
            headWearAdapter!!.setDiffNewData(item.headwearVos)
        }
    }

    /**
     * Three-column grid of BaseDress items wired through setupDressAdapter. The adapter is created
     * once per nested view and diff-updated after that.
     */
    private fun setMicHaloView(holder: BaseViewHolder, item: UserDress) {
        val recyclerView: RecyclerView = holder.getView(R.id.recycler_dress)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.addItemDecoration(spacingDecoration)
        }
        if (recyclerView.adapter == null) {
            micHaloAdapter = MyMicHaloAdapter()
            micHaloAdapter!!.setList(item.userDressVo)
            setupDressAdapter(micHaloAdapter!!, item.dressType)
            recyclerView.adapter = micHaloAdapter
        } else {
            micHaloAdapter!!.setDiffNewData(item.userDressVo)
        }
    }

    /**
     * CheckResult is suppressed because the value returned by subscribe is discarded.
     */
    @SuppressLint("CheckResult")
    private fun setPrettyNoView(holder: BaseViewHolder, item: UserDress) {
        // Pretty number section: builds a fresh two-column adapter on every bind, with a click
        // callback that runs before the shared selection logic.
        val recyclerView: RecyclerView? = holder.getView<RecyclerView>(R.id.recycler_dress)
        if (recyclerView!!.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            recyclerView.addItemDecoration(spacingDecoration)
        }
        val adapter = MyPrettyNoAdapter()
        adapter.setList(item.prettyNos)
        // The callback reads the clicked number from item.prettyNos by position, which relies on
        // the adapter list and the section list matching. It does nothing for a number that is
        // already in use.
        adapter.setOnItemClickListener(DressClickListener(item.dressType, { position ->
            val model = item.prettyNos.get(position)
            if (!model.isUsed) {
                val dialog = DialogManager(adapter.context)
                // On confirm, asks PrettyModel to switch the current user to this number's
                // userPrettyId. On success it restarts MainActivity in a cleared task and posts
                // LogoutEvent; on failure it shows the error message in a toast.
                dialog.showConfirmDialog(
                        adapter.context.getString(R.string.confirm_for_switch_pretty_no, model.prettyNo),
                        adapter.context.getString(R.string.need_relogin__after_switch_pretty_no),
                        adapter.context.getString(R.string.confirm),
                        adapter.context.getString(R.string.cancel),
                        {
                            val request = PrettyModel.get()
                                    .usePrettyNo(AuthModel.get().currentUid, model.userPrettyId)
                            // switching the pretty number requires logging in again
                            request.subscribe({
                                val intent = Intent(adapter.context, MainActivity::class.java)
                                // NEW_TASK together with CLEAR_TASK drops every activity in the
                                // existing task, so MainActivity starts as the only one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                adapter.context.startActivity(intent)
                                EventBus.getDefault().post(LogoutEvent())
                            }, {
                                ToastHelper.showToast(adapter.context, it.message)
                            })
                        })
            }
        }))
        prettyNoAdapter = adapter
        recyclerView.adapter = adapter
    }

    /**
     * Sets the section heading from dressName and always shows the more link.
     */
    private fun bindTitle(holder: BaseViewHolder, item: UserDress) {
        holder.setText(R.id.tv_title, item.dressName)
        holder.setVisible(R.id.tv_more, true)
        // only the pretty number section shows the title icon
        holder.setGone(R.id.iv_title, item.itemType != IStoreItemType.TYPE_PRETTY_NO)
    }

    /**
     * Rebuilt on every bind, like the chat background section. It registers iv_preview before
     * setupDressAdapter adds tv_use, so both child clicks reach the shared listener.
     */
    private fun setUserCenterFallingView(holder: BaseViewHolder, item: UserDress) {
        val recyclerView: RecyclerView = holder.getView(R.id.recycler_dress)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.addItemDecoration(spacingDecoration)
        }
        userCenterFallingAdapter = MyUserCenterFallingAdapter()
        userCenterFallingAdapter!!.setList(item.userDressVo)
        userCenterFallingAdapter!!.addChildClickViewIds(R.id.iv_preview)
        setupDressAdapter(userCenterFallingAdapter!!, item.dressType)
        recyclerView.adapter = userCenterFallingAdapter
    }

    /**
     * Every section gets its title bound. Item types outside 1 to 8 get only the title, and their
     * nested list keeps whatever it already shows.
     */
    override fun convert(holder: BaseViewHolder, item: UserDress) {
        bindTitle(holder, item)
        when (item.itemType) {
            1 -> setHeadWearView(holder, item)
            2 -> setCarView(holder, item)
            3 -> setEnterEffectView(holder, item)
            4 -> setMicHaloView(holder, item)
            5 -> setChatBubbleView(holder, item)
            6 -> setChatBackgroundView(holder, item)
            7 -> setUserCenterFallingView(holder, item)
            8 -> setPrettyNoView(holder, item)
            else -> {
            }
        }
    }

    /**
     * An inner class, so it can read and replace the outer selection state. For the clear and
     * event branches to act, type must be a section number from 1 to 8; any other value still
     * marks the item selected but posts nothing.
     */
    inner class DressClickListener(
            private val type: Int,
            private val callback: ((position: Int) -> Unit)? = null
    ) : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Runs before the duplicate check, so the pretty number dialog can appear again when
            // the already selected item is tapped.
            callback?.invoke(position)

            // Tapping the already selected item again changes nothing and posts no second event.
            if (selectedType == type && selectedPosition == position) {
                return
            }

            // Clears the old selection through the stored adapter for its section. Example: item 3
            // in head wear is selected and then item 0 of the car grid is tapped. Head wear row 3
            // loses isSelected and is rebound, car row 0 gains it, selectedType becomes 2,
            // selectedPosition becomes 0, and DecorationSelectEvent is posted.
            when (selectedType) {
                1 -> headWearAdapter!!.let {
                    it.data[selectedPosition].isSelected = false
                    it.notifyItemChanged(selectedPosition)
                }
                2 -> carAdapter!!.let {
                    (it.data[selectedPosition] as CarInfo).isSelected = false
                    it.notifyItemChanged(selectedPosition)
                }
                3 -> enterEffectAdapter!!.let {
                    it.data[selectedPosition].isSelected = false
                    it.notifyItemChanged(selectedPosition)
                }
                4 -> micHaloAdapter!!.let {
                    it.data[selectedPosition].isSelected = false
                    it.notifyItemChanged(selectedPosition)
                }
                5 -> chatBubbleAdapter!!.let {
                    it.data[selectedPosition].isSelected = false
                    it.notifyItemChanged(selectedPosition)
                }
                6 -> chatBackgroundAdapter!!.let {
                    it.data[selectedPosition].isSelected = false
                    it.notifyItemChanged(selectedPosition)
                }
                7 -> userCenterFallingAdapter!!.let {
                    it.data[selectedPosition].isSelected = false
                    it.notifyItemChanged(selectedPosition)
                }
                8 -> prettyNoAdapter!!.let {
                    it.data[selectedPosition].isSelected = false
                    it.notifyItemChanged(selectedPosition)
                }
                else -> {
                }
            }

            // This cast and the flag change work only if every child adapter's items implement
            // ISelectedState.
            val data = adapter.data as List<ISelectedState>
            data.get(position).isSelected = true
            adapter.notifyItemChanged(position)
            selectedPosition = position
            selectedType = type
            // The event class follows the section: head wear and cars send the item as
            // BaseDecoration, sections 3 to 7 send it as BaseDress, and pretty numbers send it as
            // PrettyNo.
            when (type) {
                1, 2 -> EventBus.getDefault()
                        .post(DecorationSelectEvent(data.get(position) as BaseDecoration))
                3, 4, 5,
                6, 7 ->
                    EventBus.getDefault().post(DressSelectEvent(data.get(position) as BaseDress))
                8 -> EventBus.getDefault().post(PrettyNoSelectEvent(data.get(position) as PrettyNo))
                else -> {
                }
            }
        }
    }

    /**
     * Rebinds one head wear row for callers that changed that item's fields. The head wear section
     * must have been bound first.
     */
    fun notifyHeadWearChanged(position: Int) {
        headWearAdapter!!.notifyItemChanged(position)
    }

    /**
     * Rebinds one car row for callers that changed that item's fields. The car section must have
     * been bound first.
     */
    fun notifyCarChanged(position: Int) {
        carAdapter!!.notifyItemChanged(position)
    }

    /**
     * Handles only sections 3, 4, 5 and 7; any other type does nothing.
     */
    fun notifyDressChanged(type: Int, position: Int) {
        when (type) {
            3 -> enterEffectAdapter!!.notifyItemChanged(position)
            4 -> micHaloAdapter!!.notifyItemChanged(position)
            5 -> chatBubbleAdapter!!.notifyItemChanged(position)
            7 -> userCenterFallingAdapter!!.notifyItemChanged(position)
            else -> {
            }
        }
    }

    /**
     * Restores the nothing-selected markers so the next click clears no earlier item. The old
     * item's isSelected flag stays as it was.
     */
    fun resetSelection() {
        selectedType = -2
        selectedPosition = -1
    }

}
