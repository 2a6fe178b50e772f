/*
 * Contract for buying, listing, using and renewing pretty numbers, implemented by PrettyModel;
 * every result is an asynchronous Single.
 */
package com.dratavan.xchat_android_core.decoration.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * @Description: 靓号接口
 */
public interface IPrettyModel extends IModel {
    Single<String> buyPrettyNo(long uid, int prettyId);

    /**
     * page and pageSize are passed to the server unchanged.
     */
    Single<List<PrettyNo>> loadPrettyNoList(int page,int pageSize);

    Single<String> usePrettyNo(long uid, int userPrettyId);

    Single<String> renewPrettyNo(long uid, int userPrettyId);


    Single<List<PrettyNo>> loadUserPrettyNoList(long uid);
}
