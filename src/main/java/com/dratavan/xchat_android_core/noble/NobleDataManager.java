/*
 * Keeps noble rank data for the app: config and rights maps from the server, copies of them saved
 * through DemoCache as a fallback, a versioned resource folder unpacked from a downloaded zip, and
 * per-user NobleInfo fetched on demand. setOnlineConfigs records the online version and configs,
 * then starts the zip download. Once the zip is written and unpacked into a folder named after
 * that version, the online resource path is set and a room event is pushed on the main thread.
 * Getters prefer online data, fall back to the saved copies and ask InitialModel to initialise
 * again while online data is missing.
 */
package com.dratavan.xchat_android_core.noble;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.NobleResourceComponent;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.FileCopyUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import network.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 贵族信息
 */
@Deprecated
public class NobleDataManager {

    private static final String TAG = "NobleDataManager";

    /**
     * Created lazily by get() with double-checked locking.
     */
    private static NobleDataManager mInstance = null;

    /**
     * Per-user cache keyed by uid, created on the first successful server fetch; every read and
     * write holds this instance's monitor.
     */
    private LongSparseArray<NobleInfo> mNobleInfoMap;

    /**
     * Lives under the app's files dir; holds noble.zip and one extraction folder per resource
     * version.
     */
    private File nobleRootDir;
    /**
     * One fixed download target, reused for every download; an existing file is deleted before it
     * is written again.
     */
    private File nobleZipPath;
    /**
     * Set by setOnlineConfigs only for a non-zero server version; it names the extraction folder,
     * so unzipping refuses to run while it is empty.
     */
    private String onlineVersion;
    /**
     * Version saved by an earlier run, read back in the constructor.
     */
    private String offlineVersion;
    /**
     * Both roots are resolved by setPicRootDirectory; the online one is set only after a complete
     * unzip.
     */
    private String onlinePicRootDir;
    private String offlinePicRootDir;
    private File userLevelPath;

    /**
     * Rights and configs are keyed by their id as a string.
     */
    private Map<String, NobleRight> mOnlineNobleRights;
    private Map<String, NobleConfig> mOnlineConfigs;
    private Map<String, NobleRight> mOfflineNobleRights;
    private Map<String, NobleConfig> mOfflineConfigs;

    /**
     * nobleRootDir must exist before setPicRootDirectory runs, and that method returns early when
     * the version folder is missing, so offlinePicRootDir stays null until some earlier run has
     * extracted that version.
     */
    private NobleDataManager() {
        nobleRootDir = new File(BasicConfig.INSTANCE.getAppContext().getFilesDir() + "/noble");
        nobleZipPath = new File(nobleRootDir.getAbsolutePath() + "/noble.zip");//针对服务端返回的下载路径存放地址
        userLevelPath = new File(BasicConfig.INSTANCE.getAppContext().getExternalCacheDir(), "http");
        if (!nobleRootDir.exists()) nobleRootDir.mkdirs();
        offlineVersion = DemoCache.readNobleVersion();
        setPicRootDirectory(offlineVersion, false);

        mOfflineNobleRights = DemoCache.readNobleRights();
        mOfflineConfigs = DemoCache.readNobleConfigs();
    }

    public static NobleDataManager get() {

        if (mInstance == null) {
            synchronized (NobleDataManager.class) {
                if (mInstance == null) {
                    mInstance = new NobleDataManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Stops overlapping downloads; doFinally clears it on success or failure, so a later
     * setOnlineConfigs can try again.
     */
    private boolean isRequesting = false;

    /**
     * The subscription is not kept; download, file write and unzip run on the io scheduler and
     * only the unzip result reaches the main thread. An empty url or a running request makes the
     * call do nothing.
     */
    @SuppressLint("CheckResult")
    private void downloadNobleZip(final String url) {
        if (TextUtils.isEmpty(url)) return;
        if (isRequesting) return;
        isRequesting = true;
        ServiceFactory.createService(Api.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> isRequesting = false)
                .flatMap(responseBody -> {
                    InputStream is = responseBody.byteStream();
                    // A leftover zip is removed so the new stream starts from an empty file;
                    // otherwise only the parent folder is made sure to exist.
                    if (nobleZipPath.exists()) {
                        nobleZipPath.delete();
                    } else {
                        //noble.zip不存在只是创建父目录
                        if (!nobleZipPath.getParentFile().exists()) {
                            nobleZipPath.getParentFile().mkdirs();
                        }
                    }

                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(nobleZipPath);

                        // Copies in 1 KB chunks until read returns -1 at the end of the body.
                        byte[] buffer = new byte[1024];
                        int read;

                        while ((read = is.read(buffer, 0, buffer.length)) != -1) {
                            os.write(buffer, 0, read);
                        }

                        os.flush();
                    } finally {
                        // Both streams are closed even when a write throws; the exception then
                        // travels down the chain instead of reaching the unzip step.
                        if (os != null) os.close();
                        is.close();
                    }
                    // Unzipping still runs on the io thread; only a true result leads to the room
                    // event.
                    return Single.just(unzipNobleZipFile());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean unzipNobleFileSucceed) throws Exception {
                        // A failed extraction sends nothing to the room.
                        if (!unzipNobleFileSucceed) return;
                        // 贵族资源解压成功后通知房间
                        ChatRoomEventNotice.getInstance().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(29));
                    }
                });
    }

    /**
     * With no online configs, asks InitialModel to init(true) and returns the saved offline map,
     * which can be null; once online configs are set they are always returned.
     */
    private Map<String, NobleConfig> getUsableNobleConfig() {
        if (mOnlineConfigs == null) {
            InitialModel.get().init(true);
            if (mOfflineConfigs != null) return mOfflineConfigs;
            return null;
        }
        return mOnlineConfigs;
    }

    /**
     * Same fallback rule as getUsableNobleConfig, applied to rights.
     */
    private Map<String, NobleRight> getUsableNobleRight() {
        if (mOnlineNobleRights == null) {
            InitialModel.get().init(true);
            if (mOfflineNobleRights != null) return mOfflineNobleRights;
            return null;
        }
        return mOnlineNobleRights;
    }

    /**
     * Unlike the two maps, an existing offline path is returned without asking InitialModel to
     * init; init is requested only when both paths are empty.
     */
    private String getUsableResourceRootPath() {
        if (TextUtils.isEmpty(onlinePicRootDir)) {
            if (!TextUtils.isEmpty(offlinePicRootDir)) return offlinePicRootDir;
            InitialModel.get().init(true);
            return null;
        }
        return onlinePicRootDir;
    }

    private boolean isMapEmpty(LongSparseArray<NobleInfo> map) {
        return map == null || map.size() == 0;
    }

    /**
     * Picks the resource root inside <noble>/<version>. A single non-empty subfolder is used
     * directly (noble/12/pack with files in it gives noble/12/pack); more than one entry means the
     * version folder itself; anything else falls back to <version>/resources, whether or not that
     * exists.
     */
    private void setPicRootDirectory(String version, boolean isOnline) {
        if (TextUtils.isEmpty(version) || nobleRootDir == null) return;
        File tmp = new File(nobleRootDir.getAbsolutePath() + "/" + version);
        if (!tmp.exists()) return;
        File[] files = tmp.listFiles();
        if (files.length == 1 && files[0].isDirectory() && files[0].list().length > 0) {
            tmp = files[0];
            Log.e(TAG, "files[0]: " + files[0].getAbsolutePath());
        } else if (files.length > 1) {
            Log.e(TAG, "tmp: " + tmp.getAbsolutePath());
        } else {
            tmp = null;
        }

        if (tmp == null) {
            tmp = new File(nobleRootDir.getAbsolutePath() + "/" + version + "/resources");
            Log.e(TAG, "default: " + tmp.getAbsolutePath());
        }

        if (isOnline) {
            onlinePicRootDir = tmp.getAbsolutePath();
        } else {
            offlinePicRootDir = tmp.getAbsolutePath();
        }
    }

    /**
     * Extracts noble.zip into <noble>/<onlineVersion>; returns false when the zip or version is
     * missing, or on any exception, and only a full pass updates onlinePicRootDir.
     */
    private boolean unzipNobleZipFile() {
        if (!nobleZipPath.exists() || TextUtils.isEmpty(onlineVersion)) return false;
        long startTime = System.currentTimeMillis();
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(nobleZipPath);
            zipInputStream = new ZipInputStream(fileInputStream);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);
            String rootDir = nobleRootDir.getAbsolutePath() + "/" + onlineVersion;

            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                Log.e(TAG, "entry.getName(): " + entry.getName() + " isDir: " + entry.isDirectory());
                File f = new File(rootDir, entry.getName());
                // Every target path is passed to FileCopyUtils.checkEntry with the root before
                // anything is written for that entry.
                FileCopyUtils.checkEntry(f, rootDir);
                // A directory entry only replaces a plain file of the same name; other folders are
                // created as parents of file entries.
                if (entry.isDirectory()) {
                    if (f.exists() && f.isFile()) {
                        if (f.delete()) {
                            f.mkdirs();
                        }
                    }
                } else {
                    if (!f.exists()) {
                        File parent = new File(f.getParent());
                        parent.mkdirs();
                    } else if (f.exists() && f.isFile()) {
                        // An existing non-empty file is left alone, so extracting the same version
                        // again does not rewrite it.
                        if (f.length() > 0) continue;
                    }

                    fileOutputStream = new FileOutputStream(f);
                    BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);

                    int tmp;
                    // The wrapped ZipInputStream returns -1 at the end of the current entry, which
                    // ends this byte-by-byte copy.
                    while ((tmp = bufferedInputStream.read()) != -1) {
                        outputStream.write(tmp);
                    }
                    outputStream.close();
                    fileOutputStream.close();
                }
            }
            bufferedInputStream.close();
            zipInputStream.close();
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        } finally {
            // Closing again after the normal close is harmless, and it covers the exception path.
            closeQuietly(fileOutputStream);
            closeQuietly(zipInputStream);
        }
        long endTime = System.currentTimeMillis();
        Log.e(TAG, "total time: " + (endTime - startTime));
        // Runs only after every entry was handled without an exception.
        setPicRootDirectory(onlineVersion, true);
        return true;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Fetches the raw body only; the caller reads it, since nothing is written to disk here.
     */
    public Single<ResponseBody> downloadFile(String url) {
        return ServiceFactory.createService(Api.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //************************public******************************************

    public Map<String, NobleConfig> getAllNobleConfig() {
        return getUsableNobleConfig();
    }

    public Map<String, NobleRight> getAllNobleRight() {
        return getUsableNobleRight();
    }

    /**
     * Null or empty gives null; any other text goes through Long.valueOf, so non-numeric text
     * throws NumberFormatException.
     */
    public NobleInfo getNobleByUid(String uid) {
        if (TextUtils.isEmpty(uid)) return null;
        return getNobleByUid(Long.valueOf(uid));
    }

    /**
     * No empty check here, so null or empty text also throws NumberFormatException.
     */
    public Single<NobleInfo> getNobleByUidFromService(String uid) {
        return getNobleByUidFromService(Long.valueOf(uid));
    }

    /**
     * The id is looked up as a string, so id 3 reads key "3"; null when no map is available.
     */
    public NobleConfig getNobleConfig(int id) {
        Map<String, NobleConfig> configs = getUsableNobleConfig();
        if (configs == null) return null;
        return configs.get(String.valueOf(id));
    }

    /**
     * 0 when neither online nor offline rights exist.
     */
    public int getNobleCounts() {
        Map<String, NobleRight> allNobleRight = getUsableNobleRight();
        if (allNobleRight == null) return 0;
        return allNobleRight.size();
    }

    public NobleRight getNobleRight(int id) {
        Map<String, NobleRight> allNobleRight = getUsableNobleRight();
        if (allNobleRight == null) return null;
        return allNobleRight.get(String.valueOf(id));
    }

    public String getResourcePath() {
        String path = getUsableResourceRootPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path;
    }

    /**
     * The http folder under the external cache dir; this class never creates it.
     */
    public File getUserLevelPath() {
        return userLevelPath;
    }

    /**
     * Each part is applied separately: a version of 0 leaves onlineVersion unchanged, the configs
     * JSON is parsed with Gson and also saved raw, and a zip url starts the download. The version
     * is set first because unzipping needs it; if no version was ever set, the unzip returns
     * false.
     */
    public void setOnlineConfigs(NobleResourceComponent nobleResourceComponent) {
        if (nobleResourceComponent != null && nobleResourceComponent.getVersion() != 0) {
            onlineVersion = String.valueOf(nobleResourceComponent.getVersion());
            DemoCache.saveNobleVersion(onlineVersion);
        }

        if (nobleResourceComponent != null && !TextUtils.isEmpty(nobleResourceComponent.getResourceConfig())) {
            mOnlineConfigs = new Gson().fromJson(nobleResourceComponent.getResourceConfig(),
                    new TypeToken<Map<String, NobleConfig>>() {
                    }.getType());
            DemoCache.saveNobleConfigs(nobleResourceComponent.getResourceConfig());
        }

        if (nobleResourceComponent != null
                && !TextUtils.isEmpty(nobleResourceComponent.getZipUrl())) {
            downloadNobleZip(nobleResourceComponent.getZipUrl());
        }
    }

    /**
     * Merges into the existing map, so a repeated id replaces its old entry and ids not in the
     * list stay; the whole map is then saved. A null or empty list changes nothing.
     */
    public void setOnlineRights(List<NobleRight> nobleRights) {
        if (CollectionUtils.isEmpty(nobleRights)) return;
        if (mOnlineNobleRights == null)
            mOnlineNobleRights = new HashMap<>(nobleRights.size());
        for (NobleRight nobleRight : nobleRights) {
            mOnlineNobleRights.put(String.valueOf(nobleRight.getId()), nobleRight);
        }
        DemoCache.saveNobleRights(new Gson().toJson(mOnlineNobleRights));
    }

    /**
     * 从本地缓存获取用户贵族信息
     *
     * @param uid 用户ID
     * @return 贵族信息
     */
    public NobleInfo getNobleByUid(long uid) {
        // Returns only what getNobleByUidFromService has cached; null before any successful fetch
        // for that uid.
        synchronized (this) {
            return !isMapEmpty(mNobleInfoMap) ? mNobleInfoMap.get(uid) : null;
        }
    }

    /**
     * 从服务器获取用户贵族信息
     *
     * @param uid 用户ID
     * @return 贵族信息
     */
    public Single<NobleInfo> getNobleByUidFromService(long uid) {
        // The map step runs on the io thread and fills the cache before the result moves to the
        // main thread.
        return ServiceFactory.createService(Api.class).getNobleByUid(uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ServiceResult<NobleInfo>, NobleInfo>() {
                    @Override
                    public NobleInfo apply(ServiceResult<NobleInfo> serviceResult) throws Exception {
                        if (serviceResult != null && serviceResult.isSuccess() && serviceResult.getData() != null) {
                            synchronized (NobleDataManager.this) {
                                if (mNobleInfoMap == null) {
                                    mNobleInfoMap = new LongSparseArray<>();
                                }
                                NobleInfo nobleInfo = serviceResult.getData();
                                mNobleInfoMap.put(uid, nobleInfo);
                                return nobleInfo;
                            }
                        }
                        // Success with null data fails with RxHelper.ERROR_TIPS; any other
                        // failure, including a null result, uses RxHelper.getValidMessage.
                        throw new Exception(serviceResult != null && serviceResult.isSuccess() ? RxHelper.ERROR_TIPS : RxHelper.getValidMessage(serviceResult));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    private interface Api {
        @GET("noble/users/get")
        Single<ServiceResult<NobleInfo>> getNobleByUid(@Query("uid") long uid);

        @GET
        @Headers("need_update_url:false")
        Single<ResponseBody> downloadFile(@retrofit2.http.Url String fileUrl);
    }

}
