/*
 * Shows a paged list of related players who are in games, inside a bottom dialog 390dp tall.
 * show() sets up the window and loads page 1. After that, pull-to-refresh reloads from page 1 and
 * load-more asks for the next page, both through loadGames. The page field is the only state these
 * paths share: it holds the next page to request. Tapping a player's avatar or "find him" view
 * opens that player's room.
 */
package com.bralavan.melrevik.game.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogOnlineGameBinding
import com.bralavan.melrevik.game.adapter.OnlineGameAdapter
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.xchat_android_core.game.GameModel
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class OnlineGameDialog(context: Context) : AppCompatDialog(context, R.style.ErbanBottomSheetDialog) {

    private val binding: DialogOnlineGameBinding
    private val adapter: OnlineGameAdapter
    /**
     * Goes back to 1 on show and on refresh. It rises by one only after a successful load, so a
     * failed request is retried with the same page.
     */
    private var page: Int = 1

    init {
        binding = DialogOnlineGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        adapter = OnlineGameAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // This layout appears when the adapter holds no items, for example after page 1 comes back
        // empty.
        adapter.setEmptyView(R.layout.fragment_no_data_large_iv)
        // Only these two child views send clicks to onItemChildClick, so the id check there always
        // matches one of them.
        adapter.addChildClickViewIds(R.id.tv_find_him, R.id.cir_avatar)
        adapter.setOnItemChildClickListener { baseAdapter, view, i -> onItemChildClick(baseAdapter, view, i) }
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadGames()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadGames()
            }
        })
    }

    private fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Gets the player from the adapter's data by position and does nothing if that entry is
        // null.
        val gameP = adapter.data[i] ?: return
        if (view.id == R.id.cir_avatar || view.id == R.id.tv_find_him) {
            AVRoomActivity.enterRoomInternal(context, gameP.roomId, 1,
                gameP.uid, gameP.nick)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadGames() {
        // Each request asks for 20 players, the same number the success handler uses to decide if
        // more pages exist.
        GameModel.getRelationPlayerList(page, 20).compose(RxHelper.bindContext(context)).subscribe(
            {
                // One handler serves both refresh and load-more, so it ends both indicators
                // whatever triggered it.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    adapter.setList(it.list)
                } else {
                    adapter.addData(it.list)
                }
                // A full page of 20 leaves load-more on, and a shorter page switches it off.
                // Example: page 1 returns 20 items, so load-more stays on and page becomes 2; page
                // 2 returns 7 items, which are appended, and load-more turns off.
                binding.refreshLayout.setEnableLoadMore(it.list.size >= 20)
                page++
            },
            {
                // On failure the page number is left unchanged, and the error message is shown as
                // a toast.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                ToastUtils2.show(it.message)
                it.printStackTrace()
            })
    }

    override fun show() {
        super.show()
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = DensityUtils.dpToPx(390f)
        lp?.gravity = Gravity.BOTTOM
        lp?.dimAmount = 0.5f
        // Writing the attributes back to the window applies the transparent background, full
        // width, 390dp height, bottom gravity and half dim.
        window?.attributes = lp
        // Each show starts over from the first page and replaces any earlier list.
        page = 1
        loadGames()
    }
}
