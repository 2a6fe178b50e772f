/*
 * Runs a profile-completion form after sign-in, where the user picks gender, nickname, birthday,
 * avatar and an optional invite code, and hands the result to the presenter's completeUserInfo. On
 * creation it fills the form from third-party account info held by AuthModel. When that info is
 * incomplete, it asks the presenter for suggested male and female nick and avatar pairs, which
 * come back through onRandomUserInfoLoaded. Both gender radio groups lead into setGender, which
 * swaps in the matching suggestion. avatarUrl and avatarUploaded are the shared state that decides
 * which avatar is finally submitted. A LoginEvent or LogoutEvent on the EventBus closes the
 * screen.
 */
package com.dratavan.erban.ui.login.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import loginview.AddUserInfoView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.ActivityAddinfoBinding;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dratavan.erban.PictureSelectorHelper;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.login.presenter.AddUserInfoPresenter;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.bean.RandomUserInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.image.ImageLoader;

import com.dratavan.erban.utils.KeyboardUtils;

import permission.PermissionCallback;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善资料
 *
 */
@CreatePresenter(AddUserInfoPresenter.class)
public class AddUserInfoActivity extends BaseMvpActivity<AddUserInfoView, AddUserInfoPresenter>
        implements DatePickerDialog.OnDateSetListener, AddUserInfoView,
        TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    /**
     * Created once in initView, before any listener is attached, because onClick calls isAdded on
     * it and would fail if it were still null.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * The suggested nick and avatar pairs filled by onRandomUserInfoLoaded; they stay null when
     * third-party info was used instead, and setGender then falls back to placeholder drawables.
     */
    private String femaleNick;
    private String femaleAvatar;
    private String maleAvatar;
    private String maleNick;
    /**
     * One of the two suggested pairs, picked at random in onRandomUserInfoLoaded and used for
     * gender 3 or when no gender is chosen yet.
     */
    private String randomNick;
    private String randomAvatar;

    /**
     * Becomes true after a picked or captured photo uploads; from then on neither setGender nor
     * onRandomUserInfoLoaded replaces the avatar.
     */
    private boolean avatarUploaded;
    private ActivityAddinfoBinding binding;
    //默认值为-1
    private int gender = -1;
    /**
     * 邀请码
     */
    private Long erbanNo = null;

    /**
     * The avatar URL that submitInfo sends; it starts as a fixed default in initView and is
     * overwritten by the third-party icon, a suggestion or an upload, whichever comes last.
     */
    private String avatarUrl;

    /**
     * Re-evaluates the commit button after every edit of the nick or birthday field.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            checkSubmitEnabled();
        }
    };

    /**
     * 设置性别，同步选中状态、默认头像与昵称
     *
     * @param gender 1男，2女，3未知
     */
    private void setGender(int gender) {
        // Stored before the views are touched so that a suggestion arriving later in
        // onRandomUserInfoLoaded matches this choice.
        this.gender = gender;
        // Each case checks the button in both radio groups so they show the same choice; either
        // group's change listener leads back here with the same gender.
        switch (gender) {

            case 1:
                binding.bgGenderMale.setChecked(true);
                binding.rbGenderMale.setChecked(true);
                if (!avatarUploaded) {
                    if (!TextUtils.isEmpty(maleAvatar)) {
                        avatarUrl = maleAvatar;
                        ImageLoader.loadDefault(maleAvatar,
                                binding.avatar);
                    }else {
                        ImageLoader.setPlaceholder(binding.avatar,R.drawable.icon_add_male_avatar_default);
                    }
                }
                // The nick is replaced whenever it differs from the male suggestion, so switching
                // gender overwrites a nick the user typed, e.g. "abc" becomes maleNick.
                if (binding.tvNick.getText() == null ||
                        TextUtils.isEmpty(binding.tvNick.getText().toString()) ||
                        !TextUtils.equals(binding.tvNick.getText().toString(), maleNick)) {
                    binding.tvNick.setText(maleNick);
                }
                break;

            case 2:
                binding.bgGenderFemale.setChecked(true);
                binding.rbGenderFemale.setChecked(true);
                if (!avatarUploaded) {
                    if (!TextUtils.isEmpty(femaleAvatar)) {
                        avatarUrl = femaleAvatar;
                        ImageLoader.loadDefault(femaleAvatar,
                                binding.avatar);
                    }else {
                        ImageLoader.setPlaceholder(binding.avatar,R.drawable.icon_add_female_avatar_default);
                    }
                }
                if (binding.tvNick.getText() == null ||
                        TextUtils.isEmpty(binding.tvNick.getText().toString()) ||
                        !TextUtils.equals(binding.tvNick.getText().toString(), femaleNick)) {
                    binding.tvNick.setText(femaleNick);
                }
                break;

            case 3:
                binding.bgGenderUnknow.setChecked(true);
                binding.rbGenderUnknow.setChecked(true);
                if (!avatarUploaded) {
                    if (!TextUtils.isEmpty(randomAvatar)) {
                        avatarUrl = randomAvatar;
                        ImageLoader.loadDefault(randomAvatar, binding.avatar);
                    }else {
                        // Gender 3 with no suggestion reuses the male placeholder drawable.
                        ImageLoader.setPlaceholder(binding.avatar,R.drawable.icon_add_male_avatar_default);
                    }
                }
                if (binding.tvNick.getText() == null ||
                        TextUtils.isEmpty(binding.tvNick.getText().toString()) ||
                        !TextUtils.equals(binding.tvNick.getText().toString(), randomNick)) {
                    binding.tvNick.setText(randomNick);
                }
                break;


            // Any other value still updates the stored gender but leaves the views as they are.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // These checks are separate ifs, but a click comes from one view, so at most one branch
        // runs.
        if (v == binding.tvBirthday) {

            // Tapping the birthday while the picker is showing closes it instead of adding it a
            // second time.
            if (datePickerDialog.isAdded()) {
                datePickerDialog.dismiss();
            } else {
                final Calendar calendar = Calendar.getInstance();
                datePickerDialog.setVibrate(true);
                // The last selectable year is the current year minus 18, the same year used for
                // the default birthday in initView.
                datePickerDialog.setYearRange(1945, calendar.get(Calendar.YEAR) - 18);
                datePickerDialog.show(getSupportFragmentManager(), "DATEPICKER_TAG");
            }
        }
        if (v == binding.tvCommit) {
            // gender keeps -1 until a radio button is picked, so the user gets a dialog instead of
            // a request.
            if (gender < 0) {
                getDialogManager().showOkDialog(getString(R.string.you_have_not_chosen_a_gender_yet));
                return;
            }
            submitInfo(false);
        }

        if (v == binding.avatar) {
            showAvatarSourceDialog();
        }

        if (v == binding.backButton) {
            // Nothing here calls finish; the screen closes when onLogoutEvent receives a
            // LogoutEvent.
            AuthModel.get().logout().subscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and loadThirdUserInfo touch its views. Running
        // loadThirdUserInfo after initView lets third-party values overwrite the defaults set
        // there.
        binding = ActivityAddinfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTitleBar();
        initView();
        loadThirdUserInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this finished activity.
        EventBus.getDefault().unregister(this);
        getDialogManager().dismissDialog();
    }

    @Override
    public void onRequestFail(Throwable e) {
        getDialogManager().dismissDialog();
        toast(e.getMessage());
    }

    @Override
    public void hideLoading() {
        getDialogManager().dismissDialog();
    }

    @Override
    public void onCompleteUserInfoSuccess(boolean isRecommend) {
        getDialogManager().dismissDialog();
        // For a recommend submission only the dialog is dismissed and the screen stays; submitInfo
        // is always called here with false.
        if (!isRecommend) {
            // Clearing the third-party info means a later visit to this screen falls back to
            // requesting suggestions.
            AuthModel.get().setThirdUserInfo(null);
            // 统计：完成信息填写
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_FILL_IN_INFO_SUCCESS,
                    AppContextHolder.getContext().getString(R.string.md5_e05405dc6180384afd169ce58a2bfc50));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AuthModel.get().logout().subscribe();
    }

    /**
     * 初始化
     */
    private void initView() {
        Calendar calendar = Calendar.getInstance();
        int defaultYear = calendar.get(Calendar.YEAR) - 18;
        String defaultMonth = "01";
        String defaultDay = "01";
        // The month argument is zero-based, so 0 is January; onDateSet adds 1 for display.
        datePickerDialog = DatePickerDialog.newInstance(
                this, defaultYear, 0, 1, true);
        binding.tvBirthday.setText(getString(R.string.birthday_format, defaultYear, defaultMonth, defaultDay));
        ImageLoader.setPlaceholder(binding.avatar,R.drawable.icon_add_male_avatar_default);
        // A fallback so submitInfo always sends an avatar URL even when no other source supplies
        // one.
        avatarUrl = "https://images.example/default_cover.png";

        binding.tvBirthday.setOnClickListener(this);
        binding.tvCommit.setOnClickListener(this);

        binding.avatar.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);

        // onClick has no branch for these views; the gender change itself arrives through the
        // checked-change listeners.
        binding.rbGenderMale.setOnClickListener(this);
        binding.rbGenderFemale.setOnClickListener(this);

        binding.tvNick.addTextChangedListener(textWatcher);
        binding.tvBirthday.addTextChangedListener(textWatcher);

        registerGenderListeners();
    }

    private void registerGenderListeners() {
        binding.rgGender.setOnCheckedChangeListener((group, checkedId) -> onBgGenderChecked(group, checkedId));

        binding.genderIconGroup.setOnCheckedChangeListener((group, checkedId) -> onGenderRadioChecked(group, checkedId));
    }

    /**
     * Maps the background group's ids to the gender codes used by setGender: 1 male, 2 female, 3
     * unknown.
     */
    private void onBgGenderChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.bgGenderFemale:
                setGender(2);
                break;
            case R.id.bgGenderMale:
                setGender(1);
                break;
            case R.id.bgGenderUnKnow:
                setGender(3);
                break;
            default:
                break;
        }
    }

    private void onGenderRadioChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbGenderFemale:
                setGender(2);
                break;
            case R.id.rbGenderMale:
                setGender(1);
                break;
            case R.id.rbGenderUnKnow:
                setGender(3);
                break;
            default:
                break;
        }
    }

    /**
     * 加载第三方信息
     */
    private void loadThirdUserInfo() {
        ThirdUserInfo thirdUserInfo = AuthModel.get().getThirdUserInfo();
        // If the info, its icon or its name is null, the rest is skipped and suggestions are
        // requested instead.
        if (thirdUserInfo == null || thirdUserInfo.getUserIcon() == null || thirdUserInfo.getUserName() == null) {
            requestRandomUserInfo();
            return;
        }
        if (!TextUtils.isEmpty(thirdUserInfo.getUserIcon())) {
            avatarUrl = thirdUserInfo.getUserIcon();
            ImageLoader.loadDefault(thirdUserInfo.getUserIcon(), binding.avatar);
        }
        String userName = thirdUserInfo.getUserName();
        if (!StringUtil.isEmpty(userName)) {
            // Names longer than 15 characters are cut, so a 20-character name keeps its first 15.
            binding.tvNick.setText(userName.length() > 15 ? userName.substring(0, 15) : userName);
        } else {
            // An empty but non-null name gets the default nick string.
            binding.tvNick.setText(getString(R.string.text_default_nick));
        }
        //数字表示当前用户名的文字长度
        int nickLen = binding.tvNick.getText() != null ? binding.tvNick.getText().length() : 0;
        //计算 设置 光标位置
        int SelectionEnd = Math.min(15, Math.min(userName.length(), nickLen));
        //设置光标位置
        binding.tvNick.setSelection(SelectionEnd);
        //设置生日
        if (thirdUserInfo.getBirth() > 0) {
            // A positive birth value is formatted as a date; otherwise the default birthday from
            // initView stays.
            binding.tvBirthday.setText(DateUtils.formatDate(thirdUserInfo.getBirth(), "yyyy - MM - dd"));
        }
    }

    /**
     * 检查确定按钮是否可点
     */
    private void checkSubmitEnabled() {
        // Trimming keeps the button disabled when the nick or birthday holds only spaces.
        if (binding.tvNick.getText() != null &&
                !TextUtils.isEmpty(binding.tvNick.getText().toString().trim()) &&
                binding.tvBirthday.getText() != null &&
                !TextUtils.isEmpty(binding.tvBirthday.getText().toString().trim())) {
            binding.tvCommit.setEnabled(true);
        } else {
            binding.tvCommit.setEnabled(false);
        }
    }

    /**
     * 打开相册添加照片
     */
    private void takePhoto() {
        // The loading dialog appears only once the permission is granted; onAvatarUploaded or
        // onUploadError dismisses it.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                getDialogManager().showLoadingDialog(AddUserInfoActivity.this);
                PictureSelectorHelper.openGalleryAndUpload(AddUserInfoActivity.this,
                        AddUserInfoActivity.this::onAvatarUploaded, AddUserInfoActivity.this::onUploadError, 1);
            }
        }, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    /**
     * 头像来源选择对话框
     */
    private void showAvatarSourceDialog() {
        // The first menu item captures a new photo with the camera, and the second picks one from
        // the gallery.
        DialogMenuItem take = new DialogMenuItem(getString(R.string.photo_upload),
                () -> takeCroppedAvatarPhoto());
        DialogMenuItem select = new DialogMenuItem(getString(R.string.local_photo),
                () -> takePhoto());

        List<DialogMenuItem> menuList = new ArrayList<>();
        menuList.add(take);
        menuList.add(select);
        getDialogManager().showCommonPopupDialog(menuList, getString(R.string.cancel), false);
    }

    /**
     * 打开相机添加照片
     */
    private void takeCroppedAvatarPhoto() {
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                getDialogManager().showLoadingDialog(AddUserInfoActivity.this);
                PictureSelectorHelper.takePhotoAndUpload(AddUserInfoActivity.this,
                        AddUserInfoActivity.this::onAvatarUploaded, AddUserInfoActivity.this::onUploadError, 1.0f, 1.0f);
            }
        }, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    /**
     * avatarUploaded is set here so that later gender changes or suggestions keep this uploaded
     * avatar.
     */
    public void onAvatarUploaded(String url) {
        avatarUrl = url;
        getDialogManager().dismissDialog();
        ImageLoader.loadDefault(url, binding.avatar);
        avatarUploaded = true;
    }

    public void onUploadError(Throwable t) {
        getDialogManager().dismissDialog();
        // A cancelled pick closes the dialog silently; any other error shows an upload-failed
        // toast.
        if (!(t instanceof CancellationException)) {
            toast(getString(R.string.upload_failed));
        }
    }

    /**
     * 提交信息
     */
    private void submitInfo(boolean isRecommend) {
        // The nick is sent untrimmed, and the birthday is sent as the displayed string.
        String nick = binding.tvNick.getText().toString();
        String birth = binding.tvBirthday.getText().toString();

        UserInfo userInfo = new UserInfo();
        userInfo.setUid(AuthModel.get().getCurrentUid());
        userInfo.setBirthStr(birth);
        userInfo.setNick(nick);
        userInfo.setAvatar(avatarUrl);
        userInfo.setGender(gender);

        // The invite code is optional. Non-numeric text such as "AB12" makes Long.valueOf throw,
        // so erbanNo becomes null and the submit goes ahead without a code.
        if (binding.tvInviteCode.getText() == null ||
                TextUtils.isEmpty(binding.tvInviteCode.getText().toString().trim())) {
            erbanNo = null;
        } else {
            String code = binding.tvInviteCode.getText().toString().trim();
            try {
                erbanNo = Long.valueOf(code);
            } catch (NumberFormatException e) {
                erbanNo = null;
                e.printStackTrace();
            }
        }

        submitUserInfo(userInfo, erbanNo, isRecommend);
    }

    private void submitUserInfo(UserInfo info, Long erbanNo, boolean isRecommend) {
        // This progress dialog is dismissed by onCompleteUserInfoSuccess, onRequestFail or
        // hideLoading.
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
        getMvpPresenter().completeUserInfo(info, erbanNo, isRecommend);
    }

    /**
     * Runs on the main thread, so it can finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on empty space, outside any field, hides the soft keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInput(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        String monthDay = "";
        String dayDay = "";
        // The picker reports months from 0. For example, March arrives as 2, becomes 3 and is
        // padded to "03"; day 7 becomes "07".
        month = month + 1;
        if (month < 10) {
            monthDay = "0" + month;
        } else {
            monthDay = String.valueOf(month);
        }
        if (day < 10) {
            dayDay = "0" + day;
        } else {
            dayDay = String.valueOf(day);
        }

        binding.tvBirthday.setText(getString(R.string.birthday_format, year, monthDay, dayDay));
    }

    /**
     * Required by the interface; this screen never shows a time picker.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

    }

    @Override
    public void onRandomUserInfoLoaded(RandomUserInfo randomUserInfo) {
        getDialogManager().dismissDialog();

        femaleNick = randomUserInfo.getFemaleNick();
        femaleAvatar = randomUserInfo.getFemaleAvatar();
        maleAvatar = randomUserInfo.getMaleAvatar();
        maleNick = randomUserInfo.getMaleNick();
        Random r = new Random();
        // nextInt(2) returns 0 or 1, and 1 picks the female pair.
        int result = r.nextInt(2);
        if (result == 1) {
            randomNick = randomUserInfo.getFemaleNick();
            randomAvatar = randomUserInfo.getFemaleAvatar();
        } else {
            randomNick = randomUserInfo.getMaleNick();
            randomAvatar = randomUserInfo.getMaleAvatar();
        }
        // Gender 2 takes the female pair, gender 1 the male pair, and anything else (-1 before a
        // choice, or 3) takes the random pair.
        String nick = maleNick;
        String avatar = maleAvatar;
        if (gender == 2) {
            nick = femaleNick;
            avatar = femaleAvatar;
        } else if (gender != 1) {
            nick = randomNick;
            avatar = randomAvatar;
        }
        if (!TextUtils.isEmpty(avatar)) {
            if (!avatarUploaded) {
                avatarUrl = avatar;
                ImageLoader.loadDefault(avatar,
                        binding.avatar);
            }
        }
        CharSequence cs = binding.tvNick.getText();
        if (!TextUtils.isEmpty(nick)) {
            // Unlike setGender, this only fills an empty nick, so text the user typed while
            // waiting is kept.
            if ((cs == null || TextUtils.isEmpty(cs.toString()))) {
                binding.tvNick.setText(nick);
                int c = binding.tvNick.getText() != null ? binding.tvNick.getText().length() : 0;
                // Moves the cursor to the end of the nick, never past 15 characters.
                int SelectionEnd = Math.min(15, Math.min(nick.length(), c));
                //设置光标位置
                binding.tvNick.setSelection(SelectionEnd);
            }
        }
    }

    /**
     * onRandomUserInfoLoaded or onRequestFail dismisses this dialog.
     */
    private void requestRandomUserInfo() {
        getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
        getMvpPresenter().loadRandomUserInfo();
    }

}
