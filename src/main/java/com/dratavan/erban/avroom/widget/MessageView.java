/*
 * Shows a room's chat messages in a RecyclerView built in code, fed by the stored message list in
 * AvRoomDataManager and by its live message stream. On attach it either loads the stored messages
 * and subscribes at once, or waits for room events: event 1 pulls history and then subscribes, and
 * event 20 clears the list and unsubscribes. Each incoming message goes through addMessage, which
 * may first fetch a chat-skin image, then through setAddMessagesData, which appends it and either
 * shows it as the single collapsed row or inserts it and scrolls. Scroll callbacks keep
 * autoScroll, a pending mention position and NewMsgListener in step, and the nested SpanBuilder
 * assembles styled text with image spans.
 */
package com.dratavan.erban.avroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.my.onichat.R;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.message.entity.MsgAttachment;
import com.dratavan.erban.avroom.adapter.message.MessageViewAdapter;
import com.dratavan.erban.ui.widget.DividerItemDecoration;
import com.dratavan.erban.ui.widget.MyItemAnimator;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomAitUserAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.BitmapLruCacheHelper;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import span.GiftImageSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * messages holds the full list and collapsedMessages holds at most the latest one; every path that
 * changes collapsed or adds data must rebind the adapter to the matching list before notifying it.
 */
public class MessageView extends FrameLayout {
    private RecyclerView recyclerView;
    private MessageViewAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * A LinkedList, so removing the head while trimming is cheap, while get(i) in refreshMessage
     * walks the nodes.
     */
    private List<ChatRoomMessage> messages = new LinkedList<>();
    /**
     * Live message subscription, replaced by loadInitialMessages and pullHistory and disposed on
     * detach or on room event 20.
     */
    private Disposable chatRoomDisposable;
    /**
     * Only set when attaching to a room that is not yet the current one.
     */
    private Disposable eventDisposable;
    private boolean collapsed;
    /**
     * Never grows past one element: later updates replace index 0 instead of adding.
     */
    private List<ChatRoomMessage> collapsedMessages = new ArrayList<>(1);
    //是否自动滚动
    private volatile boolean autoScroll = true;
    private NewMsgListener newMsgListener;
    /**
     * Adapter index of the newest message that mentions the current user and arrived while
     * auto-scroll was off; -1 means none is pending.
     */
    private int mentionPosition = -1;

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the RecyclerView here, so the adapter and layout manager exist before any attach or
     * data call.
     */
    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView(context);
    }

    /**
     * Copies the stored messages into the local list, binds the list matching the collapsed state
     * and jumps to the end without animation. For example, with 5 stored messages and collapsed
     * set, the adapter shows only the fifth and scrolls to position 0.
     */
    private void loadInitialMessages() {
        List<ChatRoomMessage> roomMessages = AvRoomDataManager.get().getChatRoomMessages();
        messages.addAll(roomMessages);
        if (collapsed) {
            if (!roomMessages.isEmpty()) {
                if (collapsedMessages.isEmpty()) {
                    collapsedMessages.add(roomMessages.get(roomMessages.size() - 1));
                } else {
                    collapsedMessages.set(0, roomMessages.get(roomMessages.size() - 1));
                }
            }
            adapter.setData(collapsedMessages);
        } else {
            adapter.setData(messages);
        }
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        // Observing on the main thread keeps onNewMessage and its adapter updates on the UI
        // thread.
        chatRoomDisposable = AvRoomDataManager.get().getChatRoomMsgProcessor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNewMessage);
    }

    /**
     * Called when a message arrives while the user is scrolled away: a pending mention takes
     * priority over the plain new-message hint.
     */
    private void notifyListenerState() {
        if (mentionPosition != -1) {
            if (newMsgListener != null) {
                newMsgListener.onMentionAbove();
            }
        } else {
            if (newMsgListener != null) {
                newMsgListener.onNewMessageHidden();
            }
        }
    }

    /**
     * When the user has scrolled away the view stays put and only the listener is told, unless the
     * list passes 3000 items; the forced scroll then brings the user to the bottom, where the idle
     * callback can resume auto-scroll and trim.
     */
    private void scrollToLatest() {
        if (adapter.getItemCount() <= 0) {
            return;
        }

        if (!autoScroll) {
            notifyListenerState();
            if (adapter.getItemCount() > 3000) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
            return;
        }

        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Only runs while auto-scroll is off, since a visible new message needs no hint. Every at-UID
     * is parsed as a long; a match with the current user stores this position, so the newest
     * mention wins.
     */
    private void checkMentionAt(ChatRoomMessage msg, int position) {
        if (autoScroll) {
            return;
        }
        MsgAttachment attachment = msg.getAttachment();
        if (attachment instanceof RoomAitUserAttachment) {
            RoomAitUserAttachment.Bean info = ((RoomAitUserAttachment) attachment).getInfo();
            if (info == null) {
                return;
            }
            for (String uid : info.getAtUids()) {
                if (AuthModel.get().isSelf(Long.parseLong(uid))) {
                    mentionPosition = position;
                }
            }
        }
    }

    /**
     * Null-safe, and skips subscriptions that are already disposed.
     */
    private void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The BiConsumer runs on both success and error, so the message is appended even when the skin
     * download or decode fails; only the bitmap caching depends on success.
     */
    @SuppressLint("CheckResult")
    private void addMessageWithSkin(String skin, final ChatRoomMessage message) {
        Single.<android.graphics.Bitmap>create(emitter
                -> {
            // submit().get() blocks until Glide has the file, so this body runs on whatever
            // scheduler RxHelper.handleSchedulers subscribes on; the file path is then decoded
            // into a Bitmap.
            emitter.onSuccess(BitmapFactory.decodeFile((com.bumptech.glide.Glide.with(getContext()).downloadOnly().load(skin)
                    .submit().get()).toString()));
        }).compose(RxHelper.handleSchedulers())
                .subscribe((bitmap, throwable) -> {
                    //获取到图片后
                    setAddMessagesData(message);
                    // decodeFile returns null for an unreadable file, so only a real, unrecycled
                    // bitmap is cached under the skin URL as its key.
                    if (throwable == null && bitmap != null && !bitmap.isRecycled()) {
                        BitmapLruCacheHelper.getInstance().addBitmapToMemCache(skin, bitmap);
                    }
                });
    }

    /**
     * Shows the stored messages first, then fetches up to 30 history messages, reverses them and
     * prepends them to both the local and the stored list. If 4 messages were shown and 30 arrive,
     * the new ones take positions 0 to 29 and the old ones shift to 30 to 33.
     */
    @SuppressLint("CheckResult")
    private void pullHistory() {
        setAddMessagesData(AvRoomDataManager.get().getChatRoomMessages());
        ChatRoomManager.getInstance()
                .pullChatRoomHistoryMessage(30)
                .subscribeOn(Schedulers.io())
                .map(list -> {
                    Collections.reverse(list);
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    messages.addAll(0, list);
                    AvRoomDataManager.get().getChatRoomMessages().addAll(0, list);
                    // While collapsed the adapter reads collapsedMessages, so a range insert would
                    // not match its data; expanding later rebinds with notifyDataSetChanged.
                    if (!collapsed) {
                        adapter.notifyItemRangeInserted(0, list.size());
                    }
                }, Throwable::printStackTrace);
        // Replaces any earlier subscription so the stream feeds onNewMessage only once.
        disposeQuietly(chatRoomDisposable);
        chatRoomDisposable = AvRoomDataManager.get().getChatRoomMsgProcessor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNewMessage);
    }

    private void initRecyclerView(Context context) {
        manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(params);
        recyclerView.setFadingEdgeLength(60);
        recyclerView.setVerticalFadingEdgeEnabled(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);
        addView(recyclerView);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, manager.getOrientation(), 16, R.color.transparent));
        adapter = new MessageViewAdapter(getContext());
        // The adapter starts on the full list; setCollapsed and the add methods swap it later.
        adapter.setData(messages);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new MyItemAnimator());
        // Zero durations on every animation make new rows appear immediately during fast message
        // bursts.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 监听recyclerView滚动状态,当到达底部时开始自动滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    autoScroll = false;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                    // -1 means no row is visible, for example an empty list, which counts as being
                    // at the bottom.
                    if (lastVisibleItemPosition == -1) {
                        autoScroll = true;
                    }

                    // The mention row has come into view, so the hint is hidden and the mention
                    // cleared. With an empty list both values are -1, so this branch runs then
                    // too.
                    if (lastVisibleItemPosition == mentionPosition) {
                        if (newMsgListener != null) {
                            newMsgListener.onNewMessageHidden();
                        }
                        mentionPosition = -1;
                    }

                    // Trimming happens only here, at the bottom, so old rows are never removed
                    // while the user is reading them.
                    if (lastVisibleItemPosition >= adapter.getItemCount() - 1) {
                        autoScroll = true;
                        if (newMsgListener != null) {
                            newMsgListener.onReachBottom();
                        }
                        keepSizeUnderLimit();
                    }
                }
            }
        });
    }


    /**
     * lastPosition is read after the append, so it is the new message's index when the adapter
     * reads from messages; 9 existing items give position 9 for the tenth.
     */
    private void setAddMessagesData(ChatRoomMessage message) {
        messages.add(message);
        if (collapsed) {
            if (collapsedMessages.isEmpty()) {
                collapsedMessages.add(message);
            } else {
                collapsedMessages.set(0, message);
            }
            adapter.setData(collapsedMessages);
            adapter.notifyDataSetChanged();
        } else {
            int lastPosition = adapter.getItemCount() - 1;
            // The mention check must come before scrollToLatest, whose listener call reads
            // mentionPosition.
            checkMentionAt(message, lastPosition);
            adapter.notifyItemInserted(lastPosition);
            scrollToLatest();
        }
    }

    /**
     * Batch variant that rebinds the whole list. An empty list while collapsed keeps the previous
     * single row.
     */
    private void setAddMessagesData(List<ChatRoomMessage> list) {
        messages.addAll(list);
        if (collapsed) {
            if (!list.isEmpty()) {
                if (collapsedMessages.isEmpty()) {
                    collapsedMessages.add(list.get(list.size() - 1));
                } else {
                    collapsedMessages.set(0, list.get(list.size() - 1));
                }
            }
            adapter.setData(collapsedMessages);
        } else {
            adapter.setData(messages);
        }
        adapter.notifyDataSetChanged();
        scrollToLatest();
    }

    /**
     * Target of the live message subscription; also callable directly.
     */
    public void onNewMessage(ChatRoomMessage message) {
        addMessage(message);
    }
    
    // 让队列数量保持在一定范围
    private void keepSizeUnderLimit() {
        // Drops the oldest message one at a time until 2000 remain; 2003 items give three
        // removals, each notified at position 0. While collapsed no notification is sent, since
        // the adapter is not showing this list, and the stored list in AvRoomDataManager is left
        // as is.
        while (messages.size() > 2000) {
            Log.i("keepSizeUnderLimit", "size" + messages.size());
            messages.remove(0);
            if (!collapsed) {
                adapter.notifyItemRemoved(0);
            }
        }
    }

    public void onHidden() {
    }

    /**
     * Jumps to the end without animation and re-enables following new messages.
     */
    public void resumeAutoScroll() {
        autoScroll = true;
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Jumps to the recorded mention. If it is the last row, auto-scroll resumes; if newer rows lie
     * below, the hint is hidden. The mention is cleared either way.
     */
    public void scrollToMention() {
        recyclerView.scrollToPosition(mentionPosition);
        if (mentionPosition == adapter.getItemCount() - 1) {
            autoScroll = true;
        }
        if (mentionPosition < adapter.getItemCount() - 1) {
            if (newMsgListener != null) {
                newMsgListener.onNewMessageHidden();
            }
        }
        mentionPosition = -1;
    }

    public MessageViewAdapter getMessageAdapter() {
        return adapter;
    }

    /**
     * Null messages are ignored. Messages whose sender has no user info or no noble info are
     * appended directly; the others may wait for a chat-skin download before appearing.
     */
    public void addMessage(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        UserInfo userInfo = ChatRoomExtUtil.getUserInfo(message);
        if (userInfo == null || userInfo.getNobleInfo() == null) {
            setAddMessagesData(message);
            return;
        }

        if (userInfo.hasChatSkinAndroid()) {
            addMessageWithSkin(userInfo.getDressInfo().getChatSkinAndroid(), message);
        } else if (AuthModel.get().getCurrentUid() == userInfo.getUid() && UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().hasChatSkinAndroid()) {
            addMessageWithSkin(UserModel.get().getCacheLoginUserInfo().getDressInfo().getChatSkinAndroid(), message);
        } else {
            setAddMessagesData(message);
        }
    }

    /*清除所有消息*/
    public void clearMessages() {
        // Only the local full list is emptied; collapsedMessages and the stored room list keep
        // their contents.
        if (adapter != null) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
        autoScroll = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no temp room, or a temp room that is the current room, the stored messages are
        // loaded right away; otherwise loading waits for room events.
        if (AvRoomDataManager.get().getTempRoom() == null || (AvRoomDataManager.get().getCurrentRoom() != null && AvRoomDataManager.get().getCurrentRoom().getRoomId() == AvRoomDataManager.get().getTempRoom().getRoomId())) {
            loadInitialMessages();
            return;
        }
        // Drops any earlier event subscription so events are not handled twice after repeated
        // attaches.
        disposeQuietly(eventDisposable);
        eventDisposable = ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoomEvent);
    }

    /**
     * Events other than 1 and 20 are ignored.
     */
    private void onRoomEvent(RoomEvent event) throws Throwable {
        int ev = event.getEvent();
        switch (ev) {
            case 1:
                pullHistory();
                break;
            case 20:
                clearMessages();
                disposeQuietly(chatRoomDisposable);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both subscriptions end here so no callback touches the view after it leaves the window.
        disposeQuietly(chatRoomDisposable);
        disposeQuietly(eventDisposable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebinds every row after the view changes size.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fluent wrapper over a SpannableStringBuilder: each append records the current length,
     * appends, then spans the new range. Images occupy a single "-" placeholder character that the
     * span draws over.
     */
    public static class SpanBuilder {
        private SpannableStringBuilder builder;

        private TextView textView;


        public SpanBuilder(TextView textView) {
            this.textView = textView;
            builder = new SpannableStringBuilder();
        }

        /**
         * A null drawable adds nothing; otherwise its bounds are fixed at dw by dh before it is
         * wrapped in the span.
         */
        public SpanBuilder appendDrawable(Drawable drawable, int dw, int dh) {
            if (drawable == null) {
                return this;
            }
            drawable.setBounds(0, 0, dw, dh);
            int start = builder.length();
            builder.append("-");
            // With INCLUSIVE_EXCLUSIVE, text later inserted at the span's start joins it, while
            // text added at its end does not.
            builder.setSpan(new GiftImageSpan(drawable), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpanBuilder appendText(CharSequence text) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            builder.append(text);
            return this;
        }

        public SpanBuilder appendSpan(CharSequence text, Object obj) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            int start = builder.length();
            builder.append(text);
            builder.setSpan(obj, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Every non-null span covers the same appended range; null entries are skipped.
         */
        public SpanBuilder appendSpans(CharSequence text, Object... obj) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            int start = builder.length();
            builder.append(text);
            for (int i = 0; i < obj.length; i++) {
                if (obj[i] != null) {
                    builder.setSpan(obj[i], start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        /**
         * The span starts with a transparent drawable and is given the TextView, path and size; an
         * empty path adds nothing.
         */
        public SpanBuilder appendImage(String path, int dw, int dh) {
            if (TextUtils.isEmpty(path)) {
                return this;
            }
            int start = builder.length();
            builder.append("-");
            GiftImageSpan span = new GiftImageSpan(new ColorDrawable(Color.TRANSPARENT), textView, path, dw, dh);
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Same as the sized variant, but without dimensions for the span.
         */
        public SpanBuilder appendImage(String path) {
            if (TextUtils.isEmpty(path)) {
                return this;
            }
            int start = builder.length();
            builder.append("-");
            GiftImageSpan span = new GiftImageSpan(new ColorDrawable(Color.TRANSPARENT), textView, path);
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Returns the live builder itself, same as getBuilder, so later appends also change it.
         */
        public SpannableStringBuilder getText() {
            return builder;
        }

        public SpannableStringBuilder getBuilder() {
            return builder;
        }

        /**
         * start and end must lie within the current length, or SpannableStringBuilder throws
         * IndexOutOfBoundsException.
         */
        public SpanBuilder setSpan(Object obj, int start, int end) {
            builder.setSpan(obj, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }
    }

    /**
     * Collapsing refreshes the single row with the newest message; with an empty full list the
     * previous row stays. Scrolling is attempted only when the bound list has data.
     */
    public void setCollapsed(boolean collapsed) {
        // 收缩或展开MessageView
        this.collapsed = collapsed;
        if (collapsed) {
            if (!messages.isEmpty()) {
                ChatRoomMessage message = messages.get(messages.size() - 1);
                if (collapsedMessages.isEmpty()) {
                    collapsedMessages.add(message);
                } else {
                    collapsedMessages.set(0, message);
                }
            }
            adapter.setData(collapsedMessages);
        } else {
            adapter.setData(messages);
        }
        adapter.notifyDataSetChanged();
        if (!adapter.getData().isEmpty()) {
            scrollToLatest();
        }
    }

    /**
     * Overrides the scroll state directly; the next idle or drag callback can change it again.
     */
    public void setNeedAutoScroll(boolean need) {
        autoScroll = need;
    }

    public void setOnNewMsgListener(NewMsgListener listener) {
        this.newMsgListener = listener;
    }

    /**
     * Searches from the newest end and matches by reference, not equals, stopping at the first
     * hit.
     */
    public void refreshMessage(ChatRoomMessage message) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i) == message) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * onReachBottom fires when scrolling stops at the last row; onMentionAbove fires when a
     * message arrives while a mention is pending off screen; onNewMessageHidden fires for other
     * off-screen arrivals and when a mention is reached.
     */
    public interface NewMsgListener {
        void onReachBottom();

        void onNewMessageHidden();

        void onMentionAbove();
    }
}
