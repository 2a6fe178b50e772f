/*
 * One dialog with two modes, chosen by type. On every show it loads the gender and timbre
 * conditions, and in card mode it also loads the saved card. On confirm it copies the chosen
 * timbre into info and hands info to the listener. The two loads run side by side and either may
 * finish first, so each looks up the saved timbre in whatever list is present. Recording a voice
 * and picking a place are left to the listener, and setLocation writes the picked place back.
 */
package com.dratavan.erban.box.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavan.erban.box.adapter.ConditionFilterAdapter
import com.dratavan.erban.box.adapter.TimbreAdapter
import com.dratavan.erban.box.bean.ConditionFilterInfo
import com.dratavan.erban.box.bean.EditMatchInfo
import com.dratavan.erban.box.model.MatchModel
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.my.onichat.R

/**
 * Type 0, the blind-box shop's filter: the gender and timbre of the anchors asked for and whether
 * only the same city counts; confirming hands them to applyEditMatchInfo. Type 1, the user's own
 * day-of-love card: the voice recorded, a timbre and a place; confirming hands a complete card to
 * showEditInfo, else the tip of what is missing (1 voice, 2 voice not approved yet, 3 timbre, 4 place).
 */
class MatchEditDialog(context: Context, private val type: Int) : AppCompatDialog(context, R.style.dialog) {

    /**
     * Every callback has an empty default body, so a listener overrides only those its mode uses.
     */
    interface MatchEditListener {
        fun applyEditMatchInfo(info: EditMatchInfo?) {}
        fun showEditInfo(info: EditMatchInfo?) {}
        fun showProvinceDialog() {}
        fun startVoiceMatch() {}
        fun showTip(type: Int) {}
        fun hideLoading() {}
    }

    private var listener: MatchEditListener? = null
    /**
     * The gender list, shown only in filter mode; its selection decides which timbres the timbre
     * list shows.
     */
    private val genderAdapter = ConditionFilterAdapter(0)
    private val timbreAdapter = TimbreAdapter()
    /**
     * The filter or card that confirm fills in and passes to the listener. In card mode it is
     * replaced by the saved card when that loads.
     */
    private var info = EditMatchInfo()
    private var agreeRenew = true
    private var sameCity = false

    fun setListener(listener: MatchEditListener?) {
        this.listener = listener
    }

    fun setAgreeRenew(agreeRenew: Boolean) {
        this.agreeRenew = agreeRenew
    }

    fun setLocation(province: String, city: String) {
        info.province = province
        info.city = city
        // The ?. leaves the label alone when the view isn't found, while info still takes the
        // place.
        findViewById<TextView>(R.id.tv_location)?.text = "$province $city"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_match_edit)
        val rvGender = findViewById<RecyclerView>(R.id.rv_gender)!!
        rvGender.layoutManager = GridLayoutManager(context, 3)
        rvGender.adapter = genderAdapter
        // Choosing a gender swaps in that gender's timbres and selects the first, so a timbre from
        // another gender never stays selected.
        genderAdapter.setOnItemClickListener { _, _, position ->
            genderAdapter.setSelectedPosition(position)
            timbreAdapter.setList(genderAdapter.data[position].timbreConditions)
            timbreAdapter.setSelectedPosition(0)
        }
        val rvTimbre = findViewById<RecyclerView>(R.id.rv_timbre)!!
        rvTimbre.layoutManager = GridLayoutManager(context, 3)
        rvTimbre.adapter = timbreAdapter
        timbreAdapter.setOnItemClickListener { _, _, position -> timbreAdapter.setSelectedPosition(position) }
        val tvSameCity = findViewById<TextView>(R.id.tv_same_city)!!
        tvSameCity.setOnClickListener {
            // Toggles the flag and mirrors it in the view's selected state; confirm reads the
            // flag, not the view.
            sameCity = !sameCity
            tvSameCity.isSelected = sameCity
        }
        findViewById<View>(R.id.tv_voice)!!.setOnClickListener { listener?.startVoiceMatch() }
        findViewById<View>(R.id.tv_location)!!.setOnClickListener { listener?.showProvinceDialog() }
        findViewById<View>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm)!!.setOnClickListener { confirm() }
        // the filter picks others' gender and the same city; the card has the user's voice and place
        val filter = if (type == 0) View.VISIBLE else View.GONE
        rvGender.visibility = filter
        tvSameCity.visibility = filter
        // Voice and place belong to the card, so the filter hides them and the card shows them;
        // any type other than 0 gets the card layout.
        findViewById<View>(R.id.tv_voice)!!.visibility = if (type == 0) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_location)!!.visibility = if (type == 0) View.GONE else View.VISIBLE
    }

    override fun show() {
        // super.show() creates the dialog the first time, so the views and adapters exist before
        // loadData's results arrive; every later show loads again.
        super.show()
        loadData()
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        MatchModel.getConditionFilterMatch().subscribe({ showConditions(it) }, { ToastUtils2.show(it.message) })
        if (type == 1) {
            // the card as saved, with the voice the user may just have recorded
            MatchModel.getDayLoveData(if (agreeRenew) 1 else 2).subscribe({
                info = it
                // A recorded voice link marks the voice button selected.
                findViewById<TextView>(R.id.tv_voice)?.isSelected = !it.voiceLink.isNullOrEmpty()
                findViewById<TextView>(R.id.tv_location)?.text = "${it.province ?: ""} ${it.city ?: ""}"
                // If the conditions loaded first, this selects the saved timbre; if not,
                // showConditions does it when they arrive.
                val saved = timbreAdapter.data.indexOfFirst { t -> t.timbreId == it.timbreId }
                if (saved >= 0) timbreAdapter.setSelectedPosition(saved)
            }, { it.printStackTrace() })
        }
    }

    private fun showConditions(conditions: MutableList<ConditionFilterInfo>) {
        if (type == 0) {
            genderAdapter.setList(conditions)
            genderAdapter.setSelectedPosition(0)
            // Starts with the first gender's timbres, matching the gender selected at position 0.
            // No conditions leaves the timbre list empty.
            timbreAdapter.setList(conditions.firstOrNull()?.timbreConditions ?: listOf())
        } else {
            // The card lists every gender's timbres once, keeping the first of each id. For
            // example, gender lists [1, 2] and [2, 3] by timbreId become [1, 2, 3].
            timbreAdapter.setList(conditions.flatMap { it.timbreConditions }.distinctBy { it.timbreId })
            val selected = timbreAdapter.data.indexOfFirst { it.timbreId == info.timbreId }
            // Selects the saved timbre if it is in the list, else the first.
            timbreAdapter.setSelectedPosition(if (selected < 0) 0 else selected)
        }
    }

    private fun confirm() {
        // getOrNull gives null when nothing is at the selected position, such as on an empty list,
        // and then both timbre fields become null.
        val timbre = timbreAdapter.data.getOrNull(timbreAdapter.getSelectedPosition())
        info.timbre = timbre?.timbreName
        info.timbreId = timbre?.timbreId
        if (type == 0) {
            // With conditions not yet loaded, the tap does nothing and the dialog stays open.
            if (genderAdapter.data.isEmpty()) return
            info.gender = genderAdapter.getSelectedGender()
            info.sameCity = sameCity
            // The dialog is dismissed before the listener runs, so the listener acts with it
            // already closed.
            dismiss()
            listener?.applyEditMatchInfo(info)
            return
        }
        // The first missing field wins: a card with no voice and no place gets tip 1. Only a
        // complete card gets 0 and is passed on.
        val tip = when {
            info.voiceLink.isNullOrEmpty() -> 1
            info.auditStatus == 0 -> 2
            info.timbre.isNullOrEmpty() -> 3
            info.province.isNullOrEmpty() -> 4
            else -> 0
        }
        if (tip > 0) {
            listener?.showTip(tip)
        } else {
            dismiss()
            listener?.showEditInfo(info)
        }
    }
}
