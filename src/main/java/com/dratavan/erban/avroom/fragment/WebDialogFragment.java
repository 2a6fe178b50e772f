/*
 * Shows a web page inside a dialog, with an optional tab strip that switches between several
 * activity pages. The static factories store the URL and layout flags in the arguments Bundle, and
 * onCreate reads them back. onCreateView sizes the web container and builds the tabs,
 * onViewCreated sets up the WebView and loads the URL, and onStart sizes and places the dialog
 * window. While the view exists the fragment is registered on the default EventBus, so a close
 * event can dismiss it outside game mode. File chooser requests from the page go out through
 * startActivityForResult and are answered in onActivityResult.
 */
package com.dratavan.erban.avroom.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.FragmentDialogWebBinding;
import com.dratavan.erban.ui.webview.JsBridge;
import com.dratavan.erban.utils.WebViewUtils;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActivityInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import app.ui.tab.NoOpTabListener;
import app.ui.tab.TabItem;
import screen.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.CloseDialogEvent;

import org.greenrobot.eventbus.ThreadMode;

import screen.ScreenUtil2;

import logging.Logger;

import com.flyco.tablayout.listener.CustomTabEntity;

public class WebDialogFragment extends DialogFragment {
    /**
     * Single-URI callback answered when a result with FILECHOOSER_RESULT_CODE arrives, then
     * cleared so it is answered once.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * These two request codes tell onActivityResult which pending callback a result belongs to.
     */
    private static final int FILECHOOSER_RESULT_CODE = 5173;
    private static final int FILECHOOSER_RESULT_CODE_FOR_ANDROID_5 = 5174;

    private FragmentDialogWebBinding binding;
    private Context context;
    private String url;
    private boolean showCloseView;
    private boolean largeWindow;
    private boolean gravityBottom;
    /**
     * Not part of the arguments Bundle, so it only takes effect if setFullScreen runs before
     * onCreate.
     */
    private boolean fullScreen;
    /**
     * Multi-URI callback from onShowFileChooser; at most one is held, and it is answered once and
     * then set to null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient webChromeClient;
    /**
     * Read once in onCreateDialog, so it must be set before the dialog is created.
     */
    private boolean backKeyEnabled = true;

    /**
     * Tab pages in display order; null or empty means no tab strip.
     */
    private ArrayList<ActivityInfo> activities;
    /**
     * Keeps the dialog open on CloseDialogEvent and switches onStart to game sizing.
     */
    private boolean gameMode;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.dismissView.setOnClickListener(this::onCancelClick);

        // Color 0 is fully transparent, so the dialog background shows through until an error page
        // turns the view white.
        binding.webView.setBackgroundColor(0);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.getSettings().setUseWideViewPort(true);
        // Compatibility mode lets https pages load some http resources instead of blocking all of
        // them.
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A fixed 100 percent keeps page text from following the system font scale.
        binding.webView.getSettings().setTextZoom(100);

        JsBridge bridge = new JsBridge(binding.webView, context);
        bridge.setPosition(0);

        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);

        // Page scripts reach the bridge under the name androidJsObj.
        binding.webView.addJavascriptInterface(bridge, "androidJsObj");
        // No cache, so every load goes to the network.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setWebViewClient(new WebViewClient() {

            // HTTP status of the current main-frame load, read by onPageFinished.
            private int statusCode = 200;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset at each page start so an error from an earlier page does not carry over.
                statusCode = 200;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Logger.error("WEB", "onReceivedHttpError: " + errorResponse.getStatusCode());
                // Only main-frame errors count; a failing image or script leaves the status at
                // 200.
                if (request.isForMainFrame()) {
                    statusCode = errorResponse.getStatusCode();
                }
            }


            // Positive-button handler of the fallback alert; opens the download page in an
            // external viewer.
            private void openAlipayDownload(DialogInterface dialog, int which) {
                Uri alipaysUrl = Uri.parse("https://d.alipay.com");
                Intent alipaysIntent = new Intent("android.intent.action.VIEW", alipaysUrl);
                context.startActivity(alipaysIntent);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.info("WEB", "onPageFinished: " + url);
                // Example: the main frame returns 404, so statusCode is 404 and the background
                // turns white for the error page. On 200 the close icon is hidden unless
                // showCloseView was requested.
                if(statusCode == 200) {
                    if(!showCloseView) {
                        binding.ivClose.setVisibility(View.GONE);
                    }
                } else {
                    binding.webView.setBackgroundColor(Color.WHITE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info("WEB", "shouldOverrideUrlLoading: " + url);
                // The payment-scheme URL goes to an external app. If no app can take it,
                // startActivity throws and an alert offers the download page instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(context)
                                .setMessage(AppContextHolder.getContext().getString(R.string.md5_08ce03de5c11488e6759ebd4595272bd))
                                .setPositiveButton(AppContextHolder.getContext().getString(R.string.md5_249b24dd9df44e538e70dd872921e0af), this::openAlipayDownload)
                                .setNegativeButton(AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), null)
                                .show();
                    }
                    return true;

                } else if (url.contains("tel:")) {
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }
        });


        webChromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // Page console output is logged with its level, source line, text and source file.
                if (consoleMessage != null) {
                    Logger.info("WEB", String.format("[%s:%s]\"%s\", source: %s",
                            consoleMessage.messageLevel(),
                            consoleMessage.lineNumber(),
                            consoleMessage.message(),
                            consoleMessage.sourceId()));
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }


            // >= Android 5.0
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A chooser still pending is answered with null first, so the page's earlier
                // request is settled before the new callback replaces it.
                if (WebDialogFragment.this.filePathCallback != null) {
                    WebDialogFragment.this.filePathCallback.onReceiveValue(null);
                    WebDialogFragment.this.filePathCallback = null;
                }
                WebDialogFragment.this.filePathCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();

                try {
                    WebDialogFragment.this.startActivityForResult(intent, FILECHOOSER_RESULT_CODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {

                    // With no app to handle the intent, the callback is dropped and false tells
                    // the WebView the chooser was not shown.
                    WebDialogFragment.this.filePathCallback = null;
                    return false;
                }
                return true;
            }

        };

        binding.webView.setWebChromeClient(webChromeClient);
        // Appends a fixed token to the default user agent so pages can tell they are running
        // inside the app.
        binding.webView.getSettings().setUserAgentString(binding.webView.getSettings().getUserAgentString() + " OmichatApp");

        // A null or empty URL leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        }
    }

    private void onCloseClick(View v) {
        String title;
        if (this.closeMode == 2) {
            if (AvRoomDataManager.get().getCurrentGame() != null) {
                title = AvRoomDataManager.get().getCurrentGame().getGameName();
            } else {
                title = AppContextHolder.getContext().getString(R.string.md5_4fc8b659ff1dd508e92c383e2d68af31);
            }
        }
        // Both close modes end by dismissing the dialog.
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Returns true only for the first ACTION_DOWN of the back key, which consumes it so back does
     * not close the dialog; repeats and key-up events return false.
     */
    private static boolean onBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Example: info A with list [A, B permanent, C not permanent] gives [A, B], so tabs are shown
     * and the close view is off. If only A remains, no tab list is passed and the close view is
     * on. The first page is always info's URL. The list must not be null, and each element's
     * getActId() must not be null.
     */
    public static WebDialogFragment newInstanceForActivities(ActivityInfo info, List<? extends ActivityInfo> activityList) {
        ArrayList<ActivityInfo> activities = new ArrayList<>();
        activities.add(info);

        // 永久活动显示选项卡，普通网页隐藏选项卡
        for (ActivityInfo activityInfo : activityList) {
            if (activityInfo.getActId().equals(info.getActId())) continue;
            if (!activityInfo.isPermanent()) continue;

            activities.add(activityInfo);
        }

        if (activities.size() > 1) {
            return newInstanceWithOptions(info.getSkipUrl(), false, false, true, false, activities);
        } else {
            return newInstanceWithOptions(info.getSkipUrl(), true, false, true, false, null);
        }
    }

    public static WebDialogFragment newInstanceFromUrl(String url) {
        return newInstanceWithOptions(url, true, false, true, false, null);
    }

    public static WebDialogFragment newInstanceFromUrlWithFlags(String url, boolean showCloseView, boolean largeWindow, boolean gravityBottom) {
        return newInstanceWithOptions(url, showCloseView, largeWindow, gravityBottom, false, null);
    }

    /**
     * All factories end here, and the Bundle keys must match the ones onCreate reads, for example
     * "game" for gameMode.
     */
    public static WebDialogFragment newInstanceWithOptions(String url, boolean showCloseView, boolean largeWindow, boolean gravityBottom, boolean gameMode, ArrayList<ActivityInfo> activities) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("showCloseView", showCloseView);
        args.putBoolean("largeWindow", largeWindow);
        args.putBoolean("gravityBottom", gravityBottom);
        args.putBoolean("game", gameMode);
        args.putParcelableArrayList("activities", activities);

        WebDialogFragment fragment = new WebDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Game dialogs show the close view, stay centered and use the game size in onStart.
     */
    public static WebDialogFragment newGameInstance(String url) {
        return newInstanceWithOptions(url, true, false, false, true, null);
    }

    @Override
    public void dismiss() {
        // An exception from the base dismiss is printed instead of thrown to the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private int closeMode = 1;
    /**
     * Mode 2 shows the minimize icon and any other value shows the close icon. If the view does
     * not exist yet, onCreateView applies the icon later.
     */
    public void setCloseMode(int mode) {
        closeMode = mode;
        if(binding != null) {
            binding.ivClose.setImageResource(mode == 2 ? R.drawable.game_h5_minimize : R.drawable.game_h5_close);
        }
    }

    /**
     * Returns this for chaining; it only matters if called before the dialog is created.
     */
    public WebDialogFragment setBackKeyEnabled(boolean enabled) {
        this.backKeyEnabled = enabled;
        return this;
    }

    public WebDialogFragment setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public void showIn(FragmentManager fragmentManager) {
        // Uses the class simple name as the tag, so the overridden show adds at most one instance
        // per manager.
        show(fragmentManager, WebDialogFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULT_CODE) {
            if (null == uploadMessage) {
                return;
            }
            // Gives null when the user cancels or no intent comes back.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULT_CODE_FOR_ANDROID_5) {
            if (null == filePathCallback) {
                return;
            }
            // Converts the result code and intent into the URI array the page expects, then clears
            // the callback.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for WebView setup, the payment intents and the dp-to-pixel sizing.
        this.context = context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDialogWebViewEvent(CloseDialogEvent event) {
        // Game dialogs ignore the broadcast close event so a running game stays open.
        if (!gameMode) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            // showCloseView defaults to true when the key is missing; the other flags default to
            // false.
            showCloseView = getArguments().getBoolean("showCloseView", true);
            largeWindow = getArguments().getBoolean("largeWindow", false);
            gravityBottom = getArguments().getBoolean("gravityBottom", false);
            activities = getArguments().getParcelableArrayList("activities");
            gameMode = getArguments().getBoolean("game", false);
        }
        if(this.fullScreen) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_Fullscreen);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The outside-touch setting follows showCloseView: true is passed only when no close view
        // was requested.
        dialog.setCanceledOnTouchOutside(!showCloseView);
        dialog.setCancelable(false);
        // The listener is attached only when back handling is enabled, and it then swallows the
        // first back press.
        if (backKeyEnabled) {
            dialog.setOnKeyListener(WebDialogFragment::onBackKey);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDialogWebBinding.inflate(inflater, container, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.webContainer.getLayoutParams();
        if (largeWindow) {
            // Large window height is the screen height minus 144dp.
            layoutParams.height = ScreenUtil2.getScreenHeight(context) - ScreenUtil2.dpToPx(context, 144);
        }
        if (gravityBottom) {
            // Example: a 2000px screen with an 80px status bar gives 0.7 × 2080 = 1456px. This
            // runs after the large-window step, so it wins when both flags are set.
            layoutParams.height = (int) (0.7f * (ScreenUtil2.getScreenHeight(context) + ScreenUtil2.getStatusBarHeight()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 隐藏底部虚拟导航栏
                binding.getRoot().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        binding.webContainer.setLayoutParams(layoutParams);

        // Applied here because setCloseMode may have run before the binding existed.
        binding.ivClose.setImageResource(this.closeMode == 2 ? R.drawable.game_h5_minimize : R.drawable.game_h5_close);

        // 使用选项卡时，不需要关闭按钮
        if (CollectionUtils.isEmpty(activities)) {
            binding.tabContainer.setVisibility(View.GONE);
        } else {
            binding.tabContainer.setVisibility(View.VISIBLE);
            binding.ivClose.setVisibility(View.GONE);
            ArrayList<CustomTabEntity> tabs = new ArrayList<>();
            for (ActivityInfo activityInfo : activities) {
                tabs.add(new TabItem(activityInfo.getActName()));
            }

            binding.tabLayout.setTabData(tabs);
            binding.tabLayout.setOnTabSelectListener(new NoOpTabListener() {
                @Override
                public void onTabSelect(int position) {
                    binding.webView.loadUrl(activities.get(position).getSkipUrl());
                }
            });
        }

        // Paired with the unregister in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // The WebView is released together with the view; initWebView builds a new one on the next
        // view creation.
        WebViewUtils.release(binding.webView);
        LogUtil.print("dialog-onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception while adjusting the window is printed, and the window keeps its default
        // layout.
        try {
            Window window = getDialog().getWindow();
            if (null == window) {
                return;
            }

            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();

            DisplayMetrics metrics = new DisplayMetrics();
            // The real display metrics are replaced below by the activity display's getMetrics
            // values whenever an activity is attached.
            window.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

            if (getActivity() == null) {
                return;
            }

            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // 调整dialog背景大小
            lp.width = metrics.widthPixels;
            // Large window is screen width minus 96dp and screen height minus 144dp.
            if (this.largeWindow) {
                lp.width -= ScreenUtil2.dpToPx(context, 96);
                lp.height = metrics.heightPixels - ScreenUtil2.dpToPx(context, 144);

            }

            if(this.gameMode) {
                // Game sizing overrides the earlier sizes. Example: a 1334px tall display gives
                // 1334 × 530 / 667 = 1060px, with integer division applied after the multiply.
                lp.width = metrics.widthPixels - ScreenUtil2.dpToPx(context, 30);
                lp.height = metrics.heightPixels * DensityUtils.dpToPx(530) / DensityUtils.dpToPx(667);
            }

            // No dimming behind the dialog.
            lp.dimAmount = 0f;

            // Bottom dialogs use the shared window animation and drop the decor padding so they
            // reach the screen edges; all others are centered.
            if (gravityBottom) {
                lp.windowAnimations = R.style.ErbanCommonWindowAnimationStyle;
                lp.gravity = Gravity.BOTTOM;
                View parentView = window.getDecorView();
                parentView.setPadding(0, 0, 0, 0);
            } else {
                lp.gravity = Gravity.CENTER;
            }
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) == null) {
            // commitAllowingStateLoss lets show run even after state is saved, but the dialog may
            // not come back if the activity is recreated.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

}
