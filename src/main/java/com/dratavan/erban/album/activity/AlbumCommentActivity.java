/*
 * Shows an album's comments in a pull-to-refresh list under a header with the album's cover, title
 * and name, and lets the user post, like, reply to and block comments. initView reads the album
 * fields from the Intent, builds the adapter and starts a refresh. The refresh and load-more
 * handlers ask the presenter for a page, and results arriving in showCommentList either rebuild
 * the list (page 1) or append to it before advancing page. Likes go out with the tapped position
 * and come back through showCommentCount. Posted comments pass a certification check before
 * sendAlbumComment, and new comments are placed by onCommentAdded.
 */
package com.dratavan.erban.album.activity;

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
import com.solnobex.android.asmr.utils.CommentInputPanel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralavan.melrevik.audio.player.dialog.ReplyCommentDialog;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.album.presenter.AlbumAudioCommentPresenter;
import com.dratavan.erban.audio.adapter.CommentListAdapter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.utils.CacheManager;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.AudioListCommentInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.playertimer.CertificationGuard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.image.ImageLoader;

import listener.BlockCommentListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.home.AudioCommentView;

@CreatePresenter(AlbumAudioCommentPresenter.class)
public class AlbumCommentActivity extends BaseMvpActivity<AudioCommentView, AlbumAudioCommentPresenter> implements AudioCommentView, CommentInputPanel.OnCommentSubmitListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds display rows, not only comments: title rows and an empty-view row built in
     * showCommentList sit among the real comments, and the album header is kept apart from this
     * data.
     */
    private CommentListAdapter adapter;
    private CommentInputPanel inputPanel;
    private long albumId;
    private String albumCover;
    private String albumName;
    private String albumTitle;
    private ReplyCommentDialog replyDialog;
    /**
     * Next page to request: reset to 1 on refresh and advanced after each non-null result, so
     * load-more asks for the page after the last one received.
     */
    private int page = 1;
    /**
     * Not sent with requests; it only caps how many hot comments page 1 shows.
     */
    private final int pageSize = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // Binding must come before initView, which uses recyclerView and smartRefreshLayout
        // straight away.
        ButterKnife.bind(this);

        initTitleBar(R.string.comment_title_comment_detail);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each window is dismissed only while showing, and its reference is cleared only in that
        // case.
        if (inputPanel != null && inputPanel.isShowing()) {
            inputPanel.dismiss();
            inputPanel = null;
        }

        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
            replyDialog = null;
        }
    }

    @OnClick({R.id.tv_write_comment})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_write_comment) {
            // Created on first use and reused; the iv_write_comment row button shares this same
            // panel and listener.
            if (inputPanel == null) {
                inputPanel = new CommentInputPanel(AlbumCommentActivity.this);
                inputPanel.setOnCommentSubmitListener(AlbumCommentActivity.this);
            }
            inputPanel.show();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        albumCover = intent.getStringExtra("album_cover");
        albumName = intent.getStringExtra("album_name");
        albumTitle = intent.getStringExtra("album_title");
        // A missing album id falls back to 0, which is then used for every load, like and post.
        albumId = intent.getLongExtra("album_id", 0);

        adapter = new CommentListAdapter(this);
        adapter.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs after the extras are read, because the header is filled from albumCover, albumTitle
        // and albumName.
        addAlbumHeader(adapter);
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_write_comment, R.id.tv_check_more_hot_comment, R.id.cl_container, R.id.head_img, R.id.cl_like);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.addChildLongClickViewIds(R.id.cl_container);
        adapter.setOnItemChildLongClickListener(this::onItemChildLongClick);
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // refresh: reload from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getMvpPresenter().loadAlbumComments(albumId, page);
            }

            // load more: request the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page was already advanced by the last showCommentList, so this fetches the next
                // page; after an error (showMessage) page is unchanged and the same page is asked
                // for again.
                getMvpPresenter().loadAlbumComments(albumId, page);
            }
        });
    }

    private void addAlbumHeader(CommentListAdapter adapter) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_comment_detail_head, null);
        RoundedImageView iconIv = view.findViewById(R.id.riv_avatar);
        // A null or empty cover shows the default icon without trying to load anything.
        if (TextUtils.isEmpty(albumCover)) {
            ImageLoader.setPlaceholder(iconIv, R.drawable.icon_audio_list_default);
        } else {
            ImageLoader.loadIfNotEmpty(albumCover, iconIv, R.drawable.icon_audio_list_default);
        }

        TextView albumTitleTV = view.findViewById(R.id.tv_title);
        albumTitleTV.setText(albumTitle == null ? "" : albumTitle);
        TextView authorTv = view.findViewById(R.id.tv_name);
        authorTv.setText(albumName != null ? albumName : "");
        TextView tvLabel = view.findViewById(R.id.tv_label);
        tvLabel.setVisibility(View.VISIBLE);

        adapter.addHeaderView(view);
        // Tapping the header just closes this screen.
        view.setOnClickListener((v) -> {
            onHeaderClicked(v);
        });
    }

    private void onHeaderClicked(View v) {
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data, which excludes the header, so it lines up with the
        // rows built in showCommentList, title rows included.
        CommentInfo item = (CommentInfo) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.cl_container:
                if (item == null) {
                    return;
                }
                if (replyDialog == null) {
                    replyDialog = new ReplyCommentDialog(this);
                }
                replyDialog.setComment(item, albumId, 0);
                replyDialog.show();
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_CHECK_COMMENT_RESPOND);
                break;
            case R.id.cl_like:
                if (item == null) {
                    return;
                }
                // The position travels with the request so showCommentList's sibling
                // showCommentCount can update the same row.
                getMvpPresenter().likeAlbumComment(item.getId(), albumId, position);
                break;
            case R.id.head_img:
                if (item == null) {
                    return;
                }
                PageNavigator.openUserCenter(this, item.getUid());
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_COLLECTION_COMMENT_USER_LOGO);
                break;
            case R.id.iv_write_comment:
                if (inputPanel == null) {
                    inputPanel = new CommentInputPanel(this);
                    inputPanel.setOnCommentSubmitListener(this);
                }
                inputPanel.show();
                break;
            case R.id.tv_check_more_hot_comment:
                PageNavigator.openCommList(this, albumId);
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_COMMENT_MORE);
                break;
            default:
                break;
        }
    }

    /**
     * Static entry point to the private removeComment for code holding this activity.
     */
    public static void handleCommentDelete(AlbumCommentActivity activity, CommentInfo commentInfo) {
        activity.removeComment(commentInfo);
    }

    private void removeComment(CommentInfo comment) {
        // remember the blocked comment for a week
        CacheManager.getInstance().put(comment.getId() + "comment_album ", 1, 60 * 60 * 24 * 7);
        // Removing through the iterator avoids a concurrent-modification error and drops every row
        // with that id, not just the first.
        Iterator<CommentInfo> iter = adapter.getData().iterator();
        while (iter.hasNext()) {
            if (comment.getId() == iter.next().getId()) {
                iter.remove();
            }
        }
        // A full refresh, since any number of rows may have been removed.
        adapter.notifyDataSetChanged();
    }

    private boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        CommentInfo item = this.adapter.getData().get(position);
        // Only other users' comments can be blocked; for the user's own comment false leaves the
        // long click unconsumed.
        if (!AuthModel.get().isSelf(item.getUid())) {
            getDialogManager().showOkCancelDialog(getString(R.string.audio_comment_block), new BlockCommentListener(this, item));
            return true;
        }
        return false;
    }

    @Override
    public void showCommentList(AudioListCommentInfo audioListCommentInfo) {
        // Both animations are stopped whichever one was running, before the null check, so a null
        // result still ends the spinner.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        if (audioListCommentInfo == null) {
            // A null result leaves page unchanged, so the same page is requested next time.
            return;
        }
        if (page == 1) {
            // Page 1 layout: hot title, up to pageSize hot comments and a closing title, then the
            // all-comments title followed by general comments or one empty-view row.
            List<CommentInfo> commentInfos = new ArrayList<>();
            List<CommentInfo> hotList = audioListCommentInfo.getAlbumHotList();
            if (!CollectionUtils.isEmpty(hotList)) {
                commentInfos.add(CommentInfo.createHotCommentTitle());
                CommentInfo moreCommentTitle;
                // With 7 hot comments the list is cut to the first 5 and ends with the "more"
                // title; with 3 all are shown and end with the "above" title; exactly 5 also gets
                // "more".
                if (hotList.size() >= pageSize) {
                    hotList = hotList.subList(0, pageSize);
                    moreCommentTitle = CommentInfo.createMoreCommentTitle();
                } else {
                    moreCommentTitle = CommentInfo.createAboveCommentTitle();
                }
                commentInfos.addAll(hotList);
                commentInfos.add(moreCommentTitle);
            }
            commentInfos.add(CommentInfo.createAllCommentTitle());
            if (!CollectionUtils.isEmpty(audioListCommentInfo.getAlbumGeneralList())) {
                commentInfos.addAll(audioListCommentInfo.getAlbumGeneralList());
            } else {
                commentInfos.add(CommentInfo.createEmptyView());
            }
            // Replaces all earlier rows, so a refresh never keeps stale comments.
            adapter.setList(commentInfos);
        } else {
            // Later pages add only general comments; an empty page still advances page.
            if (!CollectionUtils.isEmpty(audioListCommentInfo.getAlbumGeneralList())) {
                adapter.addData(audioListCommentInfo.getAlbumGeneralList());
            }
        }
        page++;
    }

    @Override
    public void showMessage(String message) {
        // On an error the animations stop but page is not advanced.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        ToastUtils2.show(message);
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils2.show(message);
    }

    @Override
    public void showCommentCount(int position) {
        CommentInfo commentInfo = adapter.getData().get(position);
        if (commentInfo == null) {
            return;
        }
        // The flag flips first and the count follows the new state: a liked comment with 10 likes
        // becomes unliked with 9, an unliked one with 10 becomes liked with 11.
        commentInfo.setLike(!commentInfo.isLike());
        int likeNum = commentInfo.getLikesNum() + (!commentInfo.isLike() ? -1 : 1);
        commentInfo.setLikesNum(likeNum);
        adapter.getData().set(position, commentInfo);
        // Adapter positions count the header view, so the header count is added to the data index.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        if (commentInfo.isLike()) {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LIKE_COMMENT);
        } else {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_CANCEL_LIKE_COMMENT);
        }
    }

    @Override
    public void onCommentAdded(CommentInfo commentInfo) {
        // Found through CommentInfo's equals; a match is replaced in place instead of added again.
        int index = adapter.getData().indexOf(commentInfo);
        if (index != -1) {
            adapter.getData().set(index, commentInfo);
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
        } else {
            // With no rows yet (before the first load) the new comment is not shown.
            CommentInfo head = adapter.getData().isEmpty() ? null : adapter.getData().get(0);
            if (head != null) {
                // A leading hot title means the all-comments title lies further down; the loop
                // finds its data index, and with one header adding the header count inserts at the
                // next data index, just below that title (title at 7 gives data index 8).
                if (head.getType() == CommentInfo.TYPE_TITLE_HOT_COMMENT) {
                    // Stays 0 if no all-comments title is found.
                    long id = 0;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        CommentInfo item = adapter.getData().get(i);
                        if (item.getType() == CommentInfo.TYPE_TITLE_ALL_COMMENT) {
                            id = i;
                            break;
                        }
                    }
                    adapter.addData((int) id + adapter.getHeaderLayoutCount(), commentInfo);
                } else {
                    // Here row 0 is the all-comments title and row 1 is the first comment or the
                    // empty-view row; page 1 always builds both, so index 1 exists.
                    CommentInfo secondRow = adapter.getData().get(1);
                    if (secondRow != null && secondRow.getType() == CommentInfo.TYPE_EMPTY_VIEW) {
                        int secondRowIndex = adapter.getData().indexOf(secondRow);
                        // The empty-view row is dropped so the new comment does not sit beside a
                        // "no comments" row.
                        adapter.remove(secondRowIndex);
                    }
                    adapter.addData(1, commentInfo);
                }
            }
        }
    }

    @Override
    public void onCommentSubmit(String commentStr) {
        // The comment is sent only from inside the certification check's callback.
        CertificationGuard.withContext(this).checkCertified(() -> postComment(commentStr));
    }

    private void postComment(String content) {
        getMvpPresenter().sendAlbumComment(albumId, null, content);
    }
}
