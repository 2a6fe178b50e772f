/*
 * Builds the recent-conversation list from the NIM SDK. loadRecentContacts fetches the full list,
 * and the registered observers feed incremental changes. Both go through refreshList, which sorts
 * rows whose tag has the lowest bit set first, then newest first, before handing them to the view.
 * In mode 0, conversations with non-friends that are not special ids are folded into one say-hi
 * row with contact id "-1", whose unread count comes from the contacts field. In any other mode
 * only those non-friend conversations are shown. init must run first, because mode, adapter and
 * hideSayHi come from it.
 */
package com.dratavan.erban.ui.im.presenter;

import event.StrangerRefreshEvent;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.my.onichat.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.common.ui.drop.DropCover;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.ui.im.recent.SayHiMsgInfo;
import com.dratavan.erban.ui.im.recent.adapter.RecentContactAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.constants.AppConstants;

import view.RecentContactsView;

/**
 * 聊天列表业务逻辑
 */
public class RecentContactsPresenter extends BaseMvpPresenter<RecentContactsView> {

    private final long fixedId = 1;

    private RecentContactAdapter adapter;
    /**
     * In mode 0, the non-friend conversations grouped under the say-hi row; that row's unread
     * count is computed from this list. It stays null until the first full load or change event.
     */
    private List<RecentContact> contacts;
    /**
     * A contact whose tag has the lowest bit set sorts ahead of one without it. When the bits are
     * equal, the later time comes first, so times 200 and 100 put 200 first.
     */
    private Comparator<RecentContact> comparator = (contact, contact1) -> compareContacts(contact, contact1);

    /**
     * 0 means the main list with a say-hi row. Any other value shows only non-friend conversations
     * and posts StrangerRefreshEvent when one is deleted.
     */
    private byte mode;
    /**
     * The aggregate row with id "-1". It is reset to null on a full load and whenever that row is
     * removed.
     */
    private SayHiMsgInfo sayHiInfo;
    private boolean hideSayHi;

    Observer<List<RecentContact>> contactObserver = list -> onRecentContactsChanged(list);

    Observer<IMMessage> messageStatusObserver = message -> updateMessageStatus(message);

    Observer<RecentContact> deletedObserver = contact -> removeContact(contact);

    /**
     * Friend and blacklist changes only re-sort the current adapter data. They do not move
     * conversations between the visible list and the say-hi group.
     */
    ContactChangedObserver friendObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> account) {
            sortContacts();
        }

        @Override
        public void onDeletedFriends(List<String> account) {
            sortContacts();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            sortContacts();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            sortContacts();
        }
    };

    UserInfoObserver userInfoObserver = list -> onUserInfoChanged(list);

    DropCover.IDropCompletedListener dropCompletedListener = (o, z) -> onDropCompleted(o, z);

    public void init(byte mode, RecentContactAdapter adapter, boolean hideSayHi) {
        this.mode = mode;
        this.adapter = adapter;
        this.hideSayHi = hideSayHi;
    }

    /**
     * Undo with the same call passing false. When hideSayHi is set nothing is registered, so the
     * list gets no live updates. Unregistering also clears the DropManager drop listener.
     */
    public void registerObservers(boolean register) {
        if (hideSayHi) {
            return;
        }

        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(contactObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeRecentContactDeleted(deletedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        if (register) {
            DropManager.getInstance().addDropCompletedListener(dropCompletedListener);
        } else {
            DropManager.getInstance().removeDropCompletedListener(dropCompletedListener);
            DropManager.getInstance().setDropListener(null);
        }
    }

    /**
     * 加载会话列表
     */
    public void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallback<List<RecentContact>>() {
                    @Override
                    public void onSuccess(List<RecentContact> recentContacts) {
                        // A full reload clears contacts and sayHiInfo so the say-hi group is
                        // rebuilt only from this result. Passing true builds a fresh list instead
                        // of merging into the adapter data.
                        if (contacts != null) {
                            contacts.clear();
                        } else {
                            contacts = new ArrayList<>();
                        }
                        sayHiInfo = null;
                        refreshList(recentContacts, true);
                    }

                    @Override
                    public void onFailed(int i) {
                        if (getMvpView() == null) return;
                        getMvpView().showLoadError();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (getMvpView() == null) return;
                        getMvpView().showLoadError();
                    }
                });
    }

    /**
     * 排序
     */
    public void sortContacts() {
        // Sorts the adapter's data in place and redraws it; the view is not given a new list.
        if (adapter != null && adapter.getData().size() > 0) {
            Collections.sort(adapter.getData(), comparator);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除陌生人会话并更新打招呼未读数
     */
    public void updateSayHiUnread(RecentContact msgRecentContact) {
        // Acts only in mode 0 and only when a say-hi row exists.
        if (mode != 0){
            return;
        }
        if (sayHiInfo == null) {
            return;
        }
        if (adapter != null && adapter.getData().size() > 0) {
            // Drops the conversation from the say-hi group. If it was the last one, the row
            // disappears; otherwise the row's unread count is recomputed from the remaining
            // contacts.
            removeContactById(contacts, msgRecentContact.getContactId());
            if (CollectionUtils.isEmpty(contacts)) {
                removeSayHiEntry();
            } else {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (TextUtils.equals(adapter.getData().get(i).getContactId(), "-1")) {
                        ((SayHiMsgInfo) adapter.getData().get(i)).setMsgUnreadCount(contacts);
                        // Adapter positions include header views, so data index i is notified at i
                        // plus the header count.
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                    }
                }
            }
        }
    }

    /**
     * 获取在线的关注主播
     */
    @SuppressLint("CheckResult")
    public void loadOnlineAnchors() {
        // A placeholder anchor with uid -1 is put at the head of the list before the view sees it.
        AttentionModel.get().getOnlineFollowAnchorList()
                .map(RecentContactsPresenter::addHeaderAnchor)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleOnlineAnchors);
    }

    @SuppressLint("CheckResult")
    public void loadUserRoom(long clickUid, long currentRoomId) {
        // Nothing is requested unless both ids are positive.
        if (clickUid > 0 && currentRoomId > 0) {
            ChatRoomManager.getModel().getUserRoom(clickUid)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe((roomInfo, throwable) -> handleUserRoom(currentRoomId, roomInfo, throwable));
        }
    }

    /*  ----------------------    辅助方法   --------------------------------   */
    //删除会话Model
    private void removeContact(RecentContact contact) {
        if (adapter == null || adapter.getData().size() == 0) {
            return;
        }

        // Removes every row with a matching id, not just the first. In modes other than 0, each
        // removal also posts StrangerRefreshEvent.
        Iterator<RecentContact> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            String id = iterator.next().getContactId();
            if (TextUtils.equals(contact.getContactId(), id)) {
                iterator.remove();
                if (mode != 0) {
                    EventBus.getDefault().post(new StrangerRefreshEvent(contact));
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 会话Model变化时回调
     */
    private void onRecentContactsChanged(List<RecentContact> list) {
        // Change events can arrive before any full load, so contacts is created here.
        if (null == contacts) {
            contacts = new ArrayList<>();
        }

        // Passing false merges into the adapter's current data, so rows missing from this change
        // list are kept.
        refreshList(list, false);
    }

    /**
     * 删除联系人会话
     */
    private void removeContactById(List<RecentContact> lis, String id) {
        if (CollectionUtils.isEmpty(lis)) {
            return;
        }

        Iterator<RecentContact> iterator = lis.iterator();
        while (iterator.hasNext()) {
            String contactId = iterator.next().getContactId();
            if (TextUtils.equals(id, contactId)) {
                iterator.remove();
            }
        }
    }

    private void removeSayHiEntry() {
        // Callers check that the adapter is non-null before calling. Every "-1" row is removed
        // from the adapter data, and sayHiInfo is cleared.
        Iterator<RecentContact> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            String id = iterator.next().getContactId();
            if (TextUtils.equals(id, "-1")) {
                iterator.remove();
                sayHiInfo = null;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onUserInfoChanged(List<String> account) {
        sortContacts();
    }

    /**
     * 刷新整个列表
     */
    private void refreshList(List<RecentContact> list, boolean notNew) {
        // With no adapter or no view nothing happens. An empty or null list goes straight to the
        // view.
        if (adapter == null || getMvpView() == null) return;
        if (CollectionUtils.isEmpty(list)) {
            getMvpView().showContacts(list);
            return;
        }
        List<RecentContact> showList = null;
        if (notNew) {
            showList = new ArrayList<>();
        } else {
            showList = adapter.getData();
        }

        // Walks from last to first. Each id is first removed from showList and contacts, then
        // added to exactly one place, so updated conversations are not duplicated. In mode 0,
        // non-friend "42" joins contacts and updates sayHiInfo, while friend "7" goes into
        // showList.
        for (int i = list.size() - 1; i >= 0; i--) {
            RecentContact msgRecentContact = list.get(i);
            String account = msgRecentContact.getContactId();
            // The key is the current uid joined with the account as text: uid 100 and account "42"
            // look up "10042". Any stored value counts as a friend.
            String friend = UserModel.get().getMsgUid(AuthModel.get().getCurrentUid() + account);
            boolean isFriend = IMFriendModel.get().isMyFriend(account) || !TextUtils.isEmpty(friend);

            removeContactById(showList, account);           //不论是否有更新，将会话以固定顺序插入列表中
            removeContactById(contacts, account);

            if (mode != 0 && !isFriend && !AppConstants.isSpecialId(account) && !hideSayHi) {
                showList.add(msgRecentContact);
            }

            if (mode == 0) {
                if (!isFriend && !AppConstants.isSpecialId(account)) {
                    if (!hideSayHi) {
                        contacts.add(msgRecentContact);
                        // Because the loop runs backwards, the preview fields end up taken from
                        // the lowest-index non-friend conversation in the list.
                        updateSayHiInfo(msgRecentContact);
                    }
                } else {
                    showList.add(msgRecentContact);
                }
            }
        }

        // Any old say-hi row is removed and one is re-added, with its unread count taken from all
        // grouped contacts.
        if (mode == 0 && sayHiInfo != null && contacts.size() > 0) {
            removeContactById(showList, "-1");
            sayHiInfo.setMsgUnreadCount(contacts);
            showList.add(sayHiInfo);
        }

        // When no grouped conversations remain, the say-hi row is also removed from the adapter
        // data.
        if (mode == 0 && contacts.size() == 0
                && adapter != null && adapter.getData().size() > 0) {
            removeSayHiEntry();
        }

        Collections.sort(showList, comparator);

        getMvpView().showContacts(showList);
    }

    /**
     * 更新打招呼信息
     */
    private void updateSayHiInfo(RecentContact msgRecentContact) {
        // Created on first use. The preview fields are overwritten on every call.
        if (sayHiInfo == null) {
            sayHiInfo = new SayHiMsgInfo();
        }
        sayHiInfo.setContent(msgRecentContact.getContent());
        sayHiInfo.setMsgTypeEnum(msgRecentContact.getMsgType());
        sayHiInfo.setTag(msgRecentContact.getTag());
        sayHiInfo.setTime(msgRecentContact.getTime());
        sayHiInfo.setAttachment(msgRecentContact.getAttachment());
    }


    /**
     * 利用messageId查找RecentContact在列表当中的位置
     */
    private int indexOfMessage(String uuid) {
        // Matches on the recent message id and returns -1 when no row matches.
        if (adapter != null && adapter.getData().size() > 0) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getData().get(i).getRecentMessageId(), uuid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void updateMessageStatus(IMMessage message) {
        if (null == message) {
            return;
        }

        int index = indexOfMessage(message.getUuid());
        if (adapter == null || index < 0 || index >= adapter.getData().size()) {
            return;
        }

        final RecentContact item = adapter.getData().get(index);
        item.setMsgStatus(message.getStatus());
        int headViewCount = adapter.getHeaderLayoutCount();
        // Notified at the data index plus the header count, matching the adapter's positions.
        adapter.notifyItemChanged(index + headViewCount);
    }

    private int compareContacts(RecentContact o1, RecentContact o2){
        // Each side is 0 or 1, so the difference is -1, 0 or 1.
        long unreadCompare = (o1.getTag() & 1) - (o2.getTag() & 1);
        if (unreadCompare != 0) {
            return unreadCompare > 0 ? -1 : 1;
        }else{
            long timeCompare = o2.getTime() - o1.getTime();
            // Returns only the sign of the long difference instead of narrowing it to an int,
            // whose overflow could flip the order.
            return timeCompare == 0 ? 0 : timeCompare > 0 ? 1 : -1;
        }
    }

    private static List<HomeRecommendAnchorInfo> addHeaderAnchor(List<HomeRecommendAnchorInfo> list) throws Throwable {
        HomeRecommendAnchorInfo anchorInfo = new HomeRecommendAnchorInfo();
        anchorInfo.setUid(-1);
        // The list is modified in place, so it must be mutable.
        list.add(0, anchorInfo);
        return list;
    }

    private void onDropCompleted(Object tag, boolean  aBoolean) {
        if (!(tag instanceof RecentContact)) {
            return;
        }
        final RecentContact recent = (RecentContact) tag;
        // Dropping the say-hi row zeroes its unread count locally and clears unread in the SDK for
        // every grouped conversation. Any other drop, including a say-hi drop that fails these
        // checks, clears only the dropped conversation.
        if (TextUtils.equals(recent.getContactId(), "-1")
                && !CollectionUtils.isEmpty(contacts)
                && adapter.getData().size() > 0
                && sayHiInfo != null
                && getMvpView() != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals(adapter.getData().get(i).getContactId(), "-1")) {
                    ((SayHiMsgInfo) adapter.getData().get(i)).clearUnreadCount();
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
            }

            for (RecentContact contact : contacts) {
                NIMClient.getService(MsgService.class).clearUnreadCount(contact.getContactId(), contact.getSessionType());
            }
        } else {
            NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
        }
    }

    private void handleOnlineAnchors(List<HomeRecommendAnchorInfo> infoList, Throwable throwable) throws Throwable {
        if (null == getMvpView()) {
            return;
        }
        if (null == throwable) {
            getMvpView().showOnlineAnchors(infoList);
        } else {
            // On error the view still receives infoList, and the stack trace is printed.
            getMvpView().showOnlineAnchorsError(infoList);
            throwable.printStackTrace();
        }
    }

    /**
     * Three failure paths reach the view: a null result uses a string resource, an unsuccessful
     * result passes its error text, and a thrown error passes its message.
     */
    private void handleUserRoom(long currentRoomId, RoomResult result, Throwable throwable) throws Throwable {
        if (null == getMvpView()) {
            return;
        }

        if (null == throwable) {
            if (null == result) {
                getMvpView().onGetUserRoomFail(AppContextHolder.getContext().getString(R.string.md5_974e748456cb43b86da3752a58294187));
                return;
            }

            if (result.isSuccess()) {
                RoomInfo data = result.getData();
                getMvpView().showRoomInfo(data, currentRoomId);
            } else {
                getMvpView().onGetUserRoomFail(result.getError());
            }
        } else {
            getMvpView().onGetUserRoomFail(throwable.getMessage());
            throwable.printStackTrace();
        }
    }
}
