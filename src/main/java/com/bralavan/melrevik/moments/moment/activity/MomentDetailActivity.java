/*
 * Shows one moment in full: a header with the author, the content and media, like, comment and
 * gift counters, a grid of gift senders and the hot comments, above a paged list of all comments.
 * reloadAll sends four independent requests to the presenter, and the MomentDetailView callbacks
 * apply each result to the header or the lists, in whatever order they arrive. onMomentLoaded
 * fills the shared author fields (authorUid, authorNick, authorAvatar, roomId, moment), and
 * onClick ignores taps until authorUid is positive. User actions either open other screens or call
 * presenter methods, and callbacks such as onLikeChanged, onCommentInfo, onFollowChanged and
 * onMomentRemoved patch local counters and adapter rows without a full reload. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.bralavan.melrevik.moments.moment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.ActivityMomentDetailBinding;
import com.solnobex.android.asmr.databinding.HeadMomentDetailBinding;
import com.solnobex.android.asmr.databinding.ItemDynamicCommentEmptyBinding;
import com.solnobex.android.asmr.utils.CommentInputPanel;
import com.bralavan.melrevik.core.moments.bean.CommentResult;
import com.bralavan.melrevik.core.moments.bean.GiftRecordItemInfo;
import com.bralavan.melrevik.core.moments.bean.MomentBean;
import com.bralavan.melrevik.core.moments.bean.MomentMedia;
import com.bralavan.melrevik.core.moments.bean.SendGiftRankInfo;
import com.bralavan.melrevik.moments.dialog.DynamicGiftDialog;
import com.bralavan.melrevik.moments.dialog.DynamicReplyCommentDialog;
import com.bralavan.melrevik.moments.moment.adapter.FoldCommentsAdapter;
import com.bralavan.melrevik.moments.moment.adapter.GridSendGiftRankAdapter;
import com.bralavan.melrevik.moments.moment.presenter.MomentDetailPresenter;
import com.bralavan.melrevik.moments.sendgift.activity.SendGiftRankListActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.erban.utils.SpanUtils;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.UserNickHelper;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.likeevent.LikeResultEvent;
import app.moments.view.MomentDetailView;
import app.image.ImageLoader;
import app.playertimer.CertificationGuard;
import app.widget.text.TrailingClickMovementMethod;
import media.svga.SvgaLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

import animation.MediaAnimationHelper;

import content.MomentTextBuilder;

import momentevent.MomentDeleteEvent;

//动态详情
@CreatePresenter(MomentDetailPresenter.class)
public class MomentDetailActivity extends BaseMvpActivity<MomentDetailView, MomentDetailPresenter> implements MomentDetailView, CommentInputPanel.CommentInputListener, View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Root binding with the refresh layout, the comment RecyclerView and the bottom input bar; the
     * header binding below is inflated separately and attached as commentsAdapter's header so that
     * both scroll as one list.
     */
    private ActivityMomentDetailBinding mainBinding;
    private HeadMomentDetailBinding headBinding;
    /**
     * Footer shown when the main comment list has no rows; onCommentPage, onCommentInfo and
     * onMomentRemoved add or remove it.
     */
    private ItemDynamicCommentEmptyBinding emptyBinding;

    /**
     * Built on the first tap of either comment button and reused afterwards; onDestroy dismisses
     * it and clears the field.
     */
    private CommentInputPanel commentInputPanel;
    /**
     * This adapter also carries the header view, so its row positions are offset by its header
     * count, while hotCommentsAdapter has no header.
     */
    private FoldCommentsAdapter commentsAdapter;//普通评论
    private FoldCommentsAdapter hotCommentsAdapter;//热门评论
    /**
     * Replaced by a new instance every time onGiftRank runs.
     */
    private GridSendGiftRankAdapter giftRankAdapter;

    /**
     * Shared by the gift button and the placeholder cells of the gift grid; its dismissal triggers
     * onDismiss, which refreshes the detail and the rank.
     */
    private DynamicGiftDialog giftDialog;
    private DynamicReplyCommentDialog replyCommentDialog;

    /**
     * momentId is read from the intent extra "uid"; authorUid and roomId stay 0 until
     * onMomentLoaded sets them.
     */
    private long momentId, authorUid, roomId;
    /**
     * Local copies of the counters, changed by like, add and delete callbacks so the header text
     * updates without fetching the detail again.
     */
    private int likeCount,commentCount;
    private String authorNick, authorAvatar;
    /**
     * Paging cursor for the main comments: null asks for the first page, otherwise it holds the
     * value returned with the previous page.
     */
    private Long nextTimestamp;
    /**
     * Kept in a field so onDestroy can remove exactly the listener that was added.
     */
    private View.OnAttachStateChangeListener attachStateListener;

    /**
     * Page to request next; reloadAll resets it to 1 and onCommentPage sets it to the delivered
     * page plus one.
     */
    private int pageNumber = 1;
    /**
     * Last bean passed to onMomentLoaded; onClick reads the cp uid from it.
     */
    private MomentBean moment;

    /**
     * The moment id is stored under the extra key "uid", the same key initView reads.
     */
    public static void start(Context context, long momentId) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra("uid", momentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before initView, which reads its views.
        mainBinding = ActivityMomentDetailBinding.inflate(getLayoutInflater());
        setContentView(mainBinding.getRoot());
        // Registration here is matched by unregister in onDestroy; onPraise receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        initTitleBar(R.string.dynamic_details);
        initView();
    }

    private void initView() {
        // Falls back to 0 when the extra is missing, and that id is then used in every request.
        momentId = getIntent().getLongExtra("uid", 0);
        commentsAdapter = new FoldCommentsAdapter();
        commentsAdapter.setup();
        mainBinding.rvComment.setLayoutManager(new LinearLayoutManager(this));
        mainBinding.rvComment.setAdapter(commentsAdapter);
        // Load-more starts enabled; onCommentPage switches it off once a page returns fewer than
        // 20 comments.
        mainBinding.refreshLayout.setEnableLoadMore(true);
        mainBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadAll();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the cursor and page number stored by the last onCommentPage, so pages
                // continue where the previous one ended.
                getMvpPresenter().loadAllCommentList(momentId, nextTimestamp, pageNumber);
            }
        });
        mainBinding.tvInputComment.setOnClickListener(this);
        // Must run after commentsAdapter exists, because it adds the header to it, and before the
        // hot comment listeners below, because it creates hotCommentsAdapter.
        initHeadView();
        // Inflated without a parent; it only appears once added as a footer of commentsAdapter.
        emptyBinding = ItemDynamicCommentEmptyBinding.inflate(LayoutInflater.from(this));

        // A tap on view_like inside a row likes the comment, a plain tap opens the reply dialog
        // and a long press opens the delete or report confirmation.
        commentsAdapter.addChildClickViewIds(R.id.view_like);
        commentsAdapter.setOnItemChildClickListener(this::likeMainComment);//点赞
        commentsAdapter.setOnItemLongClickListener(this::onMainCommentLongClick);
        commentsAdapter.setOnItemClickListener(this::onMainCommentClick);

        hotCommentsAdapter.addChildClickViewIds(R.id.view_like);
        hotCommentsAdapter.setOnItemChildClickListener(this::likeHotComment);
        hotCommentsAdapter.setOnItemClickListener(this::onHotCommentClick);
        hotCommentsAdapter.setOnItemLongClickListener(this::onHotCommentLongClick);

        // Initial load of detail, comments, hot comments and gift rank.
        reloadAll();
    }

    private void initHeadView() {
        // Inflated without a parent because the adapter places it as the list header.
        headBinding = HeadMomentDetailBinding.inflate(LayoutInflater.from(this));

        headBinding.ivAvatar.setOnClickListener(this);
        headBinding.ivCpAvatar.setOnClickListener(this);
        headBinding.tvMoreHotComment.setOnClickListener(this);
        headBinding.ivMore.setOnClickListener(this);
        headBinding.tvLike.setOnClickListener(this);
        headBinding.tvComment.setOnClickListener(this);
        headBinding.tvGift.setOnClickListener(this);
        headBinding.tvAttention.setOnClickListener(this);
        headBinding.tvGiftRank.setOnClickListener(this);

        headBinding.rvHotComment.setLayoutManager(new LinearLayoutManager(this));
        hotCommentsAdapter = new FoldCommentsAdapter();
        hotCommentsAdapter.setup();
        headBinding.rvHotComment.setAdapter(hotCommentsAdapter);

        // With the header added, data row i sits at adapter position i plus the header count,
        // which onFollowChanged accounts for when notifying.
        commentsAdapter.addHeaderView(headBinding.getRoot());

        // Gives the content text a movement method for its trailing clickable part.
        headBinding.expandableContent.contentView.setMovementMethod(TrailingClickMovementMethod.INSTANCE);

        // Starts the playing_progress SVGA animation when the header is attached to a window and
        // stops it on detach, so it only runs while the header is attached.
        attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // findViewById can return null when the header holds no such view, so the listener
                // then does nothing.
                SVGAImageView playingProgress = view.findViewById(R.id.playing_progress);
                if (playingProgress != null) {
                    playingProgress.startAnimation();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                SVGAImageView playingProgress = view.findViewById(R.id.playing_progress);
                if (playingProgress != null) {
                    playingProgress.stopAnimation();
                }
            }
        };
        headBinding.getRoot().addOnAttachStateChangeListener(attachStateListener);
    }

    private void reloadAll() {
        // Clearing the cursor makes the next page a first page, which onCommentPage treats as a
        // replace rather than an append.
        nextTimestamp = null;
        pageNumber = 1;
        // The four requests are independent; each result arrives through its own callback.
        getMvpPresenter().loadHotCommentList(momentId);
        getMvpPresenter().loadAllCommentList(momentId, nextTimestamp, pageNumber);
        getMvpPresenter().getDynamicDetail(momentId);
        getMvpPresenter().getSendGiftRankList(momentId);
    }

    @Override
    public void onClick(View view) {
        // authorUid only becomes positive in onMomentLoaded, so until the detail arrives every tap
        // here is ignored, and moment is non-null below.
        if (authorUid <= 0) return;
        if (view == headBinding.ivAvatar) {
            // layoutInRoom is visible only when onMomentLoaded found the author in a room without
            // a cp avatar; then the avatar opens that room instead of the profile.
            if(headBinding.layoutInRoom.getVisibility() == View.GONE){
                PageNavigator.openUserCenter(this, authorUid);
            }else{
                AVRoomActivity.openRoom(this, roomId);
            }
        }
        if (view == headBinding.ivCpAvatar) {
            PageNavigator.openUserCenter(this, moment.getCpUid());
        }
        if (view == headBinding.ivMore) {
            // The menu gets one entry: report for another user's moment, delete for the viewer's
            // own.
            List<DialogMenuItem> items = new ArrayList<>(2);
            if (!UserModel.get().isMyself(authorUid)) {
                items.add(new DialogMenuItem(getString(R.string.text_share_report), this::reportMoment));
            } else {
                items.add(new DialogMenuItem(getString(R.string.delete), this::confirmDeleteMoment));
            }
            getDialogManager().showCommonPopupDialog(items, getString(R.string.cancel));
        }
        if (view == headBinding.tvLike) {
            // The current selected state and count are passed along; onLikeChanged is the view
            // callback that writes the new state and count back to this button.
            getMvpPresenter().dynamicLike(momentId, authorUid, headBinding.tvLike.isSelected(), likeCount);
        }
        // The header comment counter and the bottom input bar open the same panel, whose text
        // comes back through onSendComment.
        if (view == headBinding.tvComment || view == mainBinding.tvInputComment) {
            if (commentInputPanel == null) {
                commentInputPanel = new CommentInputPanel(this);
                commentInputPanel.setCommentInputListener(this);
            }
            commentInputPanel.show();
        }
        if (view == headBinding.tvGift) {
            if (giftDialog == null) {
                giftDialog = new DynamicGiftDialog(this);
                giftDialog.setOnDismissListener(this);
            }
            giftDialog.show();
            giftDialog.setGiftInfo(authorNick, authorUid, authorAvatar, momentId);
        }
        // The button is selected when the viewer follows the author (set from isFansLike,
        // onLoadStart or onPraise); selected opens a private chat, unselected sends a follow
        // request.
        if (view == headBinding.tvAttention) {
            if (headBinding.tvAttention.isSelected()){
                NimP2PMessageActivity.start(this, String.valueOf(authorUid));
            }else {
                getMvpPresenter().attentionFriend(authorUid);
            }
        }
        if (view == headBinding.tvGiftRank){
            SendGiftRankListActivity.Companion.start(this, momentId);
        }
        if (view == headBinding.tvMoreHotComment){
            HotCommentListActivity.Companion.start(this, 0, momentId, authorUid);
        }
    }

    /**
     * Placeholder cells added by onGiftRank open the gift dialog; real entries open the giver's
     * profile.
     */
    private void onGiftItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftRecordItemInfo recordItemInfo = giftRankAdapter.getData().get(position);
        if (!recordItemInfo.getEmptyView()) {
            PageNavigator.openUserCenter(this, recordItemInfo.getUid());
        } else {
            if (giftDialog == null) {
                giftDialog = new DynamicGiftDialog(this);
                giftDialog.setOnDismissListener(this);
            }
            giftDialog.show();
            giftDialog.setGiftInfo(authorNick, authorUid, authorAvatar, momentId);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        getMvpPresenter().getDynamicDetail(momentId);
        getMvpPresenter().getSendGiftRankList(momentId);
    }

    @Override
    public void onSendComment(String text) {
        // Empty text only shows a toast and nothing is sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtils2.show(getString(R.string.medal_name_cant_be_empty));
            return;
        }
        // The comment is published from the callback that runs once the certification check
        // passes.
        CertificationGuard.withContext(this).checkCertified(() -> sendComment(text));
    }

    private void sendComment(String text) {
        getMvpPresenter().publishComment(momentId, text);
    }

    /**
     * The comment's current like status is sent along; onFollowChanged then updates the matching
     * row in both lists.
     */
    private void likeMainComment(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo commentInfo = commentsAdapter.getData().get(position);
        getMvpPresenter().likeDynamicComment(momentId, commentInfo.getCommentId(), commentInfo.isLikeStatus());
    }

    private void likeHotComment(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo commentInfo = hotCommentsAdapter.getData().get(position);
        getMvpPresenter().likeDynamicComment(momentId, commentInfo.getCommentId(), commentInfo.isLikeStatus());
    }


    /**
     * The position is used directly as an index into the adapter's data list.
     */
    private void onMainCommentClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo commentInfo = commentsAdapter.getData().get(position);
        showReplyDialog(commentInfo);
    }


    private void onHotCommentClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo commentInfo = hotCommentsAdapter.getData().get(position);
        showReplyDialog(commentInfo);
    }

    private boolean onHotCommentLongClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo commentInfo = hotCommentsAdapter.getData().get(position);
        showCommentMenu(commentInfo);
        return true;
    }

    private boolean onMainCommentLongClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo commentInfo = commentsAdapter.getData().get(position);
        showCommentMenu(commentInfo);
        return true;
    }

    /**
     * The moment author and the comment's own writer get a delete confirmation; everyone else gets
     * a confirmation that opens the report screen for the comment's writer.
     */
    private void showCommentMenu(CommentInfo commentInfo) {
        if (commentInfo == null) return;
        if (UserModel.get().isMyself(authorUid) || commentInfo.getUid() == AuthModel.get().getCurrentUid()) {
            getDialogManager().showOkCancelDialog(getString(R.string.delete_this_comment), () -> deleteComment(commentInfo));
        } else {
            getDialogManager().showOkCancelDialog(getString(R.string.report_comment), () -> PageNavigator.openUserReport(this, commentInfo.getUid(), "DYNAMIC_COMMENT"));
        }
    }

    private void deleteComment(CommentInfo comment) {
        // onMomentRemoved is the view callback that removes a comment by id and lowers the comment
        // count.
        getMvpPresenter().deleteComment(comment.getCommentId(), momentId);
    }

    private void reportComment() {
        PageNavigator.openUserReport(this, authorUid, "DYNAMIC_COMMENT");
    }

    /**
     * One dialog instance is reused; setComment is called before every show so it always targets
     * the tapped comment.
     */
    private void showReplyDialog(CommentInfo item) {
        if (item == null) return;
        if (replyCommentDialog == null) {
            replyCommentDialog = new DynamicReplyCommentDialog(this);
        }
        replyCommentDialog.setComment(item, momentId, authorUid);
        replyCommentDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The room-status animation and the attach listener are cleaned up before super.onDestroy,
        // while the header binding is still in use.
        headBinding.svgaRoomStatus.stopAnimation(true);
        headBinding.getRoot().removeOnAttachStateChangeListener(attachStateListener);
        super.onDestroy();
        if (commentInputPanel != null) {
            commentInputPanel.dismiss();
            commentInputPanel = null;
        }
        if (replyCommentDialog != null) {
            replyCommentDialog.dismiss();
            replyCommentDialog = null;
        }
        if (giftDialog != null) {
            giftDialog.dismiss();
            giftDialog = null;
        }
        getDialogManager().dismissDialog();
        // Matches the registration in onCreate so no further events are posted to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMomentLoaded(@NonNull MomentBean data) {
        moment = data;
        // Confession moments replace the title set in onCreate.
        if(moment.isConfession()){
            initTitleBar(getString(R.string.confession_detail));
        }
        authorUid = data.getUid();
        authorNick = UserNickHelper.getNick(data.getNick(), data.getUid());
        authorAvatar = data.getAvatar();
        roomId = data.getInRoomId();
        ImageLoader.loadDefault(authorAvatar, headBinding.ivAvatar);
        headBinding.tvNick.setText(authorNick);
        // defUser 2 shows the official badge and a gold nick and hides the gender icon; any other
        // value shows the normal nick colour and the gender icon.
        if(data.getDefUser()==2){
            headBinding.tvNick.setTextColor(ContextCompat.getColor(this, R.color.color_D59D16));
            headBinding.ivOfficial.setVisibility(View.VISIBLE);
            headBinding.ivGender.setVisibility(View.GONE);
        }else{
            headBinding.tvNick.setTextColor(ContextCompat.getColor(this, R.color.color_1a1a1a_deffffff));
            headBinding.ivOfficial.setVisibility(View.GONE);
            headBinding.ivGender.setVisibility(View.VISIBLE);
        }
        headBinding.ivGender.setImageResource(data.getGenderIcon());
        if (data.getTopStatus() == 1) {
            headBinding.ivTop.setVisibility(View.VISIBLE);
        } else {
            headBinding.ivTop.setVisibility(View.GONE);
        }
        headBinding.tvPublishTime.setText(DateUtils.formatTime(context, data.getPublishTime()));
        // Empty content hides the expandable text block entirely.
        if (TextUtils.isEmpty(data.getContent())) {
            headBinding.expandableContent.setVisibility(View.GONE);
        } else {
            headBinding.expandableContent.setVisibility(View.VISIBLE);
            CharSequence charSequence = MomentTextBuilder.build(data, headBinding.expandableContent.contentView, DensityUtils.dp2px(32.0f), DensityUtils.dp2px(15.0f));
            headBinding.expandableContent.bindTextWithHeights(charSequence, new SparseBooleanArray(), 0, new SparseIntArray(2));
        }
        // Cached so the next like tap sends the current count.
        likeCount = data.getLikeCount();
        headBinding.tvLike.setVisibility(View.VISIBLE);
        headBinding.tvLike.setText(String.valueOf(likeCount));
        headBinding.tvLike.setSelected(data.isLike());

        // Users cannot follow themselves, so the button is hidden on their own moments.
        headBinding.tvAttention.setVisibility(UserModel.get().isMyself(authorUid) ? View.GONE :View.VISIBLE);
        headBinding.tvAttention.setSelected(data.isFansLike());
        if(data.isFansLike()){
            headBinding.tvAttention.setText(getString(R.string.private_chat));
        }else {
            headBinding.tvAttention.setText(getString(R.string.attention));
        }

        if (CollectionUtils.isEmpty(data.getTopicList())) {
            headBinding.topicListView.setVisibility(View.GONE);
        } else {
            headBinding.topicListView.setVisibility(View.VISIBLE);
            headBinding.topicListView.setData(data.getTopicList());
        }

        headBinding.ivMore.setVisibility(View.VISIBLE);
        headBinding.tvComment.setVisibility(View.VISIBLE);
        commentCount = data.getCommentCount();
        headBinding.tvComment.setText(String.valueOf(commentCount));
        headBinding.tvGift.setVisibility(View.VISIBLE);
        headBinding.tvGift.setText(String.valueOf(data.getGiftSendUserCount()));
        headBinding.tvGift.setSelected(data.hasSendGift());

        // These five media views are hidden first so that a reload with a different type does not
        // leave the previous type's view visible.
        headBinding.includeImage.momentImageView.setVisibility(View.GONE);
        headBinding.includeVideo.momentVideoView.setVisibility(View.GONE);
        headBinding.includeMedia.momentMediaView.setVisibility(View.GONE);
        headBinding.takePhotoView.setVisibility(View.GONE);
        headBinding.publishTypeView.setVisibility(View.GONE);
        // Type selects the media view by the names used below: 0 shows publishTypeView only when
        // publish type is 1, 1 and 5 images, 3 video, 4 and 6 media or voice, 7 match voice, 8
        // room share, 2 take-photo.
        switch (data.getType()) {
            case 0:
                if (moment.getPublishType() == 1) {
                    headBinding.publishTypeView.setVisibility(View.VISIBLE);
                    headBinding.publishTypeView.setData(data);
                }
                break;
            case 1:
            case 5:
                headBinding.includeImage.momentImageView.setVisibility(View.VISIBLE);
                headBinding.includeImage.momentImageView.setData(data);
                break;
            case 3:
                headBinding.includeVideo.momentVideoView.setVisibility(View.VISIBLE);
                headBinding.includeVideo.momentVideoView.setData(data);
                break;
            case 4:
            case 6:
                // No resources means no media view is shown for these types.
                if (CollectionUtils.isEmpty(data.getDynamicResList())) {
                    break;
                }
                MomentMedia media = data.getDynamicResList().get(0);
                // a media with an url but no cover is played as a voice clip
                if (media == null || TextUtils.isEmpty(media.getResUrl())||!TextUtils.isEmpty(media.getCover())) {
                    headBinding.includeMedia.momentMediaView.setVisibility(View.VISIBLE);
                    headBinding.includeMedia.momentMediaView.setData(data);
                } else {
                    headBinding.voicePlayerView.setVisibility(View.VISIBLE);
                    VoiceMatchInfo voiceMatchInfo = new VoiceMatchInfo();
                    voiceMatchInfo.setVoiceUrl(media.getResUrl());
                    // The duration is narrowed to int, dropping any fraction or high bits.
                    voiceMatchInfo.setVoiceLength((int)media.getResDuration());
                    headBinding.voicePlayerView.setVoiceMatchInfo(voiceMatchInfo);
                }
                break;
            case 7:
                headBinding.matchVoiceView.setData(data);
                break;
            case 8:
                headBinding.roomShareView.setData(data);
                break;
            case 2:
                headBinding.takePhotoView.setVisibility(View.VISIBLE);
                headBinding.takePhotoView.bindMoment(data, DensityUtils.dp2px(5f));
                break;
            default:
                break;
        }
        // Headwear views are cleared and the room and cp layouts hidden before binding, so a
        // reload without room or cp data removes the old ones.
        headBinding.headwearView.setImageDrawable(null);
        headBinding.cpHeadwearView.setImageDrawable(null);
        headBinding.headwearView.reset();
        headBinding.cpHeadwearView.reset();
        headBinding.layoutInRoom.setVisibility(View.GONE);
        headBinding.layoutCp.setVisibility(View.GONE);

        String cpAvatar = data.getCpAvatar();
        // The room badge appears only when roomId is positive and there is no cp avatar; a cp
        // avatar takes precedence.
        if (roomId > 0 && TextUtils.isEmpty(cpAvatar)) {
            headBinding.svgaRoomStatus.setVisibility(View.VISIBLE);
            loadSvgaFromUrl(data.getRoomStatusPic());
            headBinding.layoutInRoom.setVisibility(View.VISIBLE);
            headBinding.tvRoomStatus.setText(data.getRoomStatusDesc());
            headBinding.ivRoomStatusBg.setSelected(data.isMale());
            headBinding.ivRoomStatusAnim.setSelected(data.isMale());
            headBinding.ivRoomStatusIcon.setSelected(data.isMale());
            MediaAnimationHelper.startAnimation(headBinding.ivRoomStatusAnim);
        }
        headBinding.headwearView.bindUrls(data.getHeadwear(), data.getMp4Url(), data.getSvgaUrl());
        // Without a cp avatar the cp layout stays hidden as set above.
        if (TextUtils.isEmpty(cpAvatar)) return;
        headBinding.layoutCp.setVisibility(View.VISIBLE);
        ImageLoader.loadDefault(cpAvatar, headBinding.ivCpAvatar);
        headBinding.cpHeadwearView.bindUrls(data.getRelationHeadwear(), data.getRelationMp4Url(), data.getRelationSvgaUrl());
    }

    @SuppressLint("CheckResult")
    protected void loadSvgaFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        SvgaLoader.getInstance().loadObservable(url).compose(RxHelper.bindContext(headBinding.getRoot().getContext()))
                .delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(svgaVideoEntity -> playSvga(svgaVideoEntity));
    }

    private void playSvga(SVGAVideoEntity videoItem) throws Throwable {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        // Loops of -1 makes the SVGA repeat indefinitely, and not clearing after detach keeps the
        // drawable when the view leaves the window.
        headBinding.svgaRoomStatus.setLoops(-1);
        headBinding.svgaRoomStatus.setClearsAfterDetached(false);
        headBinding.svgaRoomStatus.clearAnimation();
        headBinding.svgaRoomStatus.setImageDrawable(drawable);
        headBinding.svgaRoomStatus.startAnimation();
    }

    private void reportMoment() {
        PageNavigator.openUserReport(this, authorUid, "DYNAMIC");
    }

    private void confirmDeleteMoment() {
        // After confirmation loadDetail runs, which sends the delete request for this moment.
        getDialogManager().showOkCancelDialog(getString(R.string.delete_this_dynamic), this::loadDetail);
    }

    private void loadDetail() {
        getMvpPresenter().deleteMoment(momentId);
    }

    @Override
    public void onEmpty() {
        ToastUtils2.show(getString(R.string.toast_delete_success));
        EventBus.getDefault().post(new MomentDeleteEvent(momentId));
        finish();
    }

    @Override
    public void onCommentPage(CommentResult data, Long lastTimestamp, int page) {
        // Both indicators are finished because this callback serves pull-to-refresh and load-more
        // alike.
        mainBinding.refreshLayout.finishRefresh();
        mainBinding.refreshLayout.finishLoadMore();
        if (data == null) return;
        // For example, delivering page 1 stores 2, which the next load-more sends.
        pageNumber = page + 1;
        nextTimestamp = data.getNextTimestamp();
        List<CommentInfo> commentList = data.getCommentList();
        // A null cursor marks a first page, whose rows replace the list; later pages are appended.
        if(lastTimestamp == null){
            commentsAdapter.setList(commentList);
        }else{
            commentsAdapter.addData(commentList);
        }
        // 20 rows per page is taken as a full page: 20 rows keep load-more on, 13 rows switch it
        // off.
        mainBinding.refreshLayout.setEnableLoadMore(commentList.size() == 20);
        // The footer is removed and re-added only when the list is empty, so it never shows under
        // existing comments.
        commentsAdapter.removeAllFooterView();
        if (commentsAdapter.getData().size() == 0) {
            commentsAdapter.addFooterView(emptyBinding.getRoot());
        }
    }

    @Override
    public void onGiftRank(SendGiftRankInfo data) {
        if (data == null) return;
        headBinding.giftRankDivider.setVisibility(View.VISIBLE);
        headBinding.tvGiftRank.setVisibility(View.VISIBLE);
        headBinding.rvGiftRank.setVisibility(View.VISIBLE);
        headBinding.rvGiftRank.setLayoutManager(new GridLayoutManager(this, 5));
        giftRankAdapter = new GridSendGiftRankAdapter();
        headBinding.rvGiftRank.setAdapter(giftRankAdapter);
        giftRankAdapter.setOnItemClickListener(this::onGiftItemClick);

        SpanUtils.with(headBinding.tvGiftRank)
                .append(data.getTotal() + AppContextHolder.getContext().getString(R.string.md5_465afe3c118589de357745a709c0441f))
                .setForegroundColor(ContextCompat.getColor(this, R.color.app_color))
                .append(AppContextHolder.getContext().getString(R.string.md5_fd735e8ae4752766c00649cd80de0030))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_222222))
                .create();


        // Placeholders are appended to the bean's own list, and because the loop reads the same
        // list its size grows as it goes: 2 givers get 3 placeholders, 5 or more get none.
        List<GiftRecordItemInfo> list = data.getList();
        if (list.size() >= 4){
            // Four or more real entries switch the adapter to its empty-gift icon style.
            giftRankAdapter.enableEmptyGiftIcon();
        }
        // fill the grid up to five cells with placeholder items
        for (int i = 0; i < 5; i++) {
            if (i >= data.getList().size()) {
                GiftRecordItemInfo recordItemInfo = new GiftRecordItemInfo();
                recordItemInfo.setEmptyView(true);
                recordItemInfo.setNick(AppContextHolder.getContext().getString(R.string.md5_fd735e8ae4752766c00649cd80de0030));
                list.add(recordItemInfo);
            }
        }
        giftRankAdapter.setList(list);
    }

    @Override
    public void onCommentAdded(CommentResult data) {
        List<CommentInfo> commentList = data.getCommentList();
        if (!CollectionUtils.isEmpty(commentList)) {
            headBinding.rvHotComment.setVisibility(View.VISIBLE);
            headBinding.tvHotCommentTitle.setVisibility(View.VISIBLE);
            if (commentList.size() < 5) {
                headBinding.tvMoreHotComment.setVisibility(View.GONE);
                headBinding.hotCommentEndView.setVisibility(View.VISIBLE);
            } else {
                headBinding.tvMoreHotComment.setVisibility(View.VISIBLE);
                headBinding.hotCommentEndView.setVisibility(View.GONE);
            }
            hotCommentsAdapter.setList(data.getCommentList());
        } else {
            headBinding.rvHotComment.setVisibility(View.GONE);
            headBinding.tvHotCommentTitle.setVisibility(View.GONE);
            headBinding.hotCommentEndView.setVisibility(View.GONE);
            headBinding.tvMoreHotComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentInfo(CommentInfo data) {
        // The counter rises before the null check, so a null result still counts as a new comment.
        commentCount++;
        headBinding.tvComment.setText(String.valueOf(commentCount));
        ToastUtils2.show(getString(R.string.toast_comment_success));
        if(data!=null){
            // Marks the new comment as the author's own when the current user wrote the moment.
            data.setLandLordFlag(authorUid == AuthModel.get().getCurrentUid());
        }
        // The empty footer is dropped and the new comment goes to the top of the main list.
        commentsAdapter.removeAllFooterView();
        commentsAdapter.addData(0, data);
    }

    @Override
    public void onLikeChanged(boolean like, int count) {
        likeCount = count;
        headBinding.tvLike.setSelected(like);
        headBinding.tvLike.setText(String.valueOf(count));
    }

    @Override
    public void showToast(String errorMessage) {
        ToastUtils2.show(errorMessage);
    }

    @Override
    public void onLoadStart() {
        headBinding.tvAttention.setSelected(true);
        headBinding.tvAttention.setText(getString(R.string.private_chat));
    }

    @Override
    public void onFailure(FailReasonException reason) {
        ToastUtils2.show(reason.getResultMessage());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(LikeResultEvent event){
        if(event.isTextEvent()){
            return;
        }
        headBinding.tvAttention.setSelected(event.isLiked());
        if(event.isLiked()){
            headBinding.tvAttention.setText(getString(R.string.private_chat));
        }else {
            headBinding.tvAttention.setText(getString(R.string.attention));
        }
    }

    @Override
    public void onFollowChanged(long commentId, boolean liked) {
        ToastUtils2.show(AppContextHolder.getContext().getString(liked?R.string.md5_319b56f26a38610bc9f34b3eb3b9ea63:R.string.md5_f08f0b3cb506951942ce526934d45f4f));
        if(commentsAdapter.getData().size()>0){
            for (int i = 0; i < commentsAdapter.getData().size(); i++) {
                if(commentsAdapter.getData().get(i).getCommentId() == commentId){
                    commentsAdapter.getData().get(i).setLikesNum(commentsAdapter.getData().get(i).getLikesNum()+(liked?1:-1));
                    commentsAdapter.getData().get(i).setLikeStatus(liked);
                    // The header sits before the data rows, so with one header a match at index 2
                    // is notified at adapter position 3.
                    commentsAdapter.notifyItemChanged(i+commentsAdapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
        if(hotCommentsAdapter.getData().size()>0){
            for (int i = 0; i < hotCommentsAdapter.getData().size(); i++) {
                if(hotCommentsAdapter.getData().get(i).getCommentId() == commentId){
                    hotCommentsAdapter.getData().get(i).setLikesNum(hotCommentsAdapter.getData().get(i).getLikesNum()+(liked?1:-1));
                    hotCommentsAdapter.getData().get(i).setLikeStatus(liked);
                    // The hot list has no header, so the data index is the adapter position.
                    hotCommentsAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onMomentRemoved(long commentId) {
        if(commentsAdapter==null){
            return;
        }
        commentCount=(commentCount-1);
        headBinding.tvComment.setText(String.valueOf(commentCount));
        // When the main list is already empty the method returns here, after the counter change
        // and before the hot list is touched.
        if(CollectionUtils.isEmpty(commentsAdapter.getData())){
            return;
        }
        for (int i = 0; i < commentsAdapter.getData().size(); i++) {
            if(commentsAdapter.getData().get(i).getCommentId() == commentId){
                commentsAdapter.removeAt(i);
                break;
            }
        }
        if(hotCommentsAdapter.getData().size()>0){
            for (int i = 0; i < hotCommentsAdapter.getData().size(); i++) {
                if(hotCommentsAdapter.getData().get(i).getCommentId() == commentId){
                    hotCommentsAdapter.removeAt(i);
                    break;
                }
            }
        }
        if (!CollectionUtils.isEmpty(hotCommentsAdapter.getData())) {
            headBinding.rvHotComment.setVisibility(View.VISIBLE);
            headBinding.tvHotCommentTitle.setVisibility(View.VISIBLE);
            if (hotCommentsAdapter.getData().size() < 5) {
                headBinding.tvMoreHotComment.setVisibility(View.GONE);
                headBinding.hotCommentEndView.setVisibility(View.VISIBLE);
            } else {
                headBinding.tvMoreHotComment.setVisibility(View.VISIBLE);
                headBinding.hotCommentEndView.setVisibility(View.GONE);
            }
        } else {
            headBinding.rvHotComment.setVisibility(View.GONE);
            headBinding.tvHotCommentTitle.setVisibility(View.GONE);
            headBinding.hotCommentEndView.setVisibility(View.GONE);
            headBinding.tvMoreHotComment.setVisibility(View.GONE);
        }

        // The footer is added once the last main comment is gone, and the full redraw refreshes
        // the list with it.
        if(CollectionUtils.isEmpty(commentsAdapter.getData())){
            commentsAdapter.addFooterView(emptyBinding.getRoot());
            commentsAdapter.notifyDataSetChanged();
        }
    }
}
