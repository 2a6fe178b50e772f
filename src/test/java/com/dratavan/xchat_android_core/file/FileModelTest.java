/*
 * Writes a seven-byte temp file, uploads it through FileModel to the in-process server with Rx on
 * trampoline, then opens the URL the upload returns and compares every byte.
 */
package com.dratavan.xchat_android_core.file;

import static org.junit.Assert.assertArrayEquals;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import apiserver.ApiServer;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** An uploaded file is served back, byte for byte, at the URL the upload gives. */
@RunWith(RobolectricTestRunner.class)
public class FileModelTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void uploadGivesTheUrlTheFileIsServedAt() throws Exception {
        // Schedulers and the server are set inside the test itself; tearDown resets the Rx plugins
        // whether the test passes or fails.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);

        File file = File.createTempFile("voice", ".aac");
        // The bytes include zero, 0xff and a CR LF pair, so any text decoding or line-ending
        // change on the way would alter the content.
        byte[] bytes = {0, 1, 2, (byte) 0xff, '\r', '\n', 42};
        Files.write(file.toPath(), bytes);

        String served = FileModel.get().uploadFile(file.getAbsolutePath()).blockingGet();
        try (InputStream in = new URL(served).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
