/*
 * Initialises McSingle against the Robolectric application and registers a McLoginResult listener
 * on McSingle.LoginResult. It then checks what notifyLoginSuccess, notifyLogout and
 * handleLoginStatus leave in CacheSingle's cache. Because the listener is called off the main
 * thread, the first test waits on a CountDownLatch for each notification and gathers statuses in a
 * CopyOnWriteArrayList. It expects 37001 for login and then 37002 for logout.
 */
package com.hihonor.membercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.call.McLoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's login hand-over (LoginManager calls notifyLoginSuccess / notifyLogout on McSingle):
 * the status reaches the card cache off the main thread, then the registered listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class McSingleTest {

    @Test
    public void loginAndLogoutReachCacheAndListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        McSingle.init(new McConfig.Builder().setContext(app).setServiceUnit("HOME").build());
        List<Integer> seen = new CopyOnWriteArrayList<>();
        // A one-element array lets the lambda see the fresh latch swapped in before the logout
        // step; a latch already counted down would not wait.
        CountDownLatch[] latch = {new CountDownLatch(1)};
        McLoginResult listener = status -> {
            seen.add(status);
            latch[0].countDown();
        };
        McSingle.LoginResult.addListener(listener);

        McSingle.getInstance().notifyLoginSuccess("user-1", "token-1");
        assertTrue(latch[0].await(5, TimeUnit.SECONDS));
        assertTrue(CacheSingle.getCache().isLoggedIn());
        assertEquals("user-1", CacheSingle.getCache().getUserId());
        assertEquals("token-1", CacheSingle.getCache().getAccessToken());

        latch[0] = new CountDownLatch(1);
        McSingle.getInstance().notifyLogout();
        assertTrue(latch[0].await(5, TimeUnit.SECONDS));
        assertFalse(CacheSingle.getCache().isLoggedIn());
        assertEquals("", CacheSingle.getCache().getAccessToken());
        assertEquals(List.of(37001, 37002), seen);
    }

    @Test
    public void loginWithoutTokenClearsInsteadOfKeepingPartialLogin() {
        Application app = RuntimeEnvironment.getApplication();
        McSingle.init(new McConfig.Builder().setContext(app).build());
        // Status 37001 with a user and token logs in first, so the checks below show that 37004
        // with an empty token clears that login instead of keeping part of it.
        McSingle.INSTANCE.handleLoginStatus(37001, "user-1", "token-1");
        McSingle.INSTANCE.handleLoginStatus(37004, "user-2", "");
        assertFalse(CacheSingle.getCache().isLoggedIn());
        assertEquals("", CacheSingle.getCache().getAccessToken());
    }
}
