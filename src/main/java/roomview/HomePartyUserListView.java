package roomview;

import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;

import java.util.List;

import mvp.ToastView;

/**
 * The view of HomePartyUserListPresenter: the room's online members (OnlineUserFragment).
 */
public interface HomePartyUserListView extends ToastView {

    void onLoadMembersSuccess(List<OnlineChatMember> data, int pageIndex);

    void onLoadMembersFailed(String errorMsg, int pageIndex);
}
