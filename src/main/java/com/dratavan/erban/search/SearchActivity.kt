/*
 * Runs a search screen with a text box, history labels, recommended-word labels, a horizontal room
 * list and a result area that holds one fragment at a time. onCreate builds the views, adds the
 * result fragment hidden, and asks the presenter for history and recommended words; the presenter
 * answers through the SearchView callbacks. search() hides the suggestion panels, shows either the
 * shared result fragment or a new pick fragment, posts a SearchEvent and may save the keyword.
 * resetSearch() undoes that state. The shared fields isSearching, selectedPosition and
 * recommendWords decide the hint, the button label and which panels are visible.
 */
package com.dratavan.erban.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivitySearchBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.search.adapter.InRoomSearchAdapter
import com.dratavan.erban.search.fragment.DefaultSearchResultFragment
import com.dratavan.erban.search.fragment.UserAndAudioSearchResultFragment
import com.dratavan.erban.search.presenter.SearchPresenter
import com.dratavan.erban.ui.im.ImJumpHelper
import com.dratavan.erban.utils.KeyboardUtils
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.search.db.bean.SearchRecommendWord
import com.dratavan.xchat_android_core.search.event.SearchEvent
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher
import parentmode.ParentModeChangedEvent
import org.greenrobot.eventbus.EventBus
import searchview.SearchView

/**
 * The presenter is bound through the annotation, and the activity receives its callbacks as the
 * SearchView. The four tappable views share one onClick handler.
 */
@CreatePresenter(SearchPresenter::class)
class SearchActivity : BaseMvpActivity<SearchView, SearchPresenter>(), SearchView, View.OnClickListener {

    /**
     * Assigned in onCreate before initView runs, so any view access before that throws an
     * uninitialized-property exception.
     */
    private lateinit var binding: ActivitySearchBinding

    // 搜索模式：0=综合搜索（默认），1=用户搜索
    private var searchType: Int = 0
    /**
     * Stays null until onRoomInfosLoaded runs, and updateRoomListVisibility reads that null as
     * meaning no room data has arrived.
     */
    private var roomAdapter: InRoomSearchAdapter? = null
    /**
     * Becomes true in search() and false in resetSearch(), and the room list is hidden while it is
     * true.
     */
    private var isSearching = false
    /**
     * Kept so that performSearch can turn selectedPosition back into a word after
     * onRecommendWordsLoaded has run.
     */
    private var recommendWords: List<SearchRecommendWord>? = null
    /**
     * Takes the presenter's list in onKeywordsLoaded, then is edited in place so the newest
     * keyword sits at index 0.
     */
    private var searchHistory = arrayListOf<String>()
    /**
     * An index into recommendWords taken from the "position" extra, where -1 means none; typing, a
     * submit, or the watcher resets it to -1.
     */
    private var selectedPosition = -1

    // 搜索结果 Fragment，懒加载
    private val resultFragmentLazy: Lazy<UserAndAudioSearchResultFragment> = lazy {
        UserAndAudioSearchResultFragment()
    }

    /**
     * Any edit to the box drops a preselected recommended word, so the next submit uses the typed
     * text, and shows the clear button only while there is text.
     */
    private val searchTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // For example, opening with position 2 and then typing "a" sets selectedPosition to -1
            // and puts the default hint back.
            if (selectedPosition >= 0) {
                selectedPosition = -1
                binding.etSearch.hint = getString(R.string.search_tips)
            }
            binding.ivClearInput.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
        }
    }

    private fun isUserSearchMode(): Boolean = searchType == 1

    /**
     * Submits in one of two ways. A valid preselected word takes priority: routerType 0 searches
     * its text, and any other type opens the target through ImJumpHelper without running a search.
     * Otherwise the box text is used, and blank text only shows a toast.
     */
    private fun performSearch() {
        // 如果选中了推荐词，直接使用推荐词的内容搜索
        if (selectedPosition >= 0 && recommendWords != null && recommendWords!!.size > selectedPosition) {
            val item = recommendWords!![selectedPosition]
            val routerType = item.routerType
            if (routerType == 0) {
                // 文本内容，直接搜索
                search(item.content)
                // The search has already run with the word, so this only puts the text into the
                // box; the watcher fires and clears the selection as well.
                binding.etSearch.append(item.content)
            } else {
                ImJumpHelper.jumpByType(context, routerType, item.routerValue)
            }
            // Cleared so that a second submit reads the box and does not repeat the recommended
            // word.
            selectedPosition = -1
            binding.etSearch.hint = getString(R.string.search_tips)
        } else {
            // 使用搜索框输入的内容搜索
            val content = binding.etSearch.text?.toString()
            if (content.isNullOrBlank()) {
                toast(R.string.tips_input_key_word)
            } else {
                search(content)
            }
        }
    }

    /** 根据搜索模式更新输入框提示文字 */
    private fun updateSearchHint() {
        binding.etSearch.hint = if (isUserSearchMode()) {
            getString(R.string.search_user_only_hint)
        } else {
            getString(R.string.search_tips)
        }
    }

    /**
     * 房间列表仅在未搜索且已有数据时显示。
     */
    private fun updateRoomListVisibility() {
        // Both views show only when no search is active and rooms have loaded. Before
        // onRoomInfosLoaded, or during a search, both are GONE.
        binding.tvInRoomTitle.visibility = if (!isSearching && roomAdapter != null) View.VISIBLE else View.GONE
        binding.rvInRoom.visibility = if (isSearching || roomAdapter == null) View.GONE else View.VISIBLE
    }

    /**
     * Reads the extras before anything else, because updateSearchHint and onRecommendWordsLoaded
     * depend on searchType and selectedPosition.
     */
    private fun initView() {
        // 读取搜索模式与预选的推荐词位置
        searchType = intent.getIntExtra("search_type", 0)
        selectedPosition = intent.getIntExtra("position", -1)

        // Adding the result fragment once, hidden, lets search() only call show() on it.
        // getResultFragment() creates the lazy instance here.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                getResultFragment(),
                UserAndAudioSearchResultFragment::class.java.simpleName
            )
            .hide(getResultFragment())
            .commitAllowingStateLoss()

        binding.etSearch.addTextChangedListener(searchTextWatcher)
        binding.etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Handles both the IME search action and a hardware Enter key; returning true consumes the
        // event.
        binding.etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                performSearch()
                true
            } else {
                false
            }
        }
        updateSearchHint()
        binding.ivClearInput.visibility = View.GONE
        // A history label click searches its text, copies the text into the box and clears the
        // label highlight.
        binding.labelsView.setOnLabelClickListener { _, data, _ ->
            search(data as String)
            binding.etSearch.append(data)
            binding.labelsView.clearAllSelect()
        }
        // Groups the title, labels and clear icon so that one visibility change in
        // updateHistoryVisibility or search() affects all three.
        binding.groupSearchHistory.setReferencedIds(
            intArrayOf(
                R.id.tv_text_search_history,
                R.id.labels_view,
                R.id.iv_clear_search_history
            )
        )
        binding.rvInRoom.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Adds 10dp of left space to the first room only; the other items keep the default
        // offsets.
        binding.rvInRoom.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val pos = parent.getChildAdapterPosition(view)
                if (pos == 0) {
                    outRect.left = DensityUtils.dpToPx(10f)
                }
            }
        })
        binding.ivBack.setOnClickListener(this)
        binding.ivClearInput.setOnClickListener(this)
        binding.tvSearch.setOnClickListener(this)
        binding.ivClearSearchHistory.setOnClickListener(this)
    }

    /**
     * Clearing the text triggers the watcher, which hides the clear button. The transaction hides
     * the result fragment and removes any pick fragment. The recommended section comes back only
     * if labels were loaded earlier.
     */
    private fun resetSearch() {
        binding.etSearch.setText("")
        supportFragmentManager.beginTransaction()
            .hide(getResultFragment())
            .apply { supportFragmentManager.findFragmentByTag(PICK_TAG)?.let { remove(it) } }
            .commitAllowingStateLoss()
        updateHistoryVisibility()
        binding.tvSearch.setText(R.string.search)
        isSearching = false
        updateRoomListVisibility()
        if (binding.labelsRecommend.getLabels<Any>().isEmpty()) {
            binding.labelsRecommend.visibility = View.GONE // 推荐
            binding.tvRecommendTitle.visibility = View.GONE
        } else {
            binding.labelsRecommend.visibility = View.VISIBLE // 推荐
            binding.tvRecommendTitle.visibility = View.VISIBLE
        }
    }

    /**
     * The button text doubles as state: it reads "search" before a search and "cancel" after
     * search(), so pressing it either submits or closes the screen.
     */
    private fun onSearchOrCancelClick() {
        val searchText = binding.tvSearch.text.toString()
        if (searchText == getString(com.my.onichat.R.string.search)) {
            performSearch()
        } else if (searchText == getString(com.my.onichat.R.string.cancel)) {
            finish()
        }
    }

    /**
     * The presenter's clearSearchHistory is called only if the user confirms the dialog.
     */
    private fun showClearHistoryDialog() {
        dialogManager.showOkCancelDialog(getString(R.string.tips_clear_search_history)) {
            mvpPresenter?.clearSearchHistory()
        }
    }

    /**
     * In user mode the group's visibility is left unchanged, because keywords from that mode are
     * never saved.
     */
    private fun updateHistoryVisibility() {
        // 用户搜索模式下不处理搜索历史的显示
        if (isUserSearchMode()) {
            return
        }

        binding.groupSearchHistory.visibility =
            if (binding.labelsView.getLabels<Any>().isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * At run time the list must be an ArrayList or the cast throws. When the list is empty,
     * setLabels is skipped and the group stays hidden.
     */
    override fun onKeywordsLoaded(keywordList: MutableList<String>) {
        searchHistory = keywordList as ArrayList<String>
        if (!CollectionUtils.isEmpty(searchHistory)) {
            binding.labelsView.setLabels(searchHistory)
        }
        updateHistoryVisibility()
    }

    /**
     * Each call replaces the adapter. Once the adapter is non-null, the list becomes visible
     * unless a search is active.
     */
    override fun onRoomInfosLoaded(roomInfos: List<RoomInfo>) {
        roomAdapter = InRoomSearchAdapter()
        updateRoomListVisibility()
        binding.rvInRoom.adapter = roomAdapter
        roomAdapter?.setList(roomInfos)
    }

    /**
     * The section is shown on every load. If a preselected index is in range and the box is empty,
     * that word becomes the hint, so the user can see what a submit will search. For example, with
     * position 2, a list of size 3 uses the third word, and a list of size 2 leaves the hint
     * alone.
     */
    override fun onRecommendWordsLoaded(recommendWords: MutableList<SearchRecommendWord>) {
        binding.tvRecommendTitle.visibility = View.VISIBLE
        binding.labelsRecommend.visibility = View.VISIBLE

        this.recommendWords = recommendWords
        if (selectedPosition >= 0 && recommendWords.size > selectedPosition) {
            if (binding.etSearch.text.isNullOrEmpty()) {
                binding.etSearch.hint = recommendWords[selectedPosition].content
                binding.tvSearch.text = getString(R.string.search)
            }
        }

        val labels = ArrayList<String>()
        for (item in recommendWords) {
            labels.add(item.content)
        }
        binding.labelsRecommend.setLabels(labels)
        // Works like the first branch of performSearch, but uses the clicked index and not
        // selectedPosition.
        binding.labelsRecommend.setOnLabelClickListener { _, _, position ->
            val routerType = recommendWords[position].routerType
            if (routerType == 0) {
                // 文本内容，直接搜索
                search(recommendWords[position].content)
                binding.etSearch.append(recommendWords[position].content)
            } else {
                ImJumpHelper.jumpByType(context, routerType, recommendWords[position].routerValue)
            }
            binding.labelsRecommend.clearAllSelect()
        }
    }

    /**
     * Hides the keyboard, shows results, hides the suggestion panels, changes the button to
     * cancel, posts a SearchEvent for subscribers, and saves the keyword unless in user mode.
     */
    fun search(content: String) {
        KeyboardUtils.hideKeyboard(this, binding.ivClearInput)
        val transaction = supportFragmentManager.beginTransaction()
        if (intent.hasExtra("key_type")) {
            // A car or headwear to give (DecorationSendActivity's search): the picker lists whom to
            // give it to, one new page a search
            supportFragmentManager.findFragmentByTag(PICK_TAG)?.let { transaction.remove(it) }
            // Each search removes the earlier picker and adds a new one. The picker gets the whole
            // set of extras, so key_type and the item info reach it along with the keyword.
            transaction.add(R.id.fragment_container, DefaultSearchResultFragment().also {
                it.arguments = intent.extras
                it.setKeyword(content)
            }, PICK_TAG)
        } else {
            // Outside pick mode, the single lazily created fragment gets the new keyword and is
            // shown again.
            getResultFragment().dispatchKeyword(content)
            transaction.show(getResultFragment())
        }
        transaction.commitAllowingStateLoss()
        binding.groupSearchHistory.visibility = View.GONE
        binding.labelsRecommend.visibility = View.GONE
        binding.tvRecommendTitle.visibility = View.GONE
        isSearching = true
        updateRoomListVisibility() // 搜索状态
        binding.tvSearch.text = getString(R.string.cancel)
        EventBus.getDefault().post(SearchEvent().setKeyword(content))
        // 用户搜索模式下不把关键字写入历史记录
        if (!isUserSearchMode()) {
            // After saving, the presenter is expected to call onSearchKeywordSaved, which updates
            // the history labels.
            mvpPresenter?.saveKeyword(content)
        }
        // Puts back the mode's hint, since a preselected word may have replaced it in
        // onRecommendWordsLoaded.
        updateSearchHint()
    }

    private fun getResultFragment(): UserAndAudioSearchResultFragment {
        return resultFragmentLazy.value
    }

    /**
     * The binding must exist before setContentView and initView. Views must be set up before the
     * presenter loads, because its callbacks write to those views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ButterKnife.bind(this)
        initView()
        mvpPresenter?.loadSearchHistory()
        mvpPresenter?.loadRecommendWords()
    }

    override fun onError(error: String) {
        toast(error)
    }

    override fun showNoData() {
        showNoData(getString(R.string.search_no_data))
    }

    /**
     * Matches the clicked view by identity against the four bound views; any other view is
     * ignored.
     */
    override fun onClick(v: View) {
        when {
            v == binding.ivBack -> finish()
            v == binding.ivClearInput -> resetSearch()
            v == binding.tvSearch -> onSearchOrCancelClick()
            v == binding.ivClearSearchHistory -> showClearHistoryDialog()
        }
    }

    /**
     * Moves the keyword to the front without keeping a duplicate. For example, [a,b,c] saving "b"
     * becomes [b,a,c], and saving "d" becomes [d,b,a,c]. This code puts no limit on the list size.
     */
    override fun onSearchKeywordSaved(searchKey: String) {
        if (searchHistory.indexOf(searchKey) != -1) {
            searchHistory.remove(searchKey)
        }
        searchHistory.add(0, searchKey)
        binding.labelsView.setLabels(searchHistory)
    }

    /**
     * Empties the same list object that the labels were built from, then hides the history group.
     */
    override fun onSearchHistoryCleared() {
        searchHistory.clear()
        binding.labelsView.setLabels(searchHistory)
        updateHistoryVisibility()
    }

    companion object {
        /**
         * The tag for the per-search pick fragment, used by search() and resetSearch() to find and
         * remove it.
         */
        private val PICK_TAG = DefaultSearchResultFragment::class.java.simpleName

        /** 基础 Intent，默认带 search_type=1 */
        private fun createIntent(context: Context): Intent =
            Intent(context, SearchActivity::class.java).apply {
                putExtra("search_type", 1)
            }

        @JvmStatic
        fun start(context: Context) = startAtPosition(context)

        @JvmStatic
        fun startWithCar(context: Context, carInfo: CarInfo?) = startAtPosition(context, carInfo = carInfo)

        @JvmStatic
        fun startWithCarAndHeadWear(context: Context, carInfo: CarInfo?, headWearInfo: HeadWearInfo?) =
            startAtPosition(context, carInfo = carInfo, headWearInfo = headWearInfo)

        /**
         * For a parent-mode user, posts ParentModeChangedEvent and starts nothing. If both items
         * are given, the car wins: key_type 1 is set and wearInfo is never added. Position is used
         * only on the plain path, and a negative value is left out so the activity reads -1.
         */
        @JvmStatic
        fun startAtPosition(
            context: Context,
            carInfo: CarInfo? = null,
            headWearInfo: HeadWearInfo? = null,
            position: Int = -1
        ) {
            val userInfo = UserModel.get().cacheLoginUserInfo
            if (userInfo != null && userInfo.isParentMode()) {
                EventBus.getDefault().post(ParentModeChangedEvent())
                return
            }
            val intent = createIntent(context)
            when {
                carInfo != null -> {
                    intent.putExtra("key_type", 1)
                    intent.putExtra("carInfo", carInfo)
                    context.startActivity(intent)
                }
                headWearInfo != null -> {
                    intent.putExtra("key_type", 2)
                    intent.putExtra("wearInfo", headWearInfo)
                    context.startActivity(intent)
                }
                else -> {
                    if (position >= 0) {
                        intent.putExtra("position", position)
                    }
                    intent.putExtra("search_type", 0)
                    context.startActivity(intent)
                }
            }
        }
    }
}
