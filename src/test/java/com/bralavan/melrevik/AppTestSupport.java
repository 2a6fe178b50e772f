package com.bralavan.melrevik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.im.ImJumpHelper;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The set-up the moments and player tests share: the stand-in server, a signed-in user, the screen a start opened. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the stand-in server and points the app at it. */
    public static void startServer() {
        UiSession.resetMainPoster();
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    /** Signs a new user up and in, as the log-in screens do; returns the uid. */
    public static long signUp(String phone) {
        // the models answer on the main thread: run them in place while the test waits on them
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret1").blockingGet();
        auth.login(phone, "secret1", null).blockingGet();
        RxAndroidPlugins.reset();
        return auth.getCurrentUid();
    }

    /**
     * An IM jump, as a link or a message's button makes it. The jump's 600 ms throttle keeps its last time in a
     * static field, which an earlier test's jump leaves ahead of this test's clock (it starts again with each
     * test): it starts over, as in a new run of the app.
     */
    public static boolean jump(Context context, int type, String jumpUrlOrUid) {
        ReflectionHelpers.setStaticField(ImJumpHelper.class, "lastClickTime", 0L);
        return ImJumpHelper.jumpByType(context, type, jumpUrlOrUid);
    }

    /** A screen to start others from, as the app's callers do. */
    public static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that the app's own start call opened, created and resumed. */
    public static <T extends Activity> T opened(Class<T> type) {
        return openedScreen(type).get();
    }

    /** As {@link #opened}, with its controller: a player's screen, which hears the player's events, is closed as its test ends. */
    public static <T extends Activity> ActivityController<T> openedScreen(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The row at a position, laid out as a user sees it. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The replies come on OkHttp's thread and reach the screen through the main looper, whose clock keeps pace. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A media host serving a file at {@code path} in byte ranges (206), as media hosts do: Aria writes nothing
     * from a host that answers only whole files (200), such as the API stand-in's file route.
     */
    public static String mediaHost(byte[] bytes, String path) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String request = in.readLine();
                    int from = 0;
                    int to = bytes.length - 1;
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("range: bytes=")) {
                            String[] range = line.substring(13).trim().split("-", -1);
                            from = Integer.parseInt(range[0]);
                            to = range[1].isEmpty() ? to : Math.min(to, Integer.parseInt(range[1]));
                        }
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 206 Partial Content\r\nContent-Length: " + (to - from + 1)
                            + "\r\nContent-Range: bytes " + from + "-" + to + "/" + bytes.length
                            + "\r\nContent-Type: audio/mpeg\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    if (request != null && !request.startsWith("HEAD")) {
                        out.write(bytes, from, to - from + 1);
                    }
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }
}
