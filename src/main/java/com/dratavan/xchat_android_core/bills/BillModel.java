/*
 * Fetches the signed-in user's paged bill histories from the server and hands them to callers as
 * RxJava Singles. Most bill kinds share one endpoint, billrecord/get, and are told apart by a
 * numeric type code. Their raw ServiceResult<JsonElement> envelope is written back to JSON with
 * Gson and read again as the specific result class. The red-packet calls get their result class
 * straight from the endpoint, while the withdraw-list and noble calls unwrap a typed ServiceResult
 * through RxHelper transformers. Calls that set schedulers themselves subscribe on io and observe
 * on the Android main thread, and get() hands every caller one shared instance holding the Api
 * proxy.
 */
package com.dratavan.xchat_android_core.bills;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bills.bean.AliRecordInfo;
import com.dratavan.xchat_android_core.bills.bean.NobleBillListInfo;
import com.dratavan.xchat_android_core.bills.result.ChargeResult;
import com.dratavan.xchat_android_core.bills.result.ExpendResult;
import com.dratavan.xchat_android_core.bills.result.IncomedResult;
import com.dratavan.xchat_android_core.bills.result.RadishGiftResult;
import com.dratavan.xchat_android_core.bills.result.RedBagResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

import network.ServiceFactory;

public class BillModel extends BaseModel implements IBillModel {

    /**
     * Built once per instance from the nested Api interface; since get() always returns the Helper
     * instance, every caller of get() shares this proxy.
     */
    private final Api api = ServiceFactory.create(Api.class);

    /**
     * Returns the instance held by Helper, which the JVM creates on the first call, when Helper's
     * class is initialized.
     */
    public static BillModel get() {
        return BillModel.Helper.INSTANCE;
    }

    //提现
    @Override
    public Single<AliRecordInfo> getAliWithdrawList(int pageNo, String aliAccount, long beginTime) {
        // Page size is fixed at 20 here, unlike the other list calls. handleCommon must turn the
        // ServiceResult<AliRecordInfo> from the server into the bare AliRecordInfo this method
        // returns, since the two types differ.
        return api.getAliWithdrawList(AuthModel.get().getCurrentUid(), pageNo, 20, aliAccount, beginTime).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<ChargeResult> getChargeBills(int pageNo, int pageSize, long date) {
        // Type code 4 selects charge records on the shared endpoint, and every argument is sent as
        // a string: for example pageNo 1, pageSize 20 and date 0 become pageNo=1, pageSize=20,
        // date=0 and type=4, along with the current uid.
        return api.getBillRecord(
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(4)
        ).flatMap(response -> {
            // Round-trips the whole envelope, not just its payload, through Gson: the
            // ServiceResult is serialized to a JSON string and parsed as ChargeResult, so
            // ChargeResult's fields must mirror the envelope's JSON layout. Keys with no matching
            // field are ignored, and a parse failure reaches the subscriber as onError of the
            // returned Single.
            String result = new Gson().toJson(response);
            return Single.just(new Gson().fromJson(result, ChargeResult.class));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getChatBills(int pageNo, int pageSize, long date) {
        // Same request as the charge bills but with type code 3, and the envelope is read as
        // IncomedResult.
        return api.getBillRecord(
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(3)
        ).flatMap(response -> {
            String result = new Gson().toJson(response);
            return Single.just(new Gson().fromJson(result, IncomedResult.class));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ExpendResult> getGiftExpendBills(int pageNo, int pageSize, long date) {
        // Type code 1, and the envelope is mapped onto ExpendResult, the only result class here
        // used for expenditure records.
        return api.getBillRecord(
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(1)
        ).flatMap(response -> {
            String result = new Gson().toJson(response);
            return Single.just(new Gson().fromJson(result, ExpendResult.class));
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getGiftIncomeBills(int pageNo, int pageSize, long date) {
        // Gift income is type code 2 and goes through the general getBillList instead of its own
        // copy of the pipeline.
        return getBillList(pageNo, pageSize, date, String.valueOf(2));
    }

    /**
     * Runs the billrecord/get request for any caller-chosen type string, which is sent unchanged.
     * Whatever the type, the envelope is always read as IncomedResult.
     */
    public Single<IncomedResult> getBillList(int pageNo, int pageSize, long date, String type) {
        return api.getBillRecord(
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                type
        ).flatMap(response -> {
            String result = new Gson().toJson(response);
            return Single.just(new Gson().fromJson(result, IncomedResult.class));
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RedBagResult> getRedBagBills(int pageNo, int pageSize, long date) {
        // Red-packet records arrive from packetrecord/get already typed as RedBagResult, so no
        // Gson round trip is needed and only the thread switch is applied.
        return api.getPacketRecord(
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getWithdrawBills(int pageNo, int pageSize, long date) {
        // Type code 5, read as IncomedResult like the chat and gift income records.
        return api.getBillRecord(
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(5)
        ).flatMap(response -> {
            String result = new Gson().toJson(response);
            return Single.just(new Gson().fromJson(result, IncomedResult.class));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RedBagResult> getWithdrawRedBills(int pageNo, int pageSize, long date) {
        // Calls packetrecord/deposit with the same parameters and RedBagResult type as
        // getRedBagBills, so only the path differs.
        return api.getWithdrawRedBills(
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RadishGiftResult> getGiftStarRecord(int page, int pageSize, long date, byte type) {
        // Sends the numeric arguments as they are, unlike the string-based bill calls. It applies
        // the same Gson round trip into RadishGiftResult and then hands the chain to
        // handleSchAndExce instead of setting schedulers here.
        return api.getGiftStarRecord(
                AuthModel.get().getCurrentUid(), page, pageSize, date, type
        ).flatMap(new Function<ServiceResult<JsonElement>, SingleSource<RadishGiftResult>>() {
            @Override
            public SingleSource<RadishGiftResult> apply(ServiceResult<JsonElement> response) throws Exception {
                String result = new Gson().toJson(response);
                return Single.just(new Gson().fromJson(result, RadishGiftResult.class));
            }
        }).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<NobleBillListInfo> loadNobleBillRecords(long date, int page) {
        // Delegates to the uid overload with the signed-in user's id.
        return loadNobleBillRecords(AuthModel.get().getCurrentUid(), date, page);
    }

    /**
     * 贵族账单
     */
    public Single<NobleBillListInfo> loadNobleBillRecords(long uid, long date, int page){
        // Any uid may be passed here, and both subscription and disposal run on io. handleBeanData
        // turns ServiceResult<NobleBillListInfo> into the bare NobleBillListInfo, and because
        // observeOn comes after that transformer, results always reach the main thread.
        return api.loadNobleBillRecords(uid, date, page)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .compose(RxHelper.handleBeanData())
                .observeOn(AndroidSchedulers.mainThread());
    }

    interface Api {
        @GET("billrecord/get")
        Single<ServiceResult<JsonElement>> getBillRecord(
                @Query("uid") String uid,
                @Query("pageNo") String pageNo,
                @Query("pageSize") String pageSize,
                @Query("date") String date,
                @Query("type") String type);

        @GET("packetrecord/deposit")
        Single<RedBagResult> getWithdrawRedBills(
                @Query("uid") String uid,
                @Query("pageNo") String pageNo,
                @Query("pageSize") String pageSize,
                @Query("date") String date);

        @GET("packetrecord/get")
        Single<RedBagResult> getPacketRecord(
                @Query("uid") String uid,
                @Query("pageNo") String pageNo,
                @Query("pageSize") String pageSize,
                @Query("date") String date);

        @GET("gift/star/record/get")
        Single<ServiceResult<JsonElement>> getGiftStarRecord(
                @Query("uid") long uid,
                @Query("page") int page,
                @Query("pageSize") int pageSize,
                @Query("date") long date,
                @Query("type") byte type);

        /**
         * 支付宝提现列表 /user/ali/withdraw/list
         */
        @GET("user/ali/withdraw/list")
        Single<ServiceResult<AliRecordInfo>> getAliWithdrawList(
                @Query("uid") long uid,
                @Query("pageNo") int page,
                @Query("pageSize") int pageSize,
                @Query("aliAccount") String aliAccount,
                @Query("beginTime") long beginTime);

        /**
         * 贵族账单
         */
        @GET("noble/record/get")
        Single<ServiceResult<NobleBillListInfo>> loadNobleBillRecords(
                @Query("uid") long uid,
                @Query("date") long date,
                @Query("pageNo") int page);

    }

    /**
     * Holder class whose INSTANCE is created the first time get() touches Helper, not when
     * BillModel itself is loaded.
     */
    private static final class Helper {
        public static final BillModel INSTANCE = new BillModel();
    }
}
