/*
 * Shows a paged two-column grid of videos chosen by the type, uid and tagId extras, with an
 * optional delete mode and a recommendation panel when the list is empty. onCreate reads the
 * extras, builds both adapters, hands the extras to VideoMorePresenter and asks for the first
 * page. Further pages come through onLoadMore, and results return through the RecommendView
 * callbacks, which append data, end paging and toggle the recommendation panel. The manage and
 * save title-bar actions swap places with each other, and setManageMode switches the adapter's
 * delete mode on or off.
 */
package com.dratavan.erban.home.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.view.RecommendView
import app.video.playVideoWithDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityVideoMoreBinding
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.TitleBar
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.adapter.HomeRecommendAdapter
import com.dratavan.erban.home.adapter.HomeVideoAdapter
import com.dratavan.erban.home.presenter.VideoMorePresenter
import com.dratavan.erban.ui.widget.DialogMenuItem
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo
import com.dratavan.xchat_android_core.home.bean.Video
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol

@CreatePresenter(VideoMorePresenter::class)
class VideoMoreActivity: BaseMvpActivity<RecommendView, VideoMorePresenter>(), RecommendView, OnLoadMoreListener {

    /**
     * Inflated in onCreate; every view access below depends on that having run first.
     */
    private lateinit var binding: ActivityVideoMoreBinding

    private var title = ""
    /**
     * uid, type and tagId come from the intent extras in onCreate; when an extra is missing its
     * value stays 0.
     */
    private var uid: Long = 0
    private var type: Int = 0
    private var tagId: Int = 0
    private var showStatus = false
    /**
     * Created eagerly, unlike recommendAdapter, which is only set in initAdapter and throws if it
     * is read before then.
     */
    private val videoAdapter = HomeVideoAdapter()
    private lateinit var recommendAdapter: HomeRecommendAdapter

    /**
     * Both title actions are lazy so each one can refer to the other without depending on
     * declaration order.
     */
    private val manageAction: TitleBar.ImageAction by lazy {
        object : TitleBar.ImageAction(R.drawable.icon_black_set) {
            override fun performAction(view: View) {
                // With type 2 it opens the choice dialog; otherwise it swaps itself for the save
                // action and enters delete mode at once.
                if (type == 2) {
                    showManageDialog()
                } else {
                    binding.titleBar.removeAction(this)
                    binding.titleBar.addAction(saveAction)
                    setManageMode(true)
                }
            }
        }
    }

    /**
     * Undoes the manage action: it puts manageAction back in the title bar and leaves delete mode.
     */
    private val saveAction: TitleBar.TextAction by lazy {
        val string = AppContextHolder.getContext().getString(R.string.md5_769d88e425e03120b83ee4ed6b9d588e)
        object: TitleBar.TextAction(string) {
            override fun performAction(view: View?) {
                binding.titleBar.removeAction(this)
                binding.titleBar.addAction(manageAction)
                setManageMode(false)
            }
        }
    }

    /**
     * Only Video entries respond to a tap; entries of any other type are ignored.
     */
    private val itemClickListener by lazy(LazyThreadSafetyMode.NONE) { OnItemClickListener { _, _, position ->
        val item = videoAdapter.data[position]
        if (item is Video) {
            item.playVideoWithDialog(this, dialogManager)
        }
    } }

    private val itemChildClickListener by lazy(LazyThreadSafetyMode.NONE) { OnItemChildClickListener { _, view, position ->
        val item = videoAdapter.data[position]
        // Deletion needs both a Video entry and a tap on the iv_delete child, which is registered
        // in initAdapter, and then a confirmation before the presenter is called with the item's
        // opusId and adapter position.
        if (item is Video && view.id == R.id.iv_delete) {
            dialogManager.showOkCancelDialog(getString(R.string.are_you_sure_to_delete_this_video), getString(R.string.confirm), true) {
                mvpPresenter.deleteVideo(item.opusId, position)
            }
        }
    } }

    private fun showManageDialog() {
        // Does nothing while the grid is empty, so the menu never appears with nothing to manage.
        if (videoAdapter.data.size == 0) return
        val setPublicItem = DialogMenuItem(getString(R.string.set_public)) {
            // Passes -1L as the id and forwards the showStatus extra unchanged.
            PageNavigator.openEditCollectionAlbum(this, title, -1L, showStatus)
        }
        val deleteItem = DialogMenuItem(getString(R.string.delete_video)) {
            binding.titleBar.removeAction(manageAction)
            binding.titleBar.addAction(saveAction)
            setManageMode(true)
        }
        val list = mutableListOf<DialogMenuItem>()
        list.add(setPublicItem)
        list.add(deleteItem)
        dialogManager.showCommonPopupDialog(getString(R.string.please_select), list, getString(R.string.cancel), false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to the string resource R.string.video when no title extra was given.
        title = intent.getStringExtra("title") ?: getString(R.string.video)

        initTitleBar(title)

        type = intent.getIntExtra("type", 0)
        showStatus = intent.getBooleanExtra("showStatus", false)
        tagId = intent.getIntExtra("tagId", 0)
        uid = intent.getLongExtra("uid", 0)

        // The adapters are built before the first load so that results arriving from the presenter
        // have a list to land in; configure passes the extras to the presenter before loadData
        // requests the first page.
        initAdapter()
        mvpPresenter.configure(type, uid, tagId)
        mvpPresenter.loadData()

        // The manage action is added only for type 2 when uid is the signed-in user's.
        if (type == 2 && AuthModel.get().isSelf(uid)) {
            binding.titleBar.addAction(manageAction)
        }
    }

    private fun updateEmptyView() {
        // For type 2 an empty grid shows the recommendation panel and requests its content; any
        // other type, or a non-empty grid, hides the panel.
        if (type == 2 && videoAdapter.data.size == 0) {
            binding.layoutRecommend.recommendContainer.visibility = View.VISIBLE
            mvpPresenter?.getRecommendVideoList()
        } else {
            binding.layoutRecommend.recommendContainer.visibility = View.GONE
        }
    }

    /**
     * Items of viewType 2 take one of the two spans, making them half-width tiles, while every
     * other view type fills the whole row.
     */
    private fun spanSizeFor(gridLayoutManager: GridLayoutManager, manager: GridLayoutManager, viewType: Int, position: Int): Int
            = if (viewType == 2) 1 else gridLayoutManager.spanCount

    private fun initAdapter() {

        val manager = GridLayoutManager(this, 2)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                val position = parent.getChildAdapterPosition(view)
                if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
                val sizeLookUp = manager.spanSizeLookup
                val spanIndex = sizeLookUp.getSpanIndex(position, manager.spanCount)
                // Outer edges get 16dp and the inner gap gets 4dp per side: the left column gets
                // 16 left and 4 right, the right column gets 4 left and 16 right, so the gap
                // between tiles is 8dp.
                if (spanIndex == 0) {
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dp_16)
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dp_4)
                } else {
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dp_4)
                    outRect.right = resources.getDimensionPixelOffset(R.dimen.dp_16)
                }

            }
        })
        videoAdapter.setGridSpanSizeLookup { gridManager, viewType, position ->
            spanSizeFor(manager, gridManager, viewType, position)
        }


        videoAdapter.loadMoreModule.isEnableLoadMore = true
        videoAdapter.loadMoreModule.setOnLoadMoreListener(this)
        videoAdapter.setOnItemClickListener(itemClickListener)
        videoAdapter.addChildClickViewIds(R.id.iv_delete)
        videoAdapter.setOnItemChildClickListener(itemChildClickListener)
        binding.recyclerView.adapter = videoAdapter

        // Type 2 relies on the recommendation panel instead of this empty layout.
        if (type != 2) {
            videoAdapter.setEmptyView(R.layout.item_store_empty)
        }

        binding.layoutRecommend.rvRecommend.layoutManager = LinearLayoutManager(this)
        recommendAdapter = HomeRecommendAdapter()
        binding.layoutRecommend.rvRecommend.adapter = recommendAdapter
        recommendAdapter.setEmptyView(R.layout.fragment_no_data_large_iv)

        binding.layoutRecommend.refreshButton.setOnClickListener { mvpPresenter?.getRecommendVideoList() }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setManageMode(manageMode: Boolean) {
        videoAdapter.setDeleteMode(manageMode)
        videoAdapter.notifyDataSetChanged()
    }

    override fun onLoadMore() {
        mvpPresenter.loadData()
    }

    override fun showRecommendVideos(data: List<Video>) {
        // Each result page is appended to the grid. A page with fewer than 20 entries, for example
        // 13, ends paging and rechecks the empty state, so an empty first page leads to the
        // recommendation panel for type 2. A page of exactly 20 leaves load-more open.
        videoAdapter.loadMoreModule.loadMoreComplete()
        videoAdapter.addData(data)
        if (data.size < 20) {
            videoAdapter.loadMoreModule.loadMoreEnd(true)
            updateEmptyView()
        }
    }

    override fun showRecommendMultiInfo(data: List<HomeRecommendMultiInfo<*>>) {
        recommendAdapter.setList(data)
    }

    override fun showRecommendEmpty() {
        // Marks the current load-more attempt as failed rather than ended.
        videoAdapter.loadMoreModule.loadMoreFail()
    }

    override fun showRecommendError(position: Int) {
        // Removes the entry at that adapter position and rechecks the empty state, so deleting the
        // last video can bring up the recommendation panel.
        videoAdapter.removeAt(position)
        updateEmptyView()
    }

    companion object {

        @JvmStatic
        fun launch(context: Context, title: String, type: Int, uid: Long = 0, tagId: Int = -10, showStatus: Boolean = false) {
            val intent = Intent(context, VideoMoreActivity::class.java)
            intent.putExtra("tagId", tagId)
            intent.putExtra("title", title)
            intent.putExtra("uid", uid)
            intent.putExtra("type", type)
            intent.putExtra("showStatus", showStatus)
            context.startActivity(intent)

            // The analytics event fires only for type 0, with the title sent as tagName.
            if (type == 0) StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_VIDEO_CLASSIFICATION, mutableMapOf("tagName" to title))
        }

        /**
         * Delegates to launch, leaving tagId at -10 and showStatus false.
         */
        @JvmStatic
        fun start(context: Context, title: String, type: Int, uid: Long) = launch(context, title, type, uid)

        @JvmStatic
        fun startWithTag(context: Context, title: String, type: Int, uid: Long, tagId: Int) = launch(context, title, type, uid, tagId)
    }
}
