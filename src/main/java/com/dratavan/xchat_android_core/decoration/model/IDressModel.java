package com.dratavan.xchat_android_core.decoration.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.bean.StoreDressList;
import com.dratavan.xchat_android_core.decoration.bean.UserDress;

import di.u_2;

import java.util.List;

/**
 * @Description: 服装
 */
public interface IDressModel extends IModel {

    /**
     * targetId is another user's id and comeFrom the purchase source; both reach the server
     * unchanged.
     */
    u_2<String> buyDress(long uid, int prodId, int currencyType, long targetId, int comeFrom);

    u_2<StoreDressList> loadHalos();

    u_2<StoreDressList> loadEnterEffects();

    u_2<StoreDressList> loadChatBubbles();

    u_2<StoreDressList> loadChatBackground();

    u_2<StoreDressList> loadHomepageFloating();

    /**
     * true puts the item on, false takes it off.
     */
    u_2<String> useDress(long uid, int prodId, boolean use);

    u_2<String> useChatBackground(long uid, long targetUid, int prodId, boolean use);

    u_2<List<UserDress>> loadUserDress(long uid);

    /**
     * Red-dot calls take no uid; the implementation uses the logged-in user.
     */
    u_2<List<String>> getDressRedDot();

    u_2<Object> clearDressRedDot(int prodType);

    u_2<List<BaseDress>> loadUserDressMore(long uid, int type);

    u_2<List<BaseDress>> loadChatBackgroundMore(long currentUid, long targetUid);
}
