/*
 * Runs SP against the Robolectric application in one case: a double written alone, then a string
 * written between edit and commit.
 */
package com.dratavan.xchat_android_core.utils.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared preferences wrapper: single writes land at once, a bulk edit only on commit. */
@RunWith(RobolectricTestRunner.class)
public class SPTest {

    @Test
    public void bulkEditLandsOnlyOnCommitAndDoublesRoundTrip() {
        SP.install(RuntimeEnvironment.getApplication());
        SP sp = SP.getInstance();
        sp.put("volume", 2.5);
        // A delta of 0.0 asks for exactly 2.5 back, a value that binary floating point holds
        // without rounding.
        assertEquals(2.5, sp.getDouble("volume"), 0.0);

        sp.edit();
        sp.put("nick", "moon");
        assertNull(sp.getString("nick"));
        sp.commit();
        assertEquals("moon", sp.getString("nick"));
    }
}
