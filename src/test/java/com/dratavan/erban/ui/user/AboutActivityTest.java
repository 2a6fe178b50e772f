/*
 * Drives the about page under Robolectric against the test server that UiSession starts, with
 * start in setUp and end in tearDown around each test. A log file is written under the app's root
 * directory first. Then the settings row opens the about page, and the agreement text's first
 * clickable span starts the web page. Five logo taps lead to an upload, and the zip the server
 * stores is read back to check that file. onLooper is called after the server-side setup and
 * before any activity is built.
 */
package com.dratavan.erban.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.setting.SettingActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipInputStream;

import apiserver.UiRoutes;

/**
 * The about page and the log upload: the settings' about row opens it, its agreement links
 * open the web page, and five taps on the logo pack the log folder and send it to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutActivityTest {

    @Before
    public void setUp() {
        UiSession.start();
    }

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void aboutLinksTheAgreementsAndFiveLogoTapsUploadTheLog() throws Exception {
        long uid = UiSession.signUp("5550153");
        // The file sits in a log subfolder, yet the zip check below expects an entry named by the
        // file name alone.
        File log = new File(BasicConfig.INSTANCE.getRootDir(), "log/app.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "player stopped".getBytes(StandardCharsets.UTF_8));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UiSession.onLooper();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Taps.tap(settings.findViewById(R.id.about_item));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        TextView protocol = about.findViewById(R.id.tv_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        assertEquals(CommonWebViewActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // The main looper is drained after each tap so work posted by one tap runs before the
        // next; the upload is expected only after the fifth.
        for (int i = 0; i < 5; i++) {
            Taps.tap(about.findViewById(R.id.img_about_logo));
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView progress = about.findViewById(R.id.upload_log_text);
        String done = about.getString(com.dratavan.xchat_android_core.R.string.md5_4fe4138096a008414d518f51a65408a8);
        // Only the ending of the progress text is compared with the done string, and waitFor polls
        // until the upload has finished.
        UiSession.waitFor(() -> progress.getText().toString().endsWith(done));
        // Exactly one upload is expected; its URL is fetched back and must be a zip whose first
        // entry holds the bytes written above.
        List<String> sent = UiRoutes.logs(uid);
        assertEquals(1, sent.size());
        try (ZipInputStream zip = new ZipInputStream(new URL(sent.get(0)).openStream())) {
            assertEquals("app.log", zip.getNextEntry().getName());
            assertEquals("player stopped", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
