/*
 * A dialog where the user picks a gender option, a timbre option for that gender, and a location
 * or "unlimited". It then starts a room match with those choices. The filter list is loaded once:
 * gender options fill one list, and the timbre options of the chosen gender fill the other. Each
 * change of choice asks for the number of matching anchors and shows it. The sentinel province
 * value blocks both the count and the match until the user picks a location or "unlimited".
 */
package com.dratavan.erban.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.text.HtmlCompat
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.DialogCoupleMatchConditionBinding
import com.dratavan.erban.box.bean.ConditionFilterInfo
import com.dratavan.erban.box.dialog.MatchRuleDialog
import com.dratavan.erban.box.dialog.ProvinceDialog
import com.dratavan.erban.box.model.MatchModel
import com.dratavan.erban.ui.widget.dialog.BaseDialog
import com.dratavan.erban.ui.widget.recyclerview.decoration.SpacingDecoration
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import screen.ScreenUtil2

/**
 * 匹配条件设置弹框
 */
class CoupleMatchConditionDialog(context: Context) : BaseDialog(context, R.style.dialog) {

    private val binding = DialogCoupleMatchConditionBinding.inflate(layoutInflater)

    /**
     * Set only when loadData succeeds. startMatching and loadMatchingAuthorCount check
     * isInitialized first, so they do nothing before the data arrives.
     */
    private lateinit var data: List<ConditionFilterInfo>

    /**
     * Index into data; selectedTimbreIndex indexes data[selectedGenderIndex].timbreConditions and
     * goes back to 0 whenever the gender changes.
     */
    private var selectedGenderIndex = 0
    private var selectedTimbreIndex = 0

    private val genderAdapter = OptionAdapter()
    private val timbreAdapter = OptionAdapter()

    /**
     * Sentinel for "nothing chosen yet". Empty province and city strings mean "unlimited" and are
     * sent to the server as they are.
     */
    private var province = "location_not_selected"
    private var city = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.apply {
            attributes?.apply {
                // The dialog is as wide as the screen minus dp_28, and a dimAmount of 0 leaves the
                // screen behind it undimmed.
                width = ScreenUtil2.getScreenWidth(context) - context.resources.getDimensionPixelOffset(R.dimen.dp_28)
                dimAmount = 0.0f
            }
        }

        binding.rvGender.adapter = genderAdapter
        binding.rvTimbre.adapter = timbreAdapter

        binding.rvTimbre.addItemDecoration(
            SpacingDecoration(
                0,
                context.resources.getDimensionPixelOffset(R.dimen.dp_10),
                false
            )
        )

        // Clicking the timbre that is already selected does nothing. Otherwise the old item is
        // cleared and the new one set, both rows are redrawn, the index is stored and the count is
        // reloaded.
        timbreAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == selectedTimbreIndex) return@setOnItemClickListener
            (timbreAdapter.data[selectedTimbreIndex] as SelectableTextItem).selected = false
            timbreAdapter.notifyItemChanged(selectedTimbreIndex)

            (timbreAdapter.data[position] as SelectableTextItem).selected = true
            timbreAdapter.notifyItemChanged(position)

            selectedTimbreIndex = position

            loadMatchingAuthorCount()
        }

        // Shows 0 until the first count response arrives.
        setAnchorCountText(0)

        loadData()

        binding.ivClose.setOnClickListener { dismiss() }

        binding.ivAction.setOnClickListener { startMatching() }

        binding.ivHelp.setOnClickListener { MatchRuleDialog(context, true).show() }

        binding.tvLocation.isSelected = true

        binding.tvLocation.setOnClickListener {
            // The listener's province and city parameters hide the fields, so the fields are
            // assigned through this@CoupleMatchConditionDialog.
            ProvinceDialog(context, false).apply {
                setListener { province, city ->
                    binding.tvLocation.isSelected = true
                    binding.tvUnlimited.isSelected = false
                    binding.tvLocation.text = "$province $city"
                    this@CoupleMatchConditionDialog.province = province
                    this@CoupleMatchConditionDialog.city = city
                    loadMatchingAuthorCount()
                }
                show()
            }
        }
        // Choosing "unlimited" clears province and city to empty strings. This also removes the
        // sentinel, so counting and matching can go ahead.
        binding.tvUnlimited.setOnClickListener {
            binding.tvLocation.isSelected = false
            binding.tvUnlimited.isSelected = true
            binding.tvLocation.text = AppContextHolder.getContext().getString(R.string.md5_09365b9f2bfaf322a81c4e8c4e24f8fa)
            province = ""
            city = ""
            loadMatchingAuthorCount()
        }
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        // Order matters: data must be set before setupOptions reads it. updateTimbreList then
        // fills the timbre list and requests the first count.
        MatchModel.getConditionFilterMatch()
            .subscribe({
                data = it
                setupOptions()
                updateTimbreList()
            }, { showToast(it.message) })

    }

    /**
     * 开始匹配
     */
    @SuppressLint("CheckResult")
    private fun startMatching() {
        // The location check comes before the data check, so the toast appears even if the filters
        // have not loaded yet.
        if (province == "location_not_selected") {
            showToast(AppContextHolder.getContext().getString(R.string.md5_dec8815134ba750df0c4cf30ce4a3905))
            return
        }
        if (!this::data.isInitialized) return
        val filter = data[selectedGenderIndex]
        val gender = filter.gender
        // For example, with gender index 1 and timbre index 2, the id comes from
        // data[1].timbreConditions[2].
        val timbreId = filter.timbreConditions[selectedTimbreIndex].timbreId
        MatchModel.startRoomMatching(gender, timbreId, province, city, AvRoomDataManager.get().roomId)
            .subscribe({
                showToast(AppContextHolder.getContext().getString(R.string.md5_c58e26c1c3f8bb2743a632d57310ee67))
                // The dialog closes only on success; on an error the user sees the error message
                // and the dialog stays open.
                dismiss()
            }, { showToast(it.message) })
    }

    /**
     * 设置匹配主播数量
     */
    private fun setAnchorCountText(count: Int) {
        // The count is put into the string resource, and the result is parsed as HTML in compact
        // mode.
        binding.tvAnchorCount.text = HtmlCompat.fromHtml(
            context.getString(R.string.matching_condition_anchor_count, count),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }

    private fun updateTimbreList() {
        // Changing gender always selects the first timbre again; for example, gender 1 with timbre
        // 2 chosen becomes gender 1 with timbre 0.
        selectedTimbreIndex = 0
        data[selectedGenderIndex].timbreConditions.forEachIndexed { index, timbre ->
            timbre.selected = index == selectedTimbreIndex
        }
        timbreAdapter.setList(data[selectedGenderIndex].timbreConditions)
        loadMatchingAuthorCount()
    }

    /**
     * 初始化条件选项
     */
    private fun setupOptions() {
        // The first gender is marked before the list is set, so the first bind already shows it as
        // selected.
        data[selectedGenderIndex].selected = true

        genderAdapter.setList(data)

        // This listener is registered only after the data has arrived, so clicking a gender can
        // never index an uninitialised list.
        genderAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == selectedGenderIndex) return@setOnItemClickListener
            data[selectedGenderIndex].selected = false
            data[position].selected = true
            genderAdapter.notifyItemChanged(selectedGenderIndex)
            genderAdapter.notifyItemChanged(position)
            selectedGenderIndex = position

            updateTimbreList()
        }

    }

    /**
     * 根据条件请求匹配主播数量
     */
    @SuppressLint("CheckResult")
    fun loadMatchingAuthorCount() {
        // Both early returns leave the count text unchanged, so it keeps the last value received.
        if (!this::data.isInitialized) return
        // 没有选位置
        if (province == "location_not_selected") return
        val filter = data[selectedGenderIndex]
        val gender = filter.gender
        val timbreId = filter.timbreConditions[selectedTimbreIndex].timbreId
        MatchModel.matchingAnchorCount(gender, timbreId, province, city)
            .subscribe({
                setAnchorCountText(it)
            }, { showToast(it.message) })
    }

    companion object

}
