/*
 * Process-wide singleton that gates an action on the cached login user's certification.
 * withContext stores the context and a new DialogManager on the shared instance and, once,
 * registers activity callbacks that drop both when that activity is destroyed. checkCertified then
 * either runs the callback at once or shows a confirm dialog chosen by CertificationModel's
 * comment guide level. withContext must therefore have been called with a live context before any
 * check that reaches the dialog.
 */
package app.playertimer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.certification.CertificationModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import dialog.DialogManager;

/**
 * 认证导引管理器
 * 
 * 功能包括：
 * - 认证状态判断
 * - 跳转认证引导弹窗
 */
public class CertificationGuard {

    /**
     * 认证回调接口
     */
    public interface CertificationCallback {
        /**
         * 认证完成后的回调
         * 当用户已认证、无需引导或取消引导时调用
         */
        void onCertified();
    }
    
    /**
     * Last context given to withContext; it is set back to null when that same activity is
     * destroyed.
     */
    private Context context;
    private DialogManager dialog;
    /**
     * Set once registration succeeds and never cleared, so the lifecycle callbacks are added at
     * most once.
     */
    private boolean lifecycleRegistered;

    private static class CertificationGuardHolder {
        /**
         * Built on the first getInstance, because the holder class is initialised only then; class
         * initialisation makes this creation thread-safe.
         */
        private static final CertificationGuard INSTANCE = new CertificationGuard();

        static CertificationGuard getInstance() {
            return INSTANCE;
        }
    }

    private CertificationGuard() {
    }

    public static CertificationGuard getInstance() {
        return CertificationGuardHolder.getInstance();
    }

    /**
     * 设置Context
     */
    public static CertificationGuard withContext(Context context) {
        // Every call overwrites the shared context and dialog, so the last caller wins for all
        // users of the instance.
        getInstance().context = context;
        getInstance().dialog = new DialogManager(context);
        getInstance().registerLifecycle(context);
        return getInstance();
    }

    /**
     * 在所持有的Activity销毁时释放context和dialog
     */
    private void registerLifecycle(Context context) {
        // A null context, or one whose application context is not an Application, skips
        // registration without setting the flag, so a later withContext tries again.
        Context app = context == null ? null : context.getApplicationContext();
        if (lifecycleRegistered || !(app instanceof Application)) {
            return;
        }
        lifecycleRegistered = true;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Identity check: only the activity last stored by withContext clears the fields;
                // destroying any other activity leaves them set.
                if (CertificationGuard.this.context == activity) {
                    CertificationGuard.this.context = null;
                    CertificationGuard.this.dialog = null;
                }
            }
        });
    }

    /**
     * 校验认证
     * 
     * @param callback 认证完成后的回调
     */
    public void checkCertified(CertificationCallback callback) {
        checkCertification(callback);
    }

    /**
     * 校验认证
     * 
     * @param callback 认证完成后的回调
     */
    private void checkCertification(CertificationCallback callback) {
        // 获取当前用户信息
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        
        // 如果用户未认证
        if (userInfo != null && !userInfo.isCertified()) {
            // 获取认证引导级别
            int guideLevel = CertificationModel.get().getCommentGuide();
            
            // 根据引导级别处理
            switch (guideLevel) {
                // Reached only for a non-null cached user who is not certified; a null user takes
                // the else branch and the callback runs. Level 1 does not hand the callback to its
                // listener: OK opens the real-name page and cancel goes to DialogUtils, so this
                // dialog never runs the callback.
                case 1:
                    // 级别1：弹出认证引导对话框
                    dialog.showConfirmDialog(
                            buildTipText(),
                            context.getString(R.string.go_to_certification),
                            new CertificationDialogListener(this)
                    );
                    break;
                // Level 2 runs the callback only on cancel; OK opens the page without running it.
                case 2:
                    // 级别2：弹出认证引导对话框（带取消回调）
                    dialog.showConfirmDialog(
                            buildTipText(),
                            context.getString(R.string.go_to_certification),
                            new DialogManager.ConfirmListener() {
                                @Override
                                public void onCancel() {
                                    // 取消时直接执行回调
                                    callback.onCertified();
                                }

                                // Reads the context at click time, so the value is null if the
                                // stored activity has since been destroyed.
                                @Override
                                public void onOk() {
                                    // 确认后打开认证页面
                                    CommonWebViewActivity.start(
                                            CertificationGuard.getContext(CertificationGuard.this),
                                            UriProvider.getTutuRealNamePage()
                                    );
                                }
                            }
                    );
                    break;
                // Any other level, including 0, skips the dialog and runs the callback at once.
                default:
                    // 其他级别：直接执行回调
                    callback.onCertified();
                    break;
            }
        } else {
            // 用户已认证：直接执行回调
            callback.onCertified();
        }
    }

    /**
     * 构建提示文本
     * 使用Spannable实现部分文字变色效果
     * 
     * @return 格式化后的提示文本
     */
    private SpannableStringBuilder buildTipText() {
        // The string needs at least 4 characters. For a 12-character string the span covers
        // indices 8 to 11; a shorter string makes setSpan throw IndexOutOfBoundsException.
        String tipText = context.getString(R.string.tips_need_to_certification);
        SpannableStringBuilder spannableText = new SpannableStringBuilder(tipText);
        
        // 设置最后4个字符为主题色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(context, R.color.app_color)
        );
        // INCLUSIVE_EXCLUSIVE lets text inserted at the span start take the colour, but not text
        // appended at its end.
        spannableText.setSpan(
                colorSpan,
                tipText.length() - 4,  // 起始位置
                tipText.length(),       // 结束位置
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        
        return spannableText;
    }

    /**
     * 打开实名认证页面
     */
    private void openRealNamePage() {
        CommonWebViewActivity.start(context, UriProvider.getTutuRealNamePage());
    }

    /**
     * 获取Context（供内部类使用）
     */
    static Context getContext(CertificationGuard guard) {
        // Lets the anonymous level-2 listener read the field's current value rather than one
        // captured when the dialog was created.
        return guard.context;
    }

    /**
     * 打开实名认证页面（供CertificationDialogListener使用）
     */
    public static void openRealName(CertificationGuard guard) {
        guard.openRealNamePage();
    }
}
