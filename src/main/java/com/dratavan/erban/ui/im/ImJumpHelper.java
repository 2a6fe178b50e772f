/*
 * Turns a numeric jump type plus one string argument into a navigation action. jumpByType is the
 * single entry point: it debounces calls through a static timestamp shared by every caller, then a
 * switch picks the target screen and parses the argument as a uid, an id, a URL or JSON, depending
 * on the case. A few cases read the cached login user or run an asynchronous check first, and
 * openAlipayBind continues the withdraw-info request. The result is false only when the call is
 * debounced or the type is unknown.
 */
package com.dratavan.erban.ui.im;

import com.dratavan.xchat_android_core.home.event.SwitchMainSelectedTabEvent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.video.VideoPlayUtils;

import com.melrevik.vip.activity.VipActivity;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity;
import com.bralavan.melrevik.moments.topic.TopicDetailActivity;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.audio.MediaRankListActivity;
import com.dratavan.erban.audio.VoiceMatchActivity;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.bills.activities.BinderAlipayActivity;
import com.dratavan.erban.box.activity.BlindBoxMatchActivity;
import com.dratavan.erban.box.activity.BlindBoxMatchShopActivity;
import com.dratavan.erban.decoration.activity.DecorationStoreActivity;
import com.dratavan.erban.decoration.activity.MyDecorationActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.radish.activity.RadishRecordActivity;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.login.activity.BinderPhoneActivity;
import com.dratavan.erban.ui.login.activity.ShowBindPhoneActivity;
import com.dratavan.erban.ui.setting.ModifyPwdActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import observer.ResultObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import json.JsonParser2;

import org.greenrobot.eventbus.EventBus;

import app.constants.AppConstants;

import org.json.JSONObject;

/**
 * 跳转 助手类
 */

public class ImJumpHelper {

    /**
     * Time in milliseconds of the last accepted jump; it is static, so the 600 ms window spans all
     * callers and contexts, and rejected taps do not extend it.
     */
    private static long lastClickTime;

    /**
     * Returns false when less than 600 ms have passed since the last accepted call, or for an
     * unknown type; every handled type returns true, even when it opens nothing or its argument
     * fails to parse. For example, calls at t=1000 and t=1500 ms: the second is rejected, and a
     * third at t=1600 passes because 600 is not below 600.
     */
    public static boolean jumpByType(Context context, int jumpType, String jumpUrlOrUid) {
        if (System.currentTimeMillis() - lastClickTime < 600) {
            return false;
        }
        // Stamped before the switch, so even an unknown type uses up the window.
        lastClickTime = System.currentTimeMillis();
        switch (jumpType) {
            // Type 0 is accepted as a no-op.
            case 0:
                return true;

            case 55:
                MainActivity.launchAt(context, 1);
                return true;

            case 58:
                VoiceMatchActivity.start(context);
                return true;

            case 1:
                // The argument is parsed as the room id.
                AVRoomActivity.openRoom(context, NumberParseUtils.parseLong(jumpUrlOrUid));
                return true;

            case 2:
            case 48:
                // Types 2 and 48 both open the argument as a web URL; an empty one is ignored but
                // still counts as handled.
                if (!TextUtils.isEmpty(jumpUrlOrUid)) {
                    CommonWebViewActivity.start(context, jumpUrlOrUid);
                }
                return true;
            case 16://快捷提现绑定支付宝
                // The withdraw info is fetched asynchronously for the current uid; true is
                // returned before it arrives, and openAlipayBind picks the page when it does.
                WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid())
                        .subscribe(withdrawInfo -> openAlipayBind(context, withdrawInfo));
                return true;
            case 60://跳转到单个音频播放器
                AudioPlayingActivity.start(context,NumberParseUtils.parseLong(jumpUrlOrUid));
                return true;
            case 68://私信
                // Opens the P2P chat only when all of these hold: the argument is non-empty, IM is
                // logged in, the user is not in a room, the uid is positive, and the target is not
                // AppConstants.idThird. Otherwise the main screen switches to its message tab (3).
                if (!TextUtils.isEmpty(jumpUrlOrUid) && AuthModel.get().isImLogin() && !AvRoomDataManager.get().isInRoom() && AuthModel.get().getCurrentUid() > 0 && !TextUtils.equals(jumpUrlOrUid, String.valueOf(AppConstants.idThird))) {
                    NimP2PMessageActivity.start(context, jumpUrlOrUid);
                } else {
                    EventBus.getDefault().post(new SwitchMainSelectedTabEvent(3, 0, 0));
                }
                return true;
            case 41://系统消息入口
            case 42:
                // Types 41 and 42 share a label and split here: 42 opens voice match, while 41
                // logs a statistics event tagged with its system-message source and then opens the
                // user's voice page.
                if (jumpType == 42) {
                    VoiceMatchActivity.start(context);
                } else {
                    Map<String,String> params=new HashMap<>();
                    params.put("from","系统消息");
                    StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_MY_SOUND,"我的声音",params);
                    PageNavigator.openMyVoice(context);
                }
                return true;

            case 30://编辑资料
                // The argument is parsed as the uid whose profile is edited.
                PageNavigator.openUserInfoModify(context,NumberParseUtils.parseLong(jumpUrlOrUid));
                return true;

            case 56://跳转到主界面
                MainActivity.launchAtItem(context, 0, 0);
                return true;

            case 57:
                RadishRecordActivity.startRadishRecord(context);
                return true;

            case 59:
                MainActivity.launchAtItem(context, 0, 1);
                return true;

            case 61:
                MainActivity.launchAtItem(context, 1, 1);
                return true;

            case 62:
                MainActivity.launchAtItem(context, 1, 3);
                return true;

            case 63:
                MainActivity.launchAt(context, 4);
                return true;

            case 64://跳转到课程播放
                try {
                    // The argument must be a JSON object whose "id" field holds a numeric string;
                    // invalid JSON, a missing field or a non-numeric id throws, is printed, and
                    // nothing plays, yet true is still returned.
                    JSONObject object = new JSONObject(jumpUrlOrUid);
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.setMediaId(Long.parseLong(object.getString("id")));
                    VideoPlayUtils.playMediaWithDialog(mediaInfo, context);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case 65:
                MainActivity.launchAtItem(context, 1, 0);
                return true;
            case 71://听单榜单
                MediaRankListActivity.start(context, 1);
                return true;
            case 66://跳转到音频兴趣选择页
                PageNavigator.openHobbySetting(context,true);
                return true;
            case 5:
                //钱包
                MyWalletViewPagerActivity.start(context);
                return true;

            case 6:
                //个人主页
                UserCenterActivity.Companion.start(context, NumberParseUtils.parseLong(jumpUrlOrUid));
                return true;
            case 7:
                //装扮, 1-个人, 0-其他,
                if ( NumberParseUtils.parseInteger(jumpUrlOrUid)== 0) {
                    DecorationStoreActivity.startWithPosition(context, AuthModel.get().getCurrentUid(), 2);
                    return true;
                }
                MyDecorationActivity.start(context);
                return true;
            case 8:
                //装扮商店
                if ( NumberParseUtils.parseInteger(jumpUrlOrUid)== 0) {
                    DecorationStoreActivity.start(context, AuthModel.get().getCurrentUid());
                    return true;
                }
                MyDecorationActivity.start(context);
                return true;

            case 70:
                MainActivity.launchAtSubItem(context,1,4,0);
                return true;

            case 72:
                //话题主页
                if (TextUtils.isEmpty(jumpUrlOrUid)) {
                    return true;
                }
                TopicDetailActivity.Launcher.start(context, NumberParseUtils.parseLong(jumpUrlOrUid));
                return true;
            case 73:
                //动态详情
                if (TextUtils.isEmpty(jumpUrlOrUid)) {
                    return true;
                }
                MomentDetailActivity.start(context, NumberParseUtils.parseLong(jumpUrlOrUid));
                return true;

            case 26:
            case 27:
                //任务中心
                CommonWebViewActivity.start(context, UriProvider.getTaskCenter());
                return true;
            case 74:
            // Types 74 and 75 are accepted without any navigation.
            case 75:
                return true;
            case 17://绑定手机号
                // The phone-binding state is checked asynchronously: success opens the page that
                // shows the bound phone, and any error opens the binding page.
                AuthModel.get().isBindPhone().subscribeWith(new ResultObserver<String>() {
                    @Override
                    public void onSuccess(String o) {
                        ShowBindPhoneActivity.start(context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.startActivity(new Intent(context, BinderPhoneActivity.class));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
                return true;
            case 18://修改登录密码
                // Decided from the cached login user: with a bound phone, the password page opens
                // with argument 2; a null cache or an unbound phone sends the user to bind a phone
                // first.
                UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                if (userInfo != null && userInfo.isBindPhone()) {
                    ModifyPwdActivity.start(context, 2);
                } else {
                    context.startActivity(new Intent(context, BinderPhoneActivity.class));
                }
                return true;
            case 52://跳转到单个音频播放器
                if (TextUtils.isEmpty(jumpUrlOrUid)) {
                    return true;
                }
                // The argument is a JSON serialization of MediaInfo, handed whole to the player,
                // unlike type 60, which takes only a numeric id.
                AudioPlayingActivity.start(context, JsonParser2.parse(jumpUrlOrUid, MediaInfo.class));
                return true;
            case 53:
                //vip页
                if (!TextUtils.isEmpty(jumpUrlOrUid)) {
                    // A non-empty argument is a uid passed to the VIP page; otherwise the page
                    // opens without one.
                    VipActivity.startWithUid(context,NumberParseUtils.parseLong(jumpUrlOrUid));
                } else {
                    VipActivity.start(context);
                }
                return true;
            case 54:
                //用户声音列表
                if (jumpUrlOrUid != null && TextUtils.isDigitsOnly(jumpUrlOrUid)) {
                    PageNavigator.openAlbumInfoByUid(context, AuthModel.get().getCurrentUid(),NumberParseUtils.parseLong(jumpUrlOrUid));
                }
                return true;
            case 77:
                MainActivity.launchAtSubItem(context, 1, 4,1);
                return true;

            case 78:
                //盲盒配对
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PAIR_ROOM_ONE_LOVERS);
                UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
                // Without a cached login user nothing opens.
                if (cacheLoginUserInfo == null) {
                    return true;
                }
                if (cacheLoginUserInfo.hasLover()) {
                    ToastUtils2.showToastWithContext(context,context.getString(R.string.you_are_already_in_a_relationship_and_can_not_join));
                    return true;
                }
                // Anchors and union anchors go straight to matching; everyone else is sent to the
                // blind box shop.
                if (cacheLoginUserInfo.isAnchorOrUnionAnchor()) {
                    BlindBoxMatchActivity.start(context);
                } else {
                    BlindBoxMatchShopActivity.start(context);
                }
                return true;
            default:
                // Unknown types show a toast and return false.
                ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.md5_d88ab24d97a81ca6d070aab4b8503587));
                return false;
        }
    }

    /**
     * Runs as the success consumer of the type 16 request, which is why it is declared to throw
     * Throwable, matching RxJava 3's Consumer. Null info opens nothing. If the cached user has a
     * bound phone, the Alipay binding page opens prefilled with the stored account and name;
     * otherwise phone binding comes first.
     */
    private static void openAlipayBind(Context context, WithdrawInfo withdrawInfo) throws Throwable {
        if (withdrawInfo == null) {
            return;
        }
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null && userInfo.isBindPhone()) {
            BinderAlipayActivity.start(context, withdrawInfo.getAlipayAccount(), withdrawInfo.getAlipayAccountName());
        } else {
            context.startActivity(new Intent(context, BinderPhoneActivity.class));
        }

    }
}
