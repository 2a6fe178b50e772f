/*
 * Shows two paged game lists, a horizontal fast-match strip and a two-column grid of recommended
 * rooms, plus a row of recommended search words. The presenter does the loading and reports back
 * through showGameList and appendGameList. Each of those stores the page it got, replaces or
 * extends its adapter, and moves its page counter on for the next request. The first load runs
 * once, when initiate has run and the fragment is visible, whichever happens last. A successful
 * fast match hands off to the host BaseActivity to enter the room.
 */
package com.bralavan.melrevik.game.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentGameRoomListBinding
import com.bralavan.melrevik.game.adapter.GameRoomFastMatchAdapter
import com.bralavan.melrevik.game.adapter.GameRoomListAdapter
import com.bralavan.melrevik.game.dialog.OnlineGameDialog
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.home.presenter.GameRoomListFragmentPresenter
import com.dratavan.erban.room.service.RoomIntentService
import com.dratavan.erban.search.SearchActivity
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent
import com.dratavan.xchat_android_core.game.bean.GameFastMatchResult
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.search.model.SearchModel
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.home.view.GameMatchView

@CreatePresenter(GameRoomListFragmentPresenter::class)
class GameRoomListFragment : BaseMvpFragment<GameMatchView, GameRoomListFragmentPresenter>(),
    GameMatchView,
    View.OnClickListener {

    private lateinit var binding: FragmentGameRoomListBinding

    private lateinit var roomListAdapter: GameRoomListAdapter
    private lateinit var fastMatchAdapter: GameRoomFastMatchAdapter
    /**
     * Set when the first load starts, so it runs only once; login events reload only after it is
     * set.
     */
    private var hasLoaded = false
    /**
     * setUserVisibleHint can run before initiate, while the lateinit adapters and listeners are
     * not yet set, so it checks this flag first.
     */
    private var initiated = false

    /**
     * The next page to request for the room grid. It is reset to 1 on refresh and becomes the
     * received page plus one after each result.
     */
    private var roomListPage = 1
    private var fastMatchPage = 1

    /**
     * Created on first access; onDestroyView dismisses it if it is showing.
     */
    private val onlineGameDialog: OnlineGameDialog by lazy { OnlineGameDialog(requireContext()) }

    /**
     * Both counters go back to 1 first, so the replies are handled as page 1 and replace the lists
     * instead of appending to them.
     */
    private fun refreshLists() {
        roomListPage = 1
        fastMatchPage = 1
        mvpPresenter?.loadRecommendRoomGames(roomListPage)
        mvpPresenter?.loadQuickMatchingList(fastMatchPage)
    }

    @SuppressLint("CheckResult")
    private fun loadSearchWords() {
        // Rebuilds llSearchWords from scratch with one TextView per recommended word.
        // bindToLifecycle ties the subscription to the fragment's lifecycle, and a failure only
        // shows a toast.
        SearchModel.getInstance()
            .loadSearchRecommendWord()
            .compose(bindToLifecycle())
            .subscribe({ words ->
                binding.llSearchWords.removeAllViews()
                for (word in words.map { it.content }) {
                    val textView = TextView(mContext)
                    // Copies the hint's layout params so each word is laid out like the hint
                    // beside it.
                    textView.layoutParams = binding.tvSearchHint.layoutParams
                    textView.text = word
                    // The dimension is already converted to pixels, so COMPLEX_UNIT_PX keeps it
                    // from being scaled a second time.
                    textView.setTextSize(
                        COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.sp_12).toFloat()
                    )
                    textView.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_999999_99ffffff
                        )
                    )
                    binding.llSearchWords.addView(textView)
                }
            }, { throwable -> toast(throwable.message) })
    }

    // Leaves the current room, then starts the fast match.
    fun joinGameRoom(gameInfo: GameInfo?) {
        RoomIntentService.exitRoomStatic(context, AvRoomDataManager.get().roomUid)

        // If gameInfo or its gameId is null, "0" is sent as the id.
        val gameId = gameInfo?.gameId ?: "0"
        mvpPresenter?.startFastMatch(gameId)
    }

    override fun showGameError(message: String?) {
        // Closes the progress dialog opened by an item click and ends the strip's load-more state
        // so it can request again.
        dialogManager?.dismissDialog()
        fastMatchAdapter.loadMoreModule.loadMoreComplete()
        ToastUtils2.show(message)
    }

    override fun showGameList(page: Int, list: List<GameInfo>) {
        fastMatchAdapter.loadMoreModule.loadMoreComplete()

        // For example, page 2 with 20 items is appended, load-more stays on and the counter
        // becomes 3. Page 1 with 7 items replaces the list, load-more turns off and the counter
        // becomes 2.
        fastMatchPage = page
        // An empty first page hides the strip together with its title.
        if (page == 1) {
            if (CollectionUtils.isEmpty(list)) {
                binding.rvFastMatch.visibility = View.GONE
                binding.tvFastMatchTitle.visibility = View.GONE
            } else {
                binding.rvFastMatch.visibility = View.VISIBLE
                binding.tvFastMatchTitle.visibility = View.VISIBLE
            }
            fastMatchAdapter.setList(list)
        } else {
            fastMatchAdapter.addData(list)
        }
        // Only a full page of 20 or more items keeps load-more on; a shorter page is taken as the
        // last one.
        fastMatchAdapter.loadMoreModule.isEnableLoadMore = list.size >= 20
        fastMatchPage++
    }

    override fun showMatchError(message: String?) {
        // Stops both the refresh and the load-more animation, since either one may have started
        // the request.
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
        ToastUtils2.show(message)
    }

    override fun initiate() {
        initiated = true
        binding.llSearch.setOnClickListener(this)
        binding.rvFastMatch.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        fastMatchAdapter = GameRoomFastMatchAdapter()
        binding.rvFastMatch.adapter = fastMatchAdapter

        binding.rvGameRooms.layoutManager = GridLayoutManager(context, 2)
        roomListAdapter = GameRoomListAdapter()
        binding.rvGameRooms.adapter = roomListAdapter
        roomListAdapter.setEmptyView(R.layout.layout_home_empty_no_header)

        // The refresh layout's load-more pages only the room grid. The fast-match strip pages
        // through its own loadMoreModule.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLists()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mvpPresenter?.loadRecommendRoomGames(roomListPage)
            }
        })

        // Fires when the horizontal strip scrolls to its end and asks for the page that
        // showGameList last stored.
        fastMatchAdapter.loadMoreModule.setOnLoadMoreListener {
            mvpPresenter?.loadQuickMatchingList(fastMatchPage)
        }

        fastMatchAdapter.setOnItemClickListener { _, _, position ->
            dialogManager?.showProgressDialog(context)

            // The tapped item is logged with its id and position before matching starts.
            val gameInfo = fastMatchAdapter.data[position] as GameInfo?
            val gameId = gameInfo?.gameId ?: "0"
            val args: MutableMap<String, String> = HashMap(3)
            args["id"] = gameId
            args["position"] = position.toString()
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_GAME_FAST_MATCHING, args)

            // A user who is in a room they do not own is asked to confirm first. On OK,
            // joinGameRoom leaves that room before matching; otherwise matching starts at once.
            if (AvRoomDataManager.get().isInRoom && !AvRoomDataManager.get().isRoomOwner) {
                dialogManager.showOkCancelDialog(
                    AppContextHolder.getContext().getString(R.string.md5_108680bc80232a25b5dd79502d09b1e9)
                ) { joinGameRoom(gameInfo) }
            } else {
                mvpPresenter?.startFastMatch(gameId)
            }
        }
        loadSearchWords()
        EventBus.getDefault().register(this)
        // Covers the case where the fragment is already visible when initiate runs.
        // setUserVisibleHint covers the case where it becomes visible later.
        if (userVisibleHint && !hasLoaded) {
            hasLoaded = true
            refreshLists()
        }
    }

    override fun onClick(v: View) {
        if (v == binding.llSearch) {
            SearchActivity.start(mContext)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGameRoomListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (onlineGameDialog.isShowing) onlineGameDialog.dismiss()
        // Matches the register call in initiate.
        EventBus.getDefault().unregister(this)
        dialogManager?.dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent?) {
        // Reloads after login only if the lists were already loaded, so a hidden fragment is not
        // loaded early.
        if (hasLoaded) refreshLists()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The first load waits until initiate has set up the adapters.
        if (initiated && isVisibleToUser && !hasLoaded) {
            hasLoaded = true
            refreshLists()
        }
    }

    override fun showFastMatchResult(gameFastMatchResult: GameFastMatchResult) {
        dialogManager?.dismissDialog()

        val activity = context
        // Entering the room is left to the host, and only if it is a BaseActivity; otherwise
        // nothing happens after the dialog closes.
        if (activity != null && activity is BaseActivity) {
            activity.requestEnterRoomInfo(true)
        }
    }

    override fun appendGameList(page: Int, list: List<GameInfo>) {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()

        // Works the same way as showGameList, but drives the refresh layout's load-more instead of
        // an adapter module. An empty first page hides only the title, because the grid shows its
        // empty view.
        roomListPage = page
        if (page == 1) {
            if (CollectionUtils.isEmpty(list)) {
                binding.tvGameRoomTitle.visibility = View.GONE
            } else {
                binding.tvGameRoomTitle.visibility = View.VISIBLE
            }

            roomListAdapter.setList(list)
        } else {
            roomListAdapter.addData(list)
        }
        // For example, 20 items keeps paging on and 12 turns it off, while roomListPage still
        // moves one past the page received.
        binding.refreshLayout.setEnableLoadMore(list.size >= 20)
        roomListPage++
    }
}
