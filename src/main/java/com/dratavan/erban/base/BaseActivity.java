package com.dratavan.erban.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dratavan.erban.common.NetworkErrorFragment;
import com.dratavan.erban.common.NoDataFragment;
import com.dratavan.erban.room.helper.EnterRoomHelper;
import com.dratavan.erban.room.helper.OpenRoomHelper;
import com.my.onichat.R;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import dialog.DialogManager;
import io.reactivex.rxjava3.core.Observable;
import permission.PermissionCallback;

/**
 * The base of the app's activities: its dialogs (getDialogManager), toasts, the title bar, the
 * status pages (no data, network error, loading) in the layout's status_layout, permission
 * requests, and the night-mode mask.
 */
public class BaseActivity extends RxAppCompatActivity implements DialogManagerInterface {

    private static final String STATUS_TAG = "STATUS_TAG";

    protected BaseActivity context;
    protected TitleBar mTitleBar;
    private DialogManager mDialogManager;
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        if (needSteepStateBar()) {
            setStatusBarTransparent();
        } else {
            setStatusBarColor(getStatusBarColorRes());
        }
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onReceiveChatRoomEvent, Throwable::printStackTrace);
    }

    /**
     * The layout's views go to the activity's @BindView fields and click methods (ButterKnife's
     * generated *_ViewBinding), which subclasses that never bind themselves read.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (mDialogManager != null) {
            mDialogManager.dismissDialog();
        }
        if (enterRoomHelper != null) {
            enterRoomHelper.release();
        }
        if (openRoomHelper != null) {
            openRoomHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public DialogManager getDialogManager() {
        if (mDialogManager == null) {
            mDialogManager = new DialogManager(this);
        }
        return mDialogManager;
    }

    public void toast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    // ---- title bar and status bar ----

    /**
     * Sets the layout's title_bar: the title, and back closes the screen.
     */
    public void initTitleBar(String title) {
        setUpTitleBar(title);
    }

    /** Not overridden: a screen's initTitleBar(title) may hand on to the three-argument form. */
    private void setUpTitleBar(String title) {
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setLeftClickListener(v -> onLeftClickListener());
        }
    }

    public void initTitleBar(int titleRes) {
        initTitleBar(getString(titleRes));
    }

    /** The layout's title_bar without a title. */
    public void initTitleBar() {
        initTitleBar((String) null);
    }

    protected void onLeftClickListener() {
        finish();
    }

    /**
     * The title bar with its title; leftIcon false takes the back icon away (the screen may set
     * its own), rightIcon says the screen adds actions on the right.
     */
    /** The view a steep (see-through) status bar leaves room above: the title bar. */
    protected int getTitleBarViewResId() {
        return R.id.title_bar;
    }

    public void initTitleBar(String title, boolean leftIcon, boolean rightIcon) {
        setUpTitleBar(title);
        if (mTitleBar != null && !leftIcon) {
            mTitleBar.setLeftImageResource(0);
        }
    }

    /**
     * True: the layout reaches under a transparent status bar.
     */
    protected boolean needSteepStateBar() {
        return false;
    }

    protected boolean isTitleBarAutoSteep() {
        return false;
    }

    protected int getStatusBarType() {
        return 0;
    }

    protected int getStatusBarColorRes() {
        return R.color.app_bg_color;
    }

    protected void handleSteepBarV2() {
        setStatusBarTransparent();
    }

    public void setStatusBarColor(int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void setNavigationColor(int colorRes) {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, colorRes));
    }

    private void setStatusBarTransparent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // ---- night-mode mask ----

    /**
     * Screens that say isMaskNightMode get a dimming mask while the app is in night mode.
     */
    protected boolean isMaskNightMode() {
        return false;
    }

    protected boolean needAddMask() {
        return isMaskNightMode() && AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    protected void addNightModeMask() {
        ViewGroup content = findViewById(android.R.id.content);
        View mask = new View(this);
        mask.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode_mask_color));
        mask.setClickable(false);
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- status pages in status_layout ----

    public boolean checkActivityValid() {
        return !isFinishing() && !isDestroyed();
    }

    public View.OnClickListener getLoadListener() {
        return v -> onReloadData();
    }

    public void onReloadData() {
    }

    public void showNoData() {
        showNoData(R.drawable.icon_common_failure, getString(R.string.no_list_data));
    }

    public void showNoData(CharSequence text) {
        showNoData(R.drawable.icon_common_failure, text);
    }

    public void showNoData(int drawable, CharSequence text) {
        View status = findViewById(R.id.status_layout);
        if (status == null || !checkActivityValid()) {
            return;
        }
        NoDataFragment fragment = NoDataFragment.newInstance(drawable, text);
        fragment.setRootClickListener(getLoadListener());
        showStatus(status, fragment);
    }

    public void showNetworkErr() {
        showNetworkErr(getLoadListener());
    }

    public void showNetworkErr(View.OnClickListener retryListener) {
        View status = findViewById(R.id.status_layout);
        if (status == null || !checkActivityValid()) {
            return;
        }
        NetworkErrorFragment fragment = new NetworkErrorFragment();
        fragment.setRetryClickListener(retryListener);
        fragment.setRootClickListener(getLoadListener());
        showStatus(status, fragment);
    }

    public void showLoading() {
        View status = findViewById(R.id.status_layout);
        if (status == null || !checkActivityValid()) {
            return;
        }
        showStatus(status, new LoadingFragment());
    }

    public void hideStatus() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void showStatus(View container, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    // ---- permissions ----

    /**
     * Asks for the permissions; emits true when all were granted.
     */
    public Observable<Boolean> checkPermission(String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions.request(permissions);
    }

    /**
     * Asks for the permissions and answers the callback; a denial shows the tip.
     */
    public void checkPermission(PermissionCallback callback, int tipRes, String... permissions) {
        checkPermission(permissions).subscribe(granted -> {
            if (granted) {
                callback.onGranted();
            } else {
                toast(tipRes);
                callback.onDenied();
            }
        });
    }

    /** Whether the system draws the status bar light or dark as asked (Android 6.0 on). */
    protected boolean isAndroid6_0() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** A voice room's event (entered, kicked out, managers, ...) while this screen lives. */
    protected void onReceiveChatRoomEvent(RoomEvent roomEvent) {
    }

    /** The title bar with its title; hasBack false takes the back icon away. */
    public void initTitleBar(String title, boolean hasBack) {
        initTitleBar(title, hasBack, false);
    }

    private EnterRoomHelper enterRoomHelper;
    private OpenRoomHelper openRoomHelper;

    /** Enters a voice room the way EnterRoomHelper does (parent mode, a playing track, a lock). */
    public void handleEnterRoom(long roomUid) {
        handleEnterRoom(roomUid, false, 4, 0L, "");
    }

    public void handleEnterRoom(long roomUid, boolean isInvite, int inRoomType, long followUid, String followNick) {
        if (enterRoomHelper == null) {
            enterRoomHelper = new EnterRoomHelper(this, getDialogManager());
        }
        enterRoomHelper.enterRoom(roomUid, isInvite, inRoomType, followUid, followNick);
    }

    /** Opens (or enters) the current user's own room. */
    public void handleOpenRoom() {
        if (openRoomHelper == null) {
            openRoomHelper = new OpenRoomHelper(this, getDialogManager());
        }
        openRoomHelper.requestEnterRoom();
    }

    /** Enters the current user's own room once it is open (a game room after a fast match). */
    public void requestEnterRoomInfo(boolean isGameRoom) {
        if (openRoomHelper == null) {
            openRoomHelper = new OpenRoomHelper(this, getDialogManager());
        }
        openRoomHelper.requestEnterRoomInfo(isGameRoom);
    }

    /** Hides the soft keyboard of the focused view. */
    public void hideIME() {
        com.dratavan.erban.utils.KeyboardUtils.hideKeyboard(this);
    }
}
