/*
 * Shows the about screen: the app version, a protocol sentence with two colored, clickable
 * agreement names that open web pages, and three click targets handled in one switch. onCreate
 * sets the layout, binds the views with ButterKnife, sets the title and then fills the views, so
 * the bound fields are usable only between binding and the unbind in onDestroy. Five logo taps
 * with external storage mounted start a log upload through LogModel. The follow row records an
 * event, copies the app name and opens a confirm dialog, and the last row hands off to
 * SizeFormatter.
 */
package com.dratavan.erban.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.statistic.LogModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.TextUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import span.ColorClickableSpan;
import app.util.SizeFormatter;

/**
 * 关于页面
 * 显示应用信息、版本号、协议和隐私政策等
 * 包含上传日志功能和图标点击特殊功能
 */
public class AboutActivity extends BaseActivity {
    // 应用Logo
    @BindView(R.id.img_about_logo)
    ImageView aboutLogoView;
    // 版本号
    @BindView(R.id.versions)
    TextView mTvVersions;
    // 协议文本
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    // 上传日志文本
    @BindView(R.id.upload_log_text)
    TextView tvUploadLog;
    // 上传日志进度文本
    @BindView(R.id.upload_log_process_text)
    TextView tvUploadLogProcess;
    // 点击计数，用于隐藏功能
    private int clickCount = 0;
    // ButterKnife解绑器
    private Unbinder unbinder;

    /**
     * 初始化数据
     * 设置版本号和初始化视图
     */
    private void initData() {
        // Needs the views to be bound already, which onCreate ensures by calling this after
        // ButterKnife.bind. The version name is read from the application context and placed into
        // the setting_version format string.
        mTvVersions.setText(getString(R.string.setting_version, BasicConfig.getLocalVersionName(getApplicationContext())));
        initViews();
    }

    /**
     * 初始化视图
     * 设置协议文本和点击事件
     * 包含用户协议和隐私政策的超链接
     */
    private void initViews() {
        // Both agreement names are inserted into the text_protocol3 template and then located
        // again with indexOf. Each name must appear in the formatted text: otherwise indexOf
        // returns -1 and setSpan rejects the negative start. Only the first occurrence of each
        // name is linked.
        String userProtocolStr = context.getString(R.string.tip_user_agreement);
        String privacyProtocolStr = context.getString(R.string.tip_privacy_agreement);
        String protocolStr = context.getString(R.string.text_protocol3, userProtocolStr, privacyProtocolStr);
        SpannableString spannableString = new SpannableString(protocolStr);
        // Each name gets two spans over the same range, one ForegroundColorSpan for the color and
        // one ColorClickableSpan for the tap. INCLUSIVE_EXCLUSIVE means text inserted at a span's
        // start joins it, and text inserted at its end does not.
        int privacyProtocolStartIndex = protocolStr.indexOf(privacyProtocolStr);
        int userProtocolStartIndex = protocolStr.indexOf(userProtocolStr);
        // 设置隐私政策高亮
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_color)), privacyProtocolStartIndex,
                privacyProtocolStartIndex + privacyProtocolStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ColorClickableSpan(ContextCompat.getColor(context, R.color.app_color)) {

            @Override
            public void onClick(@NonNull View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(
                            getResources().getColor(android.R.color.transparent));
                }
                // 跳转到隐私政策页面
                CommonWebViewActivity.start(context, UriProvider.getPrivacyAgreement());
            }
        }, privacyProtocolStartIndex, privacyProtocolStartIndex + privacyProtocolStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        
        // 设置用户协议高亮
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_color)), userProtocolStartIndex,
                userProtocolStartIndex + userProtocolStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The user agreement link mirrors the privacy link above, differing only in its range and
        // in the URL it takes from UriProvider.
        spannableString.setSpan(new ColorClickableSpan(ContextCompat.getColor(context, R.color.app_color)) {

            @Override
            public void onClick(@NonNull View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(
                            getResources().getColor(android.R.color.transparent));
                }
                // 跳转到用户协议页面
                CommonWebViewActivity.start(context, UriProvider.getUserProtocolUrl());
            }
        }, userProtocolStartIndex, userProtocolStartIndex + userProtocolStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        
        // LinkMovementMethod must be set for the ClickableSpans to receive taps; without it the
        // text shows its colors but clicks do nothing.
        tvProtocol.setText(spannableString);
        tvProtocol.setHighlightColor(Color.TRANSPARENT);
        tvProtocol.setMovementMethod(new LinkMovementMethod());
    }

    /**
     * Static entry point that lets code holding an AboutActivity reach the private openDetailPage.
     */
    public static void openDetailPageFrom(AboutActivity activity) {
        activity.openDetailPage();
    }

    /**
     * 打开详情页
     */
    private void openDetailPage() {
        // Any exception from PageNavigator.openDetailPage is caught here, printed, and reported to
        // the user as a toast instead of reaching the caller.
        try {
            PageNavigator.openDetailPage(this);
        } catch (Exception e) {
            e.printStackTrace();
            toast(AppContextHolder.getContext().getString(R.string.md5_f73116a537e5dae372abb913f4327a99));
        }
    }

    /**
     * 点击事件处理
     * 区分不同控件的点击行为
     */
    @OnClick({R.id.img_about_logo, R.id.ll_follow, R.id.llGoToStart})
    void onClick(View v) {
        // One handler serves all three views bound in AboutActivity_ViewBinding, and each view is
        // chosen by its id.
        switch (v.getId()) {
            case R.id.img_about_logo:
                // 点击Logo累计5次后上传日志
                if (++clickCount < 5) {
                    // 没到触发点，直接返回
                    return;
                }
                // The counter is reset only after an upload starts. Example: taps 1 to 4 return
                // early; on tap 5, if storage is not mounted the count stays at 5, so tap 6 also
                // passes the first check and tries again. Once storage is mounted and the upload
                // is subscribed, the count goes back to 0 and five more taps are needed.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // sd卡不可用,直接返回
                    return;
                }
                
                // 上传日志
                LogModel.sendToServer(tvUploadLog).subscribe();
                clickCount = 0;
                break;
            case R.id.ll_follow:
                // The statistic event is recorded before the copy and the dialog, so it is logged
                // even if the user then cancels. The copied text is the app_name resource from
                // another module's R class. AboutConfirmCallback receives this activity to act on
                // the dialog result.
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SETTING_FOLLOW_TO_WECHAT, AppContextHolder.getContext().getString(R.string.md5_cdef8073620c92a0bf6204dbd3a4490b));
                TextUtils.copyTextToClipboard(this, AppContextHolder.getContext().getString(com.evveza.wy.R.string.app_name));
                getDialogManager().showOkCancelDialog(AppContextHolder.getContext().getString(R.string.md5_358a7b527e29cc2efbe33d0df8ecc31b),
                        AppContextHolder.getContext().getString(R.string.md5_c9ecf81a55c8007a6aa23aafd98f4aae),
                        AppContextHolder.getContext().getString(R.string.md5_2b12d5e8c30c26eb5881f7f37516b30e),
                        AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), new AboutConfirmCallback(this));
                break;
            case R.id.llGoToStart:
                // Both the target lookup and the launch use the application context, not the
                // activity.
                SizeFormatter.launch(getApplicationContext(), SizeFormatter.getTarget(getApplicationContext()));
                break;
        }
    }

    /**
     * 创建时初始化
     * 加载布局并初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView must come before ButterKnife.bind so the bound ids
        // exist, and initData must come after it because it writes into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // 绑定ButterKnife
        unbinder = ButterKnife.bind(this);
        // 初始化标题栏
        initTitleBar(getString(R.string.text_setting_about_us));
        initData();
    }

    /**
     * 销毁时释放资源
     * 解绑ButterKnife
     */
    @Override
    protected void onDestroy() {
        // unbinder is null if onCreate did not reach the bind call, so the check avoids a
        // NullPointerException on that path.
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
    }
}
