/*
 * Shows a collapsing-header screen of video lists for one uid taken from the launching intent.
 * onCreate inflates the binding and calls initView, which wires the tabs, app bar and buttons and
 * asks the presenter for data. showCategoryTag then builds either one OpusVideoListFragment per
 * returned tab or a single fragment keyed by uid, and binds the header from the selected tab or
 * from tagVo. The position field, updated by tab and page selection, picks which fragment the
 * collect button acts on, while fragments report select mode back so the select bar can be shown
 * or hidden.
 */
package com.dratavan.erban.home.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.home.view.CategoryTagView2
import com.google.android.material.appbar.AppBarLayout
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.solnobex.android.asmr.databinding.ActivityCategoryTagItemListBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.FragmentViewPagerAdapter
import com.dratavan.erban.home.fragment.OpusVideoListFragment
import com.dratavan.erban.home.presenter.OpusVideoListPresenter
import com.dratavan.erban.ui.widget.magicindicator.ViewPagerPageChangeWrapper
import com.dratavan.erban.utils.AppBarStateChangeListener
import com.dratavan.xchat_android_core.home.bean.CategoryTabList
import com.dratavan.xchat_android_core.home.bean.CategoryTagInfo
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import event.CloseChoiceEvent
import org.greenrobot.eventbus.EventBus
import app.image.ImageLoader
import com.flyco.tablayout.listener.OnTabSelectListener

@CreatePresenter(OpusVideoListPresenter::class)
class OpusVideoListActivity : BaseMvpActivity<CategoryTagView2, OpusVideoListPresenter>(),
    CategoryTagView2, OpusVideoListFragment.SelectModeListener, View.OnClickListener {

    private lateinit var mBinding: ActivityCategoryTagItemListBinding
    /**
     * Index of the current page, updated by both tab selection and page changes; onClick uses it
     * to index fragments, so it is checked against fragments.size there.
     */
    private var position = 0
    /**
     * Read from the "uid" extra, 0 when absent; sent to the presenter and used as the id of the
     * single fragment when no tabs are present.
     */
    private var uid = 0
    /**
     * Backs the pager adapter; only OpusVideoListFragment instances are ever added, which the cast
     * in onClick relies on.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Empty until showCategoryTag replaces it with the result's tab list; both selection handlers
     * check its size before indexing.
     */
    private var tabList: List<CategoryTabList> = emptyList()

    private fun initView() {
        uid = intent.getIntExtra("uid", 0)
        // The safe call skips the request when mvpPresenter is null instead of throwing.
        mvpPresenter?.getOpusVideoList(uid, 1, 0, 0)

        mBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                this@OpusVideoListActivity.position = position
                // A tab can be selected before the tab list arrives, so the index is checked
                // against tabList before the header is rebound.
                if (!CollectionUtils.isEmpty(tabList) && position < tabList.size) {
                    val data = tabList[position]
                    bindTagInfo(data.tagBgPic, data.listName, data.tagDesc)
                }
            }
        })
        mBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // Passes true for every state other than COLLAPSED, so intermediate scroll states
                // still show the large name and description.
                setCollapsedTitleVisible(state != State.COLLAPSED)
            }
        })
        mBinding.ivBack.setOnClickListener(this)
        mBinding.btnCollect.setOnClickListener(this)
        mBinding.btnAddToList.visibility = View.GONE
        mBinding.btnDownload.visibility = View.GONE
    }

    /**
     * 绑定标签信息
     */
    private fun bindTagInfo(bgPic: String?, title: String?, desc: String?) {
        ImageLoader.loadBitmap(bgPic, mBinding.ivBackground)
        // The same title feeds both tvName and tvTitle, so whichever one the collapse state shows
        // carries the current tab's name.
        mBinding.tvName.text = title
        mBinding.tvTitle.text = title
        mBinding.tvTagDesc.text = desc
    }

    /**
     * 设置折叠后标题的显示
     */
    private fun setCollapsedTitleVisible(visible: Boolean) {
        // true shows name and description and hides the compact title; false does the reverse, so
        // only one title view is visible at a time.
        if (visible) {
            mBinding.tvTitle.visibility = View.GONE
            mBinding.tvName.visibility = View.VISIBLE
            mBinding.tvTagDesc.visibility = View.VISIBLE
        } else {
            mBinding.tvTitle.visibility = View.VISIBLE
            mBinding.tvName.visibility = View.GONE
            mBinding.tvTagDesc.visibility = View.GONE
        }
    }

    /**
     * Explicitly calls the default body declared in CategoryTagView2.
     */
    override fun showNoData() = super<CategoryTagView2>.showNoData()

    override fun showCategoryError(message: String?) {
        ToastUtils2.show(message)
    }

    override fun showCategoryTag(result: CategoryTagInfo?, moduleType: Int) {
        // Nothing is built unless both result and its tagVo are non-null, even in the branch that
        // only reads tabList.
        result ?: return
        result.tagVo ?: return

        tabList = result.tabList
        if (!CollectionUtils.isEmpty(tabList)) {
            // titles is sized to tabList and filled in the same loop, so titles[i] names tab i.
            val titles = arrayOfNulls<String>(tabList.size)
            mBinding.tabLayout.visibility = View.VISIBLE
            mBinding.tabDivider.visibility = View.VISIBLE
            for (i in 0 until tabList.size) {
                val data = tabList[i]
                titles[i] = data.tagName
                // Each tab's fragment gets its own tagId and the dp_20 dimension in pixels; the
                // branch without tabs uses uid and dp_10 instead.
                val fragment = OpusVideoListFragment.factory.newInstance(
                    data.tagId,
                    resources.getDimensionPixelSize(R.dimen.dp_20)
                )
                fragment.setSelectModeListener(this)
                fragments.add(fragment)
            }
            // Setting the limit to the tab count, for example 4 for 4 tabs, keeps every page's
            // fragment alive while switching.
            mBinding.viewPager.offscreenPageLimit = titles.size
            val adapter = FragmentViewPagerAdapter(supportFragmentManager, fragments)
            mBinding.viewPager.adapter = adapter
            mBinding.tabLayout.setViewPager(mBinding.viewPager, titles)
            mBinding.viewPager.addOnPageChangeListener(object : ViewPagerPageChangeWrapper() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@OpusVideoListActivity.position = position
                    if (!CollectionUtils.isEmpty(tabList) && position < tabList.size) {
                        bindTagInfo(
                            tabList[position].tagBgPic,
                            tabList[position].listName,
                            tabList[position].tagDesc
                        )
                        // Posted only for indices inside tabList, after the header has been
                        // rebound to the new page.
                        EventBus.getDefault().post(CloseChoiceEvent())
                    }
                }
            })
            // Page 0 is shown first and ViewPager does not report the initial page through
            // onPageSelected, so the header is bound to tab 0 here.
            bindTagInfo(tabList[0].tagBgPic, tabList[0].listName, tabList[0].tagDesc)
        } else {
            val fragment = OpusVideoListFragment.factory.newInstance(
                uid,
                resources.getDimensionPixelSize(R.dimen.dp_10)
            )
            fragment.setSelectModeListener(this)
            fragments.add(fragment)
            mBinding.tabLayout.visibility = View.GONE
            mBinding.tabDivider.visibility = View.GONE
            val adapter = FragmentViewPagerAdapter(supportFragmentManager, fragments)
            mBinding.viewPager.adapter = adapter
            // tagVo was checked non-null at the top, so these assertions hold; this branch uses
            // tagName where the tab branch uses listName.
            bindTagInfo(
                result.tagVo!!.tagBgPic,
                result.tagVo!!.tagName,
                result.tagVo!!.tagDesc
            )
        }
    }

    /**
     * Called back by fragments through SelectModeListener; the select bar is visible only while a
     * fragment is in select mode.
     */
    override fun onSelectModeChanged(inSelectMode: Boolean) {
        if (inSelectMode) {
            mBinding.selectBar.visibility = View.VISIBLE
        } else {
            mBinding.selectBar.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        if (v === mBinding.ivBack) {
            finish()
        }
        // finish() does not return, so the method continues after the back button; this check
        // keeps an out-of-range position from indexing fragments.
        if (position >= fragments.size) {
            return
        }
        val fragment = fragments[position] as OpusVideoListFragment
        if (v === mBinding.btnCollect) {
            fragment.deleteSelectedVideos()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setFullBlackStatuBar(this, false)
        mBinding = ActivityCategoryTagItemListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

}
