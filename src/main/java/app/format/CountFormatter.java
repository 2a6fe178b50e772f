package app.format;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Random;

public class CountFormatter {
    private static final Random random = new Random();

    // 格式化数值
    public static String formatCount(int count) {
        String value = "0";
        if (count <= 0) {
            value = "0";
        } else if (count < 10000) {
            value = String.valueOf(count);
        } else {
            NumberFormat df = new DecimalFormat("0.0");
            // Divides by 1000 and rounds half up to one place: 12345 gives 12.3, shown as 12.3K.
            double doubleValue = new BigDecimal(count / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Scaled values above 99990 show a string resource instead of the number.
            if (doubleValue > 99990) {
                value = AppContextHolder.getContext().getString(R.string.md5_4d387907d1b1f8ae0c6030d371904ebb);
            } else {
                value = df.format(doubleValue) + "K";
            }
        }
        return value;
    }
}
