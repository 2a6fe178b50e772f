/*
 * Exposes app functions to scripts in a WebView: each @JavascriptInterface method can be called
 * from JavaScript to read app state (user, device, room) or to trigger navigation, sharing,
 * statistics, logout and audio recording. Each constructor fills at most one of the three view
 * fields, so later code can tell which host it serves. Many actions don't touch the host directly;
 * instead they post events on EventBus or EventBusManager, either a simple event object or a
 * WebJsBeanBuilder. Bridge methods run on a WebView background thread, so jumpAppointPage re-posts
 * work to a view, and stopRecode blocks its caller while it uploads.
 */
package com.dratavan.erban.ui.webview;

import event.LoginStateEvent;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.ShareInfo;
import com.bralavan.melrevik.moments.moment.confession.ConfessionWallActivity;
import com.bralavan.melrevik.moments.publish.view.MomentPublishActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.decoration.activity.DecorationStoreActivity;
import com.dratavan.erban.home.activity.VideoMoreActivity;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.im.ImJumpHelper;
import com.dratavan.erban.ui.widget.ShareDialog;
import com.dratavan.erban.utils.WebViewUtils;
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.game.event.RoomPartyGameEvent;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.market_verify.MarketVerifyModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;
import com.dratavan.xchat_android_library.record.AudioRecorderConfig;
import com.dratavan.xchat_android_library.record.ExtAudioRecorder;
import com.dratavan.xchat_android_library.utils.ChannelUtils;
import com.dratavan.xchat_android_library.utils.DeviceIdUtils;
import com.dratavan.xchat_android_library.utils.DeviceUtils;
import com.dratavan.xchat_android_library.utils.MacAddressUtils;
import com.dratavan.xchat_android_library.utils.NetworkUtils;
import com.dratavan.xchat_android_library.utils.AppInfoUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.notify.popup.ActivityStackManager;

import bus.EventBusManager;

import org.greenrobot.eventbus.EventBus;

import events.CloseDialogEvent;
import events.CloseWebViewEvent;
import hourrank.HourRankDismissEvent;
import events.NavShowEvent;
import events.NotifyClientEvent;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * <p>
 * JS与WEB交互方法
 * <p>
 * ================================================
 */
public class JsBridge {
    private final static String TAG = "j";

    /**
     * Set only by the video and common constructors. Otherwise it stays null, and the share
     * dialogs receive a null listener.
     */
    protected ShareDialog.ShareDialogListener shareListener;
    /**
     * Of webView, decorView and ownWebView, webView is set by the common-activity and
     * plain-context constructors, decorView by the video constructor, and ownWebView by the
     * normal-activity constructor; jumpAppointPage posts to whichever one is non-null.
     */
    protected WebView webView;
    /**
     * May be null if a caller passes null. Some methods, such as openSharePage and
     * h5CtrlPhoneVibrate, check it; others use it directly.
     */
    protected Context context;
    private WebView ownWebView;
    protected View decorView;
    /**
     * Only the three-argument constructor sets it, so it is 0 everywhere else;
     * openSharePage(String) uses it as the sourceType of the event it posts.
     */
    private int shareType;
    protected CommonWebViewActivity commonActivity;
    private NormalWebViewActivity normalActivity;
    /**
     * Stored by setPosition and handed to scripts as text by getPosition; it is 0 until set.
     */
    private int position;

    /**
     * At most one recorder is live at a time: startRecode replaces it, and stopRecode releases it
     * and resets it to null, while recordFile keeps the last path.
     */
    private ExtAudioRecorder audioRecorder;
    private File recordFile;

    /**
     * Video host: the WebView is kept as decorView, and the activity also serves as the share
     * listener when it is non-null.
     */
    public JsBridge(WebView decorView, VideoWebViewActivity videoWebViewActivity) {
        this.decorView = decorView;
        this.context = videoWebViewActivity;
        if (context != null) {
            shareListener = videoWebViewActivity;
        }
    }

    /**
     * Normal host: no share listener is set, so share dialogs opened from this bridge have none.
     */
    public JsBridge(WebView ownWebView, NormalWebViewActivity normalWebViewActivity) {
        this.ownWebView = ownWebView;
        this.normalActivity = normalWebViewActivity;
        this.context = normalWebViewActivity;
    }

    public JsBridge(WebView webView, CommonWebViewActivity commonActivity) {
        this.webView = webView;
        this.commonActivity = commonActivity;
        this.context = commonActivity;
        if (commonActivity != null) {
            shareListener = commonActivity;
        }
    }

    /**
     * Plain context host: there is no share listener, and shareType stays 0.
     */
    public JsBridge(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(position);
    }

    public JsBridge(WebView webView, Context context, int shareType) {
        this.webView = webView;
        this.context = context;
        this.shareType = shareType;
    }

    /**
     * 更新用户资料
     */
    @JavascriptInterface
    public void updateCurrentUserInfo() {
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    @JavascriptInterface
    public String getUid() {
        // Turned into a decimal string so the page receives text, and also logged.
        long uid = AuthModel.get().getCurrentUid();
        Logger.debug("WEB", "getUid: " + uid);
        return String.valueOf(uid);
    }

    @JavascriptInterface
    public String getTicket() {
        return AuthModel.get().getTicket();
    }

    @JavascriptInterface
    public void openPersonPage(String uid) {
        Logger.verbose(TAG, "openPersonPage：" + uid);
        // A null or empty uid is ignored. Non-numeric text fails parseLong, the error is only
        // printed, and no page opens.
        if (TextUtils.isEmpty(uid)) return;
        try {
            long webUid = Long.parseLong(uid);
            PageNavigator.openUserCenter(context, webUid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备ID
     */
    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtils.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * 获取App版本号
     */
    @JavascriptInterface
    public String getAppVersion() {
        return DeviceIdUtils.getAppVersion(context);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        // Builds one fastjson object and returns it serialized. Numeric values such as ispType,
        // netType and appVersionCode pass through String.valueOf first, and the whole object is
        // also written to the info log.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("os", "android");
        jsonObject.put("osVersion", android.os.Build.VERSION.RELEASE);
        jsonObject.put("app", "omichat");
        jsonObject.put("ispType", String.valueOf(NetworkUtils.getIspType(context)));
        jsonObject.put("netType", String.valueOf(NetworkUtils.getNetType(context)));
        jsonObject.put("model", NetworkUtils.getModel());
        jsonObject.put("appVersion", DeviceIdUtils.getAppVersion(context));
        jsonObject.put("appVersionCode", String.valueOf(AppInfoUtils.getVersionCode(context)));
        jsonObject.put("deviceId", DeviceUtils.getDeviceId(context));
        jsonObject.put("channel", ChannelUtils.getChannel());
        jsonObject.put("macAddress", MacAddressUtils.getMacAddress(context));
        Logger.info(TAG, "getDeviceInfo: " + jsonObject);
        return jsonObject.toJSONString();
    }

    @JavascriptInterface
    public String getChannel() {
        return ChannelUtils.getChannel();
    }

    /**
     * 房主该页面所在的房间的RoomId
     */
    @JavascriptInterface
    public String getRoomUid() {
        // Returns null both when no room is current and when the room's uid is 0, logging which
        // case applied; otherwise it returns the uid as text, so 12345 becomes "12345".
        RoomInfo currentRoom = AvRoomDataManager.get().getCurrentRoom();
        if (currentRoom == null) {
            Logger.debug("WEB", "getRoomUid --> currentRoom is null");
        }
        if (currentRoom != null && currentRoom.getUid() == 0) {
            Logger.debug("WEB", "getRoomUid --> currentRoom.getUid == 0");
        }
        return currentRoom != null && currentRoom.getUid() != 0 ? String.valueOf(currentRoom.getUid()) : null;
    }

    @JavascriptInterface
    public void openRoom(String rid) {
        Logger.debug("WEB", "openRoom：" + rid);
        // Follows the same parsing rule as openPersonPage: empty or non-numeric ids are dropped
        // without opening a room.
        if (TextUtils.isEmpty(rid)) return;
        try {
            long webUid = Long.parseLong(rid);
            AVRoomActivity.openRoom(context, webUid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openPurse() {
        Logger.verbose(TAG, "openPurse：");
    }

    @JavascriptInterface
    public void openGiftDialog() {
        EventBus.getDefault().post(new HourRankDismissEvent());
    }

    @JavascriptInterface
    public void openFamilyPage(String roomId) {
    }

    @JavascriptInterface
    public void closeWebView() {
        EventBus.getDefault().post(new CloseWebViewEvent());
    }

    @JavascriptInterface
    public void openSharePage() {
        // Shows share type 4 with the listener chosen at construction, and does nothing when there
        // is no context.
        if (context != null) {
            ShareDialog dialog = new ShareDialog(context);
            dialog.setListener(shareListener);
            dialog.setShareType(4);
            dialog.show();
        }
    }

    @JavascriptInterface
    public void contactSomeOne(String account) {
        NimP2PMessageActivity.start(context, account);
    }

    /**
     * 打开充值页面
     */
    @JavascriptInterface
    public void openChargePage() {
        if (context != null) {
            MyWalletViewPagerActivity.start(context);
        }
    }

    /**
     * 打开装扮中心
     *
     * @param position 装扮位置
     */
    @JavascriptInterface
    public void openDecorateMallPage(int position) {
        // Maps the page's index to a store position. Values of 0 and below are ignored, 1 and 2
        // pass through, and 3 becomes 6. Anything above 3 hits the default branch and becomes 1,
        // so 5 opens position 1.
        if (position <= 0) {
            return;
        }
        switch (position) {
            case 1:
            default:
                position = 1;
                break;
            case 2:
                position = 2;
                break;
            case 3:
                position = 6;
                break;
        }
        DecorationStoreActivity.startWithPosition(context, AuthModel.get().getCurrentUid(), position);
    }

    @JavascriptInterface
    public void momentPublish(String params) {
        String nick;
        List<Relationship> relationshipVos;

        // params must be JSON object text, because the parse result is cast to JSONObject. uid and
        // nick are copied only when present. Inside relationVos, entries without relationType are
        // skipped, and each entry kept carries only its type.
        JSONObject object = (JSONObject) JSON.parse(params);
        UserInfo userInfo = new UserInfo();
        if (object.containsKey("uid")) {
            userInfo.setUid(object.getLong("uid"));
        }
        if (object.containsKey("nick")) {
            nick = object.getString("nick");
            userInfo.setNick(nick);
        }
        if (object.containsKey("relationVos")) {
            JSONArray array = object.getJSONArray("relationVos");
            relationshipVos = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject objt = array.getJSONObject(i);
                if (objt.containsKey("relationType")) {
                    int relationType = objt.getInteger("relationType");
                    Relationship relationship = new Relationship();
                    relationship.setRelationType(relationType);
                    relationshipVos.add(relationship);
                }
            }
            userInfo.setRelationVos(relationshipVos);
        }
        MomentPublishActivity.Companion.startWithAitUser(context, userInfo);
    }

    @JavascriptInterface
    public void jumpDynamicConfessionList() {
        context.startActivity(new Intent(context, ConfessionWallActivity.class));
    }

    @JavascriptInterface
    public void jumpVideoLabel(String params) {
        // The page's JSON supplies the title and the integer id; the two zeros between them are
        // fixed arguments.
        JSONObject object = (JSONObject) JSON.parse(params);
        VideoMoreActivity.startWithTag(context, object.getString("title"),
                0, 0, object.getInteger("id"));
    }

    @JavascriptInterface
    public void onNotifyClient(String json) {
        EventBus.getDefault().post(new NotifyClientEvent(json));
    }

    /**
     * 关闭当前的dialog式webview
     */
    @JavascriptInterface
    public void closeDialogWebView() {
        EventBus.getDefault().post(new CloseDialogEvent());
    }


    @JavascriptInterface
    @SuppressLint("MissingPermission")
    public void h5CtrlPhoneVibrate() {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 500 milliseconds.
            vibrator.vibrate(500);
        }
    }

    @JavascriptInterface
    public String getRoomMicNumberInfoForPartyGame() {
        return WebViewUtils.getRoomMicNumberInfo();
    }

    @JavascriptInterface
    public void roomPartyGameOver() {
        EventBus.getDefault().post(new RoomPartyGameEvent().setGameOver());
    }

    @JavascriptInterface
    public void challenge(long roomId, String nick) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.gamelist_challenge, "挑战按钮");
    }

    /**
     * 接收h5中触发的事件统计方法
     */
    @JavascriptInterface
    public void h5CallAppStatistics(String jsonMapObject) {

        Logger.debug("WEB", "h5CallAppStatistics:" + jsonMapObject);
        try {
            // Uses org.json rather than fastjson, so getString throws when funcName or title is
            // missing and the catch swallows it. An event is sent only when both values are
            // non-empty: {"funcName":"a","title":"b"} reports event a with label b.
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonMapObject);
            String funcName = jsonObject.getString("funcName");
            String title = jsonObject.getString("title");
            if (!TextUtils.isEmpty(funcName) && !TextUtils.isEmpty(title)) {
                StatisticManager.Instance().onEvent(funcName, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * h5点击复制按钮后，调用app的方法复制文字到剪贴板
     *
     * @param content 要复制的文字
     */
    @JavascriptInterface
    public void clipboardToPhone(String content) {
        // Uses the application context, so copying still works when the bridge's own context is
        // null.
        ClipboardManager clipboardManager = (ClipboardManager) BasicConfig.INSTANCE.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", content);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
        }
    }

    @JavascriptInterface
    public int loadingStatus() {
        // Returns 1 while a market check is in progress and 0 otherwise, so scripts can branch on
        // an integer.
        return MarketVerifyModel.get().isMarketChecking() ? 1 : 0;
    }

    @JavascriptInterface
    public void initNav(String params) {
        Logger.debug("WEB", "initNav: " + params);
        // The parsed info is posted inside a builder whose source and target types stay at their
        // default of 0.
        WebJsBeanInfo info = JSON.parseObject(params, WebJsBeanInfo.class);
        EventBusManager.get().post(new WebJsBeanBuilder().setWebJsInfo(info));
    }

    @JavascriptInterface
    public void initShowNav(boolean showNav) {
        Logger.debug("WEB", "initShowNav: " + showNav);
        EventBus.getDefault().post(new NavShowEvent(showNav));
    }

    @JavascriptInterface
    public void openSharePage(String params) {
        Logger.debug("WEB", "openSharePage: " + params);
        WebJsBeanInfo info = JSON.parseObject(params, WebJsBeanInfo.class);
        // The event tags this share with sourceType taken from shareType and targetType 1. It is
        // posted before the context check, so it goes out even when no dialog can open.
        EventBusManager.get().post(new WebJsBeanBuilder().setWebJsInfo(info)
                .setSourceType(shareType).setTargetType(1));
        if (context != null) {
            ShareDialog dialog = new ShareDialog(context);
            dialog.setListener(shareListener);
            // A positive videoid selects a video share: the page's image, title, message, id and
            // link go into a ShareInfo of type 3, shown with mode 7. Otherwise the dialog falls
            // back to type 4, the same as openSharePage().
            if (info != null && null != info.getData() && info.getData().getVideoid() > 0) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShare_image(info.getData().getImgUrl());
                shareInfo.setShare_title(info.getData().getTitle());
                shareInfo.setShare_content(info.getData().getMsg());
                shareInfo.setId(info.getData().getVideoid());
                shareInfo.setShare_link(info.getData().getLink());
                shareInfo.setType(3);
                dialog.setShare(7, shareInfo);
            } else {
                dialog.setShareType(4);
            }
            dialog.show();
        }
    }

    @SuppressLint("CheckResult")
    @JavascriptInterface
    public void h5LogoutAction() {
        // Order matters here: playback stops and listeners learn of the logged-out state before
        // the asynchronous logout starts. All activities except the main one are then closed at
        // once, without waiting for the logout result.
        VoiceApplication.getInstance().releasePlayer();
        EventBus.getDefault().post(new LoginStateEvent().setState(false));
        AuthModel.get().logout().subscribe((v, throwable) -> onLogoutResult(v, throwable));
        ActivityStackManager.getInstance().finishAllExceptMain();
    }

    /**
     * Runs when the logout call completes. An error is only printed; success shows the logged-off
     * toast from resources, using context.
     */
    private void onLogoutResult(String v, Throwable throwable) throws Throwable {
        if (throwable != null) {
            throwable.printStackTrace();
        } else {
            ToastUtils2.show(context.getString(R.string.text_h5_log_off));
        }
    }

    @JavascriptInterface
    public void jumpAppointPage(String params) {
        Logger.debug("WEB", "jumpAppointPage: " + params);
        WebJsBeanInfo.DataBean info = JSON.parseObject(params, WebJsBeanInfo.DataBean.class);
        // Bridge calls normally arrive off the main thread, so the jump is posted to the host's
        // view and ImJumpHelper runs on the UI thread. Because each constructor sets only one view
        // field, at most one post happens, and none if no view was set. routerVal is passed as
        // text.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ImJumpHelper.jumpByType(context, info.getRouterType(), String.valueOf(info.getRouterVal()));
        } else {
            if (webView != null) {
                webView.post(() -> jumpByRouter(info));
            }
            if (decorView != null) {
                decorView.post(() -> jumpByRouterOnDecor(info));
            }
            if (ownWebView != null) {
                ownWebView.post(() -> jumpByRouter(info));
            }
        }
    }

    /**
     * Performs the same jump as the main-thread branch, run from the posted Runnable.
     */
    private void jumpByRouter(WebJsBeanInfo.DataBean info) {
        ImJumpHelper.jumpByType(context, info.getRouterType(), String.valueOf(info.getRouterVal()));
    }

    /**
     * Performs the same jump as jumpByRouter; it is used for posts made on decorView.
     */
    private void jumpByRouterOnDecor(WebJsBeanInfo.DataBean info) {
        ImJumpHelper.jumpByType(context, info.getRouterType(), String.valueOf(info.getRouterVal()));
    }

    @JavascriptInterface
    public boolean startRecode() {
        // Records uncompressed audio, which matches the .wav file name below.
        AudioRecorderConfig mExtAudioRecorderConfig = new AudioRecorderConfig.Builder().setUncompressed(true).build();
        // Any recorder still held is stopped and released first, so calling startRecode twice
        // without stopRecode never leaves two recorders.
        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder.release();
        }
        audioRecorder = new ExtAudioRecorder(mExtAudioRecorderConfig);
        // Files go to a fixed subfolder of the app's external music directory, which is created on
        // first use; the result of mkdir is only logged.
        File musicFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "wewawa");
        if (!musicFile.exists()) {
            boolean mkdirResult = musicFile.mkdir();
            Logger.debug("WEB", "startRecode: mkdirResult: " + mkdirResult);
        }
        // The current time in milliseconds gives each call its own file name, in the form
        // wewawa-<millis>.wav.
        recordFile = new File(musicFile.getAbsolutePath(), "wewawa-" + System.currentTimeMillis() + ".wav");
        Logger.debug("WEB", "startRecode: myRecAudioFile path: " + recordFile.getAbsolutePath());
        audioRecorder.setOutputFile(recordFile.getAbsolutePath());
        audioRecorder.prepare();
        audioRecorder.start();
        return true;
    }

    @JavascriptInterface
    public String stopRecode() {
        // Returns null when nothing was started or the file is gone. Because audioRecorder is
        // nulled below, a second call in a row also returns null.
        if (null == audioRecorder || null == recordFile) {
            return null;
        }
        if (!recordFile.exists()) {
            return null;
        }
        // The recorder is stopped and released before the upload reads the file.
        audioRecorder.stop();
        audioRecorder.release();
        audioRecorder = null;
        //uploadVoiceFile
        String url = FileModel.get().uploadFile(recordFile.getAbsolutePath()).blockingGet();
        //delete file
        recordFile.delete();
        // blockingGet above holds the bridge thread until the upload yields a URL. The local file
        // is then deleted and the URL returned to the page.
        Logger.debug("WEB", "stopRecord: url: " + url);
        return url;
    }
}
