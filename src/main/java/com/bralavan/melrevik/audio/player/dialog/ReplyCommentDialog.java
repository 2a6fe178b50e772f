/*
 * Shows a root comment as a list header above a paged list of its replies in a bottom dialog, and
 * lets the user reply, like and delete. setComment must run before onCreate, which reads the root
 * comment. When albumId > 0, loads, replies and likes use album calls; otherwise they use audio
 * calls. Attaching to the window loads page 1, and load-more fetches later pages. A submitted
 * reply passes a certification check and is then sent to targetComment. insertReply and
 * removeReply keep the reply count in step across rootComment, the header, the title row and the
 * title view.
 */
package com.bralavan.melrevik.audio.player.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.LayoutReplyCommentHeaderBinding;
import com.solnobex.android.asmr.utils.CommentInputPanel;
import com.dratavan.erban.audio.adapter.CommentListAdapter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.audio.AudioCommentModel;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.UserNickHelper;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import screen.ScreenUtil2;

import app.image.ImageLoader;

import app.playertimer.CertificationGuard;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogManager;

/**
 * 评论回复列表弹窗
 *
 */
public class ReplyCommentDialog extends AppCompatDialog implements CommentInputPanel.OnCommentSubmitListener {
    /**
     * Used to build the input panel, the certification check, the header inflation, the confirm
     * dialog and the delete request.
     */
    private Context context;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title_reply_comment)
    TextView titleView;
    @BindView(R.id.iv_close)
    ImageView closeImageView;
    /**
     * The comment whose replies are listed. Its reply count is adjusted locally on each insert and
     * removal.
     */
    private CommentInfo rootComment;
    /**
     * Data layout: index 0 is the title row, and index 1 holds either the empty placeholder or the
     * newest reply. The root comment is a separate header view, so notified positions add
     * getHeaderLayoutCount().
     */
    private CommentListAdapter adapter;

    /**
     * 是否是专辑评论,是的话要记下Id
     */
    private long albumId;
    private LayoutReplyCommentHeaderBinding headerBinding;
    /**
     * The next page to request, starting at 1. showReplies increments it after each successful
     * page, and refresh resets it.
     */
    private int pageIndex = 1;
    private CommentInputPanel inputPanel;
    /**
     * The comment that a submitted reply answers: the root comment when opened from the write
     * button, or the tapped row.
     */
    private CommentInfo targetComment;
    private DialogManager confirmDialog;
    /**
     * The uid of the content owner. That user may delete any reply, and the value is also passed
     * to the adapter through setOwnerUid.
     */
    private long ownerId;

    public ReplyCommentDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        // The confirm dialog is created once here and reused for every delete prompt.
        confirmDialog = new DialogManager(context);
    }

    @SuppressLint("CheckResult")
    private void addAlbumComment(long id, long commentId, String content) {
        // The two-argument callback receives either the newly created comment or the error.
        AudioCommentModel.getInstance().addAlbumComment(id, commentId, content)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe(this::onAlbumCommentAdded);
    }

    private void onAlbumCommentAdded(CommentInfo commentInfo, Throwable throwable) throws Throwable {
        if (throwable == null) {
            insertReply(commentInfo);
        } else {
            ToastUtils2.show(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * 增加一条回复消息
     *
     * @param reply
     */
    private void insertReply(CommentInfo reply) {
        // When nothing is loaded yet, a title row is created first so that the new reply can go at
        // index 1.
        if (adapter.getData().isEmpty()) {
            adapter.addData(CommentInfo.createReplyCommentListTitle(rootComment.getReplyNum()));
        }
        // If index 1 holds the empty-list placeholder, it is removed before the reply takes its
        // place.
        CommentInfo temp = adapter.getData().size() > 1 ? adapter.getData().get(1) : null;
        if (temp != null && temp.getType() == CommentInfo.TYPE_EMPTY_VIEW) {
            adapter.remove(temp);
        }
        // The count is raised before the header, title row and title view are refreshed, so all
        // three show the new total. For example, 4 replies become 5.
        rootComment.setReplyNum(rootComment.getReplyNum() + 1);
        bindHeader();
        adapter.getData().get(0).setReplyNum(rootComment.getReplyNum());
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + 0);
        titleView.setText(getContext().getString(R.string.comment_reply_total_title, String.valueOf(rootComment.getReplyNum())));
        // New replies go directly below the title row, ahead of the older ones.
        adapter.addData(1, reply);
        ToastUtils2.show(getContext().getString(R.string.toast_comment_success));
    }

    /**
     * If the dialog has already been created, the adapter and the header are updated here;
     * otherwise onCreate and initHeader pick up these values.
     */
    public void setComment(CommentInfo comment, long albumId, long ownerId) {
        this.rootComment = comment;
        this.albumId = albumId;
        this.ownerId = ownerId;
        if (adapter != null) {
            adapter.setOwnerUid(ownerId);
            bindHeader();
        }
    }

    /**
     * Runs the same delete request and list removal as the row's delete button, but without its
     * confirmation dialog.
     */
    public static void deleteFrom(ReplyCommentDialog dialog, CommentInfo info) {
        dialog.deleteComment(info);
    }

    @Override
    public void dismiss() {
        // The input panel is dismissed and dropped, so the next write action builds a new one.
        super.dismiss();
        if (inputPanel != null) {
            inputPanel.dismiss();
            inputPanel = null;
        }
    }

    /**
     * msg goes to whichever targetComment was set when the input panel was last opened.
     */
    @Override
    public void onCommentSubmit(final String msg) {
        // The reply is sent from inside CertificationGuard's checkCertified callback rather than directly.
        CertificationGuard.withContext(this.context)
                .checkCertified(() -> sendReply(msg));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attachment reloads from page 1, so reopening the dialog shows the current replies.
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reply_comment);
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = 0;
            // The status bar height is subtracted only on API 23 and later; on older versions it
            // stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                height = ScreenUtil2.getStatusBarHeight();

            }
            // The height is the full screen height minus 20dp and the status bar. For example, a
            // 2000 px screen minus 60 px (20dp at density 3) minus a 72 px status bar gives 1868
            // px.
            layoutParams.height = Resources.getSystem().getDisplayMetrics().heightPixels - DensityUtils.dp2px(20) - height;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            // ADJUST_RESIZE lets the soft keyboard resize the dialog window instead of covering
            // it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        adapter = new CommentListAdapter(getContext());
        adapter.setOwnerUid(this.ownerId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Load-more starts enabled. showReplies switches it off once a page comes back with fewer
        // than 20 items.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
        // Only these child ids reach onChildClick; clicks on other row views are not delivered.
        adapter.addChildClickViewIds(R.id.cl_container, R.id.head_img, R.id.cl_like, R.id.tv_delete);
        adapter.setOnItemChildClickListener(this::onChildClick);
        // This line dereferences rootComment, so setComment has to be called before the dialog is
        // created.
        titleView.setText(getContext().getString(R.string.comment_reply_total_title, String.valueOf(rootComment.getReplyNum())));
        closeImageView.setImageResource(R.drawable.ic_close_black);
        // initHeader runs after the adapter exists, because it installs the header on that
        // adapter.
        initHeader();
    }

    @OnClick({
            R.id.iv_close,
            R.id.tv_write_comment
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_write_comment:
                if (inputPanel == null) {
                    inputPanel = new CommentInputPanel(context);
                    inputPanel.setOnCommentSubmitListener(this);
                }
                // The write button always replies to the root comment and replaces any row target
                // chosen earlier.
                targetComment = this.rootComment;
                inputPanel.show();
                inputPanel.setReplyNick(this.rootComment.getNick());
                break;
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Without a root comment there is nothing to page, so load-more is completed and switched
        // off.
        if (rootComment == null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        } else if (albumId > 0) {
            // Album mode passes the root comment id and albumId, while audio mode needs only the
            // comment id.
            loadAlbumAnswers(rootComment.getId(), albumId);
        } else {
            loadReplies(rootComment.getId());
        }
    }

    @SuppressLint("CheckResult")
    private void loadReplies(long commentId) {
        // Requests page pageIndex of the root comment's replies; onRepliesLoaded handles the
        // result.
        AudioCommentModel.getInstance().getReplyList(commentId, pageIndex)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe(this::onRepliesLoaded);
    }

    private void onRepliesLoaded(List<CommentInfo> replies, Throwable error) throws Throwable {
        if (error == null) {
            //展示内容
            showReplies(replies);

        } else {
            // On failure, the load-more state is completed and marked as ended. pageIndex is not
            // advanced.
            if (adapter != null && adapter.getLoadMoreModule() != null) {
                adapter.getLoadMoreModule().loadMoreComplete();
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            error.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void loadAlbumAnswers(long id, long commentId) {
        AudioCommentModel.getInstance().getAlbumCommentAnswerList(id, commentId, pageIndex)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe(this::onAlbumAnswersLoaded);
    }

    private void onAlbumAnswersLoaded(List<CommentInfo> replies, Throwable error) throws Throwable {
        if (error == null) {
            //展示内容
            showReplies(replies);
        } else {
            // Unlike the audio path, a failure here only completes the load-more state without
            // ending it. pageIndex is unchanged, so a later load asks for the same page.
            if (adapter != null && adapter.getLoadMoreModule() != null) {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            error.printStackTrace();
        }
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped entry is read from the adapter's data list at position, and a null entry is
        // ignored.
        CommentInfo commentInfo = (CommentInfo) adapter.getData().get(position);
        if (commentInfo == null) return;
        switch (view.getId()) {
            case R.id.head_img:
            PageNavigator.openUserCenter(getContext(), commentInfo.getUid());
              StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_USERS_LOGO);
                break;
            case R.id.cl_container:
                if (inputPanel == null) {
                    inputPanel = new CommentInputPanel(context);
                    inputPanel.setOnCommentSubmitListener(this);
                }
                // Tapping a row makes that row the reply target and shows its nick in the input
                // panel.
                targetComment = commentInfo;
                inputPanel.show();
                inputPanel.setReplyNick(commentInfo.getNick());
                break;
            case R.id.cl_like:
                // Album mode uses the album like call. Both paths toggle the local state only
                // after the server call succeeds.
                if (albumId > 0) {
                    likeAlbumComment(commentInfo.getId(), albumId);
                } else {
                    likeComment(commentInfo.getId());
                }
                // isLike still holds the old value here, so tapping an already liked comment logs
                // the dislike event.
                StatisticManager.Instance().onEvent(
                        commentInfo.isLike() ? StatisticsProtocol.Event.EVENT_PLAYER_GIVE_DISLIKE :
                                StatisticsProtocol.Event.EVENT_PLAYER_GIVE_LIKE
                );
                break;
            case R.id.tv_delete:
                // Delete is offered only to the content owner or the reply's author; for anyone
                // else the tap does nothing.
                if (UserModel.get().isMyself(ownerId) || commentInfo.getUid() == AuthModel.get().getCurrentUid()) {
                    confirmDialog.showConfirmDialog(getContext().getString(R.string.delete_this_comment), () -> deleteComment(commentInfo));
                }
                break;
        }

    }

    /**
     * 删除评论
     *
     * @param commentInfo
     */
    private void deleteComment(CommentInfo commentInfo) {
        deleteAudioComment(commentInfo);
    }

    @SuppressLint("CheckResult")
    private void likeAlbumComment(long commentId, long albumId) {
        // The result string is not inspected; any response without an error flips the like
        // locally.
        AudioCommentModel.getInstance().albumCommentLike(commentId, albumId)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((result, throwable) -> onAlbumCommentLiked(commentId, result, throwable));

    }

    private void onAlbumCommentLiked(long commentId, String result, Throwable error) throws Throwable {
        if (error == null) {
            updateLikeState(commentId);
        } else {
            error.printStackTrace();
            ToastUtils2.show(error.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    private void likeComment(long commentId) {
        AudioCommentModel.getInstance().commentLikeOperation(commentId)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((result, throwable) -> onCommentLiked(commentId, result, throwable));
    }

    private void onCommentLiked(long commentId, Object result, Throwable error) throws Throwable {
        if (error == null) {
            updateLikeState(commentId);
        } else {
            error.printStackTrace();
            ToastUtils2.show(error.getMessage());
        }
    }

    private void updateLikeState(long commentId) {

        // Toggles the like on every entry with this id and moves its count by one. For example,
        // liked with 5 becomes unliked with 4. Notified positions include the header offset.
        if (adapter.getData().size() == 0) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            CommentInfo commentInfo = adapter.getData().get(i);
            if (commentInfo.getId() == commentId) {
                boolean isLike = commentInfo.isLike();

                adapter.getData().get(i).setLike(!isLike);
                adapter.getData().get(i).setLikesNum(commentInfo.getLikesNum() + (isLike ? -1 : 1));
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);

            }
        }
    }

    @SuppressLint("CheckResult")
    private void deleteAudioComment(CommentInfo info) {
        // Both ids are sent as strings, and the same audio delete call is used in album mode and
        // audio mode.
        AudioCommentModel.getInstance().delAudioComment(String.valueOf(info.getOpusId()),String.valueOf( info.getId()))
                .compose(RxHelper.bindContext(context))
                .subscribe(result -> onCommentDeleted(info, result), ReplyCommentDialog::handleError);
    }

    /**
     * Handles a failed deletion by logging the error and showing its message.
     */
    private static void handleError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        ToastUtils2.show(throwable.getMessage());
    }

    private void onCommentDeleted(CommentInfo info, Object o) throws Throwable {
        removeReply(info);
    }

    private void removeReply(CommentInfo info) {
        if (adapter == null) return;
        // getItemPosition returns -1 when the reply is no longer in the list, and in that case
        // nothing changes.
        if (adapter.getItemPosition(info) <= -1) return;
        adapter.remove(info);
        // The count drops by one, and the header, title row and title view are refreshed in the
        // same order as in insertReply.
        rootComment.setReplyNum(rootComment.getReplyNum() - 1);
        bindHeader();
        adapter.getData().get(0).setReplyNum(rootComment.getReplyNum());
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + 0);
        titleView.setText(getContext().getString(R.string.comment_reply_total_title, String.valueOf(rootComment.getReplyNum())));
    }

    private void showReplies(List<CommentInfo> replies) {
        if(albumId>0)
        {
            // Album mode is switched on in the adapter before any rows are added.
            adapter.setAlbumMode();
        }
        // Page 1 replaces the whole list: the title row first, then the replies, or the empty
        // placeholder when there are none.
        if (pageIndex == 1) {
            adapter.setList(new ArrayList<>());
            adapter.addData(CommentInfo.createReplyCommentListTitle(rootComment.getReplyNum()));
            if (!CollectionUtils.isEmpty(replies)) {
                adapter.addData(replies);
            } else {
                adapter.addData(CommentInfo.createEmptyView());
            }
        } else {
            //后面的加载更多
            adapter.addData(replies);
        }
        // pageIndex advances only after a page has loaded successfully.
        ++pageIndex;
        adapter.getLoadMoreModule().loadMoreComplete();
        // A short page, for example 7 items, marks the end of the list.
        if (replies.size() < 20) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        //满一页(20条)时才允许继续加载
        adapter.getLoadMoreModule().setEnableLoadMore(replies.size() == 20);
    }

    private void sendReply(String msg) {
        // Album replies go to albumId with the target's id. Audio replies use the target's opus
        // id, with the target's id as the answer id.
        if (albumId > 0) {
            addAlbumComment(albumId, targetComment.getId(), msg);
        } else {
            addAudioComment(targetComment.getOpusId(), String.valueOf(targetComment.getId()), msg);
        }
    }

    @SuppressLint("CheckResult")
    public void addAudioComment(long opusId, String answerId, String content) {
        // On success the returned comment is inserted into this list through onAudioCommentAdded.
        AudioCommentModel.getInstance().addAudioComment(opusId, answerId, content)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe(this::onAudioCommentAdded);
    }

    private void onAudioCommentAdded(CommentInfo commentInfo, Throwable throwable) throws Throwable {
        if (throwable == null) {
            insertReply(commentInfo);
        } else {
            ToastUtils2.show(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    private void refresh() {
        // pageIndex is reset even when no root comment is set. The first page is then requested
        // with the same album or audio choice that loadMore makes.
        pageIndex = 1;
        if (rootComment == null) return;
        if (albumId > 0) {
            loadAlbumAnswers(rootComment.getId(), albumId);
        } else {
            loadReplies(rootComment.getId());
        }

    }

    private void bindHeader() {
        // Fills the header from rootComment. It needs headerBinding, which initHeader creates.
        ImageLoader.load(rootComment.getAvatar(), headerBinding.commentLayout.ivAvatar, R.drawable.comm_head_round);
        // The VIP badge shows when either VIP flag is set.
        headerBinding.commentLayout.ivVip.setVisibility(rootComment.isVip() || rootComment.isVipStatus() ? View.VISIBLE : View.GONE);
        headerBinding.commentLayout.tvNick.setText(UserNickHelper.getNick(rootComment.getNick(), rootComment.getUid()));
        headerBinding.commentLayout.tvContent.setText(TextUtils.isEmpty(rootComment.getContent()) ? "" : rootComment.getContent());
        headerBinding.commentLayout.tvLikeCount.setText(String.valueOf(rootComment.getLikesNum()));
        // A liked root comment shows a red count and a selected icon; otherwise the count is grey
        // and the icon is unselected.
        if (rootComment.isLike()) {
            headerBinding.commentLayout.tvLikeCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF5353));
            headerBinding.commentLayout.ivLike.setSelected(true);
        } else {
            headerBinding.commentLayout.tvLikeCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            headerBinding.commentLayout.ivLike.setSelected(false);
        }
        // The reply count label uses getReplySum and is hidden when that value is zero or less.
        headerBinding.commentLayout.tvReplyCount.setVisibility(rootComment.getReplySum() <= 0 ? View.GONE : View.VISIBLE);
        headerBinding.commentLayout.tvReplyCount.setText(getContext().getString(R.string.comment_reply_total_count, String.valueOf(rootComment.getReplySum())));
        if (rootComment.isAnchor()) {
            headerBinding.commentLayout.tvAnchorTag.setVisibility(View.VISIBLE);
            // The tag text reads "writer" in album mode and "anchor" otherwise.
            headerBinding.commentLayout.tvAnchorTag.setText(getContext().getString(albumId > 0 ? R.string.writer : R.string.text_anchor));
        } else {
            headerBinding.commentLayout.tvAnchorTag.setVisibility(View.GONE);
        }
        headerBinding.commentLayout.tvTime.setText(rootComment.getTimeAgo());

    }


    private void initHeader() {
        // Without a root comment no header is inflated, and headerBinding stays null.
        if (this.rootComment == null) return;
        headerBinding = LayoutReplyCommentHeaderBinding.inflate(
                LayoutInflater.from(this.context)
        );
        bindHeader();
        // The header sits outside the adapter's data list, which is why notified positions are
        // offset by getHeaderLayoutCount().
        adapter.setHeaderView(headerBinding.getRoot());
    }

}
