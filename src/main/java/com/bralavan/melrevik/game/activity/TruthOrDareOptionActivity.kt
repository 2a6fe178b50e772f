/*
 * Lets the user edit the list of truth-or-dare options and either save it or restore the defaults.
 * onCreate sets up the views and the list, then asks the presenter to load the options, which come
 * back through showOptions. Typing in a row writes straight into the matching TruthOrDareOption
 * held in adapter.data, so the OK handler reads its values from there. Both the restore and the
 * commit paths open a progress dialog before calling the presenter, and that dialog stays up until
 * showOptions, onSaveSuccess or hideLoading dismisses it.
 */
package com.bralavan.melrevik.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityTruthOrDareOptionBinding
import com.bralavan.melrevik.game.adapter.TruthOrDareOptionAdapter
import com.bralavan.melrevik.game.presenter.TruthOrDareOptionPresenter
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.xchat_android_core.game.bean.TruthOrDareOption
import json.JsonParser2
import gameview.TruthOrDareOptionView

/**
 * 真心话大冒险中的选项设置界面
 */
@CreatePresenter(TruthOrDareOptionPresenter::class)
class TruthOrDareOptionActivity : BaseMvpActivity<TruthOrDareOptionView, TruthOrDareOptionPresenter>(), TruthOrDareOptionView,
    View.OnClickListener {

    private lateinit var binding: ActivityTruthOrDareOptionBinding
    private lateinit var adapter: TruthOrDareOptionAdapter

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TruthOrDareOptionActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()

            // Restore asks for confirmation first; only after the user agrees does
            // doRestoreOptions open the progress dialog and ask the presenter to reset.
            R.id.btn_cancel -> dialogManager?.showOkCancelDialog(getString(R.string.tips_restore_truth_or_dare_option)) {
                doRestoreOptions()
            }

            R.id.btn_ok -> {
                // This flag records whether the loop stopped early. For example, with options "a",
                // " ", "c" the loop shows one toast at the second row and stops, the list holds
                // only "a", and nothing is committed.
                var empty = false
                val list = ArrayList<String>()
                // Stop at the first blank option and show a single toast
                for (option in adapter.data) {
                    if (option.optionName.isNullOrBlank()) {
                        empty = true
                        toast(R.string.toast_option_must_not_empty)
                        break
                    }
                    // The value is non-null here because isNullOrBlank returned false just above.
                    list.add(option.optionName!!)
                }
                if (!empty) {
                    // Produces a JSON array of the option names in list order, for example
                    // ["a","c"].
                    val json = JsonParser2.toJson(list)
                    dialogManager?.showOkCancelDialog(getString(R.string.tips_commit_truth_or_dare_option)) {
                        doCommitOptions(json)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setFullBlackStatuBar(this, false)
        binding = ActivityTruthOrDareOptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnOk.setOnClickListener(this)
        binding.tvTitle.paint.isFakeBoldText = true
        adapter = TruthOrDareOptionAdapter()
        binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.list.adapter = adapter
        // This call comes after the adapter is created and attached. showOptions writes into the
        // lateinit adapter, and it would throw if the adapter were not set yet.
        mvpPresenter?.loadData()
        // Moves the back button down by the height of the status bar, because the status bar is
        // drawn over the content.
        val params = binding.back.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = StatusBarUtil.getStatusBarHeight(this)
        binding.back.layoutParams = params
    }

    override fun showOptions(data: List<TruthOrDareOption>) {
        // Closes any progress dialog that a restore left open, then swaps in the new rows.
        dialogManager?.dismissDialog()
        adapter.setList(data)
    }

    private fun doRestoreOptions() {
        dialogManager?.showProgressDialog(context)
        mvpPresenter?.resetToDefault()
    }

    private fun doCommitOptions(json: String) {
        dialogManager?.showProgressDialog(context)
        mvpPresenter?.updateData(json)
    }

    /**
     * Runs after a successful update: it closes the progress dialog, shows a toast and leaves the
     * screen.
     */
    override fun onSaveSuccess() {
        dialogManager?.dismissDialog()
        toast(AppContextHolder.getContext().getString(R.string.md5_55aa6366c0d09a392d8acf54c4c4b837))
        finish()
    }

    /**
     * Closes the progress dialog without touching the list, so whatever the user typed stays as it
     * was.
     */
    override fun hideLoading() {
        dialogManager?.dismissDialog()
    }
}
