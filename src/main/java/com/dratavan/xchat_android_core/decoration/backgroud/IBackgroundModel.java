/*
 * Declares the background operations. The three list queries return the server envelope, while buy
 * and donate resolve to a message string or fail. Apply and cancel return the envelope for the
 * caller to check.
 */
package com.dratavan.xchat_android_core.decoration.backgroud;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IBackgroundModel extends IModel {
    //背景列表
    Single<ServiceResult<List<BgInfo>>> getBgList(String uid, String page, String pageSize);

    //已购列表
    Single<ServiceResult<List<BgInfo>>> getBgListByUser(String uid);

    //可用背景列表
    Single<ServiceResult<List<BgInfo>>> getBgListCanUse(String uid);

    //购买背景
    Single<String> buyBg(String backgroundId);

    //取消使用背景
    Single<ServiceResult<String>> cancelBg(String roomUid, String backgroundId);

    //背景送人
    Single<String> sendBg(String backgroundId, String targetUid);

    //使用背景
    Single<ServiceResult<String>> userBg(String roomUid, String backgroundId);
}
