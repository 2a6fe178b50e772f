/*
 * A single shared instance keeps the face list, refills it from JSON, and unpacks each face's zip
 * into local files on an IO thread. When that pass ends, failed or not, it posts FaceIsReadyEvent
 * on the main thread. Sending builds a FaceReceiveInfo with an optional random result, wraps it in
 * a FaceAttachment sent through ChatRoomManager, and posts ReceiveFaceEvent locally on success.
 * Incoming FaceAttachment messages are gathered into one ReceiveFaceEvent. The showingFace flag is
 * set on send and cleared FACE_SHOW_MILLIS later on the main looper.
 */
package com.dratavan.xchat_android_core.room.face;

import android.annotation.SuppressLint;
import android.os.Handler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.os.Looper;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.attachment.FaceAttachment;
import com.dratavan.xchat_android_core.room.event.FaceIsReadyEvent;
import com.dratavan.xchat_android_core.room.event.ReceiveFaceEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import json.JsonParser2;

/**
 * 房间动态表情：表情列表来自初始化配置里的 JSON；发表情时随机出结果，作为聊天室消息发出，
 * 收到表情消息时通知麦位播放。一个表情播放期间（FACE_SHOW_MILLIS）不能再发。
 */
public class DynamicFaceModel {
    /**
     * FIRST and SECOND are the two codes handed to the FaceAttachment constructor in sendFace.
     */
    public static final int FIRST = 9;
    public static final int SECOND = 91;
    /**
     * A send accepted at time t blocks further sends until about t + 3000 ms.
     */
    public static final long FACE_SHOW_MILLIS = 3000;

    /**
     * Refilled in place rather than reassigned, so the list returned by getFaceInfos reflects
     * later reloads.
     */
    private final List<FaceInfo> faceInfos = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Bound to the main looper, so the delayed reset of showingFace runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from an accepted send until the delayed reset; sendFace returns early while it is set.
     */
    private boolean showingFace;

    /**
     * The JVM initializes Helper, and so INSTANCE, once, on the first call of get.
     */
    public static DynamicFaceModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        private static final DynamicFaceModel INSTANCE = new DynamicFaceModel();
    }

    private DynamicFaceModel() {
    }

    /**
     * Parsing runs on the caller's thread before any download starts.
     */
    public void onReceiveOnlineFaceJson(String json) {
        List<FaceInfo> list = JsonParser2.fromJson(json, new TypeToken<List<FaceInfo>>() {
        }.getType());
        // Old faces are dropped even when the new JSON parses to null, which leaves the list
        // empty.
        faceInfos.clear();
        if (list != null) faceInfos.addAll(list);
        // Passes a copy so the background loop does not walk faceInfos while a later call clears
        // and refills it.
        loadFacePictures(new ArrayList<>(faceInfos));
    }

    /**
     * Unpacks each face's pictures (the zip its zipUrl names) into face/<name>/, where getFacePath
     * reads them; then the faces are ready.
     */
    @SuppressLint("CheckResult")
    private void loadFacePictures(List<FaceInfo> list) {
        // The whole loop runs once on Schedulers.io; the subscription result is not kept, which
        // the CheckResult suppression allows.
        Completable.fromAction(() -> {
            for (FaceInfo face : list) {
                // Faces without a zip are skipped and get no local files here.
                if (face.getZipUrl() == null) continue;
                // getFacePath(0) is face/<name>/<name>_0.png, so its parent is the face's own
                // folder; e.g. a face named dice gives face/dice.
                File dir = new File(face.getFacePath(0)).getParentFile();
                dir.mkdirs();
                // Any failure, network or file, is printed and the loop moves on to the next face,
                // so one bad zip does not stop the others.
                try (ZipInputStream zip = new ZipInputStream(new URL(face.getZipUrl()).openStream())) {
                    byte[] buffer = new byte[8192];
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        // Only the entry's last path part is kept, so nested folders in the zip
                        // flatten into dir and equal file names overwrite each other.
                        try (OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()))) {
                            // Copies in 8192-byte chunks until read returns -1 at the end of the
                            // entry.
                            for (int n; (n = zip.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> EventBus.getDefault().post(new FaceIsReadyEvent()))
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Returns the live list itself, so changes made through it alter the model's own list.
     */
    public List<FaceInfo> getFaceInfos() {
        return faceInfos;
    }

    /**
     * Linear scan returning the first face with that id, or null when none matches; with duplicate
     * ids the earlier one wins.
     */
    public FaceInfo findFaceInfoById(int faceId) {
        for (FaceInfo info : faceInfos) {
            if (info.getId() == faceId) return info;
        }
        return null;
    }

    /**
     * A noble face needs a noble level at least the face's.
     */
    public boolean canUseNobleFaceOrNot(FaceInfo faceInfo) {
        // Null faces and faces with nobleId 0 or below need no noble level.
        if (faceInfo == null || faceInfo.getNobleId() <= 0) return true;
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        // A missing user or noble info counts as level 0, so a face with nobleId 3 is refused
        // then, while a user at level 3 or above may use it.
        int level = me == null || me.getNobleInfo() == null ? 0 : me.getNobleInfo().getNobleId();
        return level >= faceInfo.getNobleId();
    }

    public boolean isShowingFace() {
        return showingFace;
    }

    public void sendFace(FaceInfo faceInfo) {
        // A null face, or a call while the previous send's lock is still on, is dropped without
        // any error.
        if (faceInfo == null || showingFace) return;
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        FaceReceiveInfo receiveInfo = new FaceReceiveInfo();
        // uid comes from AuthModel while nick comes from the cached user, which may be absent and
        // then leaves nick null.
        receiveInfo.setUid(AuthModel.get().getCurrentUid());
        receiveInfo.setNick(me == null ? null : me.getNick());
        receiveInfo.setFaceId(faceInfo.getId());
        // With resultCount 6 and resultStartIndex 1, nextInt(6) gives 0..5, so the index is 1..6;
        // resultCount 0 sends no result list.
        if (faceInfo.getResultCount() > 0) {
            List<Integer> result = new ArrayList<>();
            result.add(faceInfo.getResultStartIndex() + random.nextInt(faceInfo.getResultCount()));
            receiveInfo.setResultIndexes(result);
        }
        // The same immutable one-element list is serialized into the message and posted locally.
        List<FaceReceiveInfo> infos = Collections.singletonList(receiveInfo);
        FaceAttachment attachment = new FaceAttachment(FIRST, SECOND);
        JSONObject data = new JSONObject();
        data.put("uid", receiveInfo.getUid());
        // Round-trips the list through a JSON string so data holds a JSONArray of plain JSON
        // objects rather than the Java objects.
        data.put("faceReceiveInfos", JSON.parseArray(JSON.toJSONString(infos)));
        attachment.fromJson(data);
        // The lock is set before sending and released only by the timer, so a failed send still
        // blocks the next 3000 ms.
        showingFace = true;
        handler.postDelayed(() -> showingFace = false, FACE_SHOW_MILLIS);
        // ReceiveFaceEvent is posted only when the send succeeds, so the sender's own face is
        // announced locally; a failure posts nothing.
        ChatRoomManager.getInstance().sendCustomMsg(attachment).subscribe((message, e) -> {
            if (e == null) EventBus.getDefault().post(new ReceiveFaceEvent(infos));
        });
    }

    public void onReceiveChatRoomMessages(List<ChatRoomMessage> messages) {
        // A null list returns at once; attachments of other types are ignored.
        if (messages == null) return;
        List<FaceReceiveInfo> infos = new ArrayList<>();
        for (ChatRoomMessage message : messages) {
            if (message.getAttachment() instanceof FaceAttachment) {
                List<FaceReceiveInfo> list = ((FaceAttachment) message.getAttachment()).getFaceReceiveInfos();
                if (list != null) infos.addAll(list);
            }
        }
        // All faces from the batch go into one event, and an empty batch posts nothing.
        if (!infos.isEmpty()) EventBus.getDefault().post(new ReceiveFaceEvent(infos));
    }
}
