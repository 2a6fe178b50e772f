/*
 * Contract for the dress operations that DressModel implements; each call returns a Single that
 * makes its request when it is subscribed.
 */
package com.dratavan.xchat_android_core.decoration.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.bean.StoreDressList;
import com.dratavan.xchat_android_core.decoration.bean.UserDress;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * @Description: 服装
 */
public interface IDressModel extends IModel {

    Single<String> buyDress(long uid, int prodId, int currencyType, long targetId, int comeFrom);

    Single<StoreDressList> loadHalos();

    Single<StoreDressList> loadEnterEffects();

    Single<StoreDressList> loadChatBubbles();

    Single<StoreDressList> loadChatBackground();

    Single<StoreDressList> loadHomepageFloating();

    Single<String> useDress(long uid, int prodId, boolean use);

    Single<String> useChatBackground(long uid, long targetUid, int prodId, boolean use);

    Single<List<UserDress>> loadUserDress(long uid);

    /**
     * No uid parameter: DressModel reads the signed-in uid from AuthModel.
     */
    Single<List<String>> getDressRedDot();

    Single<Object> clearDressRedDot(int prodType);

    Single<List<BaseDress>> loadUserDressMore(long uid, int type);

    Single<List<BaseDress>> loadChatBackgroundMore(long currentUid, long targetUid);
}
