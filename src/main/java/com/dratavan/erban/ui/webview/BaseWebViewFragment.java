/*
 * Hosts a WebView page and connects it to the app. initiate turns on JavaScript, exposes JsBridge
 * to the page, sets a custom user agent and clients for navigation, titles and file uploads, then
 * loads the URL. It needs webView from onFindViews and the arguments from onInitArguments, so
 * those must run first. The back, close and mini buttons post EventBus events and leave closing to
 * the host. Share requests come in as WebJsBeanBuilder events; the payload is stored in jsBeanInfo
 * and used later by onShareCompleted.
 */
package com.dratavan.erban.ui.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.FragmentBaseWebViewBinding;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.erban.base.BaseBindingFragment;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.ui.widget.ShareDialog;
import com.dratavan.erban.utils.WebViewUtils;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;

import annotation.FragmentLayout;
import bus.EventBusManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import events.BackWebEvent;
import webevent.CloseWebEvent;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import logging.LogUtil2;

@FragmentLayout(R.layout.fragment_base_web_view)
public class BaseWebViewFragment extends BaseBindingFragment<FragmentBaseWebViewBinding> implements ShareDialog.ShareDialogListener {
    /**
     * Set in onFindViews; it is null until then.
     */
    private WebView webView;
    protected String url;
    private boolean needMini;
    private boolean needTitleBar;
    private boolean tranBar;
    private int paddingTop;
    private int paddingBottom;
    private WebChromeClient webChromeClient;
    /**
     * Pending upload callbacks: fileUploadCallback for the single-Uri chooser, filePathCallback
     * for the Uri[] chooser. Each is cleared once answered so the WebView never gets a second
     * answer.
     */
    private ValueCallback<Uri> fileUploadCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The last share payload sent by the page. Only a non-null payload replaces it, so an event
     * without one keeps the earlier payload.
     */
    private WebJsBeanInfo jsBeanInfo;
    private ShareDialog shareDialog;

    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Fixed at 100 so the page's font size does not follow the system font scale.
        webView.getSettings().setTextZoom(100);
        // Page scripts reach JsBridge as the global object androidJsObj; this requires the
        // JavaScript setting above.
        webView.addJavascriptInterface(new JsBridge(webView, getContext(), 1), "androidJsObj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil2.log("onPageFinished--------" + url);

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil2.log("shouldOverrideUrlLoading--------" + url);
                // URLs with these prefixes go to an external app. If starting the app throws, a
                // dialog offers to open a fixed web address in a browser instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext)
                                .setMessage(AppContextHolder.getContext().getString(R.string.md5_08ce03de5c11488e6759ebd4595272bd))
                                .setPositiveButton(AppContextHolder.getContext().getString(R.string.md5_249b24dd9df44e538e70dd872921e0af), (dialog, which) -> {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                })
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
                // Every branch returns true, so the WebView never navigates by itself; other
                // schemes are dropped.
                return true;
            }
        });
        webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mBinding.tvTitle.setText("" + title);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A request that is still pending is first answered with null, so the page's
                // earlier chooser call is resolved before a new one replaces it.
                if (BaseWebViewFragment.this.filePathCallback != null) {
                    BaseWebViewFragment.this.filePathCallback.onReceiveValue(null);
                    BaseWebViewFragment.this.filePathCallback = null;
                }
                BaseWebViewFragment.this.filePathCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 5174);
                } catch (ActivityNotFoundException e) {
                    // Returning false tells the WebView no chooser was shown. The field is cleared
                    // so onActivityResult cannot later deliver to this callback.
                    BaseWebViewFragment.this.filePathCallback = null;
                    return false;
                }
                return true;
            }

            // Single-Uri chooser hook; it has no @Override and its result comes back under request
            // code 5173.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                BaseWebViewFragment.this.fileUploadCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), 5173);
            }

        };
        webView.setWebChromeClient(webChromeClient);

        //设置自定义的UA
        String ua = webView.getSettings().getUserAgentString();
        String customUA = "tutuAppAndroid erbanAppAndroid";
        // The app tokens are appended to the default agent string, so pages can detect the app and
        // still see the normal browser details.
        webView.getSettings().setUserAgentString(ua + " " + customUA);

        // Loading happens after the clients and the user agent are set, so the first request
        // already uses them.
        loadPage();

        mBinding.miniButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CloseWebEvent());
            }
        });
        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back moves through the page history first. Only when there is none does it ask
                // the host to leave via BackWebEvent.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    EventBus.getDefault().post(new BackWebEvent());

                }
            }
        });
        mBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BackWebEvent());
            }
        });

        if (needTitleBar) {
            mBinding.titleBarLayout.setVisibility(View.VISIBLE);
        }

        if (needMini) {
            mBinding.miniButton.setVisibility(View.VISIBLE);
        }

        if (tranBar) {
            mBinding.contentLayout.setPadding(0, paddingTop, 0, paddingBottom);
        }
        // The subscription ends at DESTROY_VIEW. Events are handled on the main thread because
        // handling can show a dialog.
        EventBusManager.getInstance().toObservable(WebJsBeanBuilder.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareEvent);


    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5173) {
            if (null == fileUploadCallback) return;
            // A cancelled pick or one without data gives the page null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            fileUploadCallback.onReceiveValue(result);
            fileUploadCallback = null;
        } else if (requestCode == 5174) {
            if (null == filePathCallback) return;
            // parseResult gives null on cancel. The callback is still called and cleared, so the
            // page can open the chooser again.
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is released, and any open share dialog is dismissed, together with the view,
        // since both belong to it.
        WebViewUtils.release(mBinding.webView);
        if (shareDialog != null) shareDialog.dismiss();

    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        webView = mBinding.webView;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        url = bundle.getString("key_url", "");
        needMini = bundle.getBoolean("key_needMini", false);
        needTitleBar = bundle.getBoolean("key_needTitleBar", false);
        tranBar = bundle.getBoolean("key_tranBar", false);
        paddingTop = bundle.getInt("tran_padding_top", 0);
        // 0 means no value was given, so the status bar height is used instead. This means an
        // explicit top padding of 0 cannot be requested.
        if (paddingTop == 0) {
            paddingTop = TitleBar.getStatusBarHeight();
        }
        paddingBottom = bundle.getInt("tran_padding_bottom", 0);
    }

    public void loadPage() {
        // With a null or empty URL, nothing is loaded.
        if (TextUtils.isEmpty(url)) return;
        webView.loadUrl(url);
    }

    private void onShareEvent(WebJsBeanBuilder webJsBeanBuilder) throws Throwable {
        // Events can still arrive after the view is destroyed or the fragment is detached; these
        // guards drop them.
        if (isDestroyView) return;
        if (getActivity() == null) {
            return;
        }
        // Only events with source type 1 are handled; all other values are ignored.
        if (webJsBeanBuilder.getSourceType() != 1) return;
        WebJsBeanInfo webJsBeanInfo = webJsBeanBuilder.getWebJsInfo();
        if (webJsBeanInfo != null) {
            jsBeanInfo = webJsBeanInfo;
        }
        // Target type 1 opens the share dialog. Any earlier dialog is dismissed first, so only one
        // is ever shown.
        if (webJsBeanBuilder.getTargetType() == 1) {
            if (shareDialog != null) shareDialog.dismiss();
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setListener(this);
            shareDialog.setShareType(4);
            shareDialog.show();
        }
    }

    /**
     * The save, delete and action callbacks of the share dialog do nothing in this fragment.
     */
    @Override
    public void onSaveRequested() {
    }

    @Override
    public void onDeleteRequested(long aid) {

    }


    @Override
    public void onShareCompleted() {
        // Uses the stored payload. Type 5 shares only its image, and only when the image URL is
        // non-empty. Any other type shares the page by id and fires the request without handling
        // its result. With no payload or no data, a toast is shown instead.
        if (jsBeanInfo != null && jsBeanInfo.getData() != null) {
            if (jsBeanInfo.getType() != 5) {
                ShareModel.get().shareH5(jsBeanInfo.getSharePageId(), jsBeanInfo.getData()).subscribe();
            } else {
                if (!TextUtils.isEmpty(jsBeanInfo.getData().getImgUrl())) {
                    ShareModel.get().shareImage(jsBeanInfo.getSharePageId(), jsBeanInfo.getData().getImgUrl());
                }
            }
        } else {
            toast(AppContextHolder.getContext().getString(R.string.md5_c811b50b77c1c0830b5199afac5ef313));
        }
    }

    @Override
    public void onActionSelected(int actionType) {
    }

}
