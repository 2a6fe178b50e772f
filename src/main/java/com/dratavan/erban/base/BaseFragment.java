/*
 * Gives every screen fragment one set-up sequence and a set of shared helpers. Android's callbacks
 * drive the hooks. Since initiate comes from onActivityCreated, which follows onViewCreated, the
 * views found and listeners set are already in place when it runs, even for a fragment that builds
 * its own view. Status pages are child fragments swapped into the view with id status_layout under
 * STATUS_TAG, so each new page replaces the old one and hideStatus can remove it. The dialog
 * manager and the permission helper are made on first use. onDestroy dismisses the dialog and
 * clears mCompositeDisposable.
 */
package com.dratavan.erban.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dratavan.erban.common.NetworkErrorFragment;
import com.dratavan.erban.common.NoDataFragment;
import com.my.onichat.R;
import butterknife.ButterKnife;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.trello.rxlifecycle4.components.support.RxFragment;

import dialog.DialogManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import permission.PermissionCallback;

/**
 * The base of the app's fragments. Its steps: onInitArguments (the arguments), the layout of
 * getRootLayoutId inflated into mView (or a fragment's own view), onFindViews, onSetListener, then initiate once the
 * fragment's view and presenter are ready. It also shows the status pages (no data, network
 * error, loading) in the layout's status_layout, toasts, dialogs and permission requests.
 */
public class BaseFragment extends RxFragment implements DialogManagerInterface {

    /**
     * Tag of the status-page child fragment. showStatus adds each page under it and hideStatus
     * looks it up, so the page can be removed without keeping a reference to it.
     */
    private static final String STATUS_TAG = "STATUS_TAG";

    /**
     * Root view inflated in onCreateView. showNetworkErr, showLoading and the short showNoData
     * forms look for status_layout in it and do nothing while it is null.
     */
    protected View mView;
    /**
     * Set in onAttach, which runs before onCreate, so it is available to onInitArguments and every
     * later hook.
     */
    protected Context mContext;
    /**
     * Made lazily by getDialogManager. It stays null for a fragment that never shows a dialog,
     * which is why onDestroy checks it.
     */
    private DialogManager mDialogManager;
    /**
     * Made on the first checkPermission call and reused for every later request.
     */
    private RxPermissions rxPermissions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // with no arguments too: a fragment that takes none (its overrides check for null) sets itself up here
        onInitArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Whenever this method is used, getRootLayoutId must be overridden with a real layout.
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getRootLayoutId(), container, false);
        // Fills the @BindView fields and @OnClick listeners from the fragment's _ViewBinding.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so initiate can use the views found in onFindViews.
        initiate();
    }

    @Override
    public void onDestroy() {
        if (mDialogManager != null) {
            mDialogManager.dismissDialog();
        }
        // clear disposes every subscription added so far but leaves the container usable.
        // Subscriptions added here last until the fragment is destroyed, not only until its view
        // is.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    public int getRootLayoutId() {
        // 0 is no layout, so a subclass that keeps the default onCreateView must return its own
        // layout here.
        return 0;
    }

    /**
     * bundle is null when the fragment was created without arguments.
     */
    protected void onInitArguments(Bundle bundle) {
    }

    public void onFindViews() {
    }

    public void onSetListener() {
    }

    public void initiate() {
    }

    @Override
    public DialogManager getDialogManager() {
        // Built with the current activity on the first call. Later calls return the same manager,
        // so onDestroy can dismiss whatever it showed.
        if (mDialogManager == null) {
            mDialogManager = new DialogManager(getActivity());
        }
        return mDialogManager;
    }

    public void toast(String msg) {
        if (msg != null && !msg.isEmpty() && getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(int resId) {
        // getString needs an attached fragment and throws otherwise, so the context is checked
        // first.
        if (getContext() != null) {
            toast(getString(resId));
        }
    }

    // ---- status pages in status_layout ----

    public boolean checkActivityValid() {
        // True only while the fragment is added and its activity is neither finishing nor
        // destroyed. Each status-page method except hideStatus returns early when this is false.
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && isAdded();
    }

    public View.OnClickListener getLoadListener() {
        // Each call makes a new listener that runs onReloadData. The no-data and network-error
        // pages use it by default.
        return v -> onReloadData();
    }

    public void onReloadData() {
    }

    /**
     * True: the no-data page has a white background.
     */
    protected boolean getNoDataBgColorNightModeWhite() {
        return false;
    }

    public void showNoData() {
        showNoData(R.drawable.icon_common_failure, getString(R.string.no_list_data));
    }

    public void showNoData(CharSequence text) {
        showNoData(R.drawable.icon_common_failure, text);
    }

    public void showNoData(int drawable, CharSequence text) {
        showNoData(mView, drawable, text);
    }

    /**
     * parent lets a subclass show the page in a status_layout inside some other view. Nothing
     * happens when the activity is gone, when parent is null, or when it has no status_layout.
     */
    public void showNoData(View parent, int resId, CharSequence text) {
        if (!checkActivityValid() || parent == null) {
            return;
        }
        View status = parent.findViewById(R.id.status_layout);
        if (status == null) {
            return;
        }
        NoDataFragment fragment = NoDataFragment.newInstance(resId, text);
        fragment.setWhiteBackground(getNoDataBgColorNightModeWhite());
        fragment.setRootClickListener(getLoadListener());
        showStatus(status, fragment);
    }

    public void showNetworkErr() {
        showNetworkErr(getLoadListener());
    }

    /** The network error page, whose retry runs the given listener. */
    public void showNetworkErr(View.OnClickListener retryListener) {
        if (!checkActivityValid() || mView == null) {
            return;
        }
        View status = mView.findViewById(R.id.status_layout);
        if (status == null) {
            return;
        }
        NetworkErrorFragment fragment = new NetworkErrorFragment();
        fragment.setRetryClickListener(retryListener);
        // One listener serves both the retry button and a tap anywhere on the page.
        fragment.setRootClickListener(retryListener);
        showStatus(status, fragment);
    }

    public void showLoading() {
        if (!checkActivityValid() || mView == null) {
            return;
        }
        View status = mView.findViewById(R.id.status_layout);
        if (status != null) {
            // Each call makes a fresh spinner page, which replaces any no-data or error page in
            // the same container.
            showStatus(status, new LoadingFragment());
        }
    }

    public void hideStatus() {
        // getChildFragmentManager throws when the fragment is not attached, so this returns first.
        if (!isAdded()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            // Allowing state loss lets this run after the host has saved its state, at the cost of
            // the removal not being kept in that saved state.
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void showStatus(View container, Fragment fragment) {
        // replace empties the container before adding, so showing a new page removes the previous
        // one. The container needs an id, which a view found by R.id.status_layout has.
        getChildFragmentManager().beginTransaction()
                .replace(container.getId(), fragment, STATUS_TAG)
                .commitAllowingStateLoss();
    }

    // ---- permissions ----

    public Observable<Boolean> checkPermission(String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // RxPermissions emits true only when every requested permission is granted.
        return rxPermissions.request(permissions);
    }

    public void checkPermission(PermissionCallback callback, int tipRes, String... permissions) {
        // If any of the permissions is denied, the tipRes hint is shown before onDenied.
        checkPermission(permissions).subscribe(granted -> {
            if (granted) {
                callback.onGranted();
            } else {
                toast(tipRes);
                callback.onDenied();
            }
        });
    }

    // ---- the view's state and the subscriptions that end with the fragment ----

    protected boolean mIsViewCreated;
    /**
     * Both flags are false before the first view exists. From then on they are opposites, set
     * after the hooks in onViewCreated and before super in onDestroyView.
     */
    protected boolean isDestroyView;
    /**
     * Subclasses add subscriptions here, and they are disposed in onDestroy.
     */
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // after the view is made, also by a fragment's own onCreateView
        onFindViews();
        onSetListener();
        // This is set only after both hooks, so inside onFindViews and onSetListener
        // mIsViewCreated still reads false.
        mIsViewCreated = true;
        isDestroyView = false;
    }

    @Override
    public void onDestroyView() {
        mIsViewCreated = false;
        isDestroyView = true;
        super.onDestroyView();
    }

    /** A key the activity hands on; true when the fragment used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false by default leaves every key to the activity.
        return false;
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException when the host is not a BaseActivity, and returns null when the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    protected boolean isAndroid6_0() {
        // True on API 23 (Android 6.0) and higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
