/*
 * Shows one comment and its replies, either for an audio item (business type 1) or for an album
 * (business type above 1), and lets the user like replies and post a reply. One of the two static
 * starters packs the intent extras, and onCreate binds the views. initView then reads the extras
 * back, builds the header and wires the refresh layout, whose refresh and load-more callbacks ask
 * the presenter for a page. The presenter answers through showDetail, onLikeToggled, onCommentSent
 * or onGetDataFail. originalComment, taken from the first page, is the target of every reply, and
 * one lazily created input panel serves both the row click and the write button.
 */
package com.bralavan.melrevik.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.solnobex.android.asmr.utils.CommentInputPanel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.bralavan.melrevik.comment.presenter.CommentDetailPresenter;
import com.dratavan.erban.audio.adapter.CommentListAdapter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.audio.bean.InteractiveDetailInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.playertimer.CertificationGuard;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import commentview.CommentDetailView;

import app.image.ImageLoader;

@CreatePresenter(CommentDetailPresenter.class)
public class CommentDetailActivity extends BaseMvpActivity<CommentDetailView, CommentDetailPresenter> implements
        CommentDetailView, CommentInputPanel.CommentInputListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Id of the comment whose thread is shown; it is passed unchanged to every refresh and
     * load-more request.
     */
    private long commentId;
    private MediaInfo mediaInfo;
    private CommentListAdapter adapter;
    /**
     * Root comment from the latest first-page result; it stays null until then, and while it is
     * null postComment sends nothing.
     */
    private CommentInfo originalComment;
    /**
     * Created on first use by a row click or by the write button, then dismissed and dropped in
     * onDestroy.
     */
    private CommentInputPanel inputPanel;
    private int businessType;//1 音频评论，大于1 专辑评论
    private long albumId;//专辑id

    private long uid;//用户ID
    private String albumName;//专辑名
    private String albumContent;//专辑内容
    private String albumCover;//专辑封面
    private final int defaultBusinessType = 1;


    /**
     * 专辑评论
     */
    public static void startAlbumComments(Context context, long commentId, int businessType, long albumId,String albumName,String albumContent,String albumCover, long uid) {
        // These extra keys must match the ones initView reads, and initView reads the album extras
        // only when businessType is above 1.
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("KEY_COMMENT_INFO", commentId);
        intent.putExtra("BUSINESS_TYPE", businessType);
        intent.putExtra("KEY_ALBUM_ID", albumId);
        intent.putExtra("KEY_ALBUM_NAME", albumName);
        intent.putExtra("KEY_ALBUM_CONTENT", albumContent);
        intent.putExtra("KEY_ALBUM_COVER", albumCover);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * 启动评论页面所用数据：媒体信息 & 评论主体内容
     */
    public static void startMediaComments(Context context, MediaInfo mediaInfo, long commentId, int businessType) {
        // Only the media info is supplied here, so the album fields keep their zero or null
        // defaults on this route.
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("KEY_MEDIA_INFO", mediaInfo);
        intent.putExtra("KEY_COMMENT_INFO", commentId);
        intent.putExtra("BUSINESS_TYPE", businessType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // Binding has to come before initView, which uses recyclerView and smartRefreshLayout.
        ButterKnife.bind(this);
        initTitleBar(R.string.comment_title_comment_detail);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The panel is dismissed so it is not left showing after the activity is destroyed;
        // clearing the field lets a later call create a new one.
        if (inputPanel != null) {
            inputPanel.dismiss();
            inputPanel = null;
        }
    }

    private void initView() {
        Intent intent = getIntent();
        mediaInfo = (MediaInfo) intent.getSerializableExtra("KEY_MEDIA_INFO");
        // A missing comment id reads as 0 and a missing type reads as 1, so the audio layout is
        // the fallback.
        commentId = intent.getLongExtra("KEY_COMMENT_INFO", 0);
        businessType = intent.getIntExtra("BUSINESS_TYPE", 1);
        // Album extras are read only for album threads; for audio threads albumId stays 0, and
        // that 0 is what the presenter receives.
        if (businessType > 1) {
            albumId = intent.getLongExtra("KEY_ALBUM_ID", 0);
            albumName = intent.getStringExtra("KEY_ALBUM_NAME");
            albumContent = intent.getStringExtra("KEY_ALBUM_CONTENT");
            albumCover = intent.getStringExtra("KEY_ALBUM_COVER");
            uid = intent.getLongExtra("uid", 0);
        }

        adapter = new CommentListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initHeaderView adds its header to the adapter, so the adapter has to exist first.
        initHeaderView();
        recyclerView.setAdapter(adapter);
        // item点击
        adapter.addChildClickViewIds(R.id.cl_container, R.id.head_img, R.id.like_tv, R.id.img_like);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });

        // Starts the first load; the data is requested by the onRefresh callback set below.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMvpPresenter().loadMoreDetail(commentId, businessType, albumId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMvpPresenter().refreshDetail(commentId, businessType, albumId);
            }
        });
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_comment_detail_head, null);
        RoundedImageView imgCover = headerView.findViewById(R.id.riv_avatar);
        TextView tvTitle = headerView.findViewById(R.id.tv_title);
        TextView tvName = headerView.findViewById(R.id.tv_name);

        // Audio threads fill the header from the media info, and album threads fill it from the
        // album extras, using a placeholder when no cover was passed and showing the label. Type 1
        // without media info, or any type below 1, leaves the header as inflated.
        if (businessType == 1 && mediaInfo != null) {
            ImageLoader.loadDefault(mediaInfo.getCover(), imgCover);
            tvTitle.setText(mediaInfo.getTitle() != null ? mediaInfo.getTitle() : "");
            tvName.setText(mediaInfo.getName() != null ? mediaInfo.getName() : "");
        } else if (businessType > 1) {
            tvTitle.setText(albumName==null?"":albumName);
            tvName.setText(albumContent!=null?albumContent:"");
            if (TextUtils.isEmpty(albumCover)) {
                ImageLoader.setPlaceholder(imgCover, R.drawable.icon_audio_list_default);
            } else {
                ImageLoader.loadDefault(albumCover, imgCover);
            }
            TextView tvLabel = headerView.findViewById(R.id.tv_label);
            tvLabel.setVisibility(View.VISIBLE);
        }

        adapter.addHeaderView(headerView);
        headerView.setOnClickListener(v -> onHeaderClick(v));
    }

    /**
     * Type 1 with media info opens the player and a type above 1 opens the album for uid; in any
     * other case the click does nothing.
     */
    private void onHeaderClick(View v) {
        //跳转到音频详情页
        if (businessType == 1 && mediaInfo != null) {
            AudioPlayingActivity.start(this, mediaInfo);
        }
        //跳转到个人专辑详情
        if (businessType > 1) {
            PageNavigator.openAlbumInfoByUid(this, uid, albumId);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row's data; the like branches still check it for null before using it.
        CommentInfo info = (CommentInfo) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.head_img:
                PageNavigator.openUserCenter(this, info.getUid());
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_USERS_LOGO);
                break;
            case R.id.cl_container:
                // Replies always target originalComment, not the row that was clicked, so this row
                // click and the write button open the same panel.
                if (inputPanel == null) {
                    inputPanel = new CommentInputPanel(this);
                    inputPanel.setCommentInputListener(this);
                }
                inputPanel.show();
                break;
            case R.id.like_tv:
            case R.id.img_like:
                if (businessType == 1 && info != null) {
                    getMvpPresenter().toggleAudioCommentLike(info.getId(), position);
                    // The event is chosen from the like state before the presenter's answer flips
                    // it, so a reply that is currently liked logs the dislike event.
                    StatisticManager.Instance().onEvent(info.isLike() ?
                            StatisticsProtocol.Event.EVENT_PLAYER_GIVE_DISLIKE :
                            StatisticsProtocol.Event.EVENT_PLAYER_GIVE_LIKE);
                }
                if (businessType > 1 && info != null) {
                    getMvpPresenter().toggleAlbumCommentLike(info.getId(), albumId, position);
                }
                break;
            default:
                break;
       }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    /**
     * Called once the presenter confirms a toggle: the flag flips and the count follows it, so an
     * unliked reply with 5 likes becomes liked with 6, and a liked one with 5 drops to 4.
     */
    @Override
    public void onLikeToggled(int position) {
        CommentInfo info = adapter.getData().get(position);
        if (info == null) {
            return;
        }
        info.setLike(!info.isLike());
        info.setLikesNum(info.getLikesNum() + (info.isLike() ? 1 : -1));
        adapter.getData().set(position, info);
        // Data positions exclude the header, so the header count is added to reach the view row;
        // with one header, data position 2 refreshes row 3.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void showDetail(InteractiveDetailInfo result, int page) {
        // Both loading indicators are stopped on every result, including a null one, because this
        // one method answers both refresh and load-more.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        if (result == null) {
            return;
        }
        // the replies show as reply rows, as the moment reply sheet marks its own
        List<CommentInfo> replies = businessType == 1 ? result.getDetailList() : result.getAlbumDetailList();
        // Each reply is marked as a reply row before it is placed into the list below.
        if (replies != null) {
            for (CommentInfo reply : replies) {
                reply.setType(CommentInfo.TYPE_REPLY_CONTENT);
            }
        }

        // Page 1 rebuilds the whole list in this order: reply title, root comment, reply-list
        // title with the total, then the replies. A root comment with 3 replies gives 6 rows under
        // the header; with no replies only the first two rows remain.
        if (page == 1) {
            List<CommentInfo> infos = new ArrayList<>();
            if(businessType==1){
                originalComment = result.getOriginal();
            }else{
                originalComment = result.getAlbumOriginal();
            }


            if (originalComment != null) {
                infos.add(CommentInfo.createReplyCommentTitle());
                originalComment.setType(CommentInfo.TYPE_COMMENT_DETAIL_CURRENT);
                infos.add(originalComment);
            }
            if (businessType == 1 && !CollectionUtils.isEmpty(result.getDetailList())) {
                infos.add(CommentInfo.createReplyCommentListTitle(result.getTotal()));
                infos.addAll(result.getDetailList());
            }else if(businessType>1&&!CollectionUtils.isEmpty(result.getAlbumDetailList())){
                infos.add(CommentInfo.createReplyCommentListTitle(result.getTotal()));
                infos.addAll(result.getAlbumDetailList());
            }

            adapter.setList(infos);

        } else {
            // Later pages only append replies, so the titles and the root comment from page 1 stay
            // in place.
            if(businessType==1){
                if (!CollectionUtils.isEmpty(result.getDetailList())) {
                    adapter.addData(result.getDetailList());
                }
            }else if (businessType>1){
                if (!CollectionUtils.isEmpty(result.getAlbumDetailList())) {
                    adapter.addData(result.getAlbumDetailList());
                }
            }

        }
    }


    @Override
    public void onCommentSent(CommentInfo info) {
        // After a successful reply the thread reloads from page 1, so the new reply shows up.
        ToastUtils2.show(getString(R.string.toast_comment_success));
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void onSendComment(String content) {
        // The reply is posted only when the certification check calls back; the content is
        // captured for that later call.
        CertificationGuard.withContext(this).checkCertified(() -> postComment(content));
    }

    private void postComment(String content) {
        // Nothing is sent before the root comment is loaded or when the type is below 1. Audio
        // replies name the root's opus and id, and album replies name albumId and the root's id.
        if (originalComment != null && businessType == 1) {
            getMvpPresenter().replyAudioComment(originalComment.getOpusId(), String.valueOf(originalComment.getId()), content);
        }else if(businessType>1 && originalComment != null){
            getMvpPresenter().replyAlbumComment(albumId, originalComment.getId(), content);
        }
    }

    @Override
    public void onGetDataFail(String msg) {
        ToastUtils2.show(msg);

        // Same stop as in showDetail, so a failed page leaves no loading indicator running.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @OnClick(R.id.tv_write_comment)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_write_comment) {
            if (inputPanel == null) {
                inputPanel = new CommentInputPanel(this);
                inputPanel.setCommentInputListener(this);
            }
            inputPanel.show();
        }
    }
}
