/*
 * Declares the headwear operations that HeadwearModel implements, each returning an RxJava Single.
 * The list, detail and store queries yield the raw ServiceResult, while the give, buy and wear
 * calls yield a message string or an error.
 */
package com.dratavan.xchat_android_core.decoration.headwear;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.StoreHeadWear;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IHeadwearModel extends IModel {

    Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid);

    Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(String uid, String page, String pageSize);

    Single<ServiceResult<HeadWearInfo>> getHeadWearDetail(String headWearId);

    Single<String> sendHeadWear(String headWearId, String targetUid);

    Single<String> sendHeadWearV2(int configPayType, String headWearId, String targetUid);

    Single<String> buyHeadWear(long headWearId, String type);

    Single<String> buyHeadWearV2(long headWearId, int currencyType);

    /**
     * remove decides which id is sent: the given id when true, 0 when false.
     */
    Single<String> userMyHeadWear(int headWearId, boolean remove);

    Single<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(long uid);

    /**
     * The third parameter is named type here, but HeadwearModel forwards it as the pageSize query
     * parameter.
     */
    Single<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearListV2(long uid,int page,int type);

    Single<ServiceResult<StoreHeadWear>> loadStoreHeadWearList(long uid);
}
