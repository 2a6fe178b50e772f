package com.dratavan.erban.radish.activity;

import static com.bralavan.melrevik.AppTestSupport.waitFor;

import android.widget.TextView;

import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The radish records, opened by the IM jump 57: the server's radish bill records fill the list; a
 * user who has spent and earned no radishes sees the empty records' tip.
 */
@RunWith(RobolectricTestRunner.class)
public class RadishRecordActivityTest {

    @Test
    public void aUserWithoutRadishRecordsSeesTheEmptyTip() throws InterruptedException {
        AppTestSupport.startServer();
        AppTestSupport.signUp("5552057");
        AppTestSupport.jump(AppTestSupport.caller(), 57, null);
        RadishRecordActivity records = AppTestSupport.opened(RadishRecordActivity.class);
        String empty = records.getString(R.string.tips_radish_record_empty);
        waitFor(() -> records.findViewById(R.id.no_data_text) != null
                && empty.contentEquals(((TextView) records.findViewById(R.id.no_data_text)).getText()));
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }
}
