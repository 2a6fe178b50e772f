package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Locale;

/** File sizes for the download lists, error texts for logs, and the app's store page. */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    /** "512B", "12.3K", "4.5M", "1.2G". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + "B";
        }
        String[] units = {"K", "M", "G"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    /** The throwable and its stack, at most maxLines lines (-1: all). */
    public static String describeError(Throwable e, int maxLines) {
        String text = Log.getStackTraceString(e);
        if (maxLines < 0) {
            return text;
        }
        String[] lines = text.split("\n");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < Math.min(maxLines, lines.length); i++) {
            out.append(lines[i]).append('\n');
        }
        return out.toString();
    }

    /** The app's page in the store. */
    public static String getTarget(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    /** Opens the page; nothing happens when no app can show it. */
    public static void launch(Context context, String target) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("SizeFormatter", "no store app", e);
        }
    }
}
