package dialog;

/**
 * The default bodies of the dialog listeners' methods: a listener that has nothing to do on
 * cancel or dismiss hands itself here.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void onCancel(Object listener) {
    }

    public static void handleCancel(Object listener) {
    }

    public static void defaultCancel(Object listener) {
    }

    public static void dismissDialog(Object listener) {
    }

    public static void dismiss(Object listener) {
    }
}
