/*
 * Shows one editable row for each truth-or-dare option, each with a two-digit number. Each
 * EditText's watcher writes every edit back into its option object, which is how
 * TruthOrDareOptionActivity reads the final text.
 */
package com.bralavan.melrevik.game.adapter

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.game.bean.TruthOrDareOption
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher

class TruthOrDareOptionAdapter : BaseRecyclerViewAdapter<TruthOrDareOption>(R.layout.item_truth_or_dare_option) {

    override fun convert(holder: BaseViewHolder, item: TruthOrDareOption) {
        super.convert(holder, item)
        val sort = holder.getView<TextView>(R.id.tv_sort)
        sort.paint.isFakeBoldText = true
        // The number is 1-based and padded to two digits: position 0 shows "01" and position 9
        // shows "10".
        val id = 1 + getItemPosition(item)
        val str = if(id >= 10) id.toString() else "0$id"
        sort.text = str

        val editText = holder.getView<EditText>(R.id.edit)
        (editText.getTag(R.id.edit) as? OptionTextWatcher)?.let { editText.removeTextChangedListener(it) }
        // The watcher from the row's previous bind was taken off just above. Without that, this
        // setText would write the new item's text into the old item's option.
        editText.setText(item.optionName)
        // Puts the cursor at the end of the restored text.
        editText.setSelection(editText.text.length)
        val watcher = OptionTextWatcher(item, editText)
        editText.addTextChangedListener(watcher)
        // The watcher is stored in the view's tag so the next bind of this recycled view can find
        // it and remove it.
        editText.setTag(R.id.edit, watcher)
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->

        }
    }

    class OptionTextWatcher(private val option: TruthOrDareOption, private val text: EditText): SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // Reads the whole current text from the EditText and stores it on the shared option
            // object, so adapter.data is always up to date.
            option.optionName = text.text.toString()
        }
    }

}
