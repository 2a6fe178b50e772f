/*
 * Lists interactive notices in a paged list with pull-to-refresh and load-more, and lets the user
 * reply to one. InteractiveNoticePresenter loads pages and reports them to onNoticesLoaded, which
 * replaces the list for page 1 and appends later pages. Tapping a row's reply button stores that
 * notice and opens a shared CommentInputPanel. The panel's submit passes through a certification
 * check to sendComment, which picks the presenter call from the notice's kind and ids.
 * selectedNotice is the state shared between the reply tap and the submit.
 */
package com.dratavan.erban.ui.im.avtivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.utils.CommentInputPanel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.im.adapter.InteractiveNoticeAdapter;
import com.dratavan.erban.ui.im.presenter.InteractiveNoticePresenter;
import com.dratavan.xchat_android_core.home.bean.InteractiveNoticeInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.playertimer.CertificationGuard;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import view.InteractiveNoticeView;

@CreatePresenter(InteractiveNoticePresenter.class)
public class InteractiveNoticeActivity extends BaseMvpActivity<InteractiveNoticeView, InteractiveNoticePresenter>
        implements InteractiveNoticeView, CommentInputPanel.OnCommentSubmitListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefreshLayout;

    private InteractiveNoticeAdapter adapter;
    /**
     * Notice the next submit replies to. It is set on each reply tap and kept until another tap.
     */
    private InteractiveNoticeInfo selectedNotice;
    /**
     * Built on the first reply tap and reused afterwards; dismissed and cleared in onDestroy.
     */
    private CommentInputPanel commentInputPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_notice);
        ButterKnife.bind(this);
        initTitleBar(getString(R.string.interactive_account));

        adapter = new InteractiveNoticeAdapter();
        View defaultView = getLayoutInflater().inflate(R.layout.item_default_common_empty_view, null);
        adapter.setEmptyView(defaultView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Child clicks fire only for ids registered here, and onReplyClick checks the id again.
        adapter.addChildClickViewIds(R.id.tv_reply);
        adapter.setOnItemChildClickListener((quickAdapter, v, position) -> onReplyClick(quickAdapter, v, position));


        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.autoRefresh();
        // Here onLoadMore drives refresh (the next page) and onRefresh drives reload (page 1).
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMvpPresenter().refresh();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMvpPresenter().reload();
            }
        });
    }

    /**
     * position indexes the adapter data directly. Later taps only swap selectedNotice and reshow
     * the same panel.
     */
    private void onReplyClick(BaseQuickAdapter quickAdapter, View v, int position) {
        if (v.getId() != R.id.tv_reply) return;
        selectedNotice = adapter.getData().get(position);
        if (commentInputPanel == null) {
            commentInputPanel = new CommentInputPanel(this);
            commentInputPanel.setOnCommentSubmitListener(this);
        }
        commentInputPanel.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentInputPanel != null) {
            commentInputPanel.dismiss();
            commentInputPanel = null;
        }
    }

    /**
     * Both animations are ended because either gesture may be in flight.
     */
    @Override
    public void onRefreshComplete() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
            swipeRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onNoticesLoaded(List<InteractiveNoticeInfo> notices, int pageNumber) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
            swipeRefreshLayout.finishLoadMore();
            // A null page or one with fewer than 20 items is treated as the last and turns
            // load-more off; a full page turns it back on. Example: 20 items keep it on, 19 turn
            // it off.
            if (notices == null || notices.size() < 20) {
                swipeRefreshLayout.setEnableLoadMore(false);
            } else {
                swipeRefreshLayout.setEnableLoadMore(true);
            }
        }
        // A null or empty later page leaves the list as it is. Page 1 replaces the data, even
        // when empty; later pages append.
        if (adapter != null) {
            if (pageNumber > 1) {
                if (!CollectionUtils.isEmpty(notices)) adapter.addData(notices);
            } else {
                adapter.setList(notices);
            }
        }
    }

    @Override
    public void onCommentSuccess() {
        ToastUtils2.show(getString(R.string.toast_comment_success));
    }

    /**
     * Empty text or no selected notice ends the submit silently.
     */
    @Override
    public void onCommentSubmit(String commentTxt) {
        if (TextUtils.isEmpty(commentTxt) || selectedNotice == null) return;
        // sendComment runs inside CertificationGuard's checkCertified, not directly.
        CertificationGuard.withContext(this).checkCertified(() -> sendComment(commentTxt));
    }

    /**
     * Branches are tested in order: dynamic notices, then audio comments, then album comments. A
     * notice whose ids fail its branch's checks gets the same toast string as an unmatched one.
     */
    private void sendComment(String commentTxt) {
        if (selectedNotice.isDynamic() && selectedNotice.getBusinessId() > 0L) {
            // With isRemind true, a comment is published on businessId. Otherwise the text replies
            // to commentId, which must be positive.
            if (selectedNotice.isRemind()) {
                getMvpPresenter().publishComment(selectedNotice.getBusinessId(), commentTxt);
            } else if (selectedNotice.getCommentId() > 0L) {
                getMvpPresenter().replyComment(selectedNotice.getBusinessId(), selectedNotice.getCommentId(), commentTxt);
            } else {
                ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_d49180ecf8d639923678e23e0463c397));
            }
        } else if (selectedNotice.isAudioComment()
                && selectedNotice.getVideo() != null
                && selectedNotice.getVideo().getMediaId() > 0L
                && selectedNotice.getCommentId() > 0L) {
            // The audio reply passes the comment id as a String, while the album reply passes it
            // as a long.
            getMvpPresenter().addAudioComment(
                    selectedNotice.getVideo().getMediaId(),
                    String.valueOf(selectedNotice.getCommentId()),
                    commentTxt);
        } else if (selectedNotice.isAlbumComment()
                && selectedNotice.getNewAlbum() != null
                && selectedNotice.getNewAlbum().getAlbumId() > 0L
                && selectedNotice.getCommentId() > 0L) {
            getMvpPresenter().addAlbumComment(
                    selectedNotice.getNewAlbum().getAlbumId(),
                    selectedNotice.getCommentId(),
                    commentTxt);
        } else {
            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_d49180ecf8d639923678e23e0463c397));
        }
    }

    /**
     * After the base setup, the bar background and divider are recolored to app_bg_color. This
     * needs a TitleBar with id title_bar in the layout.
     */
    @Override
    public void initTitleBar(String title) {
        super.initTitleBar(title);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCommonBackgroundColor(getResources().getColor(R.color.app_bg_color));
        titleBar.setDividerColor(getResources().getColor(R.color.app_bg_color));
    }

}
