/*
 * Fetches the startup configuration from the client/init endpoint, stores it in DemoCache together
 * with its save time, and pushes its values into fields and into other modules such as
 * ChatRoomManager, ImGameMode and CertificationModel. Getters either return fields filled by
 * cacheInitData, so they hold defaults until a successful init, or read the stored copy, which
 * counts as stale 24 hours after saving. A stale read through getCacheInitInfoOnly starts a forced
 * init in the background and returns null for that call. The splash picture is downloaded through
 * Glide on the io scheduler, and its local path is saved so the splash readers can check that the
 * file exists.
 */
package com.dratavan.xchat_android_core.initial;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.certification.CertificationModel;
import com.dratavan.xchat_android_core.im.game.ImGameMode;
import com.dratavan.xchat_android_core.initial.bean.BoxInfo;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.initial.error.InitialError;
import com.dratavan.xchat_android_core.report_msg.model.ReportMsgModel;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Future;

import retrofit2.http.GET;
import retrofit2.http.Query;

import network.ServiceFactory;

/**
 * app初始化model层
 */
public class InitialModel extends BaseModel implements IInitialModel {

    public static final String KEY_UPDATE_URL = "key_update_url";
    private static final String TAG = "InitialModel";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long TIME_EXPIRED = 24L * 60 * 60 * 1000;
    /**
     * Volatile so that the double-checked locking in get() publishes a fully built instance.
     */
    private static volatile IInitialModel model;

    /**
     * Set when init builds its request and cleared in doFinally; while set, init hands back the
     * same Single.
     */
    private boolean requesting;
    private Single<InitInfo> initResultSingle;
    /**
     * Set after the first successful init; from then on, init(false) returns an error.
     */
    private boolean success;
    private boolean purseSwitch;
    private BoxInfo boxInfo;
    private boolean captchaSwitch;
    private boolean reportSwitch;
    private int teenagerMode;
    /**
     * Local clock minus server time, e.g. local 1,000,500 and server 1,000,000 give 500.
     */
    private long timeDiff;
    private boolean roomSwitch;
    private int chatRoomSdkType;
    private boolean yiDunSwitch;

    private InitialModel() {
    }

    private final Api api = ServiceFactory.create(Api.class);

    /**
     * Applies a server response: saves it and its time, then copies each setting into fields or
     * other modules.
     */
    private void cacheInitData(InitInfo initInfo) {
        if (initInfo == null) {
            return;
        }
        DemoCache.saveInitInfo(initInfo);
        // This time drives every 24-hour staleness check in this class.
        DemoCache.saveInitInfoSavingTime(System.currentTimeMillis());
        if (initInfo.getFaceJson() != null) {
            DynamicFaceModel.get().onReceiveOnlineFaceJson(initInfo.getFaceJson().getJson());
        }
        if (initInfo.getSplashVo() != null) {
            DemoCache.saveSplashInfo(initInfo.getSplashVo());
            downloadSplashPicture(initInfo.getSplashVo().getPict());
        }
        // A zero rate leaves the stored rate unchanged.
        if (initInfo.getExchangeGoldRate() != 0) {
            SharedPreferenceUtils.setExchangeGoldRate(initInfo.getExchangeGoldRate());
        }
        // 宝箱信息
        boxInfo = initBoxInfo(initInfo);
        // Here and for the game settings below, only positive values replace what is already set.
        if (initInfo.getCertificationType() > 0) {
            CertificationModel.get().setCertificationType(initInfo.getCertificationType());
        }
        if (initInfo.getCommentGuide() > 0) {
            CertificationModel.get().setCommentGuide(initInfo.getCommentGuide());
        }

        if (initInfo.getGameTime() > 0) {
            ImGameMode.TIME = initInfo.getGameTime();
        }
        if (initInfo.getGameFrequency() > 0) {
            ImGameMode.gameFrequency = initInfo.getGameFrequency();
        }
        ImGameMode.gameSwitch = initInfo.isGameSwitch();
        captchaSwitch = initInfo.isCaptchaSwitch();
        timeDiff = System.currentTimeMillis() - NumberParseUtils.parseLong(initInfo.getCurrentTime());

        reportSwitch = initInfo.isReportSwitch();
        // The returned instance is discarded, and the call is made only when reporting is on.
        if (reportSwitch) {
            ReportMsgModel.getInstance();
        }
        teenagerMode = initInfo.getTeenagerMode();

        // 检测更新
        if (initInfo.getUpdateUrl() != null && !TextUtils.isEmpty(initInfo.getUpdateUrl().getAndroidUrl())) {
            SharedPreferenceUtils.put(KEY_UPDATE_URL, initInfo.getUpdateUrl().getAndroidUrl());
        }

        // 附加域名地址
        DemoCache.saveInitDataApiHost(initInfo.getDomainList());

        // 服务端下发的类型不生效, 固定为2
        chatRoomSdkType = initInfo.getSdkType();
        chatRoomSdkType = 2;
        // Runs on every successful init, not only the first.
        ChatRoomManager.init(chatRoomSdkType);

        roomSwitch = initInfo.isRoomSwitch();

        yiDunSwitch = initInfo.isYiDunSwitch();
    }

    /**
     * Skips the download when the URL is empty, or when it equals the stored picture path and that
     * file exists.
     */
    private void downloadSplashPicture(String pictUrl) {
        if (TextUtils.isEmpty(pictUrl)) {
            return;
        }
        if (pictUrl.equals(DemoCache.readSplashPicture())) {
            File file = new File(pictUrl);
            if (file.exists()) {
                return;
            }
        }
        // Integer.MIN_VALUE in both dimensions is Glide's original-size marker.
        Single.create(emitter -> {
            Future future = Glide.with(BasicConfig.INSTANCE.getAppContext())
                    .asFile()
                    .load(pictUrl)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);

            try {
                // future.get() blocks until Glide finishes, which is why the work runs on the io
                // scheduler.
                final File cacheFile = (File) future.get();
                if (cacheFile != null) {
                    DemoCache.saveSplashPicture(cacheFile.getAbsolutePath());
                }
                emitter.onSuccess(true);
            } catch (Exception e) {
                // Clearing the stored path makes getCacheInitInfo and getLocalSplashVo return null
                // until a download succeeds.
                DemoCache.saveSplashPicture("");
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class.
     */
    public static IInitialModel get() {
        if (model == null) {
            synchronized (InitialModel.class) {
                if (model == null) {
                    model = new InitialModel();
                }
            }
        }
        return model;
    }

    /**
     * 初始化宝箱信息
     */
    private BoxInfo initBoxInfo(InitInfo initInfo) {
        BoxInfo boxInfo = new BoxInfo();
        boxInfo.setOpenBoxSwitch(initInfo.isOpenBoxSwitch());
        boxInfo.setOpenBoxSwitchLevelNo(initInfo.getOpenBoxSwitchLevelNo());
        return boxInfo;
    }

    @Override
    public Single<BoxInfo> getBoxInfo() {
        BoxInfo boxInfo = this.boxInfo;
        if (boxInfo != null) {
            return Single.just(boxInfo);
        }
        return loadInitInfo().flatMap(initInfo -> {
            this.boxInfo = initBoxInfo(initInfo);
            return Single.just(this.boxInfo);
        });
    }

    @Override
    public InitInfo getCacheInitInfo() {
        //过期时间定为一天
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            return null;
        }
        InitInfo initInfo = DemoCache.readInitInfo();
        if (initInfo == null) {
            return null;
        }
        if (initInfo.getSplashVo() == null) {
            return null;
        }
        String splashPic = DemoCache.readSplashPicture();
        if (TextUtils.isEmpty(splashPic)) {
            return null;
        }
        File file = new File(splashPic);
        if (!file.exists()) {
            downloadSplashPicture(initInfo.getSplashVo().getPict());
            return null;
        }
        return initInfo;
    }

    @Override
    public InitInfo getCacheInitInfoOnly() {
        //过期时间定为一天
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            //如果过期了就重新请求接口
            init(true).subscribe();
            return null;
        }
        InitInfo initInfo = DemoCache.readInitInfo();
        return initInfo;
    }

    @Override
    public int getChatRoomSdkType() {
        if (chatRoomSdkType == 0) {
            InitInfo initInfo = getCacheInitInfoOnly();
            if (initInfo != null) {
                AbsNimLog.e("Auth", "initInfo in getChatRoomSdkType: " + initInfo.getSdkType());
            } else {
                AbsNimLog.e("Auth", "initInfo in cache is null");
            }
            return 2;
        }
        return chatRoomSdkType;
    }

    /**
     * 闪屏页可能为空
     */
    @Override
    public SplashComponent getLocalSplashVo() {
        //过期时间定为一天
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            return null;
        }
        SplashComponent localSplashVo = DemoCache.readSplashInfo();

        if (localSplashVo == null) {
            return null;
        }
        String splashPic = DemoCache.readSplashPicture();
        if (TextUtils.isEmpty(splashPic)) {
            return null;
        }
        File file = new File(splashPic);
        if (!file.exists()) {
            downloadSplashPicture(localSplashVo.getPict());
            return null;
        }
        return localSplashVo;
    }

    @Override
    public Map<String, String> getLoverMap() {
        // Both reads go through getCacheInitInfoOnly, so a stale cache gives null here and starts
        // a background init.
        if (getCacheInitInfoOnly() == null) {
            return null;
        }
        return getCacheInitInfoOnly().getLoverMap();
    }

    @Override
    public int getTeenagerMode() {
        return teenagerMode;
    }

    @Override
    public long getTempKeFuUid() {
        // Returns 0 when the cache is stale or empty.
        if (getCacheInitInfoOnly() == null) {
            return 0;
        }
        return getCacheInitInfoOnly().getPublicChatRoomId();
    }

    @Override
    public long getTimeDiff() {
        return timeDiff;
    }

    @Override
    public Single<InitInfo> init(boolean force) {
        if (requesting && initResultSingle != null) {
            return initResultSingle;
        }

        if (!force && success) {
            return Single.error(new Exception(AppContextHolder.getContext().getString(R.string.md5_4e0e44e468248b70eefbf4c67e81b322)));
        }

        requesting = true;
        initResultSingle = api.init(BasicConfig.INSTANCE.getAppsFlyerID()).flatMap(result -> {
            if (result != null) {
                // The server timestamp is applied for any non-null response, even a failed one.
                CurrentTimeUtils.initTime(result.getTimestamp());
                if (result.isSuccess() && result.getData() != null) {
                    return Single.just(result.getData());
                }
            }
            // Null responses, failed responses and missing data become InitialError, and only that
            // type is counted by the failure statistic below, so network errors are not counted.
            return Single.error(new InitialError(AppContextHolder.getContext().getString(R.string.md5_7e3375912db77ea1a0ae4ed7df506d4d)));
        }).compose(RxHelper.handleSchedulers())
                .doFinally(() -> {
                    requesting = false;
                    initResultSingle = null;
                })
                .doOnError(throwable -> {
                    if (throwable instanceof InitialError) {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_APP_INIT_FAILED,
                                AppContextHolder.getContext().getString(R.string.md5_ab94e2c30b3cf0fd11eea477f70dcbaf));
                    }
                })
                .doOnSuccess(initInfo -> {
                    // Marks success before caching, so any later init(false) call fails.
                    success = true;
                    if (initInfo != null) {
                        cacheInitData(initInfo);
                    } else {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_APP_INIT_EMPTY,
                                AppContextHolder.getContext().getString(R.string.md5_03869700787d97ba23592ea2139875f0));
                    }
                });

        return initResultSingle;
    }

    @Override
    public boolean isCaptchaSwitch() {
        return captchaSwitch;
    }

    @Override
    public boolean isPurseSwitchOn() {
        if (getCacheInitInfoOnly() == null) {
            return false;
        }
        return getCacheInitInfoOnly().isPurseSwitch();
    }

    @Override
    public boolean isReportSwitch() {
        return reportSwitch;
    }

    @Override
    public boolean isRoomSwitch() {
        // Super admins always see false.
        if (SuperAdminUtil.isSuperAdmin()) {
            return false;
        }
        // Once true, the flag is never read again; while false, it is refreshed from the cache, or
        // a forced init is started and this call still returns false.
        if (!roomSwitch) {
            InitInfo initInfo = getCacheInitInfoOnly();
            if (initInfo != null) {
                roomSwitch = initInfo.isRoomSwitch();
            } else {
                init(true).subscribe();
            }
        }
        return roomSwitch;
    }

    @Override
    public boolean isYiDunSwitch() {
        return yiDunSwitch;
    }

    @Override
    public Single<InitInfo> loadInitInfo() {
        return api.init(BasicConfig.INSTANCE.getAppsFlyerID())
                .subscribeOn(Schedulers.io())
                .flatMap(initInfoServiceResult -> {
                    if (initInfoServiceResult.isSuccess()) {
                        return Single.just(initInfoServiceResult.getData());
                    } else {
                        return Single.error(new Throwable(initInfoServiceResult.getMessage()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrofit service whose single GET sends the AppsFlyer ID as the appsflyerId query parameter.
     */
    private interface Api {
        @GET("client/init")
        Single<ServiceResult<InitInfo>> init(@Query("appsflyerId") String appsflyerId);
    }

}
