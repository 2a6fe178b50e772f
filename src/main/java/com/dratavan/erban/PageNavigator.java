/*
 * Collects static navigation helpers, each of which builds an Intent for one screen, attaches its
 * extras and starts it from the caller's Context or Activity. Web pages go through
 * CommonWebViewActivity with URLs assembled from UriProvider, while the external app and the
 * market page use an explicit component or an ACTION_VIEW intent. The class keeps no state and
 * does no validation, so each receiving screen must read the same extra keys and value types
 * written here.
 */
package com.dratavan.erban;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.view.ContextThemeWrapper;

import com.my.onichat.R;
import com.solnobex.android.asmr.activity.home.CommListActivity;
import com.solnobex.android.asmr.audio.record.activity.AlbumCollectionActivity;
import com.solnobex.android.asmr.audio.record.activity.CreateAlbumActivity;
import com.solnobex.android.asmr.audio.record.activity.EditAlbumInfoActivity;
import com.solnobex.android.asmr.audio.record.activity.EditCollectionAlbumActivity;
import com.bralavan.melrevik.audio.player.activity.BottomAudioPlayListActivity;
import com.dratavan.erban.album.activity.AlbumCommentActivity;
import com.dratavan.erban.album.activity.AlbumInfoActivity;
import com.dratavan.erban.album.activity.AlbumListActivity;
import com.dratavan.erban.album.activity.AlbumSquareActivity;
import com.dratavan.erban.audio.MyVoiceActivity;
import com.dratavan.erban.audio.RecordingVoiceActivity;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.home.activity.HomeCategoryTagItemActivity;
import com.dratavan.erban.home.activity.OpusVideoListActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.say_hello.activity.PushSayHelloListActivity;
import com.dratavan.erban.say_hello.activity.SayHelloListActivity;
import com.dratavan.erban.ui.im.avtivity.BlackListManageActivity;
import com.dratavan.erban.ui.im.avtivity.InteractiveNoticeActivity;
import com.dratavan.erban.ui.login.activity.AddUserInfoActivity;
import com.dratavan.erban.ui.login.activity.ForgetPswActivity;
import com.dratavan.erban.ui.login.activity.HobbySettingActivity;
import com.dratavan.erban.ui.login.activity.LoginActivity;
import com.dratavan.erban.ui.login.activity.ModifyInfoActivity;
import com.dratavan.erban.ui.login.activity.NewLoginActivity;
import com.dratavan.erban.ui.user.UserInfoModifyActivity;
import com.dratavan.erban.ui.user.UserModifyPhotosActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloPushInfo;

import java.io.Serializable;
import java.util.List;

public class PageNavigator {

    /**
     * 跳转到推荐卡
     *
     * @param context
     */
    public static void openRecommendCard(Context context) {
        CommonWebViewActivity.start(context, UriProvider.getMainPageRecommendCard());
    }

    /**
     * 从我的语音到录音页面
     *
     * @param activity
     * @param requestCode
     * @param voiceId
     */
    public static void openRecordingVoice(Activity activity, int requestCode, long voiceId) {
        // The result comes back to the activity's onActivityResult under requestCode; voiceId is
        // sent as a long extra named voice_id.
        Intent intent = new Intent(activity, RecordingVoiceActivity.class);
        intent.putExtra("voice_id", voiceId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开举报
     *
     * @param context
     * @param reportUid
     * @param roomUid
     */
    public static void openUserReport(Context context, long reportUid, String roomUid) {
        // Query parameters are concatenated onto the report URL as given; e.g. reportUid 42 and
        // roomUid "7" yield ...?reportUid=42&platform=momo&source=7.
        CommonWebViewActivity.start(context, UriProvider.getUserReportUrl()
                + "?reportUid=" + reportUid + "&platform=momo&source=" + roomUid);
    }

    /**
     * 一键招呼列表
     *
     * @param context
     * @param showDialog
     */
    public static void openSayHelloList(Context context, boolean showDialog) {
        Intent intent = new Intent(context, SayHelloListActivity.class);
        intent.putExtra("KEY_SHOW_DIALOG", showDialog);
        context.startActivity(intent);
    }

    /**
     * 新推送打招呼列表
     * @param context
     * @param pushInfos
     */
    public static void openPushSayHelloList(Context context, List<SayHelloPushInfo> pushInfos) {
        Intent intent = new Intent(context, PushSayHelloListActivity.class);
        // The cast requires the runtime list to be Serializable, as ArrayList is; otherwise it
        // throws ClassCastException before startActivity runs.
        intent.putExtra("KEY_PUSH_LIST", (Serializable) pushInfos);
        context.startActivity(intent);
    }

    /**
     * 跳转个人中心
     *
     * @param context
     * @param userId
     */
    public static void openUserCenter(Context context, long userId) {
        // Delegates with tab position -1, the value this entry point sends when no tab is given.
        openUserCenterTab(context, userId, -1);
    }

    /**
     * 跳转个人中心(分tab)
     *
     * @param context
     * @param userId
     * @param tabPosition
     */
    public static void openUserCenterTab(Context context, long userId, int tabPosition) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        // userId is a long extra and tab_position an int extra; both are always written, even when
        // the tab position is -1.
        intent.putExtra("userId", userId);
        intent.putExtra("tab_position", tabPosition);
        context.startActivity(intent);
    }


    /**
     * 跳转个人信息
     *
     * @param context
     * @param userId
     */
    public static void openUserInfoModify(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoModifyActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 打开新手page
     */
    public static void openGuideWebPage(Context context) {
        // The page path is appended straight onto UriProvider.H5_URL, so that base has to end with
        // a path separator for the URL to come out well formed.
        CommonWebViewActivity.start(context, UriProvider.H5_URL + "modules/guide/guide.html");
    }

    /**
     * 打开视频动态列表
     *
     * @param context
     * @param uid
     */
    public static void openOpusVideoList(Context context, int uid) {
        Intent intent = new Intent(context, OpusVideoListActivity.class);
        // uid is written as an int extra here, unlike the long user ids in other helpers, so the
        // receiver has to read it with getIntExtra.
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * 启动其他应用
     *
     * @param context
     * @param pkg
     * @param cls
     */
    private static void startExternalComponent(Context context, String pkg, String cls) {
        // The explicit component ties the intent to one package and class; if that component is
        // not installed, startActivity throws ActivityNotFoundException, and nothing here catches
        // it.
        ComponentName cn = new ComponentName(pkg, cls);
        Intent intent = new Intent();
        intent.setComponent(cn);
        // NEW_TASK is needed because context may not be an Activity, and a non-Activity context
        // cannot start activities without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开微信
     *
     * @param context
     */
    public static void openWeChat(Context context) {
        // Targets an external app's launcher activity by package and class name; the missing-app
        // case behaves as described in startExternalComponent.
        startExternalComponent(context, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
    }

    /**
     * 打开客服
     *
     * @param context
     */
    public static void openContactWebPage(Context context) {
        CommonWebViewActivity.start(context, UriProvider.H5_URL + "modules/contact/contact.html");
    }


    /**
     * 回到房间
     */
    public static void enterRoom(Context context, long uid, boolean isInvite) {
        // A context wrapped in the appcompat ContextThemeWrapper is unwrapped one level to reach
        // its BaseActivity; a context that is neither this wrapper nor a BaseActivity makes the
        // method do nothing.
        if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getBaseContext() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) ((ContextThemeWrapper) context).getBaseContext();
            // The trailing arguments 4, 0L and the empty string are fixed for this entry point;
            // only uid and isInvite vary.
            activity.handleEnterRoom(uid, isInvite, 4, 0L, "");
        }

        // A BaseActivity passed directly is handled without any unwrapping.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).handleEnterRoom(uid, isInvite, 4, 0L, "");
        }
    }

    /**
     * 附加个人信息
     *
     * @param context
     */
    public static void openAddUserInfo(Context context) {
        context.startActivity(new Intent(context, AddUserInfoActivity.class));
    }

    /**
     * 跳转到专辑详情
     *
     * @param context
     * @param albumId
     */
    public static void openAlbumInfo(Context context, long albumId) {
        Intent intent = new Intent(context, AlbumInfoActivity.class);
        // This variant sends type 3 and no uid, while openAlbumInfoByUid and openEditableAlbumInfo
        // send type 2 along with a uid.
        intent.putExtra("albumId", albumId);
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    /**
     * 跳转专辑评论
     *
     * @param context
     * @param albumTitle
     * @param albumId
     * @param albumName
     * @param albumImg
     */
    public static void openAlbumComment(Context context, String albumTitle, long albumId, String albumName, String albumImg) {
        Intent intent = new Intent(context, AlbumCommentActivity.class);
        // These keys share the album_ prefix with the keys openEditAlbumInfo writes; album_id is a
        // long extra.
        intent.putExtra("album_name", albumName);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_title", albumTitle);
        intent.putExtra("album_cover", albumImg);
        context.startActivity(intent);
    }

    /**
     * 跳转到个人专辑信息
     *
     * @param context
     * @param uid
     * @param albumId
     */
    public static void openAlbumInfoByUid(Context context, long uid, long albumId) {
        Intent intent = new Intent(context, AlbumInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("albumId", albumId);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    /**
     * 跳转到可编辑的专辑信息
     *
     * @param context
     * @param uid
     * @param albumId
     * @param isCanEdit
     */
    public static void openEditableAlbumInfo(Context context, long uid, long albumId, boolean isCanEdit) {
        Intent intent = new Intent(context, AlbumInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("albumId", albumId);
        intent.putExtra("type", 2);
        // Same extras as openAlbumInfoByUid, plus the boolean isCanEdit.
        intent.putExtra("isCanEdit", isCanEdit);
        context.startActivity(intent);
    }

    /**
     * 打开专辑列表
     *
     * @param context
     * @param title
     * @param categoryId
     */
    public static void openAlbumList(Context context, String title, int categoryId) {
        Intent intent = new Intent(context, AlbumListActivity.class);
        intent.putExtra("title", title);
        // categoryId is sent as an int extra.
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    /**
     * 打开专辑广场
     *
     * @param context
     * @param type
     * @param tagId
     */
    public static void openAlbumSquare(Context context, int type, int tagId) {
        Intent intent = new Intent(context, AlbumSquareActivity.class);
        // Both values go out as int extras.
        intent.putExtra("type", type);
        intent.putExtra("tagId", tagId);
        context.startActivity(intent);
    }

    /**
     * 跳转到收藏的专辑
     *
     * @param context
     * @param uid
     */
    public static void openAlbumCollection(Context context, long uid) {
        Intent intent = new Intent(context, AlbumCollectionActivity.class);
        // The uid goes under key_uid rather than the userId or uid keys that other helpers use.
        intent.putExtra("key_uid", uid);
        context.startActivity(intent);
    }

    /**
     * 跳转到黑名单
     * @param context
     */
    public static void openBlackList(Context context) {
        Intent intent = new Intent(context, BlackListManageActivity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转到音频播放列表
     *
     * @param activity
     */
    public static void openBottomAudioPlayList(Activity activity) {
        Intent intent = new Intent(activity, BottomAudioPlayListActivity.class);
        activity.startActivity(intent);
        // The slide animation is applied only on API 23 and above, and it must follow
        // startActivity to affect this transition; on older versions the default animation runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.overridePendingTransition(R.anim.in_bottom, R.anim.out_bottom);
        }
    }

    /**
     * 跳转到栏目标签-item
     *
     * @param context
     * @param id
     */
    public static void openCategoryTagItem(Context context, long id) {
        Intent intent = new Intent(context, HomeCategoryTagItemActivity.class);
        // The id is written under the key uid as a long extra.
        intent.putExtra("uid", id);
        context.startActivity(intent);
    }

    /**
     * 创建专辑
     *
     * @param context
     * @param opusIds
     */
    public static void openCreateAlbum(Context context, String opusIds) {
        Intent intent = new Intent(context, CreateAlbumActivity.class);
        // opusIds is passed as one string extra, so callers do any joining of several ids
        // themselves.
        intent.putExtra("opusIds", opusIds);
        context.startActivity(intent);
    }

    /**
     * 编辑专辑信息
     *
     * @param context
     * @param albumName
     * @param albumId
     * @param content
     * @param albumCover
     * @param check
     */
    public static void openEditAlbumInfo(Context context, String albumName, long albumId, String content, String albumCover, boolean check) {
        Intent intent = new Intent(context, EditAlbumInfoActivity.class);
        intent.putExtra("album_name", albumName);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_content", content);
        intent.putExtra("album_cover", albumCover);
        // check is stored under album_status as a boolean.
        intent.putExtra("album_status", check);
        context.startActivity(intent);
    }

    /**
     * 编辑收藏,订阅专辑
     *
     * @param context
     * @param albumName
     * @param tagId
     * @param check
     */
    public static void openEditCollectionAlbum(Context context, String albumName, long tagId, boolean check) {
        Intent intent = new Intent(context, EditCollectionAlbumActivity.class);
        intent.putExtra("title", albumName);
        intent.putExtra("tagId", tagId);
        // The boolean check is stored under the key type, whereas openAlbumSquare and the album
        // info helpers send type as an int.
        intent.putExtra("type", check);
        context.startActivity(intent);
    }

    /**
     * 跳转忘记密码页面
     *
     * @param context
     */
    public static void openForgetPassword(Context context) {
        context.startActivity(new Intent(context, ForgetPswActivity.class));
    }

    /**
     * 爱好设置
     *
     * @param context
     * @param check
     */
    public static void openHobbySetting(Context context, boolean check) {
        Intent intent = new Intent(context, HobbySettingActivity.class);
        // The boolean check is sent under the key top_title.
        intent.putExtra("top_title", check);
        context.startActivity(intent);
    }

    /**
     * 打开标签下的列表
     *
     * @param context
     * @param id
     */
    public static void openCommList(Context context, long id) {
        Intent intent = new Intent(context, CommListActivity.class);
        // tagId is a long extra here, but openAlbumSquare sends tagId as an int, so each receiver
        // has to read its own type.
        intent.putExtra("tagId", id);
        context.startActivity(intent);
    }

    /**
     * 跳转到通知
     *
     * @param context
     */
    public static void openInteractiveNotice(Context context) {
        Intent intent = new Intent(context, InteractiveNoticeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 登录
     *
     * @param context
     */
    public static void openLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 修改资料
     *
     * @param context
     * @param modifyType
     */
    public static void openModifyInfo(Activity context, int modifyType) {
        Intent intent = new Intent(context, ModifyInfoActivity.class);
        // modifyType is sent as the int extra modify_type.
        intent.putExtra("modify_type", modifyType);
        context.startActivity(intent);
    }

    /**
     * 修改照片
     *
     * @param context
     * @param uid
     */
    public static void openModifyPhotos(Context context, long uid) {
        Intent intent = new Intent(context, UserModifyPhotosActivity.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    /**
     * 我的语音
     *
     * @param activity
     * @param requestCode
     */
    public static void openMyVoiceForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyVoiceActivity.class);
        // The result returns to the activity under requestCode; openMyVoice below opens the same
        // screen without expecting a result.
        activity.startActivityForResult(intent, requestCode);
    }


    public static void openMyVoice(Context context) {
        Intent intent = new Intent(context, MyVoiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 新版登录
     *
     * @param context
     */
    public static void openNewLogin(Context context) {
        context.startActivity(new Intent(context, NewLoginActivity.class));
    }

    /**
     * The app's page in the app market.
     */
    public static void openDetailPage(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
