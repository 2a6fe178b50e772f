/*
 * Builds the server and H5 page addresses the app opens. initUri picks one of three base URLs by
 * the environment from Env, so Env.initEnv must have run first or getCurrentEnv throws. initUrl
 * then sets the two server fields to that base and derives H5_URL from it. Every page getter
 * appends a fixed relative path and query to H5_URL, directly or through getLinkUrl, so calls made
 * before initUri see the default server fields and an empty H5_URL, which yields bare relative
 * paths.
 */
package com.dratavan.xchat_android_core;

import android.text.TextUtils;

public class UriProvider {

    /**
     * Returns JAVA_WEB_URL, which holds its default value until initUri runs.
     */
    public static String getServerUrl() {
        return JAVA_WEB_URL;
    }

    /**
     * Public and non-final: initUrl overwrites this field and the next two, and any class can also
     * assign them directly.
     */
    public static String IM_SERVER_URL = "https://www.app.example";

    public static String JAVA_WEB_URL = "http://www.app.example";

    public static String H5_URL = "";

    /**
     * debugUrl serves Debug, dev serves Staging and release serves Release.
     */
    public static void initUri(String debugUrl, String dev, String release) {
        final Env.EnvType env = Env.getCurrentEnv();

        if (env == Env.EnvType.Debug) {

            initUrl(debugUrl);
        } else if (env == Env.EnvType.Staging) {

            initUrl(dev);
        } else if (env == Env.EnvType.Release) {

            initUrl(release);
        } else {

            initUrl(debugUrl);
        }
    }

    private static void initUrl(String url) {
        String urlAfter = url;
        if (url.endsWith("wj" + "/")) {
            urlAfter = url.replace("wj" + "/", "");
        }
        urlAfter += "oni" + "/";
        final String webH5Url = urlAfter.replace("api", "web");

        // The server fields get the url exactly as passed, including any trailing "wj/"; only
        // H5_URL is rewritten.
        JAVA_WEB_URL = url;
        IM_SERVER_URL = url;
        H5_URL = webH5Url;
    }

    /**
     * type is appended as a decimal number, so 2 gives "modules/rank/index.html?type=2" after
     * H5_URL.
     */
    public static String getRankDetails(int type) {
        return H5_URL + "modules/rank/index.html?type=" + type;
    }

    public static String getRankRelationDetails(int type) {
        return H5_URL + "modules/rank/home.html?type=" + type;
    }

    // 开通的用户服務 H5页面
    public static String openUserService() {
        return H5_URL + "modules/user-service/index.html";
    }

    public static String getRelatedToMeHeadLineUrl() {
        return H5_URL + "modules/headNews/index.html?atMe=1";
    }

    /**
     * uid is inserted unchanged by %s, and a null uid becomes the text "null".
     */
    public static  String getAnchorCenterUrl(String uid) {
        String url = "modules/anchor-center/index.html?uid=%s&source=app";
        return H5_URL + String.format(url, uid);
    }


    public static String getRelationshipDetails(long id, int relationId, int relationType) {
        return H5_URL + "activity/intimateSpace/index.html?uid=" + id + "&relationId=" + relationId + "&type=" + relationType;
    }

    public static String getMyVoiceHelpUrl() {
        return H5_URL + "modules/rule/share-voice.html";
    }

    /**
     * A null or empty path returns H5_URL itself; otherwise path is appended with no separator,
     * and since H5_URL ends in "oni/" after initUrl, a path starting with "/" produces a double
     * slash.
     */
    public static String getLinkUrl(String path) {
        return TextUtils.isEmpty(path) ? H5_URL : H5_URL + path;
    }

    public static String getErbanTopMessageUrl() {
        return H5_URL + "modules/headNews/index.html";
    }


    /**
     * Videos use resType "2" and audio albums "1"; both reach getLinkUrl with the id inserted by
     * %s.
     */
    public static String getVideoCopyRightComplaintUrl(String videoId) {
        return getCopyRightComplaintUrl(videoId, "2");
    }

    public static String getAudioCopyRightComplaintUrl(String albumId) {
        return getCopyRightComplaintUrl(albumId, "1");
    }

    private static String getCopyRightComplaintUrl(String id, String originType) {
        return getLinkUrl(String.format("modules/appeal/index.html?resId=%s&resType=%s", id, originType));
    }



    /**
     * The first argument fills reportUid and the second fills reportId, with source fixed to
     * PLAYER.
     */
    public static String getPlayerReportUrl(String reportId, String reportTypeId) {
        String url = "modules/inform/index.html?reportUid=%s&reportId=%s&source=PLAYER";
        return getLinkUrl(String.format(url, reportId, reportTypeId));
    }

    public static String getPrettyNumInactive() {
        return getLinkUrl("modules/nobles/numApply.html");
    }

    public static String getCoupleDetail(String uid) {
        return H5_URL + "modules/coupleCard/index.html?uid=" + uid;
    }

    public static String getRoomLiveNoticeRulesUrl() {
        return H5_URL + "modules/noticerule/index.html";
    }

    public static String getRoomMedalRulesUrl() {
        return H5_URL + "modules/medal/index.html";
    }

    public static String getRoomPkRules() {
        return H5_URL + "modules/pkRule/index.html";
    }

    public static String getRoomRankListRules() {
        return H5_URL + "modules/listRules/index.html";
    }


    public static String getCharmRankUrl() {
        return getLinkUrl("modules/erbanRank/index.html?type=charm&platform=catchear");
    }


    public static String getUserCharmLevelUrl() {
        return H5_URL + "modules/level/my-level.html?type=charm";
    }

    public static String getCoupleRule() {
        return H5_URL + "modules/erbanRank/rule.html";
    }

    public static String getWithdrawRule() {
        return getLinkUrl("modules/guide/output.html");
    }

    public static String getCancelAccountURL() {
        return H5_URL + "modules/logout/index.html";
    }

    public static String getBlindDateRule() {
        return H5_URL + "modules/xq-rule/index.html";
    }

    /**
     * opusId is appended as a decimal number.
     */
    public static String getVideoPlay(int opusId) {
        return H5_URL + "modules/video-player/index.html?opusid=" + opusId;
    }

    public static String getWalletExplanation() {
        return getLinkUrl("modules/rule/wallet-rule.html");
    }

    public static String getChatRuleUrl() {
        return H5_URL + "activity/operational/index.html?id=140";
    }

    public static String getMainPageRecommendCard() {
        return getLinkUrl("modules/recommend-card/index.html");
    }

    /**
     * type is fixed at 6, and the id is inserted unchanged as albumId.
     */
    public static String getLinkAlbumUrl(String id) {
        String url = "modules/play-list-share/index.html?type=6&albumId=%s";
        return H5_URL + String.format(url, id);
    }

    public static String getTutuRealNamePage() {
        return H5_URL + "modules/identity/new.html";
    }

    public static String getRichRankDetails() {
        return H5_URL + "modules/rank/index.html";
    }

    //个人中心 - 用户等级
    public static String getUserLevelUrl() {
        return H5_URL + "modules/level/my-level.html?type=user";
    }

    public static String getNobleIntro(){
        return H5_URL + "modules/nobles/index.html";
    }

    public static String getRoomBg(){
        return H5_URL + "modules/noble/roomBgList.html";
    }

    public static String getApplyUnionUrl() {
        return H5_URL + "modules/guild-application/index.html";
    }

    public static String getMyUnionUrl(String roomUid){
        return H5_URL + "modules/guild-center/index.html?uid="+roomUid;
    }

    public static String getUserReportUrl(){
        return H5_URL + "modules/inform/index.html";
    }

    public static String getReportWallUrl(){
        return H5_URL + "modules/inform/inform-list.html";
    }
    public static String getReportPageUrl(){
        return H5_URL + "modules/report/index.html";
    }

    public static String getSignInRulePage() {
        return getLinkUrl("modules/rule/rule-popup.html");
    }
    //礼物墙排行
    public static String getGiftWallRank() {
        return getLinkUrl("activity/gift-wall-rank/index.html");
    }
    //获取青少年模式url
    public static String getTeenMode() {
        return getLinkUrl("modules/rule/adult.html");
    }
    //表白墙排行榜
    public static String getConfessionWallRank(){
        return getLinkUrl("modules/confessionWall/wall-rank.html");
    }
    //表白墙规则
    public static String getConfessionWallRule(){
        return getLinkUrl("modules/confessionWall/wall-rule.html");
    }
    //关系达人排行
    public static String getRelationshipRank(int tabIndex){
        // Maps the tab to a rank type: 2 gives 6, 3 gives 7, 4 and 5 give 8, and every other tab,
        // such as 0 or 1, keeps the default 4.
        int type = 4;
        switch (tabIndex) {
            case 2:
                type = 6;
                break;
            case 3:
                type = 7;
                break;
            case 4:
            case 5:
                type = 8;
                break;
        }
        return getLinkUrl("modules/intimateSpace/rank.html?type=" + type);
    }
    //关系达人等级
    public static String getRelationshipLevel(long uid) {
        return getLinkUrl("modules/intimateSpace/intimacy.html?relationUid=" + uid);
    }

    /**
     * data is inserted unchanged as the anchorData query value.
     */
    public static String getLiveEndUrl(String data) {
        return getLinkUrl(String.format("modules/end-broadcast/index.html?anchorData=%s", data));
    }
    /**
     * Tab 7 gives type 2, 8 gives 3, 9 and 10 give 4, 0 gives 5, and all other tabs keep the
     * default 1.
     */
    public static String getRelationshipRule(int tabIndex) {
        int type = 1;
        switch (tabIndex) {
            case 7:
                type = 2;
                break;
            case 8:
                type = 3;
                break;
            case 9:
            case 10:
                type = 4;
                break;
            case 0:
                type = 5;
                break;
        }
        return getLinkUrl("modules/relationship/index.html?type=" + type);
    }

    public static String getTaskCenter() {
        return getLinkUrl("modules/task-center/index.html");
    }
    //网络断开解决方案
    public static String getNetworkBrokenSolutionUrl() {
        // Points at a page bundled in the app's assets, so it does not depend on H5_URL or on
        // initUri having run.
        return "file:///android_asset/web/net_broken_solution.html";
    }

    public static String getLuckyBagRule() {
        return getLinkUrl("modules/luckyBag/index.html");
    }

    public static String getLotteryActivityPage() {
        return getLinkUrl("activity/double12/index.html");
    }

    public static String getCommnunityNorms() {
        return getLinkUrl("modules/rule/community-norms.html");
    }

    public static String getPrivacyAgreement() {
        return getLinkUrl("modules/user/privacyPolicy.html");
    }

    public static String getUserProtocolUrl() {
        return getLinkUrl("modules/user/userAgreement.html");
    }

    public static String getAudioShareUrl() {
        return getLinkUrl("activity/audioSharing/index.html");
    }

    public static String getPrizeWheelRule() {
        return getLinkUrl("modules/task-center/rule.html");
    }
}
