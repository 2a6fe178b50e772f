/*
 * Bottom sheet that shows one comment of a dynamic as a header and pages through its replies
 * beneath it, letting the user reply, like, delete or report. setComment must run before show:
 * show triggers onCreate on first display, which builds the list and then the header, and only
 * afterwards binds the header and reloads the first page. Every network call goes through
 * CommentModel and returns, on one result-or-error callback, to a matching on…Result handler. The
 * reply total lives in replyCount, is written back into commentInfo, and is mirrored in three
 * labels on bind, add and delete.
 */
package com.bralavan.melrevik.moments.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.playertimer.CertificationGuard;
import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.DialogDynamicReplyCommentBinding;
import com.solnobex.android.asmr.databinding.LayoutHeadReplyDynamicBinding;
import com.solnobex.android.asmr.utils.CommentInputPanel;
import com.bralavan.melrevik.core.moments.bean.CommentResult;
import com.bralavan.melrevik.core.moments.moment.CommentModel;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.audio.adapter.CommentListAdapter;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.UserNickHelper;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.Iterator;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class DynamicReplyCommentDialog extends AppCompatDialog implements CommentInputPanel.CommentInputListener, View.OnClickListener {

    private DialogDynamicReplyCommentBinding binding;
    private LayoutHeadReplyDynamicBinding headBinding;

    /**
     * The parent comment shown in the header; null until setComment, and show closes the dialog at
     * once if it is still null.
     */
    private CommentInfo commentInfo;
    private long dynamicId;
    private long ownerUid;
    /**
     * Passed as the comment id when publishing: setComment and the input or header reply taps set
     * it to the parent's comment id, and tapping a reply row sets it to that reply's id.
     */
    private long replyToId;   // 回复谁id

    /**
     * Seeded from commentInfo in bindHeader, then moved by one on each successful publish or
     * delete and copied back into commentInfo.
     */
    private int replyCount;   // 回复个数

    private CommentListAdapter adapter;
    private CommentInputPanel inputPanel;
    /**
     * Constructor context, used for the input panel and the status bar height; the other calls use
     * getContext().
     */
    private Context context;
    /**
     * Paging cursor returned by the last page; null makes the next request a full reload that
     * replaces the list.
     */
    private Long nextTimestamp;

    public DynamicReplyCommentDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    @SuppressLint("CheckResult")
    private void requestReplies(long dynamicId, long commentId, Long timestamp) {
        // Result and error arrive in one callback; the original timestamp is passed on so the
        // handler knows whether this was a reload (null) or a page to append.
        CommentModel.INSTANCE
                .getReplyList(dynamicId, commentId, timestamp)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((commentResult, throwable) -> {
                    onRepliesLoaded(timestamp, commentResult, throwable);
                });
    }

    /**
     * Must run after binding is inflated and before initHeader, which adds its view to the adapter
     * created here.
     */
    private void initList() {
        binding.ivClose.setOnClickListener(this);
        binding.tvInput.setOnClickListener(this);

        adapter = new CommentListAdapter(getContext());
        adapter.init();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // Only these child views route taps to onItemChildClick, which treats the position as an
        // index into the adapter's data list.
        adapter.addChildClickViewIds(
                R.id.cl_container,
                R.id.head_img,
                R.id.cl_like,
                R.id.tv_delete
        );

        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            onItemChildClick(adapter, view, i);
        });

        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Passing the cursor from the last page makes onRepliesLoaded append rather than
                // replace.
                requestReplies(dynamicId, commentInfo.getCommentId(), nextTimestamp);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reloadReplies();
            }
        });
    }

    private void initHeader() {
        // The adapter hosts this view as a header row, so adapter positions of data rows are
        // offset by the header count (see onReplyLikeResult).
        headBinding = LayoutHeadReplyDynamicBinding.inflate(LayoutInflater.from(getContext()));

        headBinding.clLike.setOnClickListener(this);
        headBinding.ivAvatar.setOnClickListener(this);
        headBinding.tvReply.setOnClickListener(this);

        adapter.addHeaderView(headBinding.getRoot());
    }

    /**
     * 重新加载回复，全部刷新
     */
    private void reloadReplies() {
        // Clearing the cursor first sends the response down the replace branch of onRepliesLoaded.
        nextTimestamp = null;
        requestReplies(dynamicId, commentInfo.getCommentId(), nextTimestamp);
    }

    /**
     * 加载头部评论头
     */
    private void bindHeader() {
        ImageLoader.load(commentInfo.getAvatar(), headBinding.ivAvatar, R.drawable.comm_head_round);
        headBinding.ivLikedTag.setVisibility(commentInfo.isLikeStatus() ? View.VISIBLE : View.GONE);
        headBinding.tvNick.setText(UserNickHelper.getNick(commentInfo.getNick(), commentInfo.getUid()));
        headBinding.tvContent.setText(commentInfo.getContent() != null ? commentInfo.getContent() : "");

        headBinding.tvLikeCount.setText(String.valueOf(commentInfo.getLikesNum()));
        // Liked shows a red count and a selected icon, otherwise grey and unselected;
        // onCommentLikeResult repeats the same styling after a toggle.
        if (commentInfo.isLikeStatus()) {
            headBinding.tvLikeCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF5353));
            headBinding.ivLike.setSelected(true);
        } else {
            headBinding.tvLikeCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            headBinding.ivLike.setSelected(false);
        }
        headBinding.tvTime.setText(commentInfo.getTimeAgo());
        // The owner tag appears only when the commenter is the dynamic's owner.
        if (commentInfo.getUid() != ownerUid) {
            headBinding.ownerTag.setVisibility(View.GONE);
        } else {
            headBinding.ownerTag.setVisibility(View.VISIBLE);
        }
        // Reset from commentInfo on every show, so local changes survive a reopen only because
        // addReply and onDeleteReplyResult call setReplyCount.
        replyCount = commentInfo.getReplyCount();
        headBinding.replyCountLayout.setVisibility(replyCount > 0 ? View.VISIBLE : View.GONE);
        headBinding.tvReplyCount.setText(getContext().getString(R.string.comment_reply_total_count, String.valueOf(replyCount)));
        headBinding.tvReplyTitle.setText(getContext().getString(R.string.comment_reply_title_total_count, String.valueOf(replyCount)));
        binding.tvTitle.setText(getContext().getString(R.string.comment_reply_total_title, String.valueOf(replyCount)));
    }

    /**
     * 回复列表事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes each data row is a CommentInfo, as put there by onRepliesLoaded and
        // addReply.
        CommentInfo commentInfo = (CommentInfo) adapter.getData().get(position);
        if (commentInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_container:
                // Replying to a reply row targets that reply's id and shows its author's nick; a
                // later input-bar or header tap resets the target to the parent comment.
                replyToId = commentInfo.getReplyId();
                // The panel is created once and reused until dismiss drops it.
                if (inputPanel == null) {
                    inputPanel = new CommentInputPanel(context);
                    inputPanel.setCommentInputListener(this);
                }
                inputPanel.show();
                inputPanel.setReplyNick(commentInfo.getNick());
                break;
            case R.id.cl_like:  // 点赞
                likeReply(dynamicId, commentInfo, position);
                break;
            case R.id.head_img:
                PageNavigator.openUserCenter(getContext(), commentInfo.getUid());
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_USERS_LOGO);
                break;
            case R.id.tv_delete:
                // The reply's author or the dynamic's owner deletes it; anyone else is sent to a
                // report page for the reply's author.
                if (commentInfo.getUid() == AuthModel.get().getCurrentUid() || UserModel.get().isMyself(ownerUid)) {
                    deleteReply(commentInfo.getReplyId(), dynamicId);
                } else {
                    PageNavigator.openUserReport(getContext(), commentInfo.getUid(), "DYNAMIC_COMMENT");
                }
                break;
        }
    }

    /**
     * 获取回复列表回调
     */
    private void onRepliesLoaded(Long timestamp, CommentResult commentResult, Throwable throwable) throws Throwable {
        // Both spinners are stopped whichever request finished, including on error.
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
        adapter.setOwnerUid(ownerUid);
        if (throwable == null) {
            if (commentResult != null) {
                List<CommentInfo> commentInfoList = commentResult.getReplyList();
                // A null timestamp marks a reload: rows are typed as reply content and replace the
                // list, and an empty first page becomes a single placeholder row instead.
                if (timestamp == null) {  //刷新
                    if (!CollectionUtils.isEmpty(commentInfoList)) {
                        for (CommentInfo info : commentInfoList) {
                            info.setType(CommentInfo.TYPE_REPLY_CONTENT);
                        }
                    } else {
                        commentInfoList.add(CommentInfo.createEmptyView());
                    }
                    adapter.setList(commentInfoList);
                } else {  //加载更多
                    if (!CollectionUtils.isEmpty(commentInfoList)) {
                        for (CommentInfo info : commentInfoList) {
                            info.setType(CommentInfo.TYPE_REPLY_CONTENT);
                        }
                    }
                    // Appended rows get the same type so the adapter renders them as replies.
                    adapter.addData(commentInfoList);
                }
                // Cursor for the next load-more, taken from this response.
                nextTimestamp = commentResult.getNextTimestamp();

                // Visibility follows replyCount from the header, not the size of the page just
                // loaded.
                if (replyCount > 0) {
                    headBinding.replyCountLayout.setVisibility(View.VISIBLE);
                } else {
                    headBinding.replyCountLayout.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtils2.show(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void publishReply(long dynamicId, long commentId, String text) {
        final CommentModel commentModel = CommentModel.INSTANCE;
        commentModel
                .replyComment(dynamicId, commentId, text)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((info, throwable) -> {
                    onPublishReplyResult(info, throwable);
                });
    }

    private void onPublishReplyResult(CommentInfo info, Throwable throwable) throws Throwable {
        if (throwable == null) {
            addReply(info);
        } else {
            ToastUtils2.show(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    private void addReply(CommentInfo info) {
        // A placeholder from an empty reload sits at index 0; it is removed so the new reply does
        // not show next to it.
        if (adapter.getData().size() > 0) {
            CommentInfo commentInfo = adapter.getData().get(0);
            if (commentInfo != null && commentInfo.getType() == CommentInfo.TYPE_EMPTY_VIEW) {
                adapter.remove(commentInfo);
            }
        }
        info.setType(CommentInfo.TYPE_REPLY_CONTENT);
        // Count then labels update; for example 0 replies becomes 1 and the hidden count section
        // turns visible.
        replyCount++;
        commentInfo.setReplyCount(replyCount);
        headBinding.replyCountLayout.setVisibility(View.VISIBLE);
        headBinding.tvReplyCount.setText(getContext().getString(R.string.comment_reply_total_count, String.valueOf(replyCount)));
        headBinding.tvReplyTitle.setText(getContext().getString(R.string.comment_reply_title_total_count, String.valueOf(replyCount)));
        binding.tvTitle.setText(getContext().getString(R.string.comment_reply_total_title, String.valueOf(replyCount)));
        // The newest reply goes on top, at data index 0.
        adapter.addData(0, info);
        ToastUtils2.show(getContext().getString(R.string.toast_comment_success));
    }

    @SuppressLint("CheckResult")
    private void deleteReply(long replyId, long dynamicId) {
        CommentModel.INSTANCE
                .deleteComment(replyId, dynamicId)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((unused, throwable) -> {
                    onDeleteReplyResult(replyId, unused, throwable);
                });
    }

    private void onDeleteReplyResult(long replyId, String unused, Throwable throwable) throws Throwable {
        if (throwable == null) {
            // Scrolling is stopped before the data list is changed in place, then the whole list
            // is redrawn.
            binding.recyclerView.stopScroll();
            Iterator<CommentInfo> it = adapter.getData().iterator();
            while (it.hasNext()) {
                CommentInfo info = it.next();
                // Every row with a matching reply id is removed, while the count below drops by
                // exactly one.
                if (replyId == info.getReplyId()) {
                    it.remove();
                }
            }
            adapter.notifyDataSetChanged();
            replyCount--;
            commentInfo.setReplyCount(replyCount);
            // As in bindHeader: the section shows only above zero, the three labels always follow the count.
            headBinding.replyCountLayout.setVisibility(replyCount > 0 ? View.VISIBLE : View.GONE);
            headBinding.tvReplyCount.setText(getContext().getString(R.string.comment_reply_total_count, String.valueOf(replyCount)));
            headBinding.tvReplyTitle.setText(getContext().getString(R.string.comment_reply_title_total_count, String.valueOf(replyCount)));
            binding.tvTitle.setText(getContext().getString(R.string.comment_reply_total_title, String.valueOf(replyCount)));
            ToastUtils2.show(getContext().getString(R.string.toast_delete_success));
        } else {
            ToastUtils2.show(throwable.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    private void likeReply(long dynamicId, CommentInfo replyInfo, int position) {
        if (replyInfo == null) {
            return;
        }
        // Sends 0 to unlike when currently liked and 1 to like otherwise.
        final int likeStatus = replyInfo.isLikeStatus() ? 0 : 1;
        CommentModel.INSTANCE
                .likeComment(dynamicId, replyInfo.getReplyId(), likeStatus)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((unused, throwable) -> {
                    onReplyLikeResult(replyInfo, position, unused, throwable);
                });
    }

    private void onReplyLikeResult(CommentInfo replyInfo, int position, String unused, Throwable throwable) throws Throwable {
        if (throwable == null) {
            // Local state flips only after success; for example unliked with 5 likes becomes liked
            // with 6.
            replyInfo.setLikeStatus(!replyInfo.isLikeStatus());
            replyInfo.setLikesNum(replyInfo.getLikesNum() + (replyInfo.isLikeStatus() ? 1 : -1));
            int index = adapter.getData().indexOf(replyInfo);
            if (index >= 0) {
                adapter.getData().set(index, replyInfo);
                // Adapter positions include header rows, so the data index is shifted by
                // getHeaderLayoutCount before notifying.
                adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
            }
        } else {
            ToastUtils2.show(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void likeComment(long dynamicId, long commentId, boolean isLiked) {
        // Same mapping as likeReply: liked sends 0, not liked sends 1.
        CommentModel.INSTANCE
                .likeComment(dynamicId, commentId, isLiked ? 0 : 1)
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((unused, throwable) -> {
                    onCommentLikeResult(isLiked, unused, throwable);
                });
    }

    private void onCommentLikeResult(boolean isLiked,
                                     String unused,
                                     Throwable throwable) throws Throwable {
        if (throwable == null) {
            if (commentInfo == null) {
                return;
            }
            // Set from the value captured at tap time rather than toggled, so it ends opposite to
            // what was sent; for example isLiked true with 3 likes becomes unliked with 2.
            commentInfo.setLikeStatus(!isLiked);
            commentInfo.setLikesNum(commentInfo.getLikesNum() + (commentInfo.isLikeStatus() ? 1 : -1));
            headBinding.tvLikeCount.setText(String.valueOf(commentInfo.getLikesNum()));
            if (commentInfo.isLikeStatus()) {
                headBinding.tvLikeCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF5353));
                headBinding.ivLike.setSelected(true);
            } else {
                headBinding.tvLikeCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                headBinding.ivLike.setSelected(false);
            }
        } else {
            ToastUtils2.show(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * May run before onCreate, when the adapter does not exist yet; onRepliesLoaded applies
     * ownerUid to the adapter on every load anyway.
     */
    public void setComment(CommentInfo commentInfo, long dynamicId, long ownerUid) {
        this.commentInfo = commentInfo;
        this.dynamicId = dynamicId;
        this.ownerUid = ownerUid;
        if (commentInfo != null) {
            this.replyToId = commentInfo.getCommentId();
        }
        if (adapter == null) {
            return;
        }
        adapter.setOwnerUid(ownerUid);
    }

    @Override
    public void dismiss() {
        // The input panel is closed and dropped and the list emptied, so the next show builds a
        // new panel and starts from an empty list until the reload lands.
        super.dismiss();
        if (inputPanel != null) {
            inputPanel.dismiss();
            inputPanel = null;
        }
        if (adapter != null) {
            adapter.setList(null);
        }
    }

    @Override
    public void onSendComment(String content) {
        // The reply is published from inside CertificationGuard's checkCertified callback, not directly.
        CertificationGuard.withContext(getContext())
                .checkCertified(() -> sendComment(content));
    }

    private void sendComment(String content) {
        // replyToId decides whether the reply targets the parent comment or a tapped reply.
        publishReply(dynamicId, replyToId, content);
    }

    @Override
    public void onClick(View v) {
        // These are separate checks on distinct views, so a tap matches at most one branch.
        if (v == binding.ivClose) {
            dismiss();
        }
        if (v == binding.tvInput || v == headBinding.tvReply) {
            // Input-bar and header reply taps always retarget the parent comment, undoing any
            // earlier reply-row selection.
            replyToId = commentInfo.getCommentId();
            if (inputPanel == null) {
                inputPanel = new CommentInputPanel(context);
                inputPanel.setCommentInputListener(this);
            }
            inputPanel.show();
            inputPanel.setReplyNick(commentInfo.getNick());
        }

        if (v == headBinding.ivAvatar) { // 点击头像
            PageNavigator.openUserCenter(getContext(), commentInfo.getUid());
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_USERS_LOGO);
        }

        if (v == headBinding.clLike) {
            if (commentInfo != null) {
                likeComment(dynamicId, commentInfo.getCommentId(), commentInfo.isLikeStatus());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogDynamicReplyCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        // List before header: initHeader adds its view to the adapter that initList creates.
        initList();
        initHeader();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so both bindings exist before the header is
        // bound below.
        super.show();

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // 获取状态栏高度
            int statusHeight = StatusBarUtil.getStatusBarHeight(context);

            // 获取屏幕高度
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

            // 计算弹窗的高度
            int dialogHeight = screenHeight - DensityUtils.dpToPx(50.0F) - statusHeight;

            // 设置弹窗的高度
            params.height = dialogHeight;

            params.gravity = Gravity.BOTTOM; // 设置在底部显示
            params.dimAmount = 0.3f; // 设置背景透明度
            window.setAttributes(params);
            // Resize mode lets the keyboard shrink the sheet instead of covering the input area.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Without a comment there is nothing to bind or load, so a message is shown and the dialog
        // closes before binding.
        if (commentInfo == null) {
            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_6cf375c063a814b73d245233c40807fd));
            dismiss();
            return;
        }
        // Binding first sets replyCount, which onRepliesLoaded reads to show or hide the count
        // section.
        bindHeader();
        reloadReplies();
    }
}
