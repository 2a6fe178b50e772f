/*
 * Declares the bill-history queries a caller can run, each returning an RxJava Single of its own
 * result type. Most take a page number, page size and a date value that the implementation passes
 * on to the server. The withdraw-list and noble queries take other arguments, and in BillModel the
 * user id is supplied from the signed-in user rather than by the caller.
 */
package com.dratavan.xchat_android_core.bills;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bills.bean.AliRecordInfo;
import com.dratavan.xchat_android_core.bills.bean.NobleBillListInfo;
import com.dratavan.xchat_android_core.bills.result.ChargeResult;
import com.dratavan.xchat_android_core.bills.result.ExpendResult;
import com.dratavan.xchat_android_core.bills.result.IncomedResult;
import com.dratavan.xchat_android_core.bills.result.RadishGiftResult;
import com.dratavan.xchat_android_core.bills.result.RedBagResult;

import io.reactivex.rxjava3.core.Single;

public interface IBillModel extends IModel {

    Single<ChargeResult> getChargeBills(int pageNo, int pageSize, long date);

    Single<IncomedResult> getChatBills(int pageNo, int pageSize, long date);

    Single<ExpendResult> getGiftExpendBills(int pageNo, int pageSize, long date);

    Single<IncomedResult> getGiftIncomeBills(int pageNo, int pageSize, long date);

    Single<RedBagResult> getRedBagBills(int pageNo, int pageSize, long date);

    Single<IncomedResult> getWithdrawBills(int pageNo, int pageSize, long date);

    Single<RedBagResult> getWithdrawRedBills(int pageNo, int pageSize, long date);

    /**
     * The byte type is forwarded as the server's type query parameter, separate from the numeric
     * codes BillModel picks for the other bill kinds.
     */
    Single<RadishGiftResult> getGiftStarRecord(int page, int pageSize, long date, byte type);

    //支付宝提现列表
    Single<AliRecordInfo> getAliWithdrawList(int pageNo, String aliAccount, long beginTime);

    /**
     * 贵族账单
     */
    Single<NobleBillListInfo> loadNobleBillRecords(long date, int page);

}
