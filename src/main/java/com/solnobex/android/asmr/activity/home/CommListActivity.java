/*
 * Shows an album's hot comments in a paged list. onCreate and pull-to-refresh ask the presenter
 * for page 1, and load-more asks for the page after the last one shown. The presenter answers
 * through the CommListView callbacks, which replace or extend the list and end the matching
 * refresh or load-more animation. Tapping the like count on a comment not yet liked asks the
 * presenter to like it, and markCommentLiked then updates that row in place.
 */
package com.solnobex.android.asmr.activity.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.erban.audio.presenter.CommListPresenter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.asmr.view.CommListView;

/**
 * An album's hot comments ("tagId" is the album), paged; the like button likes a comment.
 */
@CreatePresenter(CommListPresenter.class)
public class CommListActivity extends BaseMvpActivity<CommListView, CommListPresenter> implements CommListView {

    private final Adapter adapter = new Adapter();
    private SmartRefreshLayout refreshLayout;
    private long albumId;
    /**
     * The last page shown, set by showHotComments; load-more asks for page + 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_list);
        initTitleBar(getString(R.string.hot_comments));
        // The album id travels as the "tagId" extra; a missing extra gives 0.
        albumId = getIntent().getLongExtra("tagId", 0);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_like);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            CommentInfo comment = adapter.getItem(position);
            // A comment already liked sends no request.
            if (!comment.isLike()) {
                getMvpPresenter().likeComment(comment.getCommentId());
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> getMvpPresenter().loadHotComments(albumId, 1));
        refreshLayout.setOnLoadMoreListener(layout -> getMvpPresenter().loadHotComments(albumId, page + 1));
        getMvpPresenter().loadHotComments(albumId, 1);
    }

    @Override
    public void showHotComments(List<CommentInfo> comments, int page) {
        // Kept so that the next load-more asks for the following page: after page 3 arrives,
        // load-more asks for 4.
        this.page = page;
        if (page == 1) {
            adapter.setList(comments);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(comments);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showHotCommentsError(String error) {
        // The failed request may have been either a refresh or a load-more, so both animations are
        // ended.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        toast(error);
    }

    @Override
    public void markCommentLiked(long commentId) {
        List<CommentInfo> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            CommentInfo comment = data.get(i);
            // Only the first comment with this id is changed. Its like count grows by one on the
            // device, with no reload, and only that row is redrawn.
            if (comment.getCommentId() == commentId) {
                comment.setLike(true);
                comment.setLikesNum(comment.getLikesNum() + 1);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showLikeError(String error) {
        toast(error);
    }

    private static final class Adapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
        Adapter() {
            super(R.layout.item_comm_list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CommentInfo comment) {
            // The like count is drawn in one color when the user has liked the comment and in
            // another otherwise, so the notifyItemChanged in markCommentLiked also changes its
            // color.
            holder.setText(R.id.tv_nick, comment.getNick())
                    .setText(R.id.tv_content, comment.getContent())
                    .setText(R.id.tv_like, String.valueOf(comment.getLikesNum()))
                    .setTextColor(R.id.tv_like, comment.isLike() ? 0xFFE62E38 : 0xFF999999);
        }
    }
}
