package view;

import com.bralavan.melrevik.core.moments.bean.MomentListResult;
import com.dratavan.xchat_android_core.im.friend.FansCheckLikeInfo;

import java.util.List;

/**
 * A chat with one user, as MessagePresenter fills it: the quick replies, whether the two follow
 * each other, the partner's moments.
 */
public interface MessageView2 {
    void onGetChatSwiftList(List<String> list);

    void onGetFansCheckLike(FansCheckLikeInfo info);

    void onGetDynamicUser(MomentListResult result);
}
