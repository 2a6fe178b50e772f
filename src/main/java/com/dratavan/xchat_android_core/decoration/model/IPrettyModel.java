package com.dratavan.xchat_android_core.decoration.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;

import di.u_2;

import java.util.List;

/**
 * @Description: 靓号接口
 */
public interface IPrettyModel extends IModel {
    u_2<String> buyPrettyNo(long uid, int prettyId);

    /**
     * page and pageSize go to the server as given; no bounds are checked here.
     */
    u_2<List<PrettyNo>> loadPrettyNoList(int page,int pageSize);

    /**
     * Use and renew take userPrettyId, a different id from the prettyId that buyPrettyNo takes.
     */
    u_2<String> usePrettyNo(long uid, int userPrettyId);

    u_2<String> renewPrettyNo(long uid, int userPrettyId);


    u_2<List<PrettyNo>> loadUserPrettyNoList(long uid);
}
