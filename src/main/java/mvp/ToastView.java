package mvp;

/**
 * The base MVP view: every view interface extends it, and presenters call showToast on it.
 */
public interface ToastView {

    default void showToast(String msg) {
        ToastViewUtils.showToast(this, msg);
    }
}
