/*
 * Binds social feed posts into list rows and keeps their like state in step with like events
 * posted elsewhere. convert fills one row per MomentBean: author header, media widgets, gift and
 * comment summaries, text and like/comment counters, with tabType == 5 switching to a compact row
 * without the author header or gift bar. The adapter listens on EventBus only while attached to a
 * RecyclerView, and onMomentLikeEvent patches matching beans in place and redraws any visible row.
 * The attach and detach hooks start and stop the looping room-status animation, and a view tag
 * lets stale SVGA loads be ignored once a row is recycled.
 */
package com.bralavan.melrevik.moments.moment.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.text.TrailingClickMovementMethod
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.bralavan.melrevik.core.moments.bean.MomentBean
import com.bralavan.melrevik.core.moments.bean.MomentCommentAndGift
import com.bralavan.melrevik.core.moments.moment.MomentModel
import com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity
import com.bralavan.melrevik.moments.topic.MomentTopicLayout
import com.bralavan.melrevik.moments.widget.ExpandableTextView
import com.bralavan.melrevik.moments.widget.GridImageWidget
import com.bralavan.melrevik.moments.widget.MomentAudioLayout
import com.bralavan.melrevik.moments.widget.MomentConfessionLayout
import com.bralavan.melrevik.moments.widget.MomentFirstLayout
import com.bralavan.melrevik.moments.widget.MomentGiftTopAvatarView
import com.bralavan.melrevik.moments.widget.MomentLocalVideoLayout
import com.bralavan.melrevik.moments.widget.MomentVideoLayout
import com.bralavan.melrevik.moments.widget.MomentVoiceLayout
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.home.widget.HeadWearView
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.UserNickHelper
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.dratavan.xchat_android_library.utils.DateUtils
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import content.MomentTextBuilder
import event.MomentLikeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import media.svga.SvgaLoader
import org.greenrobot.eventbus.ThreadMode
import animation.MediaAnimationHelper
import app.image.ImageLoader2

open class MomentAdapter @JvmOverloads constructor(layoutResId: Int = R.layout.item_moment) :
    BaseRecyclerViewAdapter<MomentBean>(layoutResId) {

    /**
     * Expanded or collapsed state of each post's text, keyed by binding adapter position and
     * handed to ExpandableTextView, so a recycled row does not reopen with the previous post's
     * state.
     */
    private val expandedStates = SparseBooleanArray()
    /**
     * Shared cache passed to bindTextWithHeights together with expandedStates; 2 is only the
     * initial capacity and it grows as needed.
     */
    private val lineCounts: SparseIntArray = SparseIntArray(2)
    /**
     * These pixel gaps are computed once when the adapter is built; the two gaps go to
     * MomentTextBuilder and the two spacings are chosen per row for the image grid.
     */
    private val horizontalGap = DensityUtils.dpToPx(32f)
    private val verticalGap = DensityUtils.dpToPx(15f)
    private val smallSpacing = DensityUtils.dpToPx(5f)
    private val largeSpacing = DensityUtils.dpToPx(7.5f)
    /**
     * Read on every bind: 5 hides the author header, gift bar and divider and shows only the
     * publish time, and the value is also copied into each row's topic layout. Call setTabType
     * before rows bind or rows already on screen keep the old look.
     */
    private var tabType = 1

    fun setTabType(type: Int) {
        this.tabType = type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registration follows the attach state, so like events reach this adapter only while it
        // is attached to a list; each attach must be matched by the detach below.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        viewHolder.getView<ExpandableTextView>(R.id.etv_content)
            .contentView.movementMethod =
            TrailingClickMovementMethod
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMomentLikeEvent(event: MomentLikeEvent) {
        // Every bean with the event's dynamicId is updated, so a post listed twice is changed
        // twice; the count moves by exactly one, for example 7 becomes 8 on a like and 6 on an
        // unlike.
        data.forEachIndexed { index, momentBean ->
            if (event.dynamicId == momentBean.dynamicId) {
                momentBean.isLike = event.isLike
                if (event.isLike) momentBean.likeCount = momentBean.likeCount + 1
                else momentBean.likeCount = momentBean.likeCount - 1
                // Data indices exclude headers, so index 2 with one header maps to adapter
                // position 3. An off-screen row returns null and is skipped, and it shows the
                // updated bean fields the next time convert runs.
                recyclerView.findViewHolderForAdapterPosition(index + headerLayoutCount).apply {
                    if (this != null) {
                        this as BaseViewHolder
                        // withAnim is true here, so only a like that arrives live plays the frame
                        // animation, while convert draws the static icon.
                        setLikeState(this, momentBean.likeCount, momentBean.isLike, true)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MomentBean) {
        // True when the post has no text and is not a first dynamic; the text view is then hidden
        // and the image grid gets the larger spacing instead of the smaller one.
        val onlyFirstDynamic = TextUtils.isEmpty(item.content) && !item.isFirstDynamic
        //图片与播放器
        helper.getView<GridImageWidget>(R.id.widget_image)
            .bindMoment(item, if (onlyFirstDynamic) largeSpacing else smallSpacing)

        helper.setGone(R.id.iv_private, !item.isPrivateForCP)

        //头像、昵称等
        if (tabType == 5) {
            helper.setGone(R.id.cl_user_info, true)
            helper.setGone(R.id.tv_user_moment_time, false)
            helper.setText(R.id.tv_user_moment_time, DateUtils.formatMomentDate(context, item.publishTime))
        } else {
            helper.setGone(R.id.cl_user_info, false)
            helper.setGone(R.id.tv_user_moment_time, true)
            ImageLoader2.loadImageDefault(
                helper.getView(R.id.iv_avatar),
                item.avatar
            )
            val onRoomOrProfileClick = fun(view: View): Unit {
                // The profile opens whenever there is no room status text, a CP avatar is present,
                // or the room id is not positive. For example, roomStatusDesc "live" with inRoomId
                // 12 and no CP opens room 12, and the same post with inRoomId 0 opens the profile.
                if (item.roomStatusDesc.isBlank() || !item.cpAvatar.isBlank() || item.inRoomId <= 0) {
                    PageNavigator.openUserCenter(context, item.uid)
                } else {
                    AVRoomActivity.openRoom(context, item.inRoomId)
                }
            }
            helper.getView<View>(R.id.iv_avatar).setOnClickListener(onRoomOrProfileClick)

            val tvNick = helper.getView<TextView>(R.id.tv_nick)
            tvNick.setOnClickListener { PageNavigator.openUserCenter(context, item.uid) }
            tvNick.paint.isFakeBoldText = true
            tvNick.setText(UserNickHelper.getNick(item.nick, item.uid))
            // This listener replaces the one set just above, so tapping the nickname follows the
            // same room-or-profile rule as the avatar.
            tvNick.setOnClickListener(onRoomOrProfileClick)
            if (item.isOfficial) {
                tvNick.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_D59D16
                    )
                )
                tvNick.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            } else {
                tvNick.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_1a1a1a_deffffff
                    )
                )
                tvNick.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    item.genderIcon,
                    0
                )
            }
            // 头像挂件
            val headWear = helper.getView<HeadWearView>(R.id.iv_head_wear)
            // Recycled rows may still hold the previous post's pendant or a pending Glide load.
            // Both views are cleared first; the CP pendant stays empty unless cpAvatar is set, and
            // the main pendant is rebound further down.
            Glide.with(headWear.context).clear(headWear)
            headWear.setImageDrawable(null)
            // cp 头像挂件
            val headWearCp = helper.getView<HeadWearView>(R.id.iv_head_wear_cp)
            Glide.with(headWearCp.context).clear(headWearCp)
            headWearCp.setImageDrawable(null)

            //动图状态 语音正在播放
            val groupUserState = helper.getView<Group>(R.id.group_user_state)
            //view_background, view_state, playing_progress, tv_state, view_live_animation
            groupUserState.referencedIds = intArrayOf(
                R.id.view_background, R.id.view_state,
                R.id.playing_progress, R.id.tv_state, R.id.view_live_animation
            )
            // Hidden by default on every bind; it is shown only when status text and picture are
            // both present and there is no CP avatar. The SVGA in playing_progress starts from
            // onViewAttachedToWindow under the same condition, not here.
            groupUserState.visibility = View.GONE
            if (!item.roomStatusDesc
                    .isBlank() && !item.roomStatusPic.isBlank() && item.cpAvatar.isBlank()
            ) {
                helper.getView<View>(R.id.view_background)
                    .setSelected(item.isMale)
                helper.getView<View>(R.id.view_state)
                    .setSelected(item.isMale)
                helper.setText(R.id.tv_state, item.roomStatusDesc)
                groupUserState.visibility = View.VISIBLE
                val liveAnimationView = helper.getView<View>(R.id.view_live_animation)
                liveAnimationView.setSelected(item.isMale)
                MediaAnimationHelper.startAnimation(liveAnimationView)
            }

            // The CP avatar group is shown only when cpAvatar is non-blank, and the CP click and
            // pendant binding below run only in that case.
            helper.setGone(R.id.group_cp_head_wear, item.cpAvatar.isBlank())
            if (!item.cpAvatar.isBlank()) {
                ImageLoader2.loadImageDefault(
                    helper.getView(R.id.iv_avatar_cp),
                    item.cpAvatar
                )
                helper.getView<View>(R.id.iv_avatar_cp).setOnClickListener {
                    PageNavigator.openUserCenter(
                        context,
                        item.cpUid
                    )
                }
                headWearCp.bindUrls(
                    item.relationHeadwear,
                    item.relationMp4Url,
                    item.relationSvgaUrl
                )
            }
            headWear.bindUrls(item.headwear, item.mp4Url, item.svgaUrl)
            helper.setGone(R.id.iv_user_official, !item.isOfficial)
            helper.setGone(R.id.iv_topping, !item.isTopping)
            helper.setText(
                R.id.tv_time,
                DateUtils.formatMomentTime(context, item.publishTime)
            )
            val attTextView = helper.getView<TextView>(R.id.tv_attention)
            attTextView.visibility =
                if (UserModel.get().isMyself(item.uid)) View.GONE else View.VISIBLE
            attTextView.setText(if (item.isFansLike) R.string.private_chat else R.string.attention)
            attTextView.setSelected(item.isFansLike)
        }

        //礼物
        helper.setGone(R.id.ll_gift, tabType == 5)
        // The gift icon and count are set even on tab 5, where the gift bar is hidden, so the
        // views stay consistent if tabType changes.
        helper.setImageResource(
            R.id.iv_moment_gift,
            if (item.hasSendGift()) R.drawable.icon_moment_gift_true else R.drawable.icon_moment_gift
        )
        val tvGiftCount = helper.getView<TextView>(R.id.tv_gift_count)
        tvGiftCount.setText(item.giftSendUserCount.toString())
        // A count above zero uses the primary text color, while zero uses the tertiary one.
        if (item.giftSendUserCount > 0)
            tvGiftCount.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_1a1a1a_deffffff
                )
            )
        else
            tvGiftCount.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_tertiary
                )
            )
    // 礼物送出者头像
        val giftAvatarView = helper.getView<MomentGiftTopAvatarView>(R.id.moment_gift_top_avatar_view)
        giftAvatarView.setData(item.topGiftList)

        val recyclerView = helper.getView<RecyclerView>(R.id.comment_and_gift_recycler_view)
        // A new nested adapter and layout manager are created on every bind, so no inner list
        // state carries over between posts.
        val commentAndGiftAdapter = MomentCommentAndGiftAdapter()
        recyclerView.adapter = commentAndGiftAdapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // 聚合评论和礼物数据
        val mergedData = ArrayList<MomentCommentAndGift>()
        // 添加评论数据
        mergedData.addAll(
            item.commentList.map { comment ->
                MomentCommentAndGift.createCommentBean(comment)
            }
        )
        // 添加礼物数据
        mergedData.addAll(
            item.giftSendList.map { gift ->
                MomentCommentAndGift.createGiftBean(gift)
            }
        )
        // Comments come first in the merged list and gifts after them; if both lists are empty,
        // the nested list is hidden.
        helper.setGone(R.id.comment_and_gift_recycler_view, mergedData.isEmpty())
        commentAndGiftAdapter.setNewInstance(mergedData)
        commentAndGiftAdapter.setOnItemClickListener { _, _, _ ->
            // 处理item点击事件
            MomentDetailActivity.start(context, item.dynamicId)
        }

        //文字
        val contentView = helper.getView<ExpandableTextView>(R.id.etv_content)
        contentView.setEventType(4)
        if (onlyFirstDynamic) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
            // The built text, expansion map, this row's binding position and the shared line
            // counts are passed together, so the widget can restore expanded state and measured
            // height per position.
            contentView.bindTextWithHeights(
                MomentTextBuilder.build(
                    item,
                    contentView.contentView,
                    horizontalGap,
                    verticalGap
                ),
                expandedStates, helper.bindingAdapterPosition, lineCounts
            )
        }
        //点赞
        setLikeState(helper, item.likeCount, item.isLike, false)
        val ll = helper.getView<LinearLayout>(R.id.ll_like)
        // Re-enabled on every bind because a recycled row may still be disabled from a click on
        // another post that has not returned yet.
        ll.setEnabled(true);
        ll.setOnClickListener { view ->
            ll.setEnabled(false)
            // The button stays disabled until the request finishes, which blocks repeated taps.
            // The request asks for the opposite of the current isLike, and this listener does not
            // change the icon or count; those change only through onMomentLikeEvent. On error it
            // shows the throwable's message as a toast.
            MomentModel.likeMoment(item.dynamicId, item.uid, !item.isLike, 4)
                .compose(RxHelper.bindContext(context))
                .subscribe { _, throwable ->
                    ll.setEnabled(true);
                    if (throwable != null)
                        ToastUtils2.show(throwable.message)
                }
        }
        //评论
        setCommentCount(helper, item.commentCount)

        //全文
        val onMomentClick = View.OnClickListener {
            MomentDetailActivity.start(context, item.dynamicId)
        }
        val tv = contentView.contentView
        // The text view gets the same detail-page click as the whole row, so tapping the text
        // opens the post rather than being taken by the text view.
        tv?.setOnClickListener(onMomentClick)
        helper.itemView.setOnClickListener(onMomentClick)

        //声音
        helper.getView<MomentVoiceLayout>(R.id.voice_layout).setData(item)

        //话题
        helper.setGone(R.id.moment_topic_view, item.topicList.size <= 0)
        val topicLayout = helper.getView<MomentTopicLayout>(R.id.moment_topic_view)
        topicLayout.tabType = tabType
        topicLayout.setData(item.topicList.toMutableList())

        //视频
        helper.setGone(R.id.video_layout, !item.isVideo)
        helper.getView<MomentVideoLayout>(R.id.video_layout).setData(item)

        //本机视频
        helper.getView<MomentLocalVideoLayout>(R.id.local_video_layout).setData(item)

        //表白
        helper.getView<MomentConfessionLayout>(R.id.ml_confession).setData(item)

        //声音相册
        helper.setGone(R.id.audio_layout, !item.isAudio && !item.isAudioAlbum)
        helper.getView<MomentAudioLayout>(R.id.audio_layout).setData(item)

        //第一条动态
        helper.setGone(R.id.first_moment_layout, !item.isPublishBySystem)
        helper.getView<MomentFirstLayout>(R.id.first_moment_layout).setData(item)

        //分割线
        helper.setGone(R.id.view_diver, !(tabType != 5 && getItemPosition(item) != data.size - 1))
    }

    private fun setLikeState(holder: BaseViewHolder, count: Int, isLike: Boolean, withAnim: Boolean) {
        val tvLike = holder.getView<TextView>(R.id.tv_like)
        // Counts are clamped for display: -3 shows "0", 42 shows "42", and 1000 or more shows
        // "999+".
        tvLike.text = if (count < 0) "0" else if (count >= 1000) "999+" else "" + count
        val ivLikePic = holder.getView<ImageView>(R.id.iv_like_pic)
        if (isLike) {
            if (withAnim) {
                // A liked state from an event plays the like frame animation; stop then start
                // restarts it from its first frame. Binds without animation use the static liked
                // icon, and both liked paths use the same red text.
                val animation = ContextCompat.getDrawable(context, R.drawable.anim_square_dy_like) as AnimationDrawable
                ivLikePic.setImageDrawable(animation)
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.color_FF5353))
                animation.stop()
                animation.start()
            } else {
                ivLikePic.setImageResource(R.drawable.icon_moment_like_true)
                tvLike.setTextColor(ContextCompat.getColor(context, R.color.color_FF5353))
            }
        } else
        {
            ivLikePic.setImageResource(R.drawable.icon_moment_like_false)
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
        }
    }

    private fun setCommentCount(holder: BaseViewHolder, count: Int) {
        // Uses the same clamping as the like count, so 1500 shows "999+".
        holder.getView<TextView>(R.id.tv_comment).text =
            if (count < 0) "0" else if (count >= 1000) "999+" else "" + count
    }

    @SuppressLint("CheckResult")
  override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder != null) {
            val pos: Int
            // With a header, layoutPosition is shifted back to a data index, for example
            // layoutPosition 3 with one header gives pos 2, and it must be at most the last data
            // index. A holder at or before the header position falls to the else branch, where the
            // raw position is checked against the data range.
            if (hasHeaderLayout() && headerViewPosition < holder.layoutPosition) {
                pos = holder.layoutPosition - headerLayoutCount
                if (pos <= data.size - 1) {
                    getItem(pos).apply {
                        // Uses the same show rule as convert's status group minus the status text:
                        // a status picture and no CP avatar. The picture's URL is what
                        // loadRoomStatusPic loads into the row's SVGA view.
                        if (!roomStatusPic
                                .isBlank() && cpAvatar.isBlank()
                        ) {
                            val state: SVGAImageView? =
                                holder.getViewOrNull<SVGAImageView>(R.id.playing_progress)
                            if (null != state) {
                                loadRoomStatusPic(roomStatusPic, state)
                            }
                        }
                    }
                }

            } else {
                pos = holder.layoutPosition
                if (pos >= 0 && !data.isEmpty() && pos < data.size) {
                    getItem(pos).apply {
                        if (!roomStatusPic
                                .isBlank() && cpAvatar.isBlank()
                        ) {
                            val state: SVGAImageView? =
                                holder.getViewOrNull<SVGAImageView>(R.id.playing_progress)
                            if (null != state) {
                                loadRoomStatusPic(roomStatusPic, state)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Clearing the tag makes any load still in flight for this view drop its result, and
        // stopping the animation ends playback for a row that is off screen.
        val state: SVGAImageView? = holder.getViewOrNull<SVGAImageView>(R.id.playing_progress)
        if (null != state) {
            state.setTag(R.id.playing_progress, null)
            state.stopAnimation()
        }
    }

    // 加载房间状态的 svga 动画，失败时隐藏
    @SuppressLint("CheckResult")
    private fun loadRoomStatusPic(svgaUrl: String, state: SVGAImageView) {
        if (svgaUrl.isBlank()) {
            return
        }
        // The URL stored in the view tag marks which load this view expects. Both callbacks
        // compare the tag with their own URL and do nothing if the row has since been rebound to
        // another URL or detached.
        state.setTag(R.id.playing_progress, svgaUrl)
        SvgaLoader.getInstance().loadObservable(svgaUrl)
            .compose(RxHelper.bindContext(context))
            .subscribe({ svgaVideoEntity ->
                if (state.getTag(R.id.playing_progress) != svgaUrl) return@subscribe
                val drawable: Drawable = SVGADrawable(svgaVideoEntity)
                // The drawable is built only after the tag check passes, then set to loop and
                // started on the same view that convert's status group shows.
                state.setLoops(-1)
                state.clearAnimation()
                state.setImageDrawable(drawable)
                state.startAnimation()
            }, { throwable ->
                throwable.printStackTrace();
                AbsNimLog.e("moment", "load svga for roomStatusPic error: " + throwable.message)
                if (state.getTag(R.id.playing_progress) != svgaUrl) return@subscribe
                // Hiding happens only if this view still expects the URL that failed, so a failure
                // cannot hide a row now showing another post's status.
                state.visibility = View.GONE
            })
    }
}
