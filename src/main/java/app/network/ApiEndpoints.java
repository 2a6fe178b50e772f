/*
 * Holds the server addresses the app's HTTP calls use. Each one is built once by appending a fixed
 * path under api/ to the URL that UriProvider.getServerUrl() returns when the class is first
 * loaded. The fields are grouped by feature: video sharing and playback, login, push tokens,
 * records, categories, payments, comments, versions, user profiles, follow relations, calls with
 * gifts, withdrawals and phone binding. Every value is computed in a static initializer, so
 * reassigning baseUrl later leaves all the derived addresses unchanged.
 */
package app.network;

import com.dratavan.xchat_android_core.UriProvider;

public class ApiEndpoints {

    /**
     * Read once when the class initializes. Concatenation adds no separator, so the server URL
     * must end in a slash: a base ending in "/" plus "api/video/list" then gives one well-formed
     * address.
     */
    public static String baseUrl = UriProvider.getServerUrl();
    /**
     * Holds the same value as baseUrl, but no field here is derived from it. Both are non-final,
     * so either can be reassigned without touching the other or the endpoint strings below.
     */
    public static String serverUrl = UriProvider.getServerUrl();
    
    /**
     * Static fields initialize in textual order, so baseUrl is already set when these
     * concatenations run. Moving any of them above its declaration is rejected as an illegal
     * forward reference.
     */
    public static String videoShareInfoUrl = baseUrl + "api/video/shareInfo";
    public static String videoShareBackUrl = baseUrl + "api/video/shareBack";


    /**
     * Login paths for temporary login, OAuth login and a login check. Email login and registration
     * sit further down under the same api/login/ prefix.
     */
    public static String tempLoginUrl = baseUrl + "api/login/temp";
    public static String oauthLoginUrl = baseUrl + "api/login/oauth";
    public static String loginCheckUrl = baseUrl + "api/login/check";


    public static String pushTokenUpdateUrl = baseUrl + "api/pushToken/update";


    /**
     * videoDetailUrl and videoGetUrl further down both end in api/video/get, so they are equal
     * strings. Editing one path does not change the other.
     */
    public static String videoListUrl = baseUrl + "api/video/list";
    public static String videoLikeUrl = baseUrl + "api/video/like";
    public static String videoPlayUrl = baseUrl + "api/video/play";
    public static String videoDetailUrl = baseUrl + "api/video/get";

    /**
     * These record paths share the api/record/ prefix, and historyDelUrl below belongs to the same
     * group.
     */
    public static String collectAddUrl = baseUrl + "api/record/collectAdd";
    public static String collectDelUrl = baseUrl + "api/record/collectDel";
    public static String collectListUrl = baseUrl + "api/record/collectList";
    public static String historyListUrl = baseUrl + "api/record/historyList";
    public static String videoFollowUrl = baseUrl + "api/video/follow";
    public static String categoryAuthorUrl = baseUrl + "api/category/author";
    public static String videoSecretUrl = baseUrl + "api/video/secret";
    public static String categoryTagUrl = baseUrl + "api/category/tag";
    public static String qiniuTokenUrl = baseUrl + "api/qiniu/getToken";
    public static String userUpdateUrl = baseUrl + "api/user/update";
    public static String feedbackAddUrl = baseUrl + "api/feedback/add";
    /**
     * Payment paths. The plain charge orders and their call variants (orderCallWechat,
     * orderCallAlipay, and orderCallH5 declared later) each have a separate address.
     */
    public static String chargeCallListAndroidUrl = baseUrl + "api/charge/listCallAndroid";
    public static String chargeListUrl = baseUrl + "api/charge/list";
    public static String chargeOrderH5Url = baseUrl + "api/charge/orderH5";
    public static String chargeOrderWechatUrl = baseUrl + "api/charge/orderWechat";
    public static String chargeOrderCallWechatUrl = baseUrl + "api/charge/orderCallWechat";
    public static String chargeOrderAlipayUrl = baseUrl + "api/charge/orderAlipay";
    public static String chargeOrderCallAlipayUrl = baseUrl + "api/charge/orderCallAlipay";

    public static String commentListUrl = baseUrl + "api/comment/list";
    public static String commentAddUrl = baseUrl + "api/comment/add";
    public static String commentDelUrl = baseUrl + "api/comment/del";
    public static String commentLikeUrl = baseUrl + "api/comment/like";
    public static String emailLoginUrl = baseUrl + "api/login/email";
    public static String emailRegisterUrl = baseUrl + "api/login/emailReg";
    public static String categoryListUrl = baseUrl + "api/category/list";
    public static String categoryInfoUrl = baseUrl + "api/category/info";
    public static String bannerListUrl = baseUrl + "api/banner/list";
    public static String videoRankUrl = baseUrl + "api/video/rank";

    public static String versionCheckUrl = baseUrl + "api/version/check";
    public static String versionInfoUrl = baseUrl + "api/version/info";
    public static String versionIgnoreUrl = baseUrl + "api/version/ignore";
    public static String userInfoUrl = baseUrl + "api/user/info";
    public static String userSelfUrl = baseUrl + "api/user/self";

    /**
     * Follow-relation paths. The unfollow path uses the mixed-case segment unFollow and must be
     * kept exactly as written.
     */
    public static String relationFollowUrl = baseUrl + "api/relation/follow";
    public static String relationUnfollowUrl = baseUrl + "api/relation/unFollow";
    public static String relationFollowsUrl = baseUrl + "api/relation/follows";
    public static String relationFansUrl = baseUrl + "api/relation/fans";

    public static String historyDelUrl = baseUrl + "api/record/historyDel";

    public static String videoSearchUrl = baseUrl + "api/video/search";

    public static String relationCheckUrl = baseUrl + "api/relation/check";

    public static String videoGetUrl = baseUrl + "api/video/get";

    public static String jumpIconsUrl = baseUrl + "api/jump/icons";


    /**
     * Call paths. The three list endpoints nest one level deeper, under api/call/list/.
     */
    public static String callAnchorsUrl = baseUrl + "api/call/list/anchors";
    public static String callRichesUrl = baseUrl + "api/call/list/riches";
    public static String callFansUrl = baseUrl + "api/call/list/fans";
    public static String callAcceptUrl = baseUrl + "api/call/accept";
    public static String callAskUrl = baseUrl + "api/call/ask";
    public static String callDisconnectUrl = baseUrl + "api/call/disconnect";
    public static String callCancelUrl = baseUrl + "api/call/cancel";
    public static String callEvaluateUrl = baseUrl + "api/call/evaluate";

    public static String callingPageInfoUrl = baseUrl + "api/call/getCallingPageInfo";
    public static String callRejectUrl = baseUrl + "api/call/reject";
    public static String callRejectGroupUrl = baseUrl + "api/call/rejectGroupCall";
    public static String callReportStatusUrl = baseUrl + "api/call/reportStatus";
    public static String callStartingUrl = baseUrl + "api/call/startingCall";
    public static String callRecordsUrl = baseUrl + "api/call/records";
    public static String callBlurringControlUrl = baseUrl + "api/call/controlBlurring";
    public static String callMessageTipsUrl = baseUrl + "api/call/getMessageTips";
    public static String callCheckUrl = baseUrl + "api/call/check";

    /**
     * Gift paths also live under api/call/ rather than under a separate top-level prefix.
     */
    public static String giftUserSendUrl = baseUrl + "api/call/gift/user/send";
    public static String giftCallSendUrl = baseUrl + "api/call/gift/call/send";
    public static String giftCallRecordsUrl = baseUrl + "api/call/gift/call/records";
    public static String giftListUrl = baseUrl + "api/call/gift/list";

    public static String chargeOrderCallH5Url = baseUrl + "api/charge/orderCallH5";

    public static String userLogoutUrl = baseUrl + "api/user/loginOut";
    public static String tradeRecordUrl = baseUrl + "api/trade/record";

    /**
     * Withdrawal paths, covering bills, records, binding and unbinding, a code check, phone
     * binding and certification.
     */
    public static String withdrawTotalBillsUrl = baseUrl + "api/withdraw/getTotalBills";
    public static String withdrawMonthlyBillsUrl = baseUrl + "api/withdraw/getMonthlyBills";
    public static String withdrawInfoUrl = baseUrl + "api/withdraw/getWithdrawInfo";
    public static String withdrawRecordUrl = baseUrl + "api/withdraw/record";
    public static String withdrawBindWechatUrl = baseUrl + "api/withdraw/boundWechat";
    public static String withdrawUnbindUrl = baseUrl + "api/withdraw/unbind";
    public static String withdrawHandleUrl = baseUrl + "api/withdraw/handleWithdraw";

    public static String withdrawCheckCodeUrl = baseUrl + "api/withdraw/checkcode";
    public static String withdrawBindPhoneUrl = baseUrl + "api/withdraw/bindPhone";
    public static String withdrawCertificationUrl = baseUrl + "api/withdraw/handleCertification";

    /**
     * Phone code check and bind live under api/phone/, separate from the withdrawal versions
     * above.
     */
    public static String phoneCheckCodeUrl = baseUrl + "api/phone/checkcode";
    public static String phoneBindUrl = baseUrl + "api/phone/bind";
}
