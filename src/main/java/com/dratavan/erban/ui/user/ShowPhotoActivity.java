/*
 * Shows a list of photos in a full-screen Banner opened at an index from the intent, tracks the
 * selected page, and saves the current photo to storage. launch stores the index and the list
 * under the keys "position" and "photoList", which initData reads back. Saving loads a scaled
 * bitmap, writes it on a computation thread through saveBitmap, and then reports the result on the
 * main thread; the subscription is tied to the activity's DESTROY event. Tapping the exit button
 * or any banner page closes the screen.
 */
package com.dratavan.erban.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.ui.user.adapter.UserPhotoAdapter;
import com.dratavan.erban.utils.StoragePaths;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_core.utils.BitmapUtils;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import listener.OnPageSelectedListener;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.image.ImageLoader2;
import io.reactivex.rxjava3.schedulers.Schedulers;
import screen.ScreenUtil2;

/**
 * 照片展示Activity
 * 用于全屏展示用户照片，并提供保存图片功能
 */
public class ShowPhotoActivity extends BaseActivity {

    // 位置索引
    private int position;
    // 照片列表
    private ArrayList<UserPhoto> photoList;

    // 关闭按钮
    @BindView(R.id.iv_exit)
    ImageView mIvExit;
    // 保存图片按钮
    @BindView(R.id.tv_save_picture)
    TextView mTvSavePicture;
    // 照片轮播图
    @BindView(R.id.banner)
    Banner<UserPhoto, UserPhotoAdapter> banner;

    /**
     * 初始化数据
     * 设置轮播图适配器和回调
     */
    private void initData() {
        // Without the extra, position defaults to 1. The value is shifted by one before being
        // passed to setCurrentItem, and later onPageSelected overwrites the field with the page
        // index the Banner reports.
        position = getIntent().getIntExtra("position", 1);
        // The list must have been put as a Serializable ArrayList, as launch does; a missing extra
        // gives null, which the adapter receives as is and the save guard treats as empty.
        photoList = (ArrayList<UserPhoto>) getIntent().getSerializableExtra("photoList");
        UserPhotoAdapter userPhotoAdapter = new UserPhotoAdapter(photoList);
        banner.setAdapter(userPhotoAdapter)
                .setCurrentItem(position + 1, false)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this))
                .addOnPageChangeListener(new OnPageSelectedListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The saved position is the one that onViewClicked uses to pick the photo
                        // to save.
                        ShowPhotoActivity.this.position = position;
                    }
                })
                .setOnBannerListener((data, position) -> onBannerClicked((UserPhoto) data, position));
    }

    /**
     * 轮播图点击回调
     *
     * @param data      点击的UserPhoto对象
     * @param position  点击的位置
     */
    private void onBannerClicked(UserPhoto data, int position) {
        // 直接关闭Activity
        finish();
    }

    /**
     * 保存位图到文件
     *
     * @param bitmap  要保存的Bitmap
     * @return        保存结果
     * @throws Throwable 保存异常
     */
    private SingleSource saveBitmap(Bitmap bitmap) throws Throwable {
        // 生成文件名
        String currentTime = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss");
        // The name follows the pattern bumo-yyyy-MM-dd-HH-mm-ss.jpg, so it changes once per
        // second.
        String fileName = "bumo-" + currentTime + ".jpg";
        // 获取保存路径
        String filePath = StoragePaths.getInstance().getSaveDir();
        // 保存位图
        if (BitmapUtils.saveBitmap(context, bitmap, filePath, fileName)) {
            // The success message travels down the Single as its value and is shown as a toast in
            // the observer.
            return Single.just(AppContextHolder.getContext().getString(R.string.md5_c1a3175c96e215da999cef5bfab9d713));
        } else {
            return Single.error(new Throwable("save bm error"));
        }
    }

    /**
     * 启动Activity
     *
     * @param context   上下文
     * @param position  位置索引
     * @param photoList 照片列表
     * @param targetUid 目标用户ID
     */
    public static void launch(Context context, int position, ArrayList<UserPhoto> photoList, long targetUid) {
        // Put the list as an ArrayList so it travels as a Serializable extra; photo objects must
        // be serializable for this to work.
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("photoList", photoList);
        intent.putExtra("uid", targetUid);
        context.startActivity(intent);
    }


    @Override
    protected int getStatusBarColorRes() {
        return R.color.black;
    }

    @Override
    protected int getStatusBarType() {
        return 2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 点击事件处理
     *
     * @param view 点击的视图
     */
    @OnClick({R.id.iv_exit, R.id.tv_save_picture})
    public void onViewClicked(View view) {
        // The exit button returns before the list checks, so it works even with an empty or
        // missing photo list.
        if (view.getId() == R.id.iv_exit) {
            finish();
            return;
        }
        // The save button passes this guard, so it returns early when the list is empty or the
        // position is out of range.
        if (CollectionUtils.isEmpty(photoList) || position >= photoList.size()) {
            return;
        }
        UserPhoto photo = photoList.get(position);
        if (photo == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_save_picture) {
            if (mTvSavePicture == null) {
                return;
            }
            // The button is disabled until the observer's success callback runs, which prevents a
            // second save from starting meanwhile.
            mTvSavePicture.setClickable(false);
            // The bitmap is bounded by three quarters of the screen width; on a 1080 px wide
            // screen maxSide is 1080 * 3 / 4 = 810.
            int maxSide = ScreenUtil2.getScreenWidth(ShowPhotoActivity.this) * 3 / 4;

            // saveBitmap does file I/O, so it runs after observeOn(computation) and not on the
            // main thread. Results return to the main thread for the UI, and bindUntilEvent
            // disposes of the chain if the activity is destroyed first.
            ImageLoader2.loadBitmap(
                    context,
                    photo.getPhotoUrl(),
                    maxSide)
                    .observeOn(Schedulers.computation())
                    .flatMap(this::saveBitmap).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new DontWarnObserver<String>() {
                        @Override
                        public void accept(String s, String msg) {
                            super.accept(s, msg);
                            // The view may have been cleared by the time the callback runs, hence
                            // the null check before re-enabling it.
                            if (mTvSavePicture != null) {
                                mTvSavePicture.setClickable(true);
                            }
                            if (s != null) {
                                toast(s);
                            } else {
                                toast(AppContextHolder.getContext().getString(R.string.md5_a3b41e3025a005cb1405080c565dbdde));
                            }
                        }

                        @Override
                        public void acceptThrowable(String s, Throwable throwable) {
                            super.acceptThrowable(s, throwable);
                            // Errors are only logged here, with no toast.
                            if (throwable != null) {
                                LogUtil.print("throwable:" + throwable.getMessage());
                            }
                        }
                    });
        }
    }
}
