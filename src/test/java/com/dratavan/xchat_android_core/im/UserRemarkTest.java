/*
 * A BusinessUserInfoProvider is handed to NimUIKit.init, then given a remark for account "42".
 * Both UserNickHelper.getNick and the provider's own getUserInfo are expected to return the remark
 * in place of the nick. Uid 43 has no remark and keeps the nick passed in, and after clearCache
 * the nick passed for 42 comes back.
 */
package com.dratavan.xchat_android_core.im;

import static org.junit.Assert.assertEquals;

import com.dratavan.xchat_android_core.user.UserNickHelper;
import com.netease.nim.uikit.api.NimUIKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A remark set for a user replaces that user's nick where the app shows nicks; clearing drops it. */
@RunWith(RobolectricTestRunner.class)
public class UserRemarkTest {

    @Test
    public void remarkReplacesTheNickOfThatUserOnly() {
        BusinessUserInfoProvider provider = new BusinessUserInfoProvider();
        NimUIKit.init(RuntimeEnvironment.getApplication(), provider);
        provider.addUserRemark("42", "Bob");

        assertEquals("Bob", UserNickHelper.getNick("bob_1990", 42));
        assertEquals("Bob", provider.getUserInfo("42").getName());
        assertEquals("carol", UserNickHelper.getNick("carol", 43));

        // Clearing the cache removes the remark, so getNick falls back to the nick it was given.
        provider.clearCache();
        assertEquals("bob_1990", UserNickHelper.getNick("bob_1990", 42));
    }
}
