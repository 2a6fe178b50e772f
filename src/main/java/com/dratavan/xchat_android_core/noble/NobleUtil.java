/*
 * Helpers for noble privileges in chat rooms: they read a sender's user data and extension map out
 * of chat-room messages and members, gate privilege resources by noble level, and turn resource
 * strings into images, frame animations, drawables or colours. Lookups go from a message to an
 * account, then to an extension map, its "level" value, a NobleDataManager right and finally the
 * requested value. getResourceType classifies every resource string, and the loaders build file
 * paths under NobleDataManager's resource root or hand addresses to Glide. The headwear loaders
 * split one bitmap into frames and play them at 200 ms each. The mock helpers only do work in
 * debuggable builds.
 */
package com.dratavan.xchat_android_core.noble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.support.glide.CustomTargetWrapper;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomNotification;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.FaceAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomTipAttachment;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.room.bean.RoomTipInfo;
import com.dratavan.xchat_android_core.room.helper.AppChatRoomExtensionHelper;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.FrameAnimation;
import com.dratavan.xchat_android_core.utils.ImageSplitter;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import json.JsonParser2;

import com.bumptech.glide.request.transition.Transition;

/**
 * <p> 贵族特权等使用的方法 </p>
 */
@SuppressWarnings("unused")
public class NobleUtil {

    /**
     * Returns the same instance in release builds or when nobleId has no config; otherwise a copy
     * of the user whose NobleInfo carries only the given id.
     */
    private static UserInfo setMockNobleInfo(UserInfo userInfo, int nobleId) {
        //仅供测试使用，正式情况下不允许添加
        if (!BasicConfig.INSTANCE.isDebuggable()) return userInfo;
        if (NobleDataManager.get().getNobleConfig(nobleId) == null) return userInfo;
        UserInfo mock = new UserInfo(userInfo);
        NobleInfo nobleInfo = new NobleInfo();
        nobleInfo.setNobleId(nobleId);
        mock.setNobleInfo(nobleInfo);
        return mock;
    }

    /**
     * 是否可以踢麦
     */
    public static boolean canKickMicroOrNot(int nobleId) {
        // A missing right means no protection, so a level with no right entry can always be
        // kicked; only a right whose isPrevent is true blocks it.
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(nobleId);
        if (nobleRight == null) {
            return true;
        }
        return !nobleRight.isPrevent();
    }

    /**
     * 是否可以踢麦
     */
    public static boolean canKickMicroOrNot(String nobleId) {
        // Empty or null ids count as "no noble" and allow the kick. Non-numeric text makes
        // Integer.valueOf throw NumberFormatException, which is not caught here.
        if (TextUtils.isEmpty(nobleId)) {
            return true;
        }
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(Integer.valueOf(nobleId));
        if (nobleRight == null) {
            return true;
        }
        return !nobleRight.isPrevent();
    }

    /**
     * 获取贵族id
     */
    private static int getLevel(ChatRoomMember member) {
        // The map is typed String-to-String, but the value is still tested for Integer as well.
        // "3" gives 3, an Integer 3 gives 3, and a missing map, a missing key or any other type
        // gives 0. A non-numeric string throws NumberFormatException.
        Map<String, String> ext = getExtension(member);
        if (ext == null) {
            return 0;
        }
        Object source = ext.get("level");
        if (source == null) {
            return 0;
        }
        if (source instanceof String) {
            return Integer.valueOf((String) source);
        } else if (source instanceof Integer) {
            return (int) source;
        } else {
            return 0;
        }
    }

    /**
     * The first argument selects which level picture to return: "charmUrl" returns the charm URL,
     * "experUrl" the experience URL, and any other key returns "". A null key makes the string
     * switch throw NullPointerException.
     */
    public static String getLevel(String experUrl, ChatRoomMessage message) {
        UserInfo userInfo = getUserInfo(message);
        if (userInfo == null) {
            return "";
        }
        UserLevelVo userLevelVo = userInfo.getUserLevelVo();
        if (userLevelVo == null) {
            return "";
        }
        switch (experUrl) {
            case "charmUrl":
                return userLevelVo.getCharmUrl();
            case "experUrl":
                return userLevelVo.getExperUrl();
            default:
                return "";
        }
    }

    /**
     * 获取贵族id
     */
    private static String getLevel(Object object) {
        // Normalises a raw extension value to text, so an Integer 5 becomes "5" and a String is
        // returned unchanged; null and other types give null, which callers treat as "no level".
        if (object == null) {
            return null;
        }
        if (object instanceof String) {
            return (String) object;
        } else if (object instanceof Integer) {
            return String.valueOf(object);
        } else {
            return null;
        }
    }

    public static String getNobleName(int nobleId) {
        // Returns "" rather than null when no right is configured, so the result can be shown
        // directly.
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(nobleId);
        if (nobleRight == null) {
            return "";
        }
        return nobleRight.getName();
    }

    public static String getNobleName(String nobleId) {
        // Empty ids give "" without any lookup; non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(nobleId)) {
            return "";
        }
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(Integer.valueOf(nobleId));
        if (nobleRight == null) {
            return "";
        }
        return nobleRight.getName();
    }

    /**
     * 是否是官方消息
     */
    public static boolean getIsOfficial(String uid, ChatRoomMessage message) {
        // The result depends only on the message's user data; uid is not consulted.
        return getIsDefUser(message);
    }


    public static CarInfo getCarInfo(ChatRoomMessage message) {
        UserInfo userInfo = getUserInfo(message);
        // null when the message carries no parsable user info or the user has no car.
        if (userInfo == null) return null;
        return userInfo.getCarInfo();
    }

    public static String getCarName(String uid, ChatRoomMessage message) {
        // uid is not consulted. Any missing level of the chain yields "".
        UserInfo userInfo = getUserInfo(message);
        if (userInfo == null) return "";
        BaseDecoration carInfo = userInfo.getCarInfo();
        if (carInfo == null) return "";
        return carInfo.getName();
    }



    /**
     * 是否是新用户
     */
    public static boolean getIsNewUser(String uid, ChatRoomMessage message, String nick) {
        // Missing user info counts as not new. uid and nick do not affect the result.
        UserInfo userInfo = getUserInfo(message);
        if (userInfo == null) return false;
        return userInfo.isNewUser();
    }
    /**
     * 是否是新用户
     */
    public static boolean getIsNewUser(String uid, ChatRoomMessage message) {
        return getIsNewUser(uid, message, null);
    }

    /**
     * 是否是官方消息
     */
    public static boolean getIsDefUser(ChatRoomMessage message) {
        // Official senders are those whose defUser value is exactly 2; every other value, and a
        // missing message or user, gives false.
        if (message == null) return false;
        UserInfo userInfo = getUserInfo(message);
        if (userInfo == null) return false;
        return userInfo.getDefUser() == 2;
    }

    /**
     * Prefers the animated effect over the static picture. For example, a headwear with effect
     * "a.svga" and pic "a.png" returns "a.svga", and one with an empty effect returns "a.png".
     */
    public static String getHeadResource(ChatRoomMember member) {
        if (member == null || member.getCustomInfo() == null) {
            return "";
        }
        UserInfo userInfo = getUserInfo(member);
        if (userInfo == null || userInfo.getUserHeadwear() == null) {
            return "";
        }
        HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
        String svgaUrl = headWearInfo.getEffect();
        if (TextUtils.isEmpty(svgaUrl)) {
            return headWearInfo.getPic();
        }
        return svgaUrl;
    }
    /**
     * Despite the parameter name, this returns whatever the member's extension map holds under the
     * given key, and "" when the map or the value is missing or empty.
     */
    public static String getLevel(String uid, ChatRoomMember member) {
        Map<String, String> ext = getExtension(member);
        if (ext == null) {
            return "";
        }
        String string = ext.get(uid);
        if (TextUtils.isEmpty(string)) return "";
        return string;
    }

    /**
     * 获取资源
     */
    public static Object getResource(String key, ChatRoomMember member) {
        // The privilege check runs first, so a member without a noble level or without the
        // matching right gets "" even when the map holds the key. A present right with a missing
        // key gives String.valueOf(null), the text "null".
        if (!hasRightToDo(key, member)) {
            return "";
        }
        if (member == null || member.getCustomInfo() == null) {
            return "";
        }
        Map<String, String> ext = getExtension(member);
        return String.valueOf(ext.get(key));
    }

    /**
     * Null and empty inputs are rejected before any map is built, so the later lookups can assume
     * a message, account and key.
     */
    public static String getResource(String key, ChatRoomMessage message, String account) {
        if (message == null || account == null) return "";

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(key)) return "";

        Map<String, String> ext = getExtension(message, account);
        if (ext == null) {
            return "";
        }
        // Only a positive numeric level passes. For example, "level" = "3" with key "bubble"
        // returns the map's "bubble" value only if level 3's right has chat bubble enabled; "0" or
        // a missing level returns "". Non-numeric text throws NumberFormatException.
        String level = getLevel(ext.get("level"));
        if (TextUtils.isEmpty(level) || Integer.valueOf(level) <= 0) return "";

        if (!hasRightToDo(key, Integer.valueOf(level))) {
            return "";
        }
        Object source = ext.get(key);
        if (source == null) {
            return "";
        }
        // The cast assumes the stored value is a String; the map's declared type allows nothing
        // else.
        return (String) source;
    }

    public static String getResource(String key, ChatRoomMessage message) {
        if (message == null) return "";

        String account = "";
        try {
            // getAccount dereferences the attachment and its tip info without null checks, so a
            // NullPointerException here is treated as "no account".
            account = getAccount(message);
        } catch (NullPointerException e) {
            // 取不到 account 时按空处理
        }

        // The account only gates the lookup here; an empty one, including from unsupported message
        // types, returns "".
        if (TextUtils.isEmpty(account)) return "";

        return getResource(key, message, account);
    }


    /**
     * 获取account
     */
    private static String getAccount(ChatRoomMessage message) throws NullPointerException {
        // Text, notification and tip messages use the sender id. A null message type makes the
        // switch throw NullPointerException, which the caller catches.
        switch (message.getMsgType()) {
            case text:
            case notification:
            case tip: {
                return String.valueOf(message.getFrom());
            }

            case custom: {
                String account = "";
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                // For custom messages the first value picks the source of the uid: 2 reads it from
                // the room-tip info (left "" when that info is null), 9 from the face attachment,
                // and anything else falls back to the sender. The casts assume the attachment
                // class matches that value.
                if (attachment.getFirst() == 2) {
                    RoomTipInfo info = ((RoomTipAttachment) attachment).getTipsInfo();
                    if (info != null) account = String.valueOf(info.getUid());
                } else if (attachment.getFirst() == 9) {
                    FaceAttachment emojiAttachment = (FaceAttachment) attachment;
                    account = "" + emojiAttachment.getUid();
                } else {
                    account = String.valueOf(message.getFrom());
                }
                return account;
            }

            default: {
                return "";
            }
        }
    }

    /**
     * A member without a level in its extension, or with a level of 0, never has a right;
     * otherwise the decision is the same as for a numeric level.
     */
    private static boolean hasRightToDo(String key, ChatRoomMember member) {
        if (!TextUtils.isEmpty(key) && member != null) {
            int level = getLevel(member);
            if (level == 0) {
                return false;
            } else {
                return hasRightToDo(key, level);
            }
        }
        return false;
    }

    /**
     * 是否拥有某项特权
     */
    private static boolean hasRightToDo(String key, int level) {
        // Starts false so that a non-positive level, an empty key or a level with no right entry
        // all deny.
        boolean hasRight = false;
        if (level > 0 && !TextUtils.isEmpty(key)) {
            NobleRight noble = NobleDataManager.get().getNobleRight(level);
            if (noble == null) return false;
            // 未单独判断的特权默认拥有
            hasRight = true;
            // Keys are matched exactly. Unlisted keys, plus "cardbg" and "zonebg", keep the
            // default of true once the right exists. For example, "halo" at a level whose right
            // has mic halo off gives false, while "foo" at the same level gives true. "badge"
            // passes if any of the three medal flags is set.
            switch (key) {
                case "badge": {
                    hasRight = noble.isUserMedal() || noble.isRoomMedal() || noble.isScreenMedal();
                    break;
                }
                case "headwear": {
                    hasRight = noble.isMicDecorate();
                    break;
                }
                case "banner": {
                    hasRight = noble.isEnterNotice();
                    break;
                }
                case "bubble": {
                    hasRight = noble.isChatBubble();
                    break;
                }
                case "halo": {
                    hasRight = noble.isMicHalo();
                    break;
                }
                case "open_effect": {
                    hasRight = noble.isOpenEffect();
                    break;
                }
                case "cardbg": {
                    break;
                }
                case "zonebg": {
                    break;
                }
            }
        }

        return hasRight;
    }

    /**
     * 是否隐身进场
     */
    public static boolean isNobleHiddenEnterRoom(ChatRoomMember member) {
        if (member == null) {
            return false;
        }
        // Both flags must hold: a user who chose hidden entry but is not at duke level still
        // enters visibly.
        UserInfo info = ChatRoomExtUtil.getUserInfo(member.getCustomInfo());
        if (info != null
                && info.getNobleInfo() != null
                && info.getNobleInfo().isHideEnter()
                && info.getNobleInfo().isDukeLevel()) {
            return true;
        }
        return false;
    }

    /**
     * 获取 userInfo
     */
    @Deprecated
    private static UserInfo getUserInfo(ChatRoomMember member) {
        // Reads the JSON stored under "userInfo" in the member's custom info; the cast assumes
        // that value is a String.
        if (member == null) return null;
        Map customInfo = member.getCustomInfo();
        if (customInfo == null) {
            return null;
        }
        return JsonParser2.fromJson((String) customInfo.get("userInfo"), UserInfo.class);
    }

    /**
     * 从房间消息中获取 userInfo
     */
    @Deprecated
    public static UserInfo getUserInfo(ChatRoomMessage message) {
        if (message == null) return null;

        // Source precedence: the local extension wins whenever it exists, even without a
        // "userInfo" entry. Only without it does a notification fall back to the source member's
        // custom info, and any other message type to the message's own custom info.
        Map extension = message.getLocalExt();
        if (extension == null) {
            if (message.getMsgType() == MsgTypeEnum.notification) {
                ChatRoomNotification notification = message.getNotification();
                if (notification == null) {
                    return null;
                }
                ChatRoomMember member = notification.getSource();
                if (member == null) {
                    return null;
                }
                extension = member.getCustomInfo();
            } else {
                extension = message.getCustomInfo();
            }
        }
        if (extension == null) {
            return null;
        }

        return JsonParser2.fromJson((String) extension.get("userInfo"), UserInfo.class);
    }

    /**
     * 从扩展字段中获取 userInfo
     */
    @Deprecated
    public static UserInfo getUserInfo(Map<String, String> map) {
        // Logs at each exit and logs the raw JSON before parsing, so every successful call writes
        // the user data to the log at error level.
        if (map == null) {
            AbsNimLog.e("hehe", "map is null");
            return null;
        }
        String userInfoString = map.get("userInfo");
        if (TextUtils.isEmpty(userInfoString)) {
            AbsNimLog.e("hehe", "userInfo is empty");
            return null;
        }
        AbsNimLog.e("hehe", "userInfoString: " + userInfoString);
        return JsonParser2.fromJson(userInfoString, UserInfo.class);
    }

    /**
     * 获取贵族信息
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    private static Map<String, String> getExtension(ChatRoomMessage message, String account) {
        // Starts from an empty map, so a message with neither local nor custom extension yields an
        // empty map, not null. When both exist, the custom info replaces the parsed local entry.
        // The account argument does not affect the map.
        Map<String, String> extension = new HashMap<>();
        if (message.getLocalExt() != null) {
            extension = (Map<String, String>) JSON.parse(message.getLocalExt().get("userInfo"));
        }
        if (message.getCustomInfo() != null) {
            extension = AppChatRoomExtensionHelper.convertToMap(message.getCustomInfo());
        }

        return extension;
    }

    /**
     * 获取扩展字段
     */
    @Deprecated
    private static Map<String, String> getExtension(ChatRoomMember member) {
        // Returns null when the member or its custom info is missing; callers check for that
        // before reading keys.
        Map<String, String> ext = null;

        if (member != null && member.getCustomInfo() != null) {
            ext = AppChatRoomExtensionHelper.convertToMap(member.getCustomInfo());
            return ext;
        }
        return ext;
    }

    /**
     * 是否需要播放Svga用户进场动画
     */
    public static boolean needShowSvgaOpenEffect(int nobleId) {
        // Only the first configured open effect is inspected, and the ".svga" suffix check ignores
        // case; a missing config or an empty list means no animation.
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(nobleId);
        if (nobleConfig == null) {
            return false;
        }
        List<String> openEffect = nobleConfig.getOpenEffect();
        if (CollectionUtils.isEmpty(openEffect)) {
            return false;
        }
        if (openEffect.get(0).toLowerCase().endsWith(".svga")) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前的资源类型
     */
    public static int getResourceType(String resource) {
        if (TextUtils.isEmpty(resource)) {
            return -1;
        } else {
            if (resource.toLowerCase().endsWith(".svga")) {
                //svga 类型特效
                return 4;
            } else if (resource.toLowerCase().startsWith("http")) {
                //地址
                return 2;
            } else if (resource.startsWith("#")) {
                //颜色
                return 3;
            } else if (resource.toLowerCase().startsWith("bubble")) {
                //气泡
                return 5;
            } else {
                //图片
                return 1;
            }
        }
    }

    /**
     * 加载图片资源
     */
    public static void loadResource(String resource, ImageView imageView) {
        // Placeholder 0 is passed when the caller has none.
        loadResource(resource, imageView, 0);
    }

    /**
     * 加载图片资源
     */
    public static void loadResource(String resource, ImageView imageView, int placeHolder) {
        // Without a resource root nothing is loaded, not even a full address, and the view keeps
        // its current image.
        String root = NobleDataManager.get().getResourcePath();
        if (TextUtils.isEmpty(root) || TextUtils.isEmpty(resource)) {
            return;
        }
        String path = "";
        // Type 1 becomes a local PNG under the root; for example root "/data/noble" and "crown"
        // give "/data/noble/crown.png". Addresses are used as given. Colours leave the view
        // untouched, and svga and bubble resources leave the path empty.
        switch (getResourceType(resource)) {
            case 1: {
                path = root + File.separator + resource + ".png";
                break;
            }
            case 2: {
                path = resource;
                break;
            }
            case 3: {
                return;
            }
            default: {
                break;
            }
        }
        // The scale type is set before the request so the loaded picture stretches to the view's
        // bounds. DATA caches the fetched source data rather than transformed results.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeHolder)
                .dontTransform()
                .into(imageView);
    }


    /**
     * 加载 headwears
     */
    public static void loadHeadWear(String resource, ImageView imageView) {
        // An empty resource clears the view so no old headwear remains.
        if (TextUtils.isEmpty(resource)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(resource)
                .into(new CustomTargetWrapper<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The loaded bitmap is split into frames by ImageSplitter; each frame
                        // shows for 200 ms and the animation loops.
                        List<Drawable> drawables = ImageSplitter.split(imageView.getContext(), resource);
                        AnimationDrawable frameAnimation = new AnimationDrawable();
                        for (int i = 0; i < drawables.size(); i++) {
                            frameAnimation.addFrame(drawables.get(i), 200);
                        }
                        imageView.setImageDrawable(frameAnimation);
                        frameAnimation.setOneShot(false);
                        frameAnimation.start();
                    }
                });
    }

    /**
     * 加载 headwears
     */
    public static void loadHeadWears(String resource, ImageView imageView) {
        // The tag records which resource this view last asked for, and the image is cleared
        // straight away so the old headwear is not shown while loading.
        imageView.setTag(resource);
        imageView.setImageDrawable(null);
        Glide.with(imageView)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(resource)
                .into(new CustomTargetWrapper<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Drops results for an earlier request when the view was given a newer
                        // resource in the meantime, as happens when views are reused. A null
                        // resource would throw here.
                        if (resource.equals(imageView.getTag())) {
                            List<Drawable> drawables = ImageSplitter.splits(imageView.getContext(), resource, bitmap);
                            AnimationDrawable frameAnimation = new AnimationDrawable();
                            for (int i = 0; i < drawables.size(); i++) {
                                frameAnimation.addFrame(drawables.get(i), 200);
                            }
                            imageView.setImageDrawable(frameAnimation);
                            frameAnimation.setOneShot(false);
                            frameAnimation.start();
                        }
                    }
                });
    }

    /**
     * 加载 匹配聊天headwears
     */
    public static void loadLoverHeadWear(String resource, ImageView imageView) {
        if (TextUtils.isEmpty(resource)) {
            return;
        }
        if (null == imageView) {
            return;
        }
        // The request uses the application context, so it is tied to the application lifecycle
        // rather than to the view's screen.
        Glide.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(resource)
                .into(new CustomTargetWrapper<Bitmap>() {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load hides the view.
                        super.onLoadFailed(errorDrawable);
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onStop() {
                        // Hides the view when the target is stopped, so a half-shown animation
                        // does not linger.
                        super.onStop();
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (imageView == null) {
                            return;
                        }
                        if (imageView.getContext() == null) {
                            return;
                        }
                        // These frames play only once: the view becomes visible when the animation
                        // starts and is hidden when it ends.
                        List<Drawable> drawables = ImageSplitter.split(imageView.getContext(), resource);
                        FrameAnimation frameAnimation = new FrameAnimation();
                        frameAnimation.setOnFrameAnimationListener(new FrameAnimation.OnFrameAnimationListener() {
                            @Override
                            public void onStart() {
                                if (imageView != null) {
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onEnd() {
                                if (imageView != null) {
                                    imageView.setVisibility(View.GONE);
                                }
                            }
                        });
                        for (int i = 0; i < drawables.size(); i++) {
                            frameAnimation.addFrame(drawables.get(i), 200);
                        }
                        imageView.setImageDrawable(frameAnimation);
                        frameAnimation.setOneShot(true);
                        frameAnimation.start();
                    }
                });
    }

    /**
     * 加载 麦上组合特效
     */
    public static void loadMicHeadWear(String resource, ImageView imageView, int keyId, String tag) {
        // The caller must have stored tag on the view under keyId before calling; the result is
        // applied only if that tag is still there when the bitmap arrives.
        Glide.with(imageView)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(resource)
                .into(new CustomTargetWrapper<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A missing tag, or one that has since changed, discards the result, so a
                        // reused slot keeps its newer headwear.
                        if (imageView.getTag(keyId) == null) {
                            return;
                        }
                        if (!imageView.getTag(keyId).equals(tag)) {
                            return;
                        }

                        // Same looping 200 ms frame playback as loadHeadWear.
                        List<Drawable> drawables = ImageSplitter.split(imageView.getContext(), resource);
                        AnimationDrawable frameAnimation = new AnimationDrawable();
                        for (int i = 0; i < drawables.size(); i++) {
                            frameAnimation.addFrame(drawables.get(i), 200);
                        }
                        imageView.setImageDrawable(frameAnimation);
                        frameAnimation.setOneShot(false);
                        frameAnimation.start();
                    }
                });
    }

    public static Drawable getDrawable(Context context, String resource) {
        String root = NobleDataManager.get().getResourcePath();
        if (TextUtils.isEmpty(root) || TextUtils.isEmpty(resource)) {
            return null;
        }
        // Only types 1 and 2 get a path; colour, svga and bubble resources leave it empty, so
        // opening the stream fails.
        String path = "";
        switch (getResourceType(resource)) {
            case 1: {
                //图片
                path = root + File.separator + resource + ".png";
                break;
            }
            case 2: {
                //网络图片
                path = resource;
                break;
            }
            default: {
                //其他类型路径为空，得到空位图
                break;
            }
        }
        InputStream inputStream = null;
        Bitmap bm = null;
        // An address (type 2) is read from the network, any other path as a local file. If it
        // cannot be opened, the result is still a BitmapDrawable, just with no bitmap. null is
        // returned only when root or resource is empty.
        try {
            inputStream = getResourceType(resource) == 2 ? new URL(path).openStream() : new FileInputStream(path);
            bm = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released whether decoding succeeded or threw.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // context must be non-null because its resources are read here.
        return new BitmapDrawable(context.getResources(), bm);
    }

    /**
     * description 获取颜色
     */
    public static int getColor(String resource) {
        // Defaults to opaque white, which is kept for empty or non-"#" input.
        int red   = 255;
        int green = 255;
        int blue  = 255;
        if (!TextUtils.isEmpty(resource) && getResourceType(resource) == 3) {
            try {
                // Reads two hex digits per channel from "#RRGGBB". For example, "#1A2B3C" gives
                // red 26, green 43 and blue 60. A short string like "#FFF" sets red from "FF",
                // then substring throws, so green and blue stay 255. Any alpha digits after
                // position 7 are ignored.
                red   = Integer.valueOf(resource.substring(1, 3), 16);
                green = Integer.valueOf(resource.substring(3, 5), 16);
                blue  = Integer.valueOf(resource.substring(5, 7), 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Alpha is always 255, so the colour is fully opaque.
        return Color.argb(255, red, green, blue);
    }

    public static int getRandomColor() {
        //仅供测试使用，正式情况下不允许添加
        if (!BasicConfig.INSTANCE.isDebuggable()) return 0;
        String[] colors = {"#767BFC", "#9E64F9", "#E43B57", "#FF9622"};
        Random random = new Random();
        // Picks one of the four fixed colour strings uniformly and converts it with getColor.
        int index = random.nextInt(colors.length);
        return getColor(colors[index]);
    }

    /**
     * Release builds get null, so callers must handle a missing mock.
     */
    public static NobleInfo getMockNobleInfo() {
        //仅供测试使用，正式情况下不允许添加
        if (!BasicConfig.INSTANCE.isDebuggable()) return null;

        NobleInfo nobleInfo = new NobleInfo();
        // Id 7 is the fallback kept when the random pick has no config.
        nobleInfo.setNobleId(7);

        //随机
        int nobleCounts = NobleDataManager.get().getNobleCounts();
        Random random = new Random();
        // nextInt(nobleCounts + 1) gives 0 to nobleCounts inclusive; for example, 7 nobles give 0
        // to 7. Ids without a config, such as 0 when none is defined, keep the fallback. A
        // negative count makes nextInt throw IllegalArgumentException.
        int i = random.nextInt(nobleCounts + 1);
        if (NobleDataManager.get().getNobleConfig(i) == null) {
            return nobleInfo;
        }
        nobleInfo.setNobleId(i);
        return nobleInfo;
    }
}
