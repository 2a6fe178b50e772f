/*
 * Builds a moment publish request and sends it through one of several Rx chains, chosen by what
 * the user attached: text only, a list of pictures, a local video that may be compressed first, or
 * a single media item with or without a cover upload. publish() creates a fresh PublishBody, and
 * whichever chain runs fills it with a type and media before calling PublishModel.publish. So
 * publish() must come first, and a later call replaces the body a running chain still writes to.
 * All publish chains end in the shared publishObserver, which reports to the view and, on success,
 * deletes the current user's temporary rows from the local database. Topic loading and share-text
 * loading are separate requests that feed the view directly.
 */
package com.bralavan.melrevik.moments.publish.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.ValueOf;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.bralavan.melrevik.core.moments.bean.MomentBean;
import com.bralavan.melrevik.core.moments.bean.MomentMedia;
import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.bean.ShareTextInfo;
import com.bralavan.melrevik.core.moments.bean.Topic;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.bralavan.melrevik.core.moments.topic.TopicModel;
import com.bralavan.melrevik.moments.publish.view.MomentPublishView;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.DirUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import compress.VideoCompressor;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import observer.ResultObserver;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mediautil.MediaUtils;
import logging.Logger;

public class MomentPublishPresenter extends BaseMvpPresenter<MomentPublishView> {

    private static final String TAG = "MomentPublishPresenter";
    /**
     * Request for the current publish. It is replaced on each publish() call and then mutated by
     * the chosen chain, including from Rx callbacks after uploads finish.
     */
    private PublishBody publishBody;

    /**
     * Single terminal observer for every publish chain, so text, picture, video and audio posts
     * report success and failure the same way.
     */
    private final ResultObserver<String> publishObserver = new ResultObserver<String>() {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(String s) {
            getMvpView().onPublishSuccess();
            // 成功之后删除本地数据库中的临时数据
            AppDataBase.getInstance().tempDataDao().delete(AuthModel.get().getCurrentUid())
                    .compose(RxHelper.handleSchedulers()).subscribe(integer -> {
                Log.d(TAG, "onSuccess: delete the temp data of db");
            }, Throwable::printStackTrace);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // A slow upload can fail after the view has detached; the error is then dropped
            // instead of calling a null view.
            if (getMvpView() == null) {
                return;
            }
            getMvpView().onPublishFailed(e.getMessage());
        }
    };

    @SuppressLint("CheckResult")
    public void loadTopics() {
        // The chain is disposed on DESTROY, so topics never reach a destroyed view; errors go to
        // showErrorToast.
        TopicModel.instance.getTypedRecommendTopics(3, 1)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map(MomentPublishPresenter::insertDefaultTopic)
                .subscribe(this::showTopics, this::showErrorToast);
    }

    /**
     * Prepends a placeholder Topic with id -1 and a localized label, but only to a non-empty list.
     * An empty result therefore stays empty, and showTopics can skip it.
     */
    private static List insertDefaultTopic(List list) throws Throwable {
        if (!list.isEmpty()) {
            list.add(0, new Topic(-1, AppContextHolder.getContext().getString(R.string.md5_6c83ccc806084607ffc9a7cf682dc244)));
        }
        return list;
    }

    private void showTopics(List list) throws Throwable {
        // An empty list leaves the view's current topics untouched.
        if (list.isEmpty()) {
            return;
        }
        getMvpView().onTopicsLoaded(list);
    }

    private void showErrorToast(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        getMvpView().showToast(throwable.getMessage());
    }

    /**
     * 发布多媒体
     */
    @SuppressLint("CheckResult")
    private void publishPictures(List<LocalMedia> pictures) {
        publishBody.setType(MomentBean.TYPE_IMAGE);
        // flatMap uploads each picture and does not keep source order, so media can be collected
        // in completion order. toList waits for every upload; its size argument is only a capacity
        // hint. One failed upload fails the whole publish.
        Observable
                .fromIterable(pictures).flatMap(MomentPublishPresenter::uploadLocalMedia).toList(pictures.size())
                .flatMap(this::addMediaListAndPublish)
                .compose(RxHelper.handleSchedulers()).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(publishObserver);
    }

    private Single addMediaListAndPublish(List list) throws Throwable {
        // Appends every uploaded media in list order, then issues one publish for all of them.
        for (MomentMedia media : (List<MomentMedia>) list) {
            publishBody.addDynamicMedia(media);
        }
        return PublishModel.instance.publish(publishBody);
    }

    /**
     * No upload happens here: the media item is added as given and the body is published.
     */
    private void publishSingleMedia(MomentMedia media, int type) {
        publishBody.setType(type);
        publishBody.addDynamicMedia(media);
        Single.just(media).flatMap(this::submitPublishBody).compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe(publishObserver);
    }

    private static Observable<MomentMedia> uploadLocalMedia(LocalMedia it) throws Throwable {
        return FileModel.get().uploadFileReturnImageInfo(MediaUtils.getPath(it));
    }

    private SingleSource submitPublishBody(MomentMedia it) throws Throwable {
        return PublishModel.instance.publish(publishBody);
    }

    private void publishMediaWithCover(MomentMedia media, int type) {
        publishBody.setType(type);
        // The first flatMap ignores its emitted value and reads the cover path from media. The
        // uploaded cover's URL, format and size then replace media's fields before media is added
        // and published.
        Single.just(media).flatMap(cover -> uploadCover(media, cover))
                .flatMap(cover -> mergeUploadedCoverAndPublish(media, cover)).compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe(publishObserver);
    }

    private static SingleSource<MomentMedia> uploadCover(MomentMedia media, MomentMedia it) throws Throwable {
        // Without a cover path, a new MomentMedia stands in, so the merge step copies its default
        // fields onto media. first() yields the same fallback when the upload stream completes
        // empty.
        if (TextUtils.isEmpty(media.getCover())) {
            return Single.just(new MomentMedia());
        }
        return FileModel.get().uploadFileReturnImageInfo(media.getCover()).first(new MomentMedia());
    }

    private SingleSource mergeUploadedCoverAndPublish(MomentMedia media, MomentMedia it) throws Throwable {
        media.setCover(it.getResUrl());
        media.setFormat(it.getFormat());
        media.setWidth(it.getWidth());
        media.setHeight(it.getHeight());
        publishBody.addDynamicMedia(media);
        return PublishModel.instance.publish(publishBody);
    }

    private void publishTextOnly() {
        // Trimming makes whitespace-only text fail with a localized message before any request is
        // sent. The content given to publish() must be non-null on this path.
        if (TextUtils.isEmpty(publishBody.getContent().trim())) {
            getMvpView().onPublishFailed(AppContextHolder.getContext().getString(R.string.md5_23557158aae252e62b877573b4d84ef0));
            return;
        }
        publishBody.setType(MomentBean.TYPE_ONLY_TEXT);
        PublishModel.instance.publish(publishBody)
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(publishObserver);
    }

    @SuppressLint("CheckResult")
    private void publishVideo(LocalMedia video) {
        publishBody.setType(MomentBean.TYPE_LOCAL_VIDEO);
        // One-element arrays let the later lambdas see the dimensions that prepareVideoForUpload
        // swaps for rotated video. They start as the picker's values.
        int[] width = {video.getWidth()};
        int[] height = {video.getHeight()};
        // The prepare step emits a local path (original or compressed), which is uploaded and
        // wrapped into a video media item. doFinally deletes the cache dirs whether the chain
        // succeeds, fails or is disposed.
        Single.<String>create(emitter -> prepareVideoForUpload(video, width, height, emitter))
                .flatMap(MomentPublishPresenter::uploadVideoFile)
                .flatMap(path -> addVideoMediaAndPublish(video, width, height, path))
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .doFinally(MomentPublishPresenter::clearCacheDirs)
                .subscribe(publishObserver);
    }

    private void prepareVideoForUpload(LocalMedia it, int[] width, int[] height, SingleEmitter emitter) throws Throwable {
        // The attached view is cast to a Context, so it must be one, such as an Activity.
        final Context context = (Context) mMvpView;
        String inputPath = FileModel.get().transformContentFilePath(MediaUtils.getPath(it));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Content URIs need the Context-based data source; plain file paths use the string
            // overload.
            if (PictureMimeType.isContent(inputPath)) {
                retriever.setDataSource(context, Uri.parse(inputPath));
            } else {
                retriever.setDataSource(inputPath);
            }
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            int w = ValueOf.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = ValueOf.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // Unrotated video copies the metadata size onto the LocalMedia. For 90 or 270 degrees
            // the stored frame is sideways, so the published size is swapped: metadata 1920x1080
            // rotated 90 gives width[0]=1080 and height[0]=1920.
            if (!TextUtils.equals("90", rotation) && !TextUtils.equals("270", rotation)) {
                it.setWidth(w);
                it.setHeight(h);
            } else {
                if (it.getWidth() != w) {
                    it.setWidth(w);
                    it.setHeight(h);
                }
                width[0] = it.getHeight();
                height[0] = it.getWidth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        // 目前默认最大尺寸是1080，如果对于需要对于，直接改它即可
        final int MAX_SIZE = 1080;
        // Video with both sides within the limit is uploaded as-is, with no compression.
        if (it.getWidth() <= MAX_SIZE && it.getHeight() <= MAX_SIZE) {
            emitter.onSuccess(inputPath);
            return;
        }
        String outPath = BasicConfig.INSTANCE.getCompressCacheDir().getAbsolutePath() + File.separator + it.getFileName();
        int targetWidth;
        int targetHeight;
        // The longer side becomes 1080 and the other is scaled by integer division. For example,
        // 1920x1080 becomes 1080x607, and a square video goes to the else branch as 1080x1080.
        if (it.getWidth() > it.getHeight()) {
            targetWidth = MAX_SIZE;
            targetHeight = it.getHeight() * MAX_SIZE / it.getWidth();
        } else {
            targetHeight = MAX_SIZE;
            targetWidth = it.getWidth() * MAX_SIZE / it.getHeight();
        }
        try {
            // Success is emitted only from the progress listener. If start() throws, the
            // uncompressed input path is emitted so the upload still goes ahead.
            VideoCompressor.with(context)
                    .input(inputPath)
                    .output(outPath)
                    .outputWidth(targetWidth)
                    .outputHeight(targetHeight)
                    .frameRate(25)
                    .bitrate(8 * 1024 * 1024)
                    .progressListener(progress -> onCompressProgress(emitter, outPath, progress))
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.getMessage());
            emitter.onSuccess(inputPath);
        }
    }

    private static void onCompressProgress(SingleEmitter emitter, String outPath, float progress) {
        // Only a progress value of exactly 1 counts as completion; every other value is ignored.
        if (progress == 1) {
            Logger.debug(TAG, "compress completed");
            // 压缩完成后延迟1秒再回调
            Single.timer(1, TimeUnit.SECONDS).subscribe(it -> notifyUploadSuccess(emitter, outPath, it));
        }
    }

    private static void notifyUploadSuccess(SingleEmitter emitter, String outPath, Long it) throws Throwable {
        // Emits the compressed file's path, which ends the prepare step of publishVideo.
        emitter.onSuccess(outPath);
    }

    private static SingleSource<String> uploadVideoFile(String path) throws Throwable {
        // The string this upload emits is used by the next step as the video's resource URL.
        Logger.debug(TAG, "start upload video file");
        return FileModel.get().uploadFile(path);
    }

    private SingleSource addVideoMediaAndPublish(LocalMedia video, int[] width, int[] height, String it) throws Throwable {
        // Duration is divided by 1000 with integer division. The cover is the uploaded URL with a
        // fixed suffix appended. Width and height come from the arrays, which may have been
        // swapped.
        publishBody.addDynamicMedia(new MomentMedia(it, video.getDuration() / 1000, video.getFileName(), "",
                false, it + "&vframe/jpg/offset/0", "", 0, width[0], height[0]));
        return PublishModel.instance.publish(publishBody);
    }

    private static void clearCacheDirs() throws Throwable {
        // Runs from doFinally, so both cache directories are removed after every video attempt,
        // including uploads that skipped compression.
        BasicConfig config = BasicConfig.INSTANCE;
        DirUtils.deleteDir(config.getCompressCacheDir());
        DirUtils.deleteDir(config.getContentCacheDir());
    }

    private void publishAudio(MomentMedia media) {
        // Uses type 6. A fresh MomentMedia copies only refId, duration and cover, then receives
        // the uploaded resource URL and cover info. That copy, not the caller's media, is
        // published.
        publishBody.setType(6);
        MomentMedia dynamicMedia = new MomentMedia();
        dynamicMedia.setRefId(media.getRefId());
        dynamicMedia.setResDuration(media.getResDuration());
        dynamicMedia.setCover(media.getCover());
        Single.just(media)
                .flatMap(MomentPublishPresenter::uploadResource)
                .flatMap(it -> applyResUrlAndUploadCover(dynamicMedia, media, it))
                .flatMap(cover -> mergeResultAndPublish(dynamicMedia, cover))
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(publishObserver);
    }

    private static SingleSource<String> uploadResource(MomentMedia media) throws Throwable {
        // The value in resUrl is what gets uploaded; the emitted string becomes the copy's resUrl.
        return FileModel.get().uploadFile(media.getResUrl());
    }

    private static Single<MomentMedia> applyResUrlAndUploadCover(MomentMedia dynamicMedia, MomentMedia media, String it) throws Throwable {
        dynamicMedia.setResUrl(it);
        // Same cover fallback as uploadCover: a missing cover path or an empty upload gives a new
        // MomentMedia.
        if (TextUtils.isEmpty(media.getCover())) {
            return Single.just(new MomentMedia());
        }
        return FileModel.get().uploadFileReturnImageInfo(media.getCover()).first(new MomentMedia());
    }

    private SingleSource mergeResultAndPublish(MomentMedia media, MomentMedia it) throws Throwable {
        // Replaces the cover copied in publishAudio with the uploaded cover URL, along with the
        // cover's format and size.
        media.setCover(it.getResUrl());
        media.setFormat(it.getFormat());
        media.setWidth(it.getWidth());
        media.setHeight(it.getHeight());
        publishBody.addDynamicMedia(media);
        return PublishModel.instance.publish(publishBody);
    }

    public void publish(String content, List<Topic> topics, List<Long> notifyUids,
                        List<LocalMedia> pictures, MomentMedia media, int type, int showStatus) {
        // A new body per call drops media added by an earlier attempt, so a retry does not
        // duplicate items.
        publishBody = new PublishBody();
        publishBody.setContent(content);
        publishBody.setUid(AuthModel.get().getCurrentUid());
        publishBody.setShowStatus(showStatus);
        ArrayList<Long> ids = new ArrayList<>();
        // topics must be non-null; only their ids are sent.
        for (Topic it : topics) {
            ids.add(it.getTopicId());
        }
        publishBody.setTopicIdList(ids);
        publishBody.setNotifyUidList(notifyUids);

        // Pictures take priority over media. Media is used only when the picture list is null or
        // empty.
        if (CollectionUtils.isEmpty(pictures) && media == null) {
            // 纯文本动态
            publishTextOnly();
        } else if (!CollectionUtils.isEmpty(pictures)) {
            // 动态包括视频、图片
            for (LocalMedia it : pictures) {
                // The first video found is published alone and every other item is dropped. Only a
                // list with no video goes through publishPictures.
                if (MediaUtils.isVideo(it)) {
                    publishVideo(it);
                    return;
                }
            }
            publishPictures(pictures);
        } else if (media != null) {
            // TYPE_VOICE uploads the cover. Other non-negative types publish the media as given. A
            // negative type uploads both resource and cover for a copy.
            if (type == MomentBean.TYPE_VOICE) {
                publishMediaWithCover(media, type);
            } else if (type >= 0) {
                publishSingleMedia(media, type);
            } else {
                publishAudio(media);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadShareText(int type) {
        // Subscribed with a two-argument callback, so a failure arrives as the error argument
        // instead of an unhandled error.
        PublishModel.instance.getShareText(type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onShareInfoLoaded);
    }

    private void onShareInfoLoaded(ShareTextInfo it, Throwable error) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        // Failures and null results are ignored silently; the view hears only about a loaded share
        // text.
        if (error == null && it != null) {
            MomentPublishView view = getMvpView();
            view.onShareTextLoaded(it);
        }
    }

}
