/*
 * Lets the logged-in user edit their profile description. The field is filled from the cached
 * user, limited to 60 characters and shown with a live counter. The title-bar confirm action sends
 * an update holding only the uid and description through UserModel. A non-null message from the
 * reply is shown as a toast and keeps the screen open; otherwise the screen closes.
 */
package com.dratavan.erban.ui.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;

public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        // bindViews must run first, since init and initData use the bound views.
        bindViews();
        setupDeleteListener();
        init();
        initData();
    }

    private EditText contentEditText;
    private TextView countTextView;

    private void bindViews() {
        contentEditText = findViewById(R.id.et_content);
        countTextView=findViewById(R.id.tv_count_down);
    }

    private void setupDeleteListener() {
        findViewById(R.id.iv_content_delete).setOnClickListener(this);
    }

    private void init(){
        // Input past 60 characters is rejected, which keeps the "/60" counter true.
        contentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60) });
        // The watcher is attached before initData sets the cached text, so the counter reflects
        // it, e.g. a 12-character description shows "12/60".
        contentEditText.addTextChangedListener(textWatcher);
        initTitleBar(AppContextHolder.getContext().getString(R.string.md5_fdfc30ba7c11f16776a5cd135eeba3a0));
    }


    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            countTextView.setText(editable.length()+"/60");
        }
    };

    private void initData(){
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        // Without a cached user the field stays empty and the hint is not set.
        if (cacheLoginUserInfo!=null){
            contentEditText.setText(cacheLoginUserInfo.getUserDesc());
            // Places the cursor after the loaded text.
            contentEditText.setSelection(contentEditText.getText().length());
            contentEditText.setHint(R.string.label_hint_modify_desc);
        }
    }



    @Override
    public void initTitleBar(String title) {
        super.initTitleBar(title);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setActionTextColor(R.color.modify_user_info_right_color);
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.label_modify_info_confirm)) {
            @Override
            public void performAction(View view) {

                getDialogManager().showLoadingDialog(context);
                String content = contentEditText.getText().toString();

                UserInfo userInfo = new UserInfo();
                userInfo.setUid(AuthModel.get().getCurrentUid());
                userInfo.setUserDesc(content);

                // bindUntilEvent(DESTROY) disposes of the request if the activity is destroyed
                // first, so the callback does not touch its views after that.
                UserModel.get().requestUpdateUserInfo(userInfo)
                        .compose(ModifyInfoActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DontWarnObserver<UserInfo>() {
                            @Override
                            public void accept(UserInfo data, String msgWrapper) {
                                super.accept(data, msgWrapper);
                                getDialogManager().dismissDialog();
                                // A non-null message is shown and the screen stays open; null
                                // closes the screen.
                                if (msgWrapper != null) {
                                    toast(msgWrapper);
                                } else {
                                    finish();
                                }
                            }
                        });

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_content_delete){
            // Clearing the text also runs the watcher, so the counter drops to "0/60".
            contentEditText.setText("");
        }
    }
}
