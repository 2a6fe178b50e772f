package com.my.onichat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apiserver.ApiServer;
import com.solnobex.android.asmr.audio.MusicServiceBinding;
import com.google.firebase.provider.FirebaseInitProvider;

/**
 * The start, for a person, not for CI: starts one Activity under Robolectric (by default the
 * manifest's launcher) against the stand-in API server, follows the activities it opens, prints
 * each view tree and saves it as text and as a PNG (drawn by Robolectric's native graphics).
 * tools/show.sh gives the server's port and the app's API address (onichat.api.port,
 * onichat.api.url) before the app starts; the server starts here, before the first screen.
 *
 *   tools/show.sh [activity class] [qualifiers, e.g. w411dp-h891dp-xhdpi]
 *
 * Surefire skips this class in ordinary runs (see the excludes in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowActivity {

    private static final int MAX_SCREENS = 6;

    @Test
    public void show() throws Exception {
        String url = ApiServer.start();
        MusicServiceBinding.register();
        System.out.println("API server: " + url);
        // the content provider the manifest declares, which a device starts with the app
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.my.onichat.firebaseinitprovider");
        String qualifiers = System.getProperty("show.qualifiers", "");
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        String name = System.getProperty("show.activity", "");
        Intent next;
        if (name.isEmpty()) {
            next = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Assume.assumeNotNull(next);
        } else {
            next = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        List<ActivityController<? extends Activity>> opened = new ArrayList<>();
        for (int screen = 0; screen < MAX_SCREENS && next != null; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            opened.add(controller);
            Activity activity = controller.get();
            // the screen's requests answer on other threads: let their replies reach it
            for (int wait = 0; wait < 20 && shadowOf(activity).peekNextStartedActivity() == null; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();
            save(activity, screen + "-" + type.getSimpleName());
            next = shadowOf(activity).getNextStartedActivity();
            // a screen started twice (MainActivity's onCreate and onResume both open the log-in) is shown once
            while (next != null && next.getComponent().getClassName().equals(type.getName())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println(next == null ? "opens nothing more" : "opens " + next.getComponent().getClassName());
        }
        for (ActivityController<? extends Activity> controller : opened) {
            controller.close();
        }
    }

    private static void save(Activity activity, String base) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        dump(root, 0, tree);

        Path out = Paths.get(System.getProperty("show.out", "target/show"));
        Files.createDirectories(out);
        Files.write(out.resolve(base + ".txt"), tree.toString().getBytes("UTF-8"));

        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Path png = out.resolve(base + ".png");
        try (OutputStream stream = Files.newOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        System.out.println(tree);
        System.out.println("saved " + out.resolve(base + ".txt") + " and " + png + " ("
                + bitmap.getWidth() + "x" + bitmap.getHeight() + ", " + Files.size(png) + " bytes, "
                + colours.size() + " distinct colours sampled)");
    }

    private static void dump(View view, int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) out.append("  ");
        out.append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        out.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) out.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, out);
        }
    }
}
