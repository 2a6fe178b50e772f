/*
 * Lets the current user rename the room's fan medal. The field is prefilled from the temp room's
 * medal name. The done button checks that the text is non-empty, at most three characters and made
 * only of characters in the CJK ideograph range, then sends it through RoomMedalModel with the
 * request bound to the activity's lifecycle.
 */
package com.dratavan.erban.room.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.onichat.R;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomMedalModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MedalEditActivity extends BaseActivity {

    @BindView(R.id.et_medal_name)
    AppCompatEditText mEtMedalName;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Matches any single character outside U+4E00 to U+9FA5, the basic CJK unified ideograph
     * block.
     */
    private String nonChineseRegex = "[^\u4e00-\u9fa5]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_edit);
        initTitleBar(getResources().getString(R.string.edit_medal_name));
        RoomInfo room = AvRoomDataManager.get().getTempRoom();
        if (room != null && !TextUtils.isEmpty(room.getMedalName())) {
            mEtMedalName.setText(room.getMedalName());
        }
    }

    /**
     * 检测字符串是否存在非中文字符
     *
     * @param medalName
     * @return true ：存在非中文字符  ， false ： 不存在非中文字符
     */
    private boolean containsNonChinese(String medalName) throws PatternSyntaxException {
        Pattern p = Pattern.compile(nonChineseRegex);
        Matcher m = p.matcher(medalName);
        // find stops at the first match, so one outside character anywhere is enough; an empty
        // string yields false, though onClick rejects empty text first.
        return m.find();
    }

    @OnClick({R.id.iv_clean, R.id.btn_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean:
                mEtMedalName.setText("");
                break;
            case R.id.btn_done:
                if (TextUtils.isEmpty(mEtMedalName.getText())) {
                    toast(getResources().getString(R.string.medal_name_cant_be_empty));
                    return;
                }
                // Checks run in order, so "abcd" fails on length and "abc" passes length but fails
                // the character check.
                if (mEtMedalName.getText().toString().length() > 3) {
                    toast(getResources().getString(R.string.medal_name_length_too_long));
                    return;
                }
                if (containsNonChinese(mEtMedalName.getText().toString())) {
                    toast(getResources().getString(R.string.only_support_chinese));
                    return;
                }
                // The request is tied to the activity lifecycle and ends at DESTROY.
                RoomMedalModel.get().setRoomMedal(AuthModel.get().getCurrentUid(), mEtMedalName.getText().toString())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(this::onRenameSuccess, this::onRenameError);
                break;
        }
    }

    /**
     * Success toasts and records a statistics event; the returned string is not used.
     */
    private void onRenameSuccess(String s) throws Throwable {
        toast(getResources().getString(R.string.modify_medal_name_success));
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_FANS_BRAND_NAME);
    }

    /**
     * Failures show the throwable's message as a toast.
     */
    private void onRenameError(Throwable throwable) throws Throwable {
        toast(throwable.getMessage());
    }
    
}
