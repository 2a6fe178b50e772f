/*
 * Declares the family operations available to callers. The two plain getters return a value
 * directly, while every other method returns an RxJava Single that emits one result or one error.
 * Actions such as applying, inviting, kicking, exiting, contributing and transferring emit a
 * String, and loads emit the response beans of the family package. Paging arguments are not
 * uniform: some methods take an int page, while others pass page, pageSize and time as Strings.
 */
package com.dratavan.xchat_android_core.family.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.family.bean.FamilyCustomServiceInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyPlazaInfo;
import com.dratavan.xchat_android_core.family.bean.FindBannerInfo;
import com.dratavan.xchat_android_core.family.bean.response.RespFamilyRankList;
import com.dratavan.xchat_android_core.family.bean.response.familyPlaza.RespFamily;
import com.dratavan.xchat_android_core.family.bean.response.memberList.RespFamilymember;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.TradeMoneyRecord;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * The family model as its callers see it (FamilyModel.Instance()).
 */
public interface IFamilyModel extends IModel {

    /**
     * Returns without any request, so the result is whatever the implementation holds at the time
     * of the call.
     */
    FamilyCustomServiceInfo getCustomServiceInfo();

    FamilyInfo getMyFamily();

    Single<String> applyJoinFamily(String familyId, String reason);

    Single<String> contributeCurrency(double amoutHuangDian);

    Single<String> exitFamily();

    /**
     * Searches by key among users who are not in the team tid, one page at a time.
     */
    Single<RespFamilymember> getNotInTeamMember(String tid, String key, int page, int pageSize);

    Single<String> inviteIntoFamily(String targetId);

    Single<String> joinFamilyGroup(String chatId, String reason);

    Single<String> kickOutFamily(String targetId);

    Single<List<FindBannerInfo>> loadFamilyBanner();

    Single<FamilyMoneyManagementInfo> loadFamilyBillSummary();

    Single<FamilyCustomServiceInfo> loadFamilyCustomServiceInfo();

    Single<List<FamilyGameInfo>> loadFamilyGameList(String familyId, int page, int pageSize);

    Single<FamilyInfo> loadFamilyHomeInfo(String familyId);

    Single<RespFamily> loadFamilyInfoList(int page);

    Single<TradeMoneyRecord> loadFamilyMemberBillRecordList(String targetUid, String page, String pageSize, String time);

    Single<RespFamilymember> loadFamilyMemberList(String familyId, String page, String pageSize);

    Single<FamilyPlazaInfo> loadFamilyPlaza();

    /**
     * The ranking type is an int, but page and pageSize are passed as Strings.
     */
    Single<RespFamilyRankList> loadFamilyRankingList(int type, String page, String pageSize);

    Single<FamilyInfo> loadFamilySimpleInfo(String familyId);

    /**
     * All arguments are Strings, verifyType included, although FamilyInfo stores verifyType as an
     * Int.
     */
    Single<String> modifyFamilyInfo(String familyId, String familyName, String inputfile, String verifyType);

    Single<FamilyInfo> refreshFamilyCurrencyAmount();

    Single<RespFamily> searchFamilyInfos(String key, int page);

    Single<RespFamilymember> searchFamilyMemberList(String familyId, String page, String pageSize, String key);

    Single<String> syncMyFamilyFromServer();

    /**
     * The amount is a double, as in contributeCurrency, and is sent to the user given by
     * targetUid.
     */
    Single<String> transferCurrency(String targetUid, double amount);
}
