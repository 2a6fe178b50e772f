/*
 * Hosts a WebView page for a URL passed in the intent, with a title bar and a simulated progress
 * bar. onCreate reads the extras, and initData then sets up the WebView, its JS bridge and both
 * clients before loadWebPage starts the first load. shouldOverrideUrlLoading routes link taps:
 * alipay and tel links go to other apps, same-host http(s) links stay in the view, and other hosts
 * open externally. JS messages on the app event bus set jsBeanInfo, which picks the title bar
 * action and later decides what onShareCompleted shares. EventBus events can reload, close, show
 * or hide the nav bar, or push a certification status into the page.
 */
package com.dratavan.erban.ui.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.ActivityCommonWebViewBinding;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.ui.im.ImJumpHelper;
import com.dratavan.erban.ui.widget.ShareDialog;
import com.dratavan.erban.utils.WebViewUtils;
import com.dratavan.xchat_android_core.certification.event.CertificationResultEvent;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;
import com.dratavan.xchat_android_core.web.event.WebViewRefreshEvent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import bus.EventBusManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.CloseWebViewEvent;
import events.NavShowEvent;

import org.greenrobot.eventbus.ThreadMode;

import logging.Logger;

/**
 * <p> 通用webview页面 </p>
 */
public class CommonWebViewActivity extends BaseActivity implements ShareDialog.ShareDialogListener {
    /**
     * Single-Uri chooser callback from openFileChooser; answered in onActivityResult for request
     * 5173 and then cleared.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending callback from onShowFileChooser; answered once for request 5174 and then set to
     * null, so a later chooser request is never mixed up with a stale one.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * The intent's "position" extra plus one (a missing extra gives 1), handed to the JsBridge.
     */
    private int position;

    private ActivityCommonWebViewBinding binding;

    /**
     * Puts only the url extra, so the title falls back to the page title, playingVideo is false
     * and position becomes 1.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarType() {
        return 0;
    }

    @Override
    protected boolean isMaskNightMode() {
        return true;
    }

    @Override
    public void onDeleteRequested(long tag) {
    }

    @Override
    public void onActionSelected(int actionId) {
    }

    // 视频播放
    private boolean playingVideo;

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        // Starts the simulated progress before any load; onPageFinished later sets 100 and hides
        // the bar.
        handler.post(progressUpdater);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        binding.webView.getSettings().setTextZoom(100);
        JsBridge jsBridge = new JsBridge(binding.webView, this);
        // The position has to be set before the bridge is exposed, because the page can call it as
        // soon as it loads.
        jsBridge.setPosition(position);
        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Pages reach the bridge through the global name androidJsObj, so this name is shared with
        // the web content.
        binding.webView.addJavascriptInterface(jsBridge, "androidJsObj");
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                Logger.info("WEB", "onPageFinished: " + s);
                // Jumps to 100 and hides the bar whatever ProgressUpdater had reached.
                binding.progressBar.setProgress(100);
                binding.progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info("WEB", "shouldOverrideUrlLoading: " + url);
                //支付宝支付回调
                currentUrl = url;
                String android_pay = "alipays:";
                String alipay = "alipay";
                if (url.startsWith(alipay) ||
                        url.startsWith(android_pay)) {
                    // If no app handles the alipay scheme, startActivity throws, and a dialog
                    // offers to open an Alipay web page instead.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(CommonWebViewActivity.this)
                                .setMessage(AppContextHolder.get().getString(R.string.md5_08ce03de5c11488e6759ebd4595272bd))
                                .setPositiveButton(AppContextHolder.get().getString(R.string.md5_249b24dd9df44e538e70dd872921e0af),
                                        (dialog, which) -> openAlipayPage(dialog, which)
                                )
                                .setNegativeButton(AppContextHolder.get().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), null).show();
                    }

                } else if (url.contains("tel:")) {
                    String mobile = url.substring(url.lastIndexOf("/") + 1);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(mobile.startsWith("tel:") ? mobile : "tel:" + mobile);
                    intent.setData(data);
                    // The permission request is asynchronous, and ACTION_DIAL only opens the
                    // dialer, so the intent is started right after it either way.
                    if (ContextCompat.checkSelfPermission(CommonWebViewActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(CommonWebViewActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.info("WEB", "no dialer for: " + url);
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Links to the current page's host stay in the WebView. Other hosts, and any
                    // link while getUrl() is still null, go to an external app.
                    if (isSameHost(view, url)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            Logger.info("WEB", "no browser for: " + url);
                        }
                    }
                }
                return true;
            }

            private boolean isSameHost(WebView view, String target) {
                String current = view.getUrl();
                return current != null && TextUtils.equals(Uri.parse(current).getHost(), Uri.parse(target).getHost());
            }

            private void openAlipayPage(DialogInterface dialog, int which) {
                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
            }
        });

        chromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty title extra wins over the title the page reports.
                mTitleBar.setTitle(!TextUtils.isEmpty(CommonWebViewActivity.this.title) ? CommonWebViewActivity.this.title : title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                Logger.debug("WEB", "onCloseWindow() called with: window = [" + window + "]");
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Logger.info("WEB", "onCreateWindow() called with: view = [" + view + "], isDialog = [" + isDialog + "], isUserGesture = [" + isUserGesture + "], resultMsg = [" + resultMsg + "]");
                return true;
            }

            // Single-file chooser entry point without @Override. It accepts any MIME type, and the
            // result comes back under request code 5173.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                filePathCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), 5173);
            }

            // For Android >= 5.0
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null first, so the page's earlier
                // request finishes before the new one replaces it.
                if (filePathCallbacks != null) {
                    filePathCallbacks.onReceiveValue(null);
                    filePathCallbacks = null;
                }
                CommonWebViewActivity.this.filePathCallbacks = filePathCallback;
                Intent i = fileChooserParams.createIntent();
                try {
                    startActivityForResult(i, 5174);
                } catch (ActivityNotFoundException e) {
                    filePathCallbacks = null;
                    return false;
                }
                return true;
            }
        };
        binding.webView.setWebChromeClient(chromeClient);
        // mTitleBar is set up by initTitleBar in onCreate, which runs before initData.
        if (mTitleBar != null) {
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(this::onTitleBackClick);
        }

        // Appends an app token to the default user agent so pages can tell they run inside this
        // activity.
        binding.webView.getSettings().setUserAgentString(binding.webView.getSettings().getUserAgentString() + " OmichatApp");
    }

    /**
     * 标题栏的回退事件
     */
    private void onTitleBackClick(View v) {
        if (playingVideo) {
            finish();
            return;
        }
        // Unlike onBackPressed, the title-bar back has no special case for the payment success
        // page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    private int progress;

    /**
     * Holds the activity weakly so a queued run does not keep a finished activity alive; it does
     * nothing once the activity has been collected.
     */
    private static class ProgressUpdater implements Runnable {
        private WeakReference<CommonWebViewActivity> activityRef;

        ProgressUpdater(CommonWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            CommonWebViewActivity activity = activityRef.get();
            if (activity == null)
                return;

            // Adds 3 every 10 ms while below 96. From 0 it takes 32 steps, about 320 ms, to reach
            // 96, then stops posting and leaves the last 4 to onPageFinished.
            if (activity.progress < 96) {
                activity.progress += 3;
                activity.binding.progressBar.setProgress(activity.progress);
                activity.handler.postDelayed(activity.progressUpdater, 10);
            }
        }
    }

    private ProgressUpdater progressUpdater = new ProgressUpdater(this);

    private Handler handler = new Handler();

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5173) {
            if (filePathCallback == null) {
                return;
            }
            // Null is sent when the user cancelled or no intent came back, so the page still gets
            // its answer.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (requestCode == 5174) {
            if (filePathCallbacks == null) {
                return;
            }
            // parseResult gives null on cancel and the chosen URIs otherwise.
            filePathCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            filePathCallbacks = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (playingVideo) {
            finish();
            return;
        }
        if (binding.webView.canGoBack()) {
            // When the last link was the noble payment success page, back closes the activity
            // instead of going back through the pages before it.
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("modules/nobles/paySuccess.html")) {
                finish();
            } else {
                binding.webView.goBack();
            }
        } else {
            finish();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initData and loadWebPage, since both reach the WebView
        // through it.
        binding = ActivityCommonWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (needAddMask()) {
            addNightModeMask();
        }
        initTitleBar("");
        Intent intent = getIntent();
        this.url = intent.getStringExtra("url");
        this.title = intent.getStringExtra("title");
        this.playingVideo = intent.getBooleanExtra("playing_video", false);
        this.position = intent.getIntExtra("position", 0) + 1;
        host = this;
        // initData runs before loadWebPage so the bridge and clients are in place for the first
        // load.
        initData();
        loadWebPage(url);
        //接收JS消息事件
        EventBusManager.getInstance()
                .toObservable(WebJsBeanBuilder.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(webJsBeanBuilder -> handleWebJsEvent(webJsBeanBuilder));
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void handleWebJsEvent(WebJsBeanBuilder webJsBeanBuilder) throws Throwable {
        WebJsBeanInfo webJsBeanInfo = webJsBeanBuilder.getWebJsInfo();
        if (webJsBeanInfo != null) {
            if (VoiceApplication.isDebugBuild()) {
                toast("WebJsBeanInfo->" + new Gson().toJson(webJsBeanInfo));
            }
            // jsBeanInfo is stored before updateTitleAction, which switches on the stored object's
            // type rather than on the data passed in.
            this.jsBeanInfo = webJsBeanInfo;
            updateTitleAction(webJsBeanInfo.getData());
        }
    }

    private void updateTitleAction(WebJsBeanInfo.DataBean model) {
        // Types 1 to 4 each clear the existing actions first. Any other type, such as the 5 that
        // onShareCompleted checks, leaves the current actions as they are.
        switch (jsBeanInfo.getType()) {
            case 1://文本
                mTitleBar.removeAllActions();
                mTitleBar.setActionTextColor(R.color.color_333);
                mTitleBar.addAction(new TitleBar.TextAction(model.getTitle()) {
                    @Override
                    public void performAction(View view) {
                        binding.webView.loadUrl(model.getLink());
                    }
                });
                break;
            case 2://分享
                mTitleBar.removeAllActions();
                mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.icon_title_share) {
                    @Override
                    public void performAction(View view) {
                        ShareDialog shareDialog = new ShareDialog(CommonWebViewActivity.this);
                        // The activity itself listens to the dialog, so a finished share arrives
                        // in onShareCompleted.
                        shareDialog.setListener(CommonWebViewActivity.this);
                        shareDialog.setShareType(4);
                        shareDialog.show();
                    }
                });
                break;
            case 3://文本+跳转
                mTitleBar.removeAllActions();
                mTitleBar.setActionTextColor(R.color.color_333);
                mTitleBar.addAction(new TitleBar.TextAction(model.getTitle()) {
                    @Override
                    public void performAction(View view) {
                        ImJumpHelper.jumpByType(CommonWebViewActivity.this, model.getRouterType(), model.getRouterVal());
                    }
                });
                break;
            case 4://无
                mTitleBar.removeAllActions();
                break;
        }
    }

    private WebJsBeanInfo jsBeanInfo;
    private String title;
    private WebChromeClient chromeClient;
    private CommonWebViewActivity host;
    private String url;
    private String currentUrl;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWebViewEvent(CloseWebViewEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void handleSteepBarV2() {
        // The light-status-bar flag needs Android 6.0, so earlier versions keep the base styling.
        if (!isAndroid6_0())
            return;
        setStatusBarColor(R.color.transparent);
        setNavigationColor(R.color.app_bg_color);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        // The handler callbacks are removed before the fields are cleared, so no queued
        // ProgressUpdater runs once the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
            progressUpdater = null;
            handler = null;
        }
        EventBus.getDefault().unregister(this);
        // Runs before super.onDestroy, while the binding still holds the WebView.
        WebViewUtils.release(binding.webView);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveNeedRefreshWebView(WebViewRefreshEvent event) {
        // Reloads the URL from the intent, not currentUrl, so any links followed since are
        // dropped.
        if (!StringUtil.isEmpty(this.url)) {
            loadWebPage(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNavEvent(NavShowEvent event) {
        Logger.info("WEB", "showNavEvent() called with: event = [" + event + "]");
        if (event != null) {
            if (event.isShow()) {
                binding.navBar.setVisibility(View.VISIBLE);
            } else {
                binding.navBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * web页面加载
     */
    public void loadWebPage(String url) {
        Logger.info("WEB", "ShowWebView: " + url);
        binding.webView.loadUrl(url);
    }

    @Override
    public void onShareCompleted() {
        // With no JS share data yet, a toast is shown and nothing is shared.
        if (jsBeanInfo == null || jsBeanInfo.getData() == null) {
            toast(AppContextHolder.get().getString(R.string.md5_c811b50b77c1c0830b5199afac5ef313));
            return;
        }
        // Type 5 shares only an image, and only when an image URL is present. Every other type
        // shares the page data through shareH5.
        if (jsBeanInfo.getType() != 5) {
            ShareModel.get().shareH5(jsBeanInfo.getSharePageId(), jsBeanInfo.getData()).subscribe();
        } else {
            if (!TextUtils.isEmpty(jsBeanInfo.getData().getImgUrl())) {
                ShareModel.get().shareImage(jsBeanInfo.getSharePageId(), jsBeanInfo.getData().getImgUrl());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCertificationResultEvent(CertificationResultEvent event) {
        // Calls the page's renderByStatus function with the status; null means the JS result is
        // ignored.
        binding.webView.evaluateJavascript("renderByStatus(" + event.getStatus() + ")", null);
    }

    @Override
    public void onSaveRequested() {

    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }
}
