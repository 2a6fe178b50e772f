/*
 * Bridges a game WebView and the native app in both directions. Methods marked JavascriptInterface
 * are called from page script; they turn its JSON messages into EventBus events, toasts, vibration
 * or a one-time preference flag. Once the page reports ready with code 200, the current user's
 * profile is fetched and pushed back as player JSON. Native callers use notifyExit, sendAnswer,
 * the maximize, minimize and close methods and notifyUserExitVoiceRoom, which all go through
 * callJs and evaluateJs. Room role and ids come from AvRoomDataManager at the moment each call
 * runs.
 */
package ui.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.dratavan.erban.ui.webview.JsBridge;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.game.bean.GameRoomGamePlayerInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.event.SendMsgBtnClickEvent;
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import event.GameFastMatchEvent2;

import json.JsonParser2;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public class GameRoomJsInterface extends JsBridge {


    /**
     * Keeps the WebView in the inherited decorView field, which callJs checks for null and
     * evaluateJs casts back to WebView.
     */
    public GameRoomJsInterface(@NonNull Context context, @NonNull WebView webView) {
        super(webView, context);
        decorView = webView;
    }

    /**
     * Does nothing when decorView is null. Otherwise it posts to the view so evaluateJavascript
     * runs on the UI thread, since JavascriptInterface methods are invoked on a WebView background
     * thread.
     */
    private void callJs(final String methodName, final String param) {
        View view = decorView;
        if (view == null) {
            return;
        }
        view.post(() -> evaluateJs(methodName, param));
    }

    /**
     * Only a success callback is given; each emitted profile goes to fillUserData, which sends it
     * to the page.
     */
    @SuppressLint("CheckResult")
    private void loadUserInfo(long accountId) {
        //获取用户资料
        UserModel.get().getUserInfo(accountId).subscribe(this::fillUserData);
    }

    private void loadCurrentUser() {
        loadUserInfo(AuthModel.get().getCurrentUid());
    }

    /**
     * method：通过 evaluateJavascript 调用js函数
     *
     * @param methodName js函数名
     * @param singleJson 参数
     */
    private void evaluateJs(String methodName, String singleJson) {
        // The param is inserted as is, so it must already be a valid script expression such as
        // JSON. For example, js_exit with a null param gives javascript:js_exit(), and
        // sendAnswer("a") gives javascript:js_getAnswer({"content":"a"}); the returned value is
        // only logged.
        String builder = "javascript:" +
                methodName +
                "(" +
                (!TextUtils.isEmpty(singleJson) ? singleJson : "") +
                ")";

        ((WebView) decorView).evaluateJavascript(builder,
                value -> AbsNimLog.e("GameRoomJsInterface", builder + "return: " + value));
    }

    /**
     * A null profile sends nothing. Every field, including numeric ids and gender, is sent to the
     * page as a string.
     */
    private void fillUserData(UserInfo userInfo) throws Throwable {
        if (userInfo != null) {
            String nick = userInfo.getNick();
            String avatar = userInfo.getAvatar();
            String uid = String.valueOf(userInfo.getUid());
            String erbanNo = String.valueOf(userInfo.getErbanNo());
            String roomUid = String.valueOf(AvRoomDataManager.get().getRoomUid());
            String roomId = String.valueOf(AvRoomDataManager.get().getRoomId());
            String memberType;
            // Owner is checked before admin, so an owner who is also admin gets "1"; admins get
            // "2" and everyone else "0".
            if (AvRoomDataManager.get().isRoomOwner()) {
                memberType = "1";
            } else if (AvRoomDataManager.get().isRoomAdmin()) {
                memberType = "2";
            } else {
                memberType = "0";
            }

            GameRoomGamePlayerInfo playerInfo = new GameRoomGamePlayerInfo();
            playerInfo.setAvatar(avatar);
            playerInfo.setErbanNo(erbanNo);
            playerInfo.setMemberType(memberType);
            playerInfo.setNick(nick);
            playerInfo.setRoomId(roomId);
            playerInfo.setRoomUid(roomUid);
            playerInfo.setUid(uid);
            playerInfo.setGender(String.valueOf(userInfo.getGender()));
            callJs("js_fillUserData", new Gson().toJson(playerInfo));
        }
    }

    /**
     * 首次调用返回true,之后返回false
     */
    @JavascriptInterface
    public boolean app_isFirstStartRichMan() {
        // The default true covers the first read, and a null stored value is also treated as a
        // first start.
        Boolean isFirst = (Boolean) SharedPreferenceUtils.get("isFirstStartRichMan", true);
        if (isFirst == null || isFirst) {
            // The flag is written before returning, so only the first call returns true while the
            // preference is kept.
            SharedPreferenceUtils.put("isFirstStartRichMan", false);
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void app_joinGameNotify(String json) {

    }

    /**
     * js接口就绪后回传当前用户资料
     */
    @JavascriptInterface
    public void app_jsInterfaceReadyNotify(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing code throws JSONException, which is only printed; a numeric 200 also
            // matches, since getString converts it to text.
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                loadCurrentUser();
            } else {
                // Any other code shows the page's message field; if that is missing, the exception
                // is caught below.
                ToastUtils2.show(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 游戏断网
     */
    @JavascriptInterface
    public void app_jsSocketDisconnectNotify(String json) {

    }

    /**
     * 打开输入框
     */
    @JavascriptInterface
    public void app_showInputLayout(int type) {
        // The page's type value is passed unchanged in the event.
        EventBus.getDefault().post(new SendMsgBtnClickEvent().setType(type));
    }

    /**
     * 开始震动手机
     *
     * @param pattern 震动频率
     * @param repeat 是否重复
     */
    @JavascriptInterface
    @SuppressLint("MissingPermission")
    public void app_starVibrate(long[] pattern, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Index 1 makes the pattern loop from its second entry, while -1 plays it once. For
        // example, [0, 200, 100] with repeat plays the 0 delay once, then repeats 200/100.
        int repeatIndex = repeat ? 1 : -1;
        vibrator.vibrate(pattern, repeatIndex);
    }

    @JavascriptInterface
    public void app_playerTurnNotify(String json) {
    }

    @JavascriptInterface
    public void app_savePic(byte[] bytes) {
    }

    @JavascriptInterface
    public void app_userCardNotify(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The uid is posted as text so a listener can show that user's card.
            String uid = jsonObject.getString("uid");
            EventBus.getDefault().post(new ShowUserDialogEvent().setAccount(uid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void app_userEnterGameRoomNotify(String json) {
    }

    @JavascriptInterface
    public void app_userGameStatusChangeNotify(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String uid = jsonObject.getString("uid");
            // The current uid is turned into text to compare with the JSON uid; status changes for
            // other users are ignored.
            if (!(AuthModel.get().getCurrentUid() + "").equals(uid)) {
                return;
            }
            // Ignored while not in a room.
            if (AvRoomDataManager.get().getCurrentRoom() == null) {
                return;
            }
            String status = jsonObject.getString("status");
            // The fast-match event is posted only when the room came from fast match and the
            // status string equals "3".
            if (AvRoomDataManager.get().isFromGameFastMatch() && Objects.equals(status, "3")) {
                EventBus.getDefault().post(new GameFastMatchEvent2());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用js提供的退出方法
     */
    public void notifyExit() {
        callJs("js_exit", null);
    }

    /**
     * 向web层发送答案
     */
    public void sendAnswer(String content) {
        // For example, content "abc" sends js_getAnswer({"content":"abc"}).
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        String json = JsonParser2.toJson(map);
        callJs("js_getAnswer", json);
    }

    /**
     * 最大化游戏
     */
    public void maximizeApp() {
        callJs("js_maximizeApp", null);
    }

    /**
     * 最小化游戏
     */
    public void minimizeApp() {
        callJs("js_minimizeApp", null);
    }

    /**
     * 关闭游戏(房间换游戏或收起游戏时)
     */
    public void closeGame() {
        callJs("js_closeGame", null);
    }

    /**
     * 通知前端用户退出语音房,传递用户uid
     */
    public void notifyUserExitVoiceRoom() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put declares JSONException, so the call to the page stays inside the try; the uid is
            // sent as a string.
            jsonObject.put("uid", String.valueOf(AuthModel.get().getCurrentUid()));
            callJs("js_userExitVoiceRoom", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @JavascriptInterface
    public void showToast(String toast) {
        ToastUtils2.show(toast);
    }

    @JavascriptInterface
    public void app_wholeGameStatusNotify(String json) {
        // The raw JSON is only logged; no state changes.
        Logger.log("WEB", "app_wholeGameStatusNotify() called with: json = [" + json + "]");
    }
}
