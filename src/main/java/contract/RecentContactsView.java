package contract;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import mvp.ToastView;

/**
 * The in-room message list's view (RoomMsgRecentContactsPresenter): the sessions, whole or one
 * row redrawn, and the unread badge.
 */
public interface RecentContactsView extends ToastView {

    void setRecentContacts(List<RecentContact> recentContacts, boolean firstLoad);

    void notifyDataSetChanged();

    void refreshMessages(boolean unreadChanged);

    void refreshViewHolderByIndex(int index);
}
