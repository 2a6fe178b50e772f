/*
 * Robolectric test that runs UCropCropEngine's crop for a fragment and checks what comes back: a
 * 200 by 100 PNG cropped at a 1:1 ratio must reach the fragment as 100 by 100, under the given
 * request code, with RESULT_OK.
 */
package app.picture.engine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The picture picker's crop step: the frame keeps the engine's ratio, the result goes to the fragment. */
@RunWith(RobolectricTestRunner.class)
public class UCropCropEngineTest {

    /**
     * Keeps the last result it receives; requestCode starts at -1 so a result that never arrives
     * fails the first assertion.
     */
    public static class ResultFragment extends Fragment {
        int requestCode = -1;
        int resultCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @Test
    public void cropsToTheEngineRatioAndAnswersTheFragment() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResultFragment fragment = new ResultFragment();
        // commitNow attaches the fragment synchronously, so it can start the crop and receive
        // results right away.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "picker").commitNow();
        File source = new File(activity.getCacheDir(), "wide.png");
        // A blank image is enough, since only its 2:1 size matters to the crop.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", source);
        File output = new File(activity.getCacheDir(), "crop.jpg");

        new UCropCropEngine(1f, 1f).onStartCrop(fragment, Uri.fromFile(source), Uri.fromFile(output), null, 69);

        assertEquals(69, fragment.requestCode);
        // The message is UCrop's error extra, so a failed crop shows its cause.
        assertEquals(String.valueOf(fragment.data.getSerializableExtra(UCrop.EXTRA_ERROR)), Activity.RESULT_OK, fragment.resultCode);
        // The largest square in a 200 by 100 image is 100 by 100.
        assertEquals(100, fragment.data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 0));
        assertEquals(100, fragment.data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, 0));
    }
}
