/*
 * Checks the privacy screen's contract. The choice goes in as a MomentPrivacyType ordinal in the
 * "type" extra and comes back as the result code when the screen closes.
 */
package com.bralavan.melrevik.moments.publish.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.bralavan.melrevik.core.moments.bean.MomentPrivacyType;
import com.my.onichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Publishing a moment: the privacy screen shows the given choice and hands back the one picked. */
@RunWith(RobolectricTestRunner.class)
public class MomentPrivacyActivityTest {

    @Test
    public void showsTheGivenChoiceAndReturnsThePickedOne() {
        // CP is passed in, so the screen has to open with the CP button checked.
        Intent intent = new Intent().putExtra("type", MomentPrivacyType.CP.ordinal());
        ActivityController<MomentPrivacyActivity> controller =
                Robolectric.buildActivity(MomentPrivacyActivity.class, intent).setup();
        MomentPrivacyActivity activity = controller.get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_cp)).isChecked());

        ((RadioButton) activity.findViewById(R.id.rb_public)).performClick();
        // Going back is what sets the result and finishes; no separate confirm is tapped.
        activity.onBackPressed();

        // The result code is the ordinal of the choice picked, here PUBLIC, not of the one passed
        // in.
        assertEquals(MomentPrivacyType.PUBLIC.ordinal(), shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
