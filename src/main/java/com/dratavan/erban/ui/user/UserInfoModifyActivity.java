/*
 * Drives the screen where the signed-in user edits their own profile: avatar, nick, gender,
 * birthday and signature, plus shortcuts to the voice and photo pages. Display comes from one
 * path: onUserInfoChanged, registered with UserInfoUiMgr in onCreate, repaints every field
 * whenever a UserInfo for the current uid is delivered, and a refresh of the current user is
 * requested 300 ms after creation. Each edit builds a fresh UserInfo holding only the current uid
 * and the one changed field, sends it through UserModel.requestUpdateUserInfo, and is bound to the
 * activity's DESTROY event. Nick and gender labels are set locally as soon as the value is chosen,
 * without waiting for the server. Avatar changes go through a permission check and
 * PictureSelectorHelper before the returned URL is submitted.
 */
package com.dratavan.erban.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.PictureSelectorHelper;
import com.dratavan.erban.avroom.widget.BaseInputDialog;
import com.dratavan.erban.avroom.widget.InputListenerDefaults;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.common.widget.RectRoundImageView;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.erban.ui.widget.dialog.SelectGenderDialog;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.erban.utils.SpanBuilder;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserInfoUiMgr;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_library.utils.DateUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import app.image.ImageLoader2;

import kotlin.Unit;

import permission.PermissionCallback;
import permission.PermissionCallbacks;

public class UserInfoModifyActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.ivAvatar)
    RectRoundImageView ivAvatar;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.ivGender)
    ImageView ivGender;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvPersonalizedSignature)
    TextView tvPersonalizedSignature;
    private SelectGenderDialog genderDialog;
    /**
     * Set only by onUserInfoChanged; onViewClicked ignores every tap while it is null, so nothing
     * can be edited until the first matching update arrives.
     */
    private UserInfo userInfo;
    /**
     * Set when the avatar menu opens; onAvatarPicked submits a picked URL only while this is true.
     */
    private boolean awaitingAvatar = false;
    /**
     * Created by init with today's date and replaced by a picker preset to the stored birthday on
     * each birthday tap.
     */
    private DatePickerDialog datePickerDialog;

    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.iv0)
    RoundedImageView iv0;
    @BindView(R.id.iv1)
    RoundedImageView iv1;
    @BindView(R.id.iv2)
    RoundedImageView iv2;
    @BindView(R.id.llNick)
    LinearLayout llNick;
    @BindView(R.id.rlPhoto)
    RelativeLayout rlPhoto;

    /**
     * Rebuilt on every showPhotos call; holds the three thumbnail slots in display order.
     */
    List<RoundedImageView> photoViews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        initTitleBar(getString(R.string.label_title_modify_info), false, false);
        init();

        // Registered before the refresh below so the refreshed user can be delivered to
        // onUserInfoChanged.
        UserInfoUiMgr.get().register(this, this::onUserInfoChanged);
        // The subscribe has no consumer, so the refresh result itself is discarded; the screen is
        // painted only when onUserInfoChanged receives a UserInfo.
        Single.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .flatMap(UserInfoModifyActivity::refreshUserInfo)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops a pending date selection from calling onDateSet on this
        // destroyed activity.
        if (datePickerDialog != null) {
            datePickerDialog.setOnDateSetListener(null);
        }
        getDialogManager().dismissDialog();
    }

    /**
     * Adapter for flatMap: the timer's tick value is ignored and the current user's update Single
     * is returned instead.
     */
    private static SingleSource refreshUserInfo(Long aLong) throws Throwable {
        return UserModel.get().updateCurrentUserInfo();
    }

    private void onUserInfoChanged(UserInfo userInfo) {
        // The manager may deliver updates for any user, so anything that is null or not the
        // signed-in uid is dropped.
        if (userInfo == null || userInfo.getUid() != AuthModel.get().getCurrentUid()) {
            return;
        }

        this.userInfo = userInfo;

        ImageLoader2.loadCover(ivAvatar, userInfo.getAvatar());

        SpanBuilder builder = new SpanBuilder();
        // China-area users get year, month and day each followed by a localized unit string;
        // everyone else gets MM/dd/yyyy, e.g. month 3, day 7 of year Y becomes "03/07/Y".
        if (this.userInfo != null && this.userInfo.isChinaArea()) {
            String birthMonth = TimeUtil.getDateTimeString(userInfo.getBirth(), "MM");
            String birthDay = TimeUtil.getDateTimeString(userInfo.getBirth(), "dd");
            String birthYear = TimeUtil.getDateTimeString(userInfo.getBirth(), "yyyy");
            builder
                    .append(birthYear)
                    .append(getString(R.string.text_year))
                    .append(birthMonth)
                    .append(getString(R.string.text_month))
                    .append(birthDay)
                    .append(getString(R.string.text_day));
        } else {
            String birthday = TimeUtil.getDateTimeString(userInfo.getBirth(), "MM/dd");
            String birthyear = TimeUtil.getDateTimeString(userInfo.getBirth(), "yyyy");
            builder
                    .append(birthday)
                    .append("/")
                    .append(birthyear);
        }
        tvBirthday.setText(builder.build());


        tvNick.setText(NickFormatter.format(userInfo.getNick()));
        tvId.setText("ID: " + String.valueOf(userInfo.getErbanNo()));
        showSignature(userInfo.getUserDesc());

        // Only codes 1, 2 and 3 are mapped; any other value leaves the icon and label as they
        // were.
        switch (userInfo.getGender()) {
            case 1:
                ivGender.setImageResource(R.drawable.ic_male);
                tvGender.setText(AppContextHolder.getContext().getString(R.string.md5_36a4908a557796858a347c063a73ce60));
                break;

            case 2:
                ivGender.setImageResource(R.drawable.ic_female);
                tvGender.setText(AppContextHolder.getContext().getString(R.string.md5_87c835a6b1749374a7524a596087b296));
                break;

            case 3:
                ivGender.setImageResource(R.mipmap.icon_gender_unknow_unselect);
                tvGender.setText(AppContextHolder.getContext().getString(R.string.gender_unknow));
                break;

            default:
                break;
        }

        showPhotos(userInfo.getPrivatePhoto());
    }

    private void showPhotos(List<UserPhoto> privatePhoto) {
        // An empty or null list swaps the thumbnail row for the placeholder text view.
        if (privatePhoto != null && privatePhoto.size() > 0) {
            llPhoto.setVisibility(View.VISIBLE);
            tvPhoto.setVisibility(View.GONE);
            photoViews = new ArrayList<>();
            photoViews.add(iv0);
            photoViews.add(iv1);
            photoViews.add(iv2);
            for (int i = 0; i < photoViews.size(); i++) {
                RoundedImageView view = photoViews.get(i);
                // Up to three photos are shown: with two photos iv0 and iv1 are filled and iv2 is
                // hidden, and photos past the third are not displayed.
                if (privatePhoto.size() > i) {
                    ImageLoader2.loadThumbnail(view, privatePhoto.get(i).getPhotoUrl(), R.drawable.icon_modify_photo_0);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            llPhoto.setVisibility(View.GONE);
            tvPhoto.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        // Default picker state of today; it is replaced by a birthday-based picker when the
        // birthday row is tapped.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true);
    }

    private void showSignature(String signature) {
        // An empty or null signature shows the hint string instead.
        tvPersonalizedSignature.setText(TextUtils.isEmpty(signature) ? AppContextHolder.getContext().getString(R.string.hint_user_signature) : signature);
    }

    @OnClick({
            R.id.ivAvatar,
            R.id.llNick,
            R.id.llGender,
            R.id.llPersonalizedSignature,
            R.id.ll_my_voice,
            R.id.llBirthday,
            R.id.rlPhoto
    })
    public void onViewClicked(View view) {
        // Every action below reads or edits the loaded user, so taps are ignored until
        // onUserInfoChanged has run.
        if (userInfo == null) return;
        int i = view.getId();
        if (i == R.id.ivAvatar) {
            DialogMenuItem cameraItem = new DialogMenuItem(
                    AppContextHolder.getContext().getString(R.string.md5_5a66cc5bd541c0d86e05618c70464e94), () -> {
                openGallery();
            });
            DialogMenuItem galleryItem = new DialogMenuItem(
                    AppContextHolder.getContext().getString(R.string.md5_f1c3f1ce8af83d06975ccef4f3d65fd4), () -> {
                openCamera();
            });

            // galleryItem, whose action is openCamera, is listed before cameraItem, whose action
            // is openGallery.
            List<DialogMenuItem> items = new ArrayList<>();
            items.add(galleryItem);
            items.add(cameraItem);
            getDialogManager().showCommonPopupDialog(
                    items, AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), false);

            // Set after the menu is shown, so onAvatarPicked accepts the URL whichever menu entry
            // leads to it.
            awaitingAvatar = true;

        } else if (i == R.id.llNick) {
            // The dialog starts with the current nick; the 5 is passed unchanged to
            // BaseInputDialog.
            BaseInputDialog inputDlg = new BaseInputDialog(context, 5, userInfo.getNick());
            inputDlg.setOnInputListener(new BaseInputDialog.OnInputListener() {
                // Shared result handler for the nick request: it always closes the progress dialog
                // opened in onInputConfirmed and toasts the error message, if any.
                private void onNickUpdated(UserInfo updated, Throwable throwable) throws Throwable {
                    getDialogManager().dismissDialog();
                    if (throwable != null) {
                        toast(throwable.getMessage());
                    }
                }

                @Override
                public void onInputChanged(String text) {
                    InputListenerDefaults.onInputChanged(this, text);
                }

                @Override
                public void onInputCancelled(String text) {
                    InputListenerDefaults.onInputCancelled(this, text);
                }

                @Override
                public void onInputDismissed(String text) {
                    InputListenerDefaults.onInputDismissed(this, text);
                }

                @Override
                public boolean checkInput(String text) {
                    return InputListenerDefaults.checkInput(this, text);
                }

                @SuppressLint("CheckResult")
                @Override
                public void onInputConfirmed(String nick) {
                    getDialogManager().showProgressDialog(UserInfoModifyActivity.this,
                            AppContextHolder.getContext().getString(R.string.md5_0da945b055d0f3a052fe7e4ae418304c));
                    // The label is updated before the server answers.
                    tvNick.setText(nick);
                    // Only uid and nick are set, so the request carries just the field being
                    // changed.
                    UserInfo info = new UserInfo();
                    info.setUid(AuthModel.get().getCurrentUid());
                    info.setNick(nick);
                    UserModel.get().requestUpdateUserInfo(info)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe((updated, throwable) -> onNickUpdated(updated, throwable));
                }

                @Override
                public void onInputShown(String text) {
                    InputListenerDefaults.onInputShown(this, text);
                }

                @Override
                public void onInputHidden(String text) {
                    InputListenerDefaults.onInputHidden(this, text);
                }
            });
            inputDlg.show();
        } else if (i == R.id.llGender) {
            genderDialog = new SelectGenderDialog(this);
            genderDialog.show();
            // Pre-selects the stored gender in the dialog; the listener is attached afterwards, so
            // only later choices reach onGenderSelected.
            genderDialog.applyUserGender(userInfo);
            genderDialog.setGenderListener(UserInfoModifyActivity.this::onGenderSelected);
        } else if (i == R.id.llPersonalizedSignature) {
            PageNavigator.openModifyInfo(this, 1);
        } else if (i == R.id.ll_my_voice) {
            PageNavigator.openMyVoice(this);
        } else if (i == R.id.llBirthday) {
            // The stored birth timestamp is split into parts; the month is reduced by 1 because
            // the picker works in zero-based months, as onDateSet adding 1 back shows.
            if (userInfo != null) {
                datePickerDialog = DatePickerDialog.newInstance(this,
                        DateUtils.getYear(userInfo.getBirth()),
                        DateUtils.getMonth(userInfo.getBirth()) - 1,
                        DateUtils.getDay(userInfo.getBirth()),
                        true);
            }
            Calendar calendar = Calendar.getInstance();

            datePickerDialog.setVibrate(true);
            // Years offered run from 1945 to eighteen years before the current year, so if the
            // current year is Y the latest selectable year is Y - 18.
            datePickerDialog.setYearRange(1945, calendar.get(Calendar.YEAR) - 18);
            datePickerDialog.show(getSupportFragmentManager(), "DATEPICKER_TAG_1");
        } else if (i == R.id.rlPhoto) {
            // A uid of 0 is treated as not loaded, and the photo page is not opened.
            if (userInfo != null && userInfo.getUid() != 0) {
                PageNavigator.openModifyPhotos(this, userInfo.getUid());
            }
        }
    }

    private void openCamera() {
        // Asks for CAMERA permission with the ask_camera message; on grant it shows a progress
        // dialog and starts PictureSelectorHelper.openGalleryAndUpload, which reports to
        // onAvatarPicked or onPictureError, and either path is where the progress dialog gets
        // dismissed.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                getDialogManager().showProgressDialog(UserInfoModifyActivity.this);
                PictureSelectorHelper.openGalleryAndUpload(UserInfoModifyActivity.this,
                        UserInfoModifyActivity.this::onAvatarPicked,
                        UserInfoModifyActivity.this::onPictureError,
                        1, 1, 1f);
            }

            @Override
            public void onDenied() {
                PermissionCallbacks.onDenied(this);
            }
        }, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    private void openGallery() {
        // Same permission request and message as openCamera, but on grant it starts
        // PictureSelectorHelper.takePhotoAndUpload with its own argument list.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                getDialogManager().showProgressDialog(UserInfoModifyActivity.this);
                PictureSelectorHelper.takePhotoAndUpload(UserInfoModifyActivity.this,
                        UserInfoModifyActivity.this::onAvatarPicked,
                        UserInfoModifyActivity.this::onPictureError,
                        1, 1f);
            }

            @Override
            public void onDenied() {
                PermissionCallbacks.onDenied(this);
            }
        }, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    @SuppressLint("CheckResult")
    public void onAvatarPicked(String url) {
        if (awaitingAvatar) {
            UserInfo info = new UserInfo();
            info.setUid(AuthModel.get().getCurrentUid());
            info.setAvatar(url);

            UserModel.get().requestUpdateUserInfo(info)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe((updated, throwable) -> onAvatarUpdated(updated, throwable));
        }
    }

    /**
     * Closes the progress dialog opened when the picker started and toasts the error message if
     * the update failed.
     */
    private void onAvatarUpdated(UserInfo updated, Throwable throwable) throws Throwable {
        getDialogManager().dismissDialog();
        if (throwable != null) {
            toast(throwable.getMessage());
        }
    }

    /**
     * A CancellationException closes the progress dialog silently; every other error also shows a
     * generic failure toast.
     */
    public void onPictureError(Throwable throwable) {
        getDialogManager().dismissDialog();
        if (!(throwable instanceof CancellationException)) {
            toast(AppContextHolder.getContext().getString(R.string.md5_54e5de428ca9d59119d4624706215a4d));
        }
    }

    /**
     * Called as a Kotlin function from the gender dialog; the returned null stands for Unit.
     */
    private Unit onGenderSelected(Integer integer) {
        updateGender(integer);
        return null;
    }

    @SuppressLint("CheckResult")
    private void updateGender(int gender) {
        switch (gender) {
            case 1:
                ivGender.setImageResource(R.drawable.ic_male);
                tvGender.setText(AppContextHolder.getContext().getString(R.string.md5_36a4908a557796858a347c063a73ce60));
                break;
            case 2:
                ivGender.setImageResource(R.drawable.ic_female);
                tvGender.setText(AppContextHolder.getContext().getString(R.string.md5_87c835a6b1749374a7524a596087b296));
                break;
            case 3:
                ivGender.setImageResource(R.mipmap.icon_gender_unknow_unselect);
                tvGender.setText(AppContextHolder.getContext().getString(R.string.gender_unknow));
                break;
        }

        UserInfo info = new UserInfo();
        info.setUid(AuthModel.get().getCurrentUid());
        info.setGender(gender);
        UserModel.get().requestUpdateUserInfo(info)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((userInfo, throwable) -> onGenderUpdated(userInfo, throwable));
    }

    private void onGenderUpdated(UserInfo userInfo, Throwable throwable) throws Throwable {
        if (throwable != null) {
            toast(throwable.getMessage());
        }
    }

    /**
     * Datepicker 事件回调
     */
    @Override
    @SuppressLint("CheckResult")
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // month arrives zero-based: values 0 to 8 (January to September) are padded to two digits
        // after adding 1, so month 2 with day 5 in year Y gives "Y-03-05".
        String monthStr;
        if (month < 9) {
            monthStr = "0" + (month + 1);

        } else {
            monthStr = month + 1 + "";
        }
        String dayStr;
        if (day < 10) {
            dayStr = "0" + day + "";
        } else {
            dayStr = day + "";
        }
        String birth = year + "-" + monthStr + "-" + dayStr;
        UserInfo info = new UserInfo();
        info.setUid(AuthModel.get().getCurrentUid());
        // The date is sent as a yyyy-MM-dd string through setBirthStr rather than as a timestamp.
        info.setBirthStr(birth);
        UserModel.get().requestUpdateUserInfo(info)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((userInfo, throwable) -> onBirthdayUpdated(userInfo, throwable));
    }

    private void onBirthdayUpdated(UserInfo userInfo, Throwable throwable) throws Throwable {
        if (throwable != null) {
            toast(throwable.getMessage());
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }
}
