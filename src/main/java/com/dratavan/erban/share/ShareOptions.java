/*
 * Builds the item lists shown in the share and user-card menus. Each public getter returns a new
 * list whose order is the order of the add calls. Every item pairs a string resource, an icon and
 * a click action. Tapping an item posts a ShareEvent to the default EventBus, so the menu knows
 * nothing about how a share is performed. Several items post the same type number and differ only
 * in label, icon, or whether a ShareInfo is attached.
 */
package com.dratavan.erban.share;

import android.content.Context;

import com.my.onichat.R;
import com.solnobex.android.asmr.bean.ShareInfo;
import com.dratavan.erban.avroom.widget.UserCardMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.ShareEvent;

/**
 * exp: 组装待显示的 Item 列表
 */
public class ShareOptions {

    /**
     * Returns a fresh mutable list on each call, so a caller can add items to it without affecting
     * other callers.
     */
    public static List<UserCardMenuItem> getEmptyOptions(Context context) {
        return new ArrayList<>();
    }

    /**
     * Yields the same single item as getFriendsOnlyOptions.
     */
    public static List<UserCardMenuItem> getErbanFriendsOptions(Context context) {
        List<UserCardMenuItem> list = new ArrayList<>();
        list.add(buildErbanFriendsItem(context));
        return list;
    }

    /**
     * The ShareInfo is captured by the item's lambda and sent with the event only when the item is
     * tapped; it is passed through as given, null included.
     */
    public static List<UserCardMenuItem> getDynamicOnlyOptions(Context context, ShareInfo shareInfo) {
        List<UserCardMenuItem> list = new ArrayList<>();
        list.add(buildDynamicItem(context, shareInfo));
        return list;
    }

    /**
     * Friends comes first and dynamic second, and the menu shows them in that order.
     */
    public static List<UserCardMenuItem> getDynamicWithFriendsOptions(Context context, ShareInfo shareInfo) {
        List<UserCardMenuItem> list = new ArrayList<>();
        list.add(buildErbanFriendsItem(context));
        list.add(buildDynamicItem(context, shareInfo));
        return list;
    }

    public static List<UserCardMenuItem> getFriendsOnlyOptions(Context context) {
        List<UserCardMenuItem> list = new ArrayList<>();
        list.add(buildErbanFriendsItem(context));
        return list;
    }

    public static List<UserCardMenuItem> getReportOptions(Context context, ShareInfo shareInfo) {
        List<UserCardMenuItem> list = new ArrayList<>();
        list.add(buildErbanFriendsItem(context));
        list.add(buildDynamicItem(context, shareInfo));
        list.add(buildReportIconItem(context));
        list.add(buildCopyrightComplaintItem(context));
        list.add(buildBlockWithInfoItem(context, shareInfo));
        return list;
    }

    public static List<UserCardMenuItem> getFullOptions(Context context, ShareInfo shareInfo, boolean isOwn) {
        List<UserCardMenuItem> list = new ArrayList<>();
        list.add(buildFriendsItem(context));
        if (isOwn) list.add(buildMomentsItem(context));
        list.add(buildFacebookItem(context));

        list.add(buildInstagramItem(context));
        list.add(buildWhatsAppItem(context));
        list.add(buildLineItem(context));
        list.add(buildLinkItem(context));
        list.add(buildReportItem(context));
        if (isOwn) {
            list.add(buildCopyrightItem(context));
            list.add(buildBlockItem(context));
        }
        return list;
    }


    /**
     * Each build...Item pairs a label, an icon and a click action. Each post... method passes a
     * ShareEvent with a fixed type to EventBus.getDefault().post. WhatsApp uses type 9.
     */
    private static UserCardMenuItem buildWhatsAppItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_whatsApp), R.mipmap.ic_share_whats_app, () -> postWhatsApp());
    }

    /**
     * Posts the same type 8 as postBlock but attaches shareInfo, so the two events differ only in
     * whether info is present.
     */
    private static void postBlockWithInfo(ShareInfo shareInfo) {
        EventBus.getDefault().post(new ShareEvent().withTypeAndInfo(8, shareInfo));
    }

    private static void postBlock() {
        EventBus.getDefault().post(new ShareEvent().withType(8));
    }

    /**
     * Posts the same type 6 as postCopyrightComplaint.
     */
    private static void postCopyright() {
        EventBus.getDefault().post(new ShareEvent().withType(6));
    }

    private static void postCopyrightComplaint() {
        EventBus.getDefault().post(new ShareEvent().withType(6));
    }

    /**
     * Type 7 is also posted by postMoments, but only this variant attaches shareInfo.
     */
    private static void postDynamic(ShareInfo shareInfo) {
        EventBus.getDefault().post(new ShareEvent().withTypeAndInfo(7, shareInfo));

    }

    private static void postFacebook() {
        EventBus.getDefault().post(new ShareEvent().withType(10));
    }

    /**
     * Posts the same type 0 as postErbanFriends; the two items differ only in label and icon.
     */
    private static void postFriends() {
        EventBus.getDefault().post(new ShareEvent().withType(0));
    }

    private static void postErbanFriends() {
        EventBus.getDefault().post(new ShareEvent().withType(0));
    }

    private static void postInstagram() {
        EventBus.getDefault().post(new ShareEvent().withType(12));
    }

    private static void postLine() {
        EventBus.getDefault().post(new ShareEvent().withType(13));
    }

    private static void postLink() {
        EventBus.getDefault().post(new ShareEvent().withType(14));
    }

    private static void postMoments() {
        EventBus.getDefault().post(new ShareEvent().withType(7));
    }

    /**
     * Posts the same type 5 as postReportIcon.
     */
    private static void postReport() {
        EventBus.getDefault().post(new ShareEvent().withType(5));
    }

    private static void postReportIcon() {
        EventBus.getDefault().post(new ShareEvent().withType(5));
    }

    private static void postWhatsApp() {
        EventBus.getDefault().post(new ShareEvent().withType(9));
    }

    /**
     * Uses the same label as buildBlockItem but a different icon, and its event carries shareInfo.
     */
    private static UserCardMenuItem buildBlockWithInfoItem(Context context, ShareInfo shareInfo) {
        return new UserCardMenuItem(context.getString(R.string.audio_comment_block), R.mipmap.icon_block, () -> postBlockWithInfo(shareInfo));
    }

    private static UserCardMenuItem buildBlockItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.audio_comment_block), R.mipmap.ic_share_block, () -> postBlock());
    }

    private static UserCardMenuItem buildCopyrightItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_copyright), R.mipmap.ic_share_copyright, () -> postCopyright());
    }

    private static UserCardMenuItem buildCopyrightComplaintItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_copyright_complaint), R.mipmap.ic_copyright_complaint, () -> postCopyrightComplaint());
    }


    /**
     * Shares the text_share_dynamic label with buildMomentsItem, but it uses a different icon and
     * attaches shareInfo to its type 7 event.
     */
    private static UserCardMenuItem buildDynamicItem(Context context, ShareInfo shareInfo) {
        return new UserCardMenuItem(context.getString(R.string.text_share_dynamic), R.mipmap.ic_share_dynamic, () -> postDynamic(shareInfo));
    }

    private static UserCardMenuItem buildFacebookItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_facebook), R.mipmap.ic_share_facebook, () -> postFacebook());
    }

    private static UserCardMenuItem buildFriendsItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_friends), R.mipmap.ic_share_friends, () -> postFriends());
    }

    /**
     * Its icon comes from the drawable resources, while the other items use mipmap icons.
     */
    private static UserCardMenuItem buildErbanFriendsItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_erban_friends), R.drawable.ic_default_cover_circle, () -> postErbanFriends());
    }

    private static UserCardMenuItem buildInstagramItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_instagram), R.mipmap.ic_share_instagram, () -> postInstagram());
    }

    private static UserCardMenuItem buildLineItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_line), R.mipmap.ic_share_line, () -> postLine());
    }

    private static UserCardMenuItem buildLinkItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_link), R.mipmap.ic_share_link, () -> postLink());
    }

    private static UserCardMenuItem buildMomentsItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_dynamic), R.mipmap.ic_share_moments, () -> postMoments());
    }

    private static UserCardMenuItem buildReportItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_report), R.mipmap.ic_share_report, () -> postReport());
    }

    /**
     * Uses the same label and event type as buildReportItem, with a different icon.
     */
    private static UserCardMenuItem buildReportIconItem(Context context) {
        return new UserCardMenuItem(context.getString(R.string.text_share_report), R.mipmap.ic_report, () -> postReportIcon());
    }


}
