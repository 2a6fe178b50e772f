package com.dratavan.xchat_android_core.decoration.headwear;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.StoreHeadWear;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import di.u_2;

import java.util.List;

/**
 * Contract for headwear store and ownership requests; HeadwearModel.get() returns the
 * implementation.
 */
public interface IHeadwearModel extends IModel {

    u_2<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid);

    u_2<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(String uid, String page, String pageSize);

    u_2<ServiceResult<HeadWearInfo>> getHeadWearDetail(String headWearId);

    u_2<String> sendHeadWear(String headWearId, String targetUid);

    /**
     * HeadwearModel receives configPayType as currencyType.
     */
    u_2<String> sendHeadWearV2(int configPayType, String headWearId, String targetUid);

    u_2<String> buyHeadWear(long headWearId, String type);

    u_2<String> buyHeadWearV2(long headWearId, int currencyType);

    u_2<String> userMyHeadWear(int headWearId, boolean remove);

    u_2<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(long uid);

    /**
     * HeadwearModel sends the third argument as pageSize, despite its name here.
     */
    u_2<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearListV2(long uid,int page,int type);

    u_2<ServiceResult<StoreHeadWear>> loadStoreHeadWearList(long uid);
}
