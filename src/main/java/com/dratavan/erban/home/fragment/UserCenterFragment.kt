/*
 * Shows one user's profile page: a photo banner, nickname and badges, honor and official-tag
 * chips, an optional relation card, room status, a voice intro, a car effect and a pager of tabs.
 * The presenter is asked for data in initiate, and the show methods below write its results into
 * the view binding. EventBus events for login-user updates, like results and nick remarks refresh
 * parts of the page later. The pager is built only when showUserInfoItems or showUserInfoEmpty
 * runs, and only the first adds a third page. isFollowed and isSelf steer most button states,
 * menus and click targets.
 */
package com.dratavan.erban.home.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.entity.LocalMedia
import com.my.onichat.R
import com.netease.nim.uikit.StatusBarUtil
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.FragmentUserCenterBinding
import com.solnobex.android.asmr.ext.playVapFile
import com.bralavan.melrevik.moments.user_moment.UserMomentFrg
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.PictureSelectorHelper
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.base.BaseActivity
import com.dratavan.erban.base.BaseMvpFragment
import com.dratavan.erban.base.TitleBar
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.common.widget.dialog.CommonPopupDialog
import com.dratavan.erban.decoration.activity.DecorationStoreActivity
import com.dratavan.erban.decoration.activity.MyDecorationActivity
import com.dratavan.erban.home.adapter.ProductionPageAdapter
import com.dratavan.erban.home.adapter.UserCenterHonorListAdapter
import com.dratavan.erban.home.adapter.UserOfficialTagAdapter
import com.dratavan.erban.home.dialog.UserNickRemarkDialog
import com.dratavan.erban.home.presenter.UserCenterFragmentPresenter
import com.dratavan.erban.medal.activity.MyMedalActivity
import com.dratavan.erban.praise.FansLikeModel
import com.dratavan.erban.ui.im.avtivity.BlackListManager
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity
import com.dratavan.erban.ui.user.UserInfoFragment
import com.dratavan.erban.ui.user.adapter.UserPhotoAdapter
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout
import com.dratavan.erban.ui.widget.DialogMenuItem
import com.dratavan.erban.ui.widget.OnPageSelectedListener
import com.dratavan.erban.ui.widget.recyclerview.decoration.SpacingDecoration
import com.dratavan.erban.utils.AppBarStateChangeListener
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.erban.utils.SvgaPlayHelper
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.bean.UserInfoItem
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo
import com.dratavan.xchat_android_core.im.friend.IMFriendModel
import com.dratavan.xchat_android_core.noble.NobleUtil
import com.dratavan.xchat_android_core.room.bean.RoomInfo
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserHonorAndRelationResponse
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.user.bean.UserPhoto
import com.dratavan.xchat_android_core.user.event.LoadLoginUserInfoEvent
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent
import com.dratavan.xchat_android_core.utils.K_TAG
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.DateUtils
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import java.net.URL
import app.constants.AppConstants
import dialog.DialogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.image.ImageLoader
import app.image.ImageLoader2
import app.likeevent.LikeResultEvent
import app.likeevent.LikedEvent
import media.convertUserPhoto
import org.greenrobot.eventbus.ThreadMode
import event.RemarkNickEvent
import media.svga.SvgaLoader
import app.home.view.UserInfoView
import app.userinfo.UserInfoMenu

/**
 * The annotation names the presenter class, reached here as mvpPresenter. The fragment is its view
 * and also the single click listener for the header views.
 */
@CreatePresenter(UserCenterFragmentPresenter::class)
class UserCenterFragment : BaseMvpFragment<UserInfoView, UserCenterFragmentPresenter>(), UserInfoView,
    View.OnClickListener {
    companion object factory {
        /**
         * Stores the user id under "userId" and the starting tab under "tab_position".
         * onInitArguments reads the same keys back, so renaming one means renaming the other.
         */
        fun newInstance(userId: Long, tabPosition: Int): UserCenterFragment {
            val bundle = Bundle()
            bundle.putLong("userId", userId)
            bundle.putInt("tab_position", tabPosition)
            val fragment = UserCenterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreateView. Every method that reads it assumes the view has already been created.
     */
    private lateinit var binding: FragmentUserCenterBinding

    /**
     * Also kept in fragments. This separate reference lets showUserInfo and onResume push the
     * latest UserInfo into the info tab.
     */
    private var userInfoFragment: UserInfoFragment? = null
    /**
     * True while the collapsed title bar is shown. updateStatusBar reapplies it, including when
     * the fragment becomes visible again.
     */
    private var statusBarDark: Boolean = false
    /**
     * Comes from the arguments, but onLoadLoginUserInfoEvent may replace it with the cached login
     * uid, which also changes what isSelf returns.
     */
    private var userId = 0L
    /**
     * The last room given to showUserRoom. While it is null, notice and room-status clicks return
     * early.
     */
    private var roomInfo: RoomInfo? = null
    private var userInfo: UserInfo? = null
    /**
     * Changed only in updateLikeState. It decides the follow button, the chat button width, the
     * menu label, the reservation text and whether a click follows or asks to unfollow.
     */
    private var isFollowed: Boolean = false
    private var officialTagAdapter: UserOfficialTagAdapter? = null
    private var honorAdapter: UserCenterHonorListAdapter? = null
    private var concatAdapter: ConcatAdapter? = null
    /**
     * Pager pages in tab order: moments at 0, info at 1, and works at 2 only after
     * showUserInfoItems. initViewPager's default index counts on this order.
     */
    private var fragments: MutableList<Fragment> = ArrayList()
    /**
     * -1 means no tab was requested. getInt returns 0 when the bundle lacks the key, so -1
     * survives only when there are no arguments at all.
     */
    private var tabPosition = -1

    /**
     * Photos behind the banner. The banner listeners read it to pick the blurred background and to
     * build the preview list.
     */
    private var privatePhotos: MutableList<UserPhoto> = mutableListOf()
    private val photoAdapter = UserPhotoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val observable =
            ChatRoomEventNotice.getInstance().relationShipEventObservable
        mCompositeDisposable.add(observable.subscribe { })
    }

    /**
     * Creates the view binding that every later view access goes through.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserCenterBinding.inflate(inflater)
        return binding.root
    }

    override fun getRootLayoutId() = R.layout.fragment_user_center

    /**
     * Runs with the bundle from newInstance. A missing userId falls back to 0.
     */
    override fun onInitArguments(arguments: Bundle?) {
        super.onInitArguments(arguments)
        arguments?.let {
            userId = it.getLong("userId", 0)
            tabPosition = it.getInt("tab_position")
        }
    }

    /**
     * Sets up header views, the tag list and the first two pages, then starts the presenter
     * requests. The ViewPager gets its adapter later, in initViewPager, once the works result
     * arrives.
     */
    override fun initiate() {
        binding.tbUserCenter.title = ""
        // Ties the avatar, headwear and value views together, so showUserHonorAndRelation can show
        // or hide the relation card through the group alone.
        binding.groupUserCenterRelation.setReferencedIds(intArrayOf(R.id.iv_relation_avatar, R.id.iv_relation_head_wear, R.id.tv_relation_value))
        setTitleBarVisible(false)
        initStatusBarPadding()
        // Flexbox wraps the chips onto new lines. The decoration spaces them using dp sizes
        // converted to pixels.
        binding.recyclerViewTag.layoutManager = FlexboxLayoutManager(requireContext())
        binding.recyclerViewTag.addItemDecoration(
            SpacingDecoration(DensityUtils.dpToPx(2f), DensityUtils.dpToPx(4f), true)
        )
        officialTagAdapter = UserOfficialTagAdapter()
        honorAdapter = UserCenterHonorListAdapter()
        // Honors come before official tags in the single recycler view, each list kept by its own
        // adapter.
        concatAdapter = ConcatAdapter(honorAdapter, officialTagAdapter)
        binding.recyclerViewTag.adapter = concatAdapter
        initBanner()
        initActionButtons()
        // Clearing first means a repeated initiate leaves only the pages built here.
        fragments.clear()
        userInfoFragment = UserInfoFragment.newInstance(userId)

        // Adds the moments page at index 0 and the info page at index 1.
        fragments.add(UserMomentFrg.newInstance(userId))
        fragments.add(userInfoFragment!!)

        // On the own profile, the cached login user is shown at once without a request. For anyone
        // else, or when the cache is empty, the presenter is asked for the user.
        if (isSelf) {
            val cacheUserInfo = UserModel.get().cacheLoginUserInfo
            if (cacheUserInfo == null) {
                mvpPresenter?.getUserInfo(userId)
            } else {
                showUserInfo(UserModel.get().cacheLoginUserInfo)
            }
        } else {
            mvpPresenter?.getUserInfo(userId)
        }

        // Honors, relation and works are requested for every profile. The matching show methods
        // below draw the results.
        mvpPresenter?.loadUserHonorAndRelation(userId)
        mvpPresenter?.getPersonalWork(userId)
    }

    /**
     * Follow and chat listeners are attached only for other users, so on the own profile those
     * views ignore taps.
     */
    override fun onSetListener() {
        super.onSetListener()
        binding.ivAvatar.setOnClickListener(this)
        binding.ivLeft1.setOnClickListener(this)
        binding.ivRight1.setOnClickListener(this)
        binding.viewClick.setOnClickListener(this)
        binding.ivUserCarImg.setOnClickListener(this)
        binding.clRoomStatus.setOnClickListener(this)
        binding.tvNotice.setOnClickListener(this)
        binding.tvRecordVoice.setOnClickListener(this)
        binding.tvPrettyDisplay.setOnClickListener(this)
        if (!isSelf) {
            binding.flFollow.setOnClickListener(this)
            binding.vChat.setOnClickListener(this)
        }
        // Only the fully collapsed and fully expanded states switch the title bar. States in
        // between leave it as it is.
        binding.appBarUserInfo.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state == State.EXPANDED) {
                    setTitleBarVisible(false)
                } else if (state == State.COLLAPSED) {
                    setTitleBarVisible(true)
                }
            }
        })
    }

    /**
     * A null user is ignored and the previous one stays on screen. The field is assigned first
     * because updateVoice, the click handlers and the menu read userInfo instead of the parameter.
     */
    override fun showUserInfo(user: UserInfo?) {
        if (user == null) return
        userInfo = user
        showPhotos(user)

        val headwearUrl = user.userHeadwear
        binding.ivHeadWear.bindInfo(headwearUrl)
        val avatar = user.avatar
        avatar?.let { ImageLoader.loadAvatarSized(it, binding.ivAvatar, 27) }
        // TextUtils.isEmpty covers both null and empty, so a missing nick shows as empty text in
        // the title and the nick view.
        val name = if (TextUtils.isEmpty(user.nick)) "" else user.nick
        val levelInfo = user.nobleInfo
        // The noble badge shows only when the icon URL is non-empty. Otherwise it is removed from
        // the layout with GONE.
        if (!TextUtils.isEmpty(levelInfo.nobleIcon)) {
            val levelUrl = levelInfo.nobleIcon
            ImageLoader.loadBitmap(levelUrl, binding.imgNoble)
            binding.imgNoble.visibility = View.VISIBLE
        } else {
            binding.imgNoble.visibility = View.GONE
        }
        binding.tvCenterTitle.text = name
        binding.tvNick.text = name
        // Earl-level nobles get the same gold color on the nick and on the collapsed title.
        if (levelInfo.isEarlLevel) {
            binding.tvNick.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ffb505))
            binding.tvCenterTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_ffb505))
        }
        binding.ivGender.setImageResource(user.getGenderIcon())
        // A blank flag URL hides the flag view. The image load still runs either way.
        binding.ivNational.visibility = if (user.nationalFlag.isBlank()) View.GONE else View.VISIBLE
        ImageLoader2.loadImageDefault(binding.ivNational, user.nationalFlag)

        // The own profile never shows the follow button. For others, a like-status query is
        // started and its result is not read here. isFollowed changes only through the like events
        // handled further down.
        if (isSelf) {
            binding.flFollow.visibility = View.GONE
        } else {
            FansLikeModel.getInstance().queryLikeStatus(AuthModel.get().currentUid, userId)
                .subscribe()
        }

        binding.tvFansCount.text = user.fansNum.toString()

        ImageLoader.loadBitmap(user.userLevelVo.experPic, binding.ivExperLevel)
        ImageLoader.loadBitmap(user.userLevelVo.charmPic, binding.ivCharmLevel)
        // The block icon and the block label are always shown or hidden together.
        binding.ivUserDisable.visibility = if (user.isBlockFlag()) View.VISIBLE else View.GONE
        binding.tvUserDisable.visibility = if (user.isBlockFlag()) View.VISIBLE else View.GONE
        // Depends on initiate having created the info tab before any user arrives.
        userInfoFragment!!.setUserInfo(user)
        // Plays the car effect only when the user has a car with a positive carId.
        showCarEffect(user.carInfo)

        // Must run after userInfo is assigned above, because updateVoice reads the field rather
        // than taking the user as a parameter.
        updateVoice()

        binding.tvPrettyDisplay.text = getString(R.string.text_user_id, user.erbanNo.toString())
        // Both branches set the drawable and the color. A reused view therefore never keeps the
        // pretty-number badge from an earlier user.
        if (user.hasPrettyErbanNo) {
            binding.tvPrettyDisplay.setCompoundDrawablesWithIntrinsicBounds(com.solnobex.android.asmr.R.drawable.ic_user_center_pretty_no, 0, 0, 0)
            binding.tvPrettyDisplay.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_FDE94F))
        } else {
            binding.tvPrettyDisplay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvPrettyDisplay.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * Appends the works page as index 2. If any item has type 20 or 24, hasMoreContent is true and
     * the pager opens on index 2 (works). Otherwise it opens on 1 (info), unless a tab was
     * requested.
     */
    override fun showUserInfoItems(userInfoItems: List<UserInfoItem<*>>) {
        fragments.add(ProductionFragment.newInstance(userId, userInfoItems))
        val hasMoreContent = userInfoItems.any {
            it.itemType == 20 || it.itemType == 24
        }
        initViewPager(hasMoreContent)
    }

    /**
     * A null response changes nothing. Honor chips and tags are always replaced, while the
     * relation card shows only when relationId is positive.
     */
    override fun showUserHonorAndRelation(relationResponse: UserHonorAndRelationResponse?) {
        if (relationResponse == null) return
        val honorList = relationResponse.honorList
        val officialTags = relationResponse.officialTags
        val relation = relationResponse.relation
        honorAdapter?.setList(honorList)
        if (isSelf) {
            // Only the owner can tap a honor. The tap opens the medal page for the honorId at the
            // tapped position.
            honorAdapter?.setOnItemClickListener { _, _, position ->
                val medal = honorAdapter?.data?.get(position)
                MyMedalActivity.start(requireContext(), medal?.honorId)
            }
        }
        officialTagAdapter?.setList(officialTags)
        val hasRelation = relation.relationId > 0
        binding.groupUserCenterRelation.isVisible = hasRelation
        if (hasRelation) {
            val headdressUrl = relation.headwear
            NobleUtil.loadHeadWear(headdressUrl, binding.ivRelationHeadWear)
            ImageLoader.loadCircleDefault(relation.relationAvatar, binding.ivRelationAvatar)
            binding.tvRelationValue.text = relation.intimacy.toString()
            val intimacy = relation.intimacy
            // Intimacy picks one of four styles: 1–1499, 1500–2999, 3000–4499, and 4500 up to but
            // not including Int.MAX_VALUE. For example, 2000 takes the second style. A value
            // outside all four ranges sets the number but keeps the previous icon and colors.
            if (intimacy in 1..1499) {
                binding.ivRelationType.setImageResource(R.mipmap.icon_user_intimacy_level_one)
                binding.tvRelationValue.setBackgroundResource(R.drawable.bg_user_center_relation_text_bestie)
                binding.tvRelationValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF9716))
            } else if (intimacy in 1500..2999) {
                binding.ivRelationType.setImageResource(R.mipmap.icon_user_intimacy_level_two)
                binding.tvRelationValue.setBackgroundResource(R.drawable.bg_user_center_relation_text_bromance)
                binding.tvRelationValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA92DA))
            } else if (intimacy in 3000..4499) {
                binding.ivRelationType.setImageResource(R.mipmap.icon_user_intimacy_level_three)
                binding.tvRelationValue.setBackgroundResource(R.drawable.bg_user_center_relation_text_teacher)
                binding.tvRelationValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_DC7BFC))
            } else if (intimacy in 4500 until Int.MAX_VALUE) {
                binding.ivRelationType.setImageResource(R.mipmap.icon_user_intimacy_level_four)
                binding.tvRelationValue.setBackgroundResource(R.drawable.bg_user_center_relation_text_student)
                binding.tvRelationValue.setTextColor(ContextCompat.getColor(mContext, R.color.color_F86843))
            }
            // Tapping the headwear opens the related user's profile. Tapping the value opens a web
            // page built from this profile's userId plus the relation id and type.
            binding.ivRelationHeadWear.setOnClickListener { PageNavigator.openUserCenter(requireContext(), relationResponse.relation.relationUid) }
            binding.tvRelationValue.setOnClickListener {
                CommonWebViewActivity.start(requireContext(), UriProvider.getRelationshipDetails(userId, relationResponse.relation.relationId, relationResponse.relation.relationType))
            }
        }

        // A non-blank homeFlutter plays as a VAP animation with the loop count set to
        // Int.MAX_VALUE. A blank one hides the view.
        if (relationResponse.homeFlutter.isNotBlank()) {
            binding.homeFlutterAnimView.visibility = View.VISIBLE
            binding.homeFlutterAnimView.setLoop(Int.MAX_VALUE)
            binding.homeFlutterAnimView.playVapFile(relationResponse.homeFlutter)
        } else {
            binding.homeFlutterAnimView.visibility = View.GONE
        }
    }

    /**
     * A null room is ignored. The card is hidden first, so a room that is neither live nor has a
     * notice time leaves it hidden.
     */
    override fun showUserRoom(room: RoomInfo?) {
        if (room == null) return
        roomInfo = room
        binding.tvRoomStatus.paint.isFakeBoldText = true
        binding.clRoomStatus.visibility = View.GONE
        // Read once. It is null when the fragment is detached, and the color calls that use it are
        // skipped then.
        val context = context
        // Live room: shows the status animation and the go-to-room label, and hides the preview
        // image and the reservation button.
        if (room.isInRoom) {
            binding.roomStatusAnimationView.visibility = View.VISIBLE
            binding.clRoomStatus.visibility = View.VISIBLE
            binding.imgPreview.visibility = View.GONE
            context?.let { binding.tvRoomStatus.setTextColor(ContextCompat.getColor(it, R.color.color_1a1a1a)) }
            val roomStatusDesc = room.roomStatusDesc
            if (roomStatusDesc != null) {
                binding.tvRoomStatus.text = getString(R.string.room_status_tips, roomStatusDesc)
            }
            binding.tvNotice.visibility = View.GONE
            binding.ivGoToRoom.visibility = View.VISIBLE
            binding.tvGoToRoom.visibility = View.VISIBLE
            binding.tvGoToRoom.setText(R.string.text_user_center_room_status_go_to_room)
            val roomStatusPic = room.roomStatusPic
            // The animation starts only when the room supplies a status picture URL.
            if (roomStatusPic != null) {
                showSvgaAnimation(roomStatusPic)
            }
        } else if (room.hasNoticeTime()) {
            binding.imgPreview.visibility = View.VISIBLE
            binding.roomStatusAnimationView.visibility = View.GONE
            binding.clRoomStatus.visibility = View.VISIBLE
            binding.ivGoToRoom.visibility = View.INVISIBLE
            binding.tvGoToRoom.visibility = View.INVISIBLE
            updateReservationButton()
            // Formats noticeTime with a pattern string taken from resources.
            val noticeTime = DateUtils.format(
                room.noticeTime,
                AppContextHolder.getContext().getString(R.string.md5_03e5dbd7f53f9c035dd24fb1b8dd3967)
            )
            // The builder is bound to tvRoomStatus. It appends a fixed string and then the
            // formatted time, each followed by its own color call, and create() completes the
            // label.
            val liveTip = SpanUtils.with(binding.tvRoomStatus)
            liveTip.append(AppContextHolder.getContext().getString(R.string.md5_4f1fcc17de468fcd939d383ee7bf1fdf))
            context?.let { liveTip.setForegroundColor(ContextCompat.getColor(it, R.color.app_color)) }
            liveTip.append(noticeTime)
            context?.let { liveTip.setForegroundColor(ContextCompat.getColor(it, R.color.color_454545)) }
            liveTip.create()
        }
    }

    /**
     * Without works, the pager gets only the moments and info pages and opens on index 1 unless a
     * tab was requested.
     */
    override fun showUserInfoEmpty() {
        initViewPager(false)
    }

    /**
     * The banner is tied to this fragment's lifecycle and uses a circle indicator. Page changes
     * refresh the blurred title background, and taps open an editor or a preview.
     */
    private fun initBanner() {
        binding.banner.setAdapter(photoAdapter)
            .setCurrentItem(0, false)
            .addBannerLifecycleObserver(this@UserCenterFragment)
            .setIndicator(CircleIndicator(requireContext()))
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Returns early when the activity is destroyed, the fragment is detached or there
                // are no photos. The modulo keeps the index inside the list: position 5 with 3
                // photos gives index 2.
                override fun onPageSelected(position: Int) {
                    if (activity != null && activity!!.isDestroyed) return
                    if (context == null) return
                    if (privatePhotos.isEmpty()) return
                    val index = position % privatePhotos.size
                    val url = privatePhotos[index].photoUrl
                    ImageLoader.loadBlurred(url, binding.ivTitleBg)
                }
            })
            .setOnBannerListener { _, position ->

                val isDefaultShow = userInfo?.privatePhoto?.isEmpty() == true
                // isDefaultShow is true when the user has no private photos, meaning the banner
                // shows the single fallback picture from showPhotos. Other users' taps on it do
                // nothing.
                if (isDefaultShow) {
                    // 自己点击默认页可以直接进入编辑页面
                    if (isSelf) {
                        PageNavigator.openModifyPhotos(mContext, userId)
                    }
                } else {
                    // Converts the photos to the picker's media type and previews them, starting
                    // at the tapped position.
                    val photos = convertUserPhoto(privatePhotos)
                    PictureSelectorHelper.previewImages(requireActivity(), position, photos)
                }

            }
    }

    /**
     * Puts the user's photos, or one fallback picture, into the banner, rewinds it to the first
     * page and blurs the first photo into the title background.
     */
    private fun showPhotos(user: UserInfo) {
        if (user.privatePhoto.isEmpty()) {
            // Without private photos, show the background picture or else the avatar
            val hasBackground = !user.userExpand?.backgroundPic.isNullOrBlank()
            val backgroundPic = if (hasBackground) user.userExpand!!.backgroundPic else user.avatar
            val photo = UserPhoto()
            photo.photoUrl = backgroundPic
            // A new list is assigned instead of clearing the old one, because privatePhotos may be
            // the very list object held by a previous user's privatePhoto.
            privatePhotos = ArrayList()
            privatePhotos.add(photo)
            photoAdapter.setDatas(privatePhotos)
            binding.banner.setCurrentItem(0, false)
        } else {
            privatePhotos = user.privatePhoto
            photoAdapter.setDatas(privatePhotos)
            binding.banner.setCurrentItem(0, false)
        }
        // getOrNull gives null on an empty list instead of throwing, and that null is passed to
        // the blurred loader.
        val firstUrl = privatePhotos.getOrNull(0)?.photoUrl
        ImageLoader.loadBlurred(firstUrl, binding.ivTitleBg)
    }

    /**
     * With no user, both voice views are hidden. A voice bar needs both a non-blank URL and a
     * positive duration. Otherwise only the owner gets the record button, and other users' views
     * are left untouched.
     */
    private fun updateVoice() {
        if (userInfo == null) {
            binding.voiceBar.visibility = View.GONE
            binding.tvRecordVoice.visibility = View.GONE
        }

        val userInfo = userInfo ?: return
        val hasVoice = !userInfo.userVoice.isNullOrBlank()
        if (hasVoice && userInfo.voiceDura > 0) {
            showVoiceMessage(userInfo.userVoice, userInfo.voiceDura)
        } else if (isSelf) {
            binding.voiceBar.visibility = View.GONE
            binding.tvRecordVoice.visibility = View.VISIBLE
        }
    }

    /**
     * The button's selected state and text follow isFollowed. showUserRoom and updateLikeState
     * call it for rooms that are scheduled but not live.
     */
    private fun updateReservationButton() {
        binding.tvNotice.visibility = View.VISIBLE
        binding.tvNotice.isSelected = isFollowed
        binding.tvNotice.setText(if (isFollowed) R.string.text_user_center_show_reservation_done else R.string.text_user_center_show_reservation)
    }

    /**
     * A null or empty URL does nothing. The load is bound to the context through RxHelper, and
     * errors are only printed.
     */
    @SuppressLint("CheckResult")
    private fun showSvgaAnimation(url: String?) {
        if (TextUtils.isEmpty(url)) return
        SvgaLoader.getInstance().loadObservable(url)
            .compose(RxHelper.bindContext(context))
            .subscribe({ videoItem ->
                val sVGADrawable = SVGADrawable(videoItem)
                binding.roomStatusAnimationView.loops = -1
                // The old animation is cleared before the new drawable is set and started.
                binding.roomStatusAnimationView.clearAnimation()
                binding.roomStatusAnimationView.setImageDrawable(sVGADrawable)
                binding.roomStatusAnimationView.startAnimation()
            }, { throwable -> throwable.printStackTrace() })
    }

    /**
     * Showing the title also sets statusBarDark and reapplies the status bar, so the status bar
     * mode always matches the title state.
     */
    private fun setTitleBarVisible(visible: Boolean) {
        binding.tvCenterTitle.visibility = if (visible) View.VISIBLE else View.GONE
        binding.ivTitleBg.visibility = if (visible) View.VISIBLE else View.GONE
        statusBarDark = (visible)
        updateStatusBar()
    }

    private fun updateStatusBar() {
        // Skipped while no activity is attached.
        activity?.let { StatusBarUtil.StatusBarModeV2(activity, statusBarDark) }
    }

    /**
     * The title background starts hidden. On API 23 and above, when the toolbar sits in a
     * FrameLayout, the left icon, title and right icon are pushed down by the status bar height.
     */
    private fun initStatusBarPadding() {
        binding.ivTitleBg.visibility = View.GONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarHeight = TitleBar.getStatusBarHeight()
            if (binding.tbUserCenter.layoutParams is FrameLayout.LayoutParams) {
                (binding.ivLeft1.layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight
                (binding.tvCenterTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight
                (binding.ivRight1.layoutParams as ConstraintLayout.LayoutParams).topMargin = statusBarHeight
            }
        }
    }

    /**
     * Builds a new adapter over the current fragments list, so pages added before this call are
     * included.
     */
    private fun initViewPager(hasMoreContent: Boolean = true) {
        val productionPageAdapter = ProductionPageAdapter(childFragmentManager, fragments)
        binding.vpUserInfo.setAdapter(productionPageAdapter)
        val tabLayout: CustomSlidingTabLayout = binding.tabLayout
        tabLayout.setViewPager(binding.vpUserInfo)
        binding.vpUserInfo.addOnPageChangeListener(object : OnPageSelectedListener() {
            // Bolds only the selected tab title and logs a statistics event for the works or info
            // page. The moments page logs nothing.
            override fun onPageSelected(i: Int) {
                for (item in 0 until binding.tabLayout.tabCount) {
                    if (item == i) {
                        binding.tabLayout.getTitleView(item).paint.isFakeBoldText = true
                    } else {
                        binding.tabLayout.getTitleView(item).paint.isFakeBoldText = false
                    }
                }
                if (fragments[i] is ProductionFragment) {
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PERSONAL_WORKS)
                } else if (fragments[i] is UserInfoFragment) {
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PERSONAL_DATA)
                }
            }
        })

        // A requested tab wins over the default. Otherwise the pager opens on works (2) when it
        // has more content, and on info (1) when it does not.
        if (tabPosition != -1) {
            binding.vpUserInfo.currentItem = (tabPosition)

        } else {
            val defaultIndex = if (hasMoreContent) 2 else 1
            binding.vpUserInfo.currentItem = (defaultIndex)
        }
    }

    /**
     * Recomputed on every read, so it follows changes both to userId and to the logged-in uid.
     */
    private val isSelf: Boolean
        get() = userId == AuthModel.get().currentUid

    override fun onClick(view: View) {
        when (view.id) {
            // Previews the avatar only when the user is loaded and the avatar is non-empty.
            R.id.iv_avatar -> {
                val user = userInfo
                user?.run {
                    if (!TextUtils.isEmpty(this.avatar)) {
                        val photos = listOf(LocalMedia().apply { path = avatar })
                        PictureSelectorHelper.previewImages(requireActivity(), 0, photos)
                    }
                }
            }

            R.id.iv_right_1,
            R.id.view_click -> {
                // The owner opens profile editing with the current uid. Anyone else gets the more
                // menu.
                if (isSelf) {
                    PageNavigator.openUserInfoModify(context, AuthModel.get().currentUid)
                } else {
                    showMoreMenu()
                }
            }

            R.id.tv_notice -> onNoticeClick()

            R.id.fl_follow -> onFollowClick()

            R.id.cl_room_status -> onRoomStatusClick()

            R.id.tv_record_voice -> onRecordVoice()

            R.id.iv_user_car_img ->
                if (isSelf) {
                    MyDecorationActivity.start(
                        requireContext()
                    )
                } else {
                    DecorationStoreActivity.startWithPosition(requireContext(), userId, 2)
                }

            R.id.v_chat -> {
                val uid = userId.toString()
                // 为了数据统计
                if (uid == AppConstants.SECRETARY_UID.toString()) {
                    StatisticManager.Instance().onEvent(
                        StatisticsProtocol.Event.EVENT_NEW_SECRETARY_MESSAGE,
                        AppContextHolder.getContext()
                            .getString(R.string.md5_3b79545cf34c676f9337e65f0ca44bf6)
                    )
                }
                if (uid == AppConstants.SYSTEM_UID.toString()) {
                    StatisticManager.Instance().onEvent(
                        StatisticsProtocol.Event.EVENT_NEW_SYSTEM_MESSAGE,
                        AppContextHolder.getContext()
                            .getString(R.string.md5_8915845d00976200bea46b0bfafa3bbd)
                    )
                }
                NimP2PMessageActivity.start(mContext, uid)
            }

            // Closes the host activity, not just this fragment.
            R.id.iv_left_1 -> requireActivity().finish()
            R.id.tv_pretty_display -> {
                val info = userInfo
                if (info != null) {
                    // Copies the numeric erbanNo (not the displayed text) and then toasts a
                    // confirmation.
                    com.dratavan.xchat_android_core.utils.TextUtils.copyTextToClipboard(context, info.erbanNo.toString())
                    ToastUtils2.show(
                        AppContextHolder.getContext().getString(R.string.md5_20a495364a9fa0812a97d68215b093e4)
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * Stops the car animation, drops its drawable and hides the view. The car animation callback
     * calls it when playback finishes.
     */
    fun hideSvgaView() {
        binding.svgaCarPlay.stopAnimation(true)
        binding.svgaCarPlay.setImageDrawable(null)
        binding.svgaCarPlay.visibility = View.GONE
    }

    /**
     * The URL constructor throws on a malformed string. That exception is caught and printed, so a
     * bad effect address shows nothing. Parsing goes through the shared loader's parser.
     */
    private fun loadSvgaFromUrl(url: String) {
        try {
            val u = URL(url)
            val parser = SvgaLoader.getInstance().parser
            parser.decodeFromURL(u, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val sVGADrawable = SVGADrawable(videoItem)
                    binding.svgaCarPlay.visibility = View.VISIBLE
                    // Sizes the view to the animation and plays it once. The callback then hides
                    // it on finish.
                    SvgaPlayHelper.fitViewSize(videoItem, binding.svgaCarPlay)
                    binding.svgaCarPlay.loops = 1
                    binding.svgaCarPlay.setImageDrawable(sVGADrawable)
                    binding.svgaCarPlay.startAnimation()
                    // Hide the car animation once it has played
                    binding.svgaCarPlay.callback = object : SVGACallback {
                        override fun onPause() {
                        }

                        override fun onFinished() {
                            hideSvgaView()
                        }

                        override fun onRepeat() {
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                        }
                    }
                }

                // Parse failures are logged and the user is shown a toast.
                override fun onError() {
                    AbsNimLog.e(K_TAG, "showSvgaAnimation error")
                    ToastUtils2.show(
                        AppContextHolder.getContext().getString(R.string.md5_44ed625b1914f08d820407a2b413dba6)
                    )
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the menu in this order: remark (only once the user is loaded), follow or unfollow by
     * isFollowed, report, then block or unblock depending on the current blacklist state.
     */
    private fun showMoreMenu() {
        val uid = userId.toString()
        var inBlackList = BlackListManager.getInstance().isInBlackList(uid)
        val items: MutableList<DialogMenuItem> = ArrayList()

        if (userInfo != null) {
            items.add(DialogMenuItem(getString(R.string.remark)) remark@{
                // The remark action does nothing when the profile belongs to the logged-in user.
                if (AuthModel.get().isSelf(userId)) return@remark
                UserNickRemarkDialog(mContext, userId, userInfo!!.nick, userInfo!!.getOriginalNick()).show()
            })
        }

        items.add(
            DialogMenuItem(getString(if (isFollowed) R.string.cancel_follow else R.string.follow)) { onFollowClick() }
        )

        val reportMenu = UserInfoMenu.reportMenuItem(mContext, userId, "personal")
        items.add(reportMenu)

        if (!inBlackList) {
            val blackMenu = UserInfoMenu.blockMenuItem(dialogManager, uid)
            items.add(blackMenu)
        } else {
            val blackMenu = UserInfoMenu.unblockMenuItem(dialogManager, uid)
            items.add(blackMenu)
        }
        dialogManager.showCommonPopupDialog(
            "", items,
            AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c),
            false
        )
    }

    /**
     * Wraps the URL and duration for the voice bar, then shows the bar and hides the record
     * button. Both updateVoice and onActivityResult use it.
     */
    private fun showVoiceMessage(voiceUrl: String?, voiceDuration: Int) {
        val voiceMatchInfo = VoiceMatchInfo()
        voiceMatchInfo.voiceUrl = voiceUrl
        voiceMatchInfo.voiceLength = voiceDuration
        binding.voiceBar.setVoiceMatchInfo(voiceMatchInfo)
        binding.voiceBar.visibility = View.VISIBLE
        binding.tvRecordVoice.visibility = View.GONE
    }

    /**
     * Only the owner can record. Other users' taps do nothing.
     */
    private fun onRecordVoice() {
        if (isSelf) {
            PageNavigator.openRecordingVoice(requireActivity(), 1, -1L)
        }
    }

    /**
     * The result is not read here. isFollowed changes only when a like event reaches
     * updateLikeState.
     */
    private fun followUser() {
        FansLikeModel.getInstance()
            .likeUser(userId, true)
            .subscribe()
    }

    /**
     * Acts only for a room with a notice time. The owner opens a room through the host activity,
     * which must be a BaseActivity or the cast throws ClassCastException. A visitor who is not
     * following follows. Every such click logs the find event.
     */
    private fun onNoticeClick() {
        val room = roomInfo ?: return
        if (room.hasNoticeTime()) {
            if (isSelf) {
                (requireActivity() as BaseActivity).handleOpenRoom()
                StatisticManager.Instance().onEvent(
                    StatisticsProtocol.Event.EVENT_INDIVIDUAL_HOMEPAGE_CREATE,
                    AppContextHolder.getContext().getString(R.string.md5_4ffa8cb5aa5aba9d50bcacde144457a1)
                )
            } else if (!isFollowed) {
                followUser()
            }
            val staMap = HashMap<String, String>(1)
            staMap[AppContextHolder.getContext()
                .getString(R.string.md5_599dcce2998a6b40b1e38e8c6006cb0a)] =
                AppContextHolder.getContext().getString(R.string.md5_554fff6f0d7ca60a53ac3c5207d8c735)
            StatisticManager.Instance()
                .onEvent(StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_FIND, staMap)
        }
    }

    /**
     * Following leads to a confirmation dialog before unfollowing. Not following follows at once.
     * Each path logs its own statistics event first.
     */
    private fun onFollowClick() {
        if (isFollowed) {
            StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_UNFOLLOW,
                AppContextHolder.getContext()
                    .getString(R.string.md5_92bdc8b15dd72f5df7343d79c7d5b1c2)
            )
            confirmUnfollow()
        } else {
            StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_FOLLOW,
                AppContextHolder.getContext()
                    .getString(R.string.md5_4c0a3ab48ef1af7edb8e77496363d457)
            )
            followUser()
        }
    }

    /**
     * Acts only for a live room. Entering needs the nick, so with no loaded nick the room is not
     * entered, but the find event is still logged.
     */
    private fun onRoomStatusClick() {
        val room = roomInfo ?: return
        if (room.isInRoom) {
            userInfo?.nick?.let {
                AVRoomActivity.enterRoomInternal(requireContext(), room.uid, 1, userId, it)
            }
            val staMap = HashMap<String, String>(1)
            staMap[AppContextHolder.getContext()
                .getString(R.string.md5_599dcce2998a6b40b1e38e8c6006cb0a)] =
                AppContextHolder.getContext().getString(if (isSelf) R.string.md5_4422876328fc86a791703c31978da56e else R.string.md5_1f81eab57263e49c26ec4de5d8aaeae6)
            StatisticManager.Instance()
                .onEvent(StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_FIND, staMap)
        }
    }

    /**
     * The owner gets the edit icon and no chat or menu area. Other users get the report icon, a
     * menu area and the chat button. For ids known to AppConstants, the icon and menu area are
     * hidden while chat stays.
     */
    private fun initActionButtons() {
        // 调整显示
        if (isSelf) {
            binding.ivRight1.setImageResource(R.drawable.ic_user_center_main_state_edit)
            binding.ivRight1.visibility = View.VISIBLE
            binding.vChat.visibility = View.GONE
            binding.viewClick.visibility = View.GONE
        } else {
            binding.ivRight1.setImageResource(R.drawable.ic_user_info_report)
            binding.ivRight1.visibility = View.VISIBLE
            binding.viewClick.visibility = View.VISIBLE
            if (AppConstants.isKnownId(userId.toString())) {
                binding.ivRight1.visibility = View.GONE
                binding.viewClick.visibility = View.GONE
            } else {
                binding.ivRight1.setImageResource(R.drawable.ic_user_info_report)
            }
            binding.vChat.visibility = View.VISIBLE
        }

        binding.ivExperLevel.visibility = View.VISIBLE
        binding.ivCharmLevel.visibility = View.VISIBLE
    }

    /**
     * Every subscriber here runs on the main thread because each one touches views or dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadLoginUserInfoEvent(event: LoadLoginUserInfoEvent) {
        // The own profile switches to the cached login user's uid before showing it. isSelf then
        // compares against that uid.
        if (UserModel.get().cacheLoginUserInfo == null || !isSelf) return
        UserModel.get().cacheLoginUserInfo?.let {
            userId = it.uid
            showUserInfo(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIsLiked(event: LikedEvent) {
        // Passes the event's like flag to updateLikeState.
        updateLikeState(event.isLiked)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPraise(event: LikeResultEvent) {
        // Dismisses any open dialog first, then ignores results for other uids or for the own
        // profile. A text event only shows its text and leaves the follow state unchanged.
        dialogManager.dismissDialog()
        if (event.getUid() != userId || isSelf) return
        if (event.isTextEvent()) {
            toast(event.text)
            return
        }
        updateLikeState(event.isLiked())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemarkNickEvent(event: RemarkNickEvent) {
        // Updates only the nick view. The title and the stored userInfo keep the old nick.
        if (event.uid != userId) return
        binding.tvNick.text = event.nick
    }

    /**
     * Stores the flag even on the own profile, then hides follow there. Followed: the follow
     * button hides and chat widens to dp_230 with app color and white content. Not followed:
     * follow shows and chat narrows to dp_140 on white.
     */
    private fun updateLikeState(isLiked: Boolean) {
        isFollowed = isLiked
        if (isSelf) {
            binding.flFollow.visibility = View.GONE
            return
        }

        if (isLiked) {
            binding.flFollow.visibility = View.GONE
            binding.vChat.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_color))
            binding.vChat.layoutParams.width = resources.getDimensionPixelOffset(R.dimen.dp_230)
            binding.tvSayHi.setTextColor(Color.WHITE)
            binding.tvSayHi.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_private_chat_white, 0, 0, 0)
        } else {
            binding.flFollow.visibility = View.VISIBLE
            binding.vChat.setBackgroundColor(Color.WHITE)
            binding.vChat.layoutParams.width = resources.getDimensionPixelOffset(R.dimen.dp_140)
            binding.tvSayHi.setTextColor(ContextCompat.getColor(mContext, R.color.color_191919))
            binding.tvSayHi.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_private_chat, 0, 0, 0)
        }
        // Refreshes the reservation text only for a scheduled room that is not live.
        val room = roomInfo ?: return
        if (!room.isInRoom && room.hasNoticeTime()) {
            updateReservationButton()
        }
    }

    /**
     * The prompt text depends on whether the user is an IM friend. OK dismisses the dialog and
     * sends the unlike. Errors toast their message, and the new state arrives through the like
     * events.
     */
    private fun confirmUnfollow() {
        val followHint = AppContextHolder.getContext().getString(
            if (IMFriendModel.get().isMyFriend(userId.toString())) R.string.md5_f36f6c2159c1c8b3b35d829db1801aa5 else R.string.md5_ebae0fa6af91e5d2eb44e8e3f896c08c
        )
        dialogManager.showOkCancelDialog(followHint, true,
            object : DialogManager.ConfirmListener {
                override fun onCancel() {
                    dialogManager.dismissDialog()
                }

                @SuppressLint("CheckResult")
                override fun onOk() {
                    dialogManager.dismissDialog()
                    FansLikeModel.getInstance()
                        .likeUser(userId, false)
                        .subscribe({ }, { toast(it.message) })
                }
            })
    }

    /**
     * Pushes the stored user into the info tab again on every resume. Only other users' room info
     * is re-requested, so the own profile gets no room request from this fragment.
     */
    override fun onResume() {
        super.onResume()
        userInfoFragment?.run {
            userInfo?.let { setUserInfo(it) }
        }

        if (!isSelf) {
            mvpPresenter?.getRoomInfo(userId)
        }
    }

    /**
     * Acts only for a car with a positive carId. A null car or an id of zero leaves the car views
     * as they were.
     */
    fun showCarEffect(carInfo: CarInfo?) {
        if (carInfo != null && carInfo.carId > 0) {
            val effect = carInfo.effect
            loadSvgaFromUrl(effect)
            binding.ivUserCarImg.visibility = View.VISIBLE
            ImageLoader.loadBitmap(carInfo.pic, binding.ivUserCarImg)
        }
    }

    /**
     * Pairs with the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Redraws only when the cached login user is the one this page shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentUserInfoUpdate(event: LoginUserInfoUpdateEvent) {
        val cacheLoginUserInfo = UserModel.get().cacheLoginUserInfo
        if (cacheLoginUserInfo?.uid == userId) {
            showUserInfo(UserModel.get().cacheLoginUserInfo)
        }
    }

    /**
     * Reapplies the status bar mode when shown again, since another screen may have set a
     * different one while this was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) updateStatusBar()
    }

    /**
     * Shows a new recording only when a file path is present and the duration is positive. Nothing
     * is stored in userInfo here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1) { // RESULT_OK = -1
            if (requestCode == 1) { // voice recording request
                if (data != null) {
                    val voiceFile = data.getStringExtra("AUDIO_FILE")
                    val voiceDuration = data.getIntExtra("AUDIO_DURA", 0)
                    if (!voiceFile.isNullOrBlank() && voiceDuration > 0) {
                        showVoiceMessage(voiceFile, voiceDuration)
                    }
                }
            }
        }
    }

}
