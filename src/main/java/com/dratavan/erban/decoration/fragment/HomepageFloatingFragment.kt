/*
 * Shows homepage floating decorations from the store as a three-column grid for the user whose uid
 * comes from the fragment arguments. newInstance stores the uid, and onInitArguments reads it back
 * before initiate uses it. Tapping a row opens the store preview dialog with that uid. Tapping the
 * row's iv_preview view instead opens a plain preview built only from the item's picAndroid.
 * HomepageFloatingPresenter loads the rows and returns them through showList.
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
import com.dratavan.erban.decoration.adapter.UserCenterFallingAdapter
import com.dratavan.erban.decoration.dialog.StoreUserCenterFallingPreviewDialog
import com.dratavan.erban.decoration.dialog.UserCenterFallingPreviewDialog
import com.dratavan.erban.decoration.presenter.HomepageFloatingPresenter
import com.dratavan.xchat_android_core.decoration.bean.BaseDress
import views.DressListView
import tab.TitleProvider

@CreatePresenter(HomepageFloatingPresenter::class)
class HomepageFloatingFragment : BaseMvpFragment<DressListView, HomepageFloatingPresenter>(), DressListView, TitleProvider {

    companion object {
        @JvmStatic
        fun newInstance(uid: Long): HomepageFloatingFragment {
            val bundle = Bundle()
            bundle.putLong("uid", uid)
            val fragment = HomepageFloatingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentStoreItemTabBinding
    /**
     * Stays 0 when the fragment is built without arguments, and that 0 is passed on to the store
     * preview dialog.
     */
    private var uid: Long = 0L
    private var adapter: UserCenterFallingAdapter = UserCenterFallingAdapter()

    override fun getTitle(): String = AppContextHolder.getContext().getString(R.string.md5_aabaef060da55a6705ce0ccf16f9b27d)

    override fun initiate() {
        // With spanCount 3, title rows take all 3 spans and each dress takes 1, giving three items
        // per line.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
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
        // Registering iv_preview sends taps on that view to the child listener below, not to the
        // row's item click.
        adapter.addChildClickViewIds(R.id.iv_preview)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.data[position] as BaseDress
            // Only the picture is passed, so this preview needs neither the uid nor the rest of
            // the dress.
            UserCenterFallingPreviewDialog(mContext, item.picAndroid)
                .show()
        }
        adapter.setOnItemClickListener(object : ValidItemClickListener() {
            override fun onValidItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.data[position] as BaseDress
                // The uid read from the arguments goes with the item, so the store dialog knows
                // which user it concerns.
                StoreUserCenterFallingPreviewDialog(mContext, item, uid).show()
            }
        })
        binding.recyclerView.adapter = adapter
        // Called only after the adapter is attached, so showList fills the visible list.
        mvpPresenter.loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreItemTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitArguments(bundle: Bundle?) {
        // A null bundle gives 0 through the elvis operator, and a missing key also makes getLong
        // return 0.
        uid = bundle?.getLong("uid") ?: 0
    }

    override fun showList(data: List<MultiItemEntity>) {
        adapter.setList(data)
    }

}
