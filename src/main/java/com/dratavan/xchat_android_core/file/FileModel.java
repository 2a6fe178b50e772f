package com.dratavan.xchat_android_core.file;

import android.graphics.BitmapFactory;

import com.bralavan.melrevik.core.moments.bean.MomentMedia;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.io.File;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import network.ServiceFactory;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads files to the app's server and gives back where they are served.
 */
public final class FileModel {

    private static final FileModel INSTANCE = new FileModel();

    private final Api api = ServiceFactory.create(Api.class);

    private FileModel() {
    }

    public static FileModel get() {
        return INSTANCE;
    }

    /** A file:// address as a plain path; other paths and content:// addresses as they are. */
    public String transformContentFilePath(String path) {
        return path != null && path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    /** Uploads the file at path; gives its URL. */
    public Single<String> uploadFile(String path) {
        File file = new File(transformContentFilePath(path));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return api.upload(part).compose(RxHelper.handleCommon());
    }

    /** Uploads an image; gives its URL with the image's size. */
    public Observable<MomentMedia> uploadFileReturnImageInfo(String path) {
        return uploadFile(path).map(url -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(transformContentFilePath(path), options);
            MomentMedia media = new MomentMedia();
            media.setResUrl(url);
            media.setWidth(options.outWidth);
            media.setHeight(options.outHeight);
            return media;
        }).toObservable();
    }

    private interface Api {
        @Multipart
        @POST("file/upload")
        Single<ServiceResult<String>> upload(@Part MultipartBody.Part file);
    }
}
