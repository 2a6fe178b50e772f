/*
 * Deprecated fragment version of the same WebView page. onFindViews takes the WebView from the
 * binding, initiate sets it up with the JS bridge and a link-routing client, and onResume makes
 * the first load. It has no progress bar, title handling, file chooser or event subscriptions.
 * Routing follows the activity: alipay and tel links leave the app, same-host http(s) links load
 * in place, other hosts open externally, and every URL is reported as handled.
 */
package com.dratavan.erban.ui.webview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.FragmentCommonWebViewBinding;
import com.dratavan.erban.base.BaseBindingFragment;
import com.dratavan.erban.utils.WebViewUtils;

import logging.LogUtil2;

import annotation.FragmentLayout;

/**
 * <p> 通用webview页面 </p>
 */
@FragmentLayout(R.layout.fragment_common_web_view)
@Deprecated
public class CommonWebViewFragment extends BaseBindingFragment<FragmentCommonWebViewBinding> {
    /**
     * Loaded by onResume only while the WebView has no URL, so coming back to the fragment does
     * not reload the page.
     */
    protected String url;
    private WebView webView;

    @Override
    public void onFindViews() {
        super.onFindViews();
        this.webView = mBinding.webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released after super.onDestroyView, using the view captured in onFindViews.
        WebViewUtils.release(webView);
    }

    @Override
    public void initiate() {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        this.webView.getSettings().setTextZoom(100);
        // The bridge gets the hosting activity and, unlike the activity version, no position.
        JsBridge jsBridge = new JsBridge(webView, getActivity());
        webView.addJavascriptInterface(jsBridge, "androidJsObj");
        // 请对webview设置此client
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtil2.log("onPageFinished--------" + s);
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil2.log("shouldOverrideUrlLoading--------" + url);
                //支付宝支付回调
                String android_pay = "alipays:";
                String alipay = "alipay";
                if (url.startsWith(alipay) || url.startsWith(android_pay)) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext)
                                .setMessage(AppContextHolder.get().getString(R.string.md5_08ce03de5c11488e6759ebd4595272bd))
                                .setPositiveButton(AppContextHolder.get().getString(R.string.md5_249b24dd9df44e538e70dd872921e0af),
                                        (dialog, which) -> openAlipayPage(dialog, which)
                                )
                                .setNegativeButton(AppContextHolder.get().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), null).show();
                    }

                } else if (url.contains("tel:")) {
                    String mobile = url.substring(url.lastIndexOf("/") + 1);
                    LogUtil2.log("mobile----------->", mobile);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(mobile.startsWith("tel:") ? mobile : "tel:" + mobile);
                    intent.setData(data);
                    // With the permission granted it dials and returns. Otherwise it requests the
                    // permission and starts the same ACTION_DIAL intent anyway.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                        return true;
                    }
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                    startActivity(intent);
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    if (isSameHost(view, url)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            LogUtil2.log("open url failed--------" + url);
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

        // Appends two app tokens to the default user agent for the pages to detect.
        this.webView.getSettings().setUserAgentString(this.webView.getSettings().getUserAgentString() + " tutuAppAndroid erbanAppAndroid");
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUrl() is null only before anything has loaded, which makes this the first load.
        if (!TextUtils.isEmpty(url) && webView.getUrl() == null) {
            loadUrl(url);
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
