/*
 * Shows a composite search as grouped rows in a RecyclerView built in code, with a "no data" view
 * when the list is empty. A query goes to SearchPresenter through searchComposite. The presenter
 * answers with showResultGroups, which fills the adapter, and with showCompositeResult, which this
 * fragment passes on to sibling fragments and to a parent fragment that implement SearchView.
 */
package com.dratavan.erban.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.search.adapter.CompositeSearchAdapter
import com.dratavan.erban.search.presenter.SearchPresenter
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult
import searchresult.SearchResultGroup
import searchview.SearchView
import tab.TitleProvider

@CreatePresenter(SearchPresenter::class)
class CompositeSearchResultFragment :
    BaseMvpFragment<SearchView, SearchPresenter>(),
    SearchView,
    TitleProvider {

    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private val adapter = CompositeSearchAdapter()

    fun searchComposite(key: String) {
        mvpPresenter.searchComposite(key)
    }

    override fun initiate() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // With a null root, the layout's own root layout params are not applied to the empty view.
        val empty = layoutInflater.inflate(R.layout.fragment_no_data_large_iv, null)
        // The !! throws if this layout has no view with the no_data_text id.
        empty.findViewById<TextView>(R.id.no_data_text)!!.text =
            getString(R.string.tips_search_result_no_data)
        adapter.setEmptyView(empty)
    }

    override fun onError(s: String?) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The RecyclerView itself is the whole fragment view, so no layout file is inflated.
        recyclerView = RecyclerView(inflater.context)
        return recyclerView
    }

    override fun getTitle(): String
        = AppContextHolder.getContext().getString(R.string.md5_88e7de9fe51dafa4c34996adf25f0373)

    /**
     * This fragment skips itself in the loop, because calling its own showCompositeResult here
     * would recurse without end. Every other SearchView fragment in the same manager gets the
     * result, and so does a SearchView parent.
     */
    override fun showCompositeResult(result: CompositeSearchResult) {
        val fragmentManager = parentFragmentManager
        for (fragment in fragmentManager.fragments) {
            if (fragment == this) {
                continue
            }
            if (fragment is SearchView) {
                fragment.showCompositeResult(result)
            }
        }
        val parent = parentFragment
        if (parent is SearchView) {
            parent.showCompositeResult(result)
        }
    }

    /**
     * The whole list is replaced, so an empty group list leaves only the empty view set in
     * initiate.
     */
    override fun showResultGroups(result: List<SearchResultGroup<Any>>) {
        adapter.setList(result)
    }
}
