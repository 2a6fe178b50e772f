/*
 * Binds rows of online chat-room members and passes room events on to a listener. Each row of item
 * type 4 shows gender, owner and admin marks, a mic label or invite prompt, nick, noble and medal
 * icons, avatar and level images, read from the member, AvRoomDataManager, NimUserInfoCache and
 * NobleUtil. Once the adapter is attached to a RecyclerView it subscribes to ChatRoomEventNotice.
 * handleRoomEvent maps each event code to an OnlineUserListener call that carries the adapter's
 * current data list, and the adapter never edits the list itself when an event arrives. The
 * subscription lasts until unsubscribeRoomEvents is called.
 */
package com.dratavan.erban.avroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.medal.MedalInfo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomMember;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import app.image.ImageLoader;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class OnlineUserAdapter extends BaseMultiItemRecyclerViewAdapter<OnlineChatMember> {
    /**
     * Only changes how event 6 is handled: in manage mode it is reported as a mic change instead
     * of a refresh request.
     */
    private boolean manageMode;
    /**
     * Holds the room event subscription; subscribeRoomEvents sets it and unsubscribeRoomEvents
     * disposes it and clears it to null.
     */
    private Disposable chatEventDisposable;
    /**
     * Swaps the labels of mic positions 2 and 4, and of positions 3 and 5, in getMicLabel.
     */
    private boolean isMicReversed;
    /**
     * Captured once at construction; it hides the invite prompt on the current user's own row and
     * feeds the owner check in handleRoomEvent.
     */
    private long currentUid;
    private OnlineUserListener listener;
    private Context context;

    public OnlineUserAdapter(Context context, boolean manageMode) {
        // Starts with no data; only type 4 is registered, and convert ignores items of any other
        // type.
        super(null);
        addItemType(4, R.layout.list_item_online_user);
        this.manageMode = manageMode;
        this.context = context;
        currentUid = AuthModel.get().getCurrentUid();
    }

    private void bindOnlineMember(BaseViewHolder helper, OnlineChatMember onlineChatMember) {
        bindGenderIcon(helper, onlineChatMember);
        helper.setGone(R.id.room_owner_logo, !onlineChatMember.isRoomOwer);
        helper.setGone(R.id.manager_logo, !onlineChatMember.isAdmin);

        TextView micLabelTextView = helper.getView(R.id.room_on_mic_logo);
        // A missing member maps to uid 0, and a uid of 0 or less maps to Integer.MIN_VALUE, so the
        // on-mic branch below can't be taken without a real lookup.
        long memberUid = onlineChatMember.chatRoomMember != null
                ? onlineChatMember.chatRoomMember.getUserId() : 0;
        int micPosition = memberUid > 0
                ? AvRoomDataManager.get().getMicPosition(memberUid) : Integer.MIN_VALUE;
        // The owner never gets a label. Otherwise a mic position of 0 or more shows the selected
        // position label; for example, position 3 with isMicReversed false uses the non-reversed
        // string of case 3. Failing that, a manager outside anchor mode sees an unselected invite
        // prompt on every row but their own.
        if (onlineChatMember.isRoomOwer) {
            micLabelTextView.setVisibility(View.GONE);
        } else if (micPosition > -1) {
            micLabelTextView.setVisibility(View.VISIBLE);
            micLabelTextView.setSelected(true);
            micLabelTextView.setText(getMicLabel(micPosition));
        } else if (!AvRoomDataManager.get().isAnchorMode()
                && AvRoomDataManager.get().isManager()
                && memberUid != currentUid) {
            micLabelTextView.setVisibility(View.VISIBLE);
            micLabelTextView.setSelected(false);
            micLabelTextView.setText(getContext().getString(R.string.invite_uo_mic));
        } else {
            micLabelTextView.setVisibility(View.GONE);
        }

        // The hide flag may come back as a Boolean true or as the string "1", and either one swaps
        // in the mystery avatar and nick. This must run before the nick and avatar are read below.
        // It writes into the member object itself, so the change stays on the data item.
        Object enterHide = NobleUtil.getResource("enterHide", onlineChatMember.chatRoomMember);

        if ((enterHide instanceof Boolean && (Boolean) enterHide) || (enterHide instanceof String && ((String) enterHide).equals("1"))) {
            if (onlineChatMember.chatRoomMember instanceof AppChatRoomMember) {
                ((AppChatRoomMember) onlineChatMember.chatRoomMember).setAvatar(context.getResources().getString(R.string.url_mystery_man));
                ((AppChatRoomMember) onlineChatMember.chatRoomMember).setNick(context.getResources().getString(R.string.mystery_man));
            }
        }

        TextView nick = helper.getView(R.id.nick);
        String nickname = NickFormatter.format(onlineChatMember.chatRoomMember.getNick());
        UserInfo userInfo = ChatRoomExtUtil.getUserInfo(onlineChatMember.chatRoomMember.getCustomInfo());
        NobleInfo nobleInfo = userInfo != null ? userInfo.getNobleInfo() : null;
        MedalInfo medalInfo = userInfo != null ? userInfo.getHonorWearVo() : null;
        nick.setText(nickname);
        // Both color branches are set so a recycled row doesn't keep the previous member's nick
        // color.
        if (nobleInfo != null && nobleInfo.isEarlLevel()) {
            nick.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffb505));
        } else {
            nick.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        ImageView nobleView = helper.getView(R.id.img_noble);
        ImageView medalView = helper.getView(R.id.img_medal);
        if (nobleInfo != null && !TextUtils.isEmpty(nobleInfo.getNobleIcon())) {
            nobleView.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(nobleInfo.getNobleIcon(), nobleView);
        } else {
            nobleView.setVisibility(View.GONE);
        }
        // Visibility depends on getHonorIcon, while the image loaded is currentHonorIcon().
        if (medalInfo != null && !TextUtils.isEmpty(medalInfo.getHonorIcon())) {
            medalView.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(medalInfo.currentHonorIcon(), medalView);
        } else {
            medalView.setVisibility(View.GONE);
        }

        ImageView riv_avatar = helper.getView(R.id.riv_avatar);
        if (onlineChatMember.chatRoomMember == null) {
            ImageLoader.loadCircleDefault(null, riv_avatar);
        } else {
            ImageLoader.loadCircleDefault(onlineChatMember.chatRoomMember.getAvatar(), riv_avatar);
        }
        helper.getView(R.id.iv_user_official).setVisibility(onlineChatMember.isOfficial() ? View.VISIBLE : View.GONE);
        AppCompatImageView iv_user_exper = helper.getView(R.id.iv_user_exper);
        // Experience and charm level images are hidden when NobleUtil returns an empty or null
        // URL.
        String exper = NobleUtil.getLevel("experPic", onlineChatMember.chatRoomMember);
        boolean isExperEmpty = TextUtils.isEmpty(exper);
        iv_user_exper.setVisibility(isExperEmpty ? View.GONE : View.VISIBLE);
        if (!isExperEmpty) {
            ImageLoader.loadBitmap(exper, iv_user_exper);
        }

        AppCompatImageView iv_user_charm = helper.getView(R.id.iv_user_charm);
        String charm = NobleUtil.getLevel("charmPic", onlineChatMember.chatRoomMember);
        boolean isCharmEmpty = TextUtils.isEmpty(charm);
        iv_user_charm.setVisibility(isCharmEmpty ? View.GONE : View.VISIBLE);
        if (!isCharmEmpty) {
            ImageLoader.loadBitmap(charm, iv_user_charm);
        }
    }

    /**
     * Sets the gender icon from NimUserInfoCache and fetches remotely on a cache miss. The view is
     * tagged with the member's account before the fetch, and the callback applies the icon only if
     * the tag still matches, so a row recycled for another member while the request was pending
     * isn't overwritten. Genders other than male or female get the unknown icon.
     */
    private void bindGenderIcon(BaseViewHolder helper, OnlineChatMember onlineChatMember) {
        ImageView sexView = helper.getView(R.id.sex);
        sexView.setVisibility(View.VISIBLE);
        String account = String.valueOf(onlineChatMember.chatRoomMember.getUserId());
        sexView.setTag(R.id.sex, account);
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(
                String.valueOf(onlineChatMember.chatRoomMember.getUserId()));
        if (info == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(String.valueOf(onlineChatMember.chatRoomMember.getUserId()), new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int i, NimUserInfo nimUserInfo, Throwable throwable) {
                    if (nimUserInfo != null && account.equals(sexView.getTag(R.id.sex))) {
                        if (nimUserInfo.getGenderEnum() == GenderEnum.MALE) {
                            sexView.setImageResource(R.drawable.ic_male);
                        } else if (nimUserInfo.getGenderEnum() == GenderEnum.FEMALE) {
                            sexView.setImageResource(R.drawable.ic_female);
                        } else {
                            sexView.setImageResource(R.drawable.ic_gender_unknow);
                        }
                    }
                }
            });
        } else {
            if (info.getGenderEnum() == GenderEnum.MALE) {
                sexView.setImageResource(R.drawable.ic_male);
            } else if (info.getGenderEnum() == GenderEnum.FEMALE) {
                sexView.setImageResource(R.drawable.ic_female);
            } else {
                sexView.setImageResource(R.drawable.ic_gender_unknow);
            }
        }
    }

    /**
     * isMemberJoin is true when called for event 9 and false for event 6; a missing listener drops
     * the call.
     */
    private void notifyMemberDownUpMic(String account, boolean isMemberJoin) {
        if (listener != null) listener.onMemberDownUpMic(account, isMemberJoin, getData());
    }

    private void notifyManagerUpdated(RoomEvent roomEvent) {
        // isManager is true for event 12 and false for event 11.
        if (listener != null) listener.onUpdateMemberManager(roomEvent.getAccount(), roomEvent.getEvent() == 12, getData());
    }

    private void notifyMemberLeft(RoomEvent roomEvent) {
        if (listener != null) listener.onMemberLeft(roomEvent.getAccount(), getData());
    }

    /**
     * Callbacks for room events; each list argument is the adapter's getData() at the time of the
     * event.
     */
    public interface OnlineUserListener {
        void onRoomRefreshRequired();
        void onMemberLeft(String account, List<OnlineChatMember> list);
        void onMemberJoined(String account, List<OnlineChatMember> list);
        void onMemberDownUpMic(String account, boolean isMemberJoin, List<OnlineChatMember> list);
        void onUpdateMemberManager(String account, boolean isManager, List<OnlineChatMember> list);
    }

    /**
     * Maps a mic position to its label string. Cases 2 to 5 choose between two pairs of strings by
     * isMicReversed: with reversal on, position 2 gets the label position 4 gets without it, and
     * the same holds for 3 and 5. Position 9 returns the literal "VIP", and any other value
     * returns the default string.
     */
    private String getMicLabel(int micPosition) {
        switch (micPosition) {
            case 0:
                return AppContextHolder.getContext().getString(R.string.md5_d78b88387681f068a3e18a8e9a80c0be);
            case 1:
                return AppContextHolder.getContext().getString(R.string.md5_63ad3a310118ce3bb5993d51f16088f5);
            case 2:
                if (isMicReversed) {
                    return AppContextHolder.getContext().getString(R.string.md5_a5de7b3003846db163ad8aef921d828b);
                } else {
                    return AppContextHolder.getContext().getString(R.string.md5_08d9f560f25ccdef2f83231630d63b05);
                }
            case 3:
                if (isMicReversed) {
                    return AppContextHolder.getContext().getString(R.string.md5_4458b91630827e397c5093ce9359e687);
                } else {
                    return AppContextHolder.getContext().getString(R.string.md5_1e5c469ef54f236d95b9ccfff0d5fa4f);
                }
            case 4:
                if (isMicReversed) {
                    return AppContextHolder.getContext().getString(R.string.md5_08d9f560f25ccdef2f83231630d63b05);
                } else {
                    return AppContextHolder.getContext().getString(R.string.md5_a5de7b3003846db163ad8aef921d828b);
                }
            case 5:
                if (isMicReversed) {
                    return AppContextHolder.getContext().getString(R.string.md5_1e5c469ef54f236d95b9ccfff0d5fa4f);
                } else {
                    return AppContextHolder.getContext().getString(R.string.md5_4458b91630827e397c5093ce9359e687);
                }
            case 6:
                return AppContextHolder.getContext().getString(R.string.md5_6d050a717947b77646b35d8b735f2610);
            case 7:
                return AppContextHolder.getContext().getString(R.string.md5_9c64d340790d941294f5d94ba1f31271);
            case 8:
                return AppContextHolder.getContext().getString(R.string.md5_472fa9caf58bde928374fc06a850e01b);
            case 9:
                return "VIP";
            default:
                return AppContextHolder.getContext().getString(R.string.md5_44bc2f1adaea56986a22ca9e10da86c8);
        }
    }

    /**
     * Declared to throw Throwable so it can be used directly as the RxJava 3 consumer in
     * subscribeRoomEvents. Null events are ignored.
     */
    private void handleRoomEvent(RoomEvent roomEvent) throws Throwable {
        if (roomEvent == null) return;

        int event = roomEvent.getEvent();
        if (roomEvent.getEvent() == 8
                || roomEvent.getEvent() == 6 ||
                roomEvent.getEvent() == 2) {
            // For events 8 and 2, a user who isn't the room owner gets an immediate refresh
            // request and nothing else. The owner, or any user when no listener is set, falls
            // through to the checks below.
            if (roomEvent.getEvent() == 8
                    || roomEvent.getEvent() == 2) {
                if (listener != null && !AvRoomDataManager.get().isOwner(currentUid)) {
                    listener.onRoomRefreshRequired();
                    return;
                }
            }
            // With no rows loaded, events 8, 6 and 2 stop here.
            if (CollectionUtils.isEmpty(getData())) {
                return;
            }
            // For example, event 6 in manage mode reports a mic change with isMemberJoin false.
            // Event 6 outside manage mode, and events 8 and 2 that reached this point, request a
            // refresh.
            if (manageMode && roomEvent.getEvent() == 6) {
                notifyMemberDownUpMic(roomEvent.getAccount(), false);
            } else {
                if (listener != null) listener.onRoomRefreshRequired();
            }
        } else if (roomEvent.getEvent() == 11
                || roomEvent.getEvent() == 12) {
            // Unlike the first group, events 11, 12, 9, 22 and 23 are forwarded even when no rows
            // are loaded; any other code is ignored.
            notifyManagerUpdated(roomEvent);
        } else if (roomEvent.getEvent() == 9) {
            notifyMemberDownUpMic(roomEvent.getAccount(), true);
        } else if (event == 22) {
            notifyMemberLeft(roomEvent);
        } else if (event == 23) {
            if (listener != null) {
                listener.onMemberJoined(roomEvent.getAccount(), getData());
            }
        }
    }

    private void subscribeRoomEvents() {
        // Disposing any earlier subscription first keeps repeated attaches from stacking
        // subscriptions that would deliver each event more than once.
        unsubscribeRoomEvents();
        chatEventDisposable = ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .subscribe(roomEvent -> handleRoomEvent(roomEvent));
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Events are handled only after the adapter is attached; within this class the
        // subscription is disposed only through unsubscribeRoomEvents.
        subscribeRoomEvents();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OnlineChatMember data) {
        // Rows that are null, of another type, or without a member are left unbound and keep
        // whatever the recycled view last showed.
        if (data == null) return;
        if (data.getItemType() != 4) return;
        if (data.chatRoomMember == null) return;
        bindOnlineMember(viewHolder, data);
    }

    /**
     * Can be called repeatedly; after the first call the null field turns later calls into no-ops.
     */
    public void unsubscribeRoomEvents() {
        if (chatEventDisposable != null) {
            chatEventDisposable.dispose();
            chatEventDisposable = null;
        }
    }

    /**
     * Only affects rows bound afterwards; nothing is refreshed here.
     */
    public void setMicReversed(boolean micReversed) {
        isMicReversed = micReversed;
    }

}
