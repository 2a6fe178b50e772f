/*
 * Shows chat backgrounds from the store as a three-column grid and opens a preview dialog when one
 * is tapped. onCreateView inflates the binding, and initiate then sets up the grid, the click
 * listener and the adapter, so initiate must run after onCreateView or the lateinit binding
 * throws. Loading starts at the end of initiate. ChatBackgroundPresenter later calls showList with
 * the rows it built, and those rows replace the adapter's contents.
 */
package com.dratavan.erban.decoration.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.click.ValidItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentStoreItemTabBinding
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.decoration.adapter.ChatBackgroundAdapter
import com.dratavan.erban.decoration.dialog.StoreChatBackgroundPreviewDialog
import com.dratavan.erban.decoration.presenter.ChatBackgroundPresenter
import com.dratavan.xchat_android_core.decoration.bean.BaseDress
import views.DressListView
import tab.TitleProvider

@CreatePresenter(ChatBackgroundPresenter::class)
class ChatBackgroundFragment : BaseMvpFragment<DressListView, ChatBackgroundPresenter>(), DressListView, TitleProvider {

    private lateinit var binding: FragmentStoreItemTabBinding
    /**
     * Created with the field rather than in initiate, so the span lookup and the click listener
     * can both refer to it before any data arrives.
     */
    private var adapter: ChatBackgroundAdapter = ChatBackgroundAdapter()


    override fun getTitle(): String = AppContextHolder.getContext().getString(R.string.md5_4e8c75e6d0d0beef3994c687f308d3a6)

    override fun initiate() {
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With spanCount 3, a title row returns 3 and fills its own line, while each other row
            // returns 1, so dress items sit three to a line.
            override fun getSpanSize(position: Int): Int {
                // Title rows (type 0) and the empty view (type -1) take the full row
                if(adapter.getItemViewType(position) == 0) {
                    return layoutManager.spanCount
                } else if (adapter.getItemViewType(position) == -1) {
                    return layoutManager.spanCount
                }
                return 1
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        adapter.setOnItemClickListener(object : ValidItemClickListener() {
            override fun onValidItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes adapter.data, which is the list last handed to showList.
                val item = adapter.data[position] as BaseDress
                StoreChatBackgroundPreviewDialog(mContext, item).show()
            }
        })
        // The layout manager is set before the adapter, so the span lookup is in place when the
        // first rows are laid out.
        binding.recyclerView.adapter = adapter
        // The request starts only once the adapter is attached, so the showList callback has a
        // list to fill.
        mvpPresenter.loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreItemTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun showList(data: List<MultiItemEntity>) {
        // setList replaces the whole list rather than appending, so loading again does not
        // duplicate rows.
        adapter.setList(data)
    }

}
