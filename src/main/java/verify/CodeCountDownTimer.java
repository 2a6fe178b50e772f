package verify;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.my.onichat.R;

/**
 * Counts down on the "get code" button after a code was sent: the button takes no taps and shows
 * the seconds left, then takes taps again with its request text.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView button;

    public CodeCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setText(button.getContext().getString(R.string.text_code_countdown, (int) Math.ceil(millisUntilFinished / 1000.0)));
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText(R.string.text_request_code);
    }
}
