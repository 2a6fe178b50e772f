/*
 * Loads the recommended tags through the presenter into a three-column grid. A tap toggles
 * isSelected on the tapped TagInfo itself, so the selection lives in the adapter's items. Confirm
 * sends the selected tag ids as one comma-joined string, and the screen closes only when the
 * presenter reports success.
 */
package com.dratavan.erban.ui.login.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.my.onichat.R
import com.solnobex.android.asmr.bean.TagInfo
import com.solnobex.android.asmr.databinding.ActivityHobbySettingBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.login.adapter.HobbySettingAdapter
import com.dratavan.erban.ui.login.presenter.HobbySettingPresenter
import mvpview.HobbySettingView

/**
 * Choose one's hobbies among the recommended tags (PageNavigator.openHobbySetting); a tap on a tag
 * selects or clears it, confirm saves the chosen tag ids and closes the screen.
 */
@CreatePresenter(HobbySettingPresenter::class)
class HobbySettingActivity : BaseMvpActivity<HobbySettingView, HobbySettingPresenter>(), HobbySettingView {

    /**
     * Set in onCreate before any view is touched.
     */
    private lateinit var binding: ActivityHobbySettingBinding
    private val adapter = HobbySettingAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHobbySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The title bar is added only when the caller passes "top_title" as true.
        if (intent.getBooleanExtra("top_title", false)) {
            initTitleBar(R.string.hobby_setting_title)
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val tag = adapter.getItem(position)
            // Mutates the item in place, then redraws just that cell.
            tag.isSelected = !tag.isSelected
            adapter.notifyItemChanged(position)
        }
        binding.tvConfirm.setOnClickListener {
            // Selected ids 3, 7 and 12, in list order, give "3,7,12"; with none selected the empty
            // string is still sent.
            mvpPresenter?.updateRecommendTags(adapter.data.filter { it.isSelected }.joinToString(",") { it.tagId.toString() })
        }
        // The load starts after the adapter is attached, so its result can fill the grid.
        mvpPresenter?.loadRecommendTags()
    }

    override fun onGetRecommendTagSuccess(tags: List<TagInfo>) {
        // Replaces the grid's data; each cell shows the isSelected value the tags arrive with.
        adapter.setList(tags)
    }

    override fun onUpdateRecommendTagSuccess() {
        // The screen closes only after the presenter reports that the save succeeded.
        finish()
    }
}
