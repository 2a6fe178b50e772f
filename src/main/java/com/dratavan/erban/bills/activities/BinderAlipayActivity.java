/*
 * Collects the account, name, ID number and SMS code and sends them to WithdrawModel.addAliPlay.
 * The code is requested through PayModel.getSmsBindAli from the get-code button. Only the account
 * and the code are required, and success closes the screen.
 */
package com.dratavan.erban.bills.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;

/**
 * Binds an Alipay account for withdrawals: account, real name and ID number, confirmed by the
 * SMS code sent to the bound phone. Opened with the account already bound, its fields start filled.
 */
public class BinderAlipayActivity extends BaseActivity {
    private EditText etAccount;
    private EditText etName;
    private EditText etIdCard;
    private EditText etCode;

    public static void start(Context context) {
        start(context, null, null);
    }

    /**
     * Both extras may be null, as they are from start(Context); EditText shows null as empty text.
     */
    public static void start(Context context, String aliPayAccount, String aliPayAccountName) {
        context.startActivity(new Intent(context, BinderAlipayActivity.class)
                .putExtra("aliPayAccount", aliPayAccount)
                .putExtra("aliPayAccountName", aliPayAccountName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_alipay);
        initTitleBar(getString(R.string.bind_alipay));
        etAccount = findViewById(R.id.et_account);
        etName = findViewById(R.id.et_name);
        etIdCard = findViewById(R.id.et_id_card);
        etCode = findViewById(R.id.et_code);
        etAccount.setText(getIntent().getStringExtra("aliPayAccount"));
        etName.setText(getIntent().getStringExtra("aliPayAccountName"));
        // On success the emitted string is shown as a toast; a failure shows its message.
        findViewById(R.id.tv_get_code).setOnClickListener(v -> PayModel.get().getSmsBindAli()
                .compose(bindToLifecycle())
                .subscribe(this::toast, e -> toast(e.getMessage())));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> bind());
    }

    /**
     * Checks run in order, account then code, and stop at the first empty one with its hint. The
     * name and ID number are sent trimmed, as typed.
     */
    private void bind() {
        String account = etAccount.getText().toString().trim();
        if (account.isEmpty()) {
            toast(R.string.account_no_null);
            return;
        }
        String code = etCode.getText().toString().trim();
        if (code.isEmpty()) {
            toast(R.string.tip_code_invalid);
            return;
        }
        // Bound to the lifecycle, so leaving the screen ends the request. On success the screen
        // closes, and AliPayListActivity reloads its list in onResume.
        WithdrawModel.get().addAliPlay(account, etName.getText().toString().trim(), etIdCard.getText().toString().trim(), code)
                .compose(bindToLifecycle())
                .subscribe(s -> finish(), e -> toast(e.getMessage()));
    }
}
