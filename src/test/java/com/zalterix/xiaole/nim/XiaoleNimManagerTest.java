/*
 * Tests doLogin on XiaoleNimManager through a RequestCallback that appends whatever it receives to
 * a list. Success adds the LoginInfo, failure adds the Integer code, and an exception adds the
 * Throwable. Each test therefore checks that exactly one outcome arrived and what kind it was.
 */
package com.zalterix.xiaole.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** XiaoleNimManager's IM login, over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XiaoleNimManagerTest {

    /**
     * JUnit makes a new test instance for each method, so this list starts empty in every test.
     */
    private final List<Object> results = new ArrayList<>();

    private final RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
        @Override
        public void onSuccess(LoginInfo param) {
            results.add(param);
        }

        @Override
        public void onFailed(int code) {
            results.add(code);
        }

        @Override
        public void onException(Throwable exception) {
            results.add(exception);
        }
    };

    @Before
    public void init() {
        // The manager is a singleton. It is initialised before each test, since doLogin relies on
        // it.
        XiaoleNimManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginWithAccountAndTokenSucceeds() {
        LoginInfo info = new LoginInfo("im_13800000001", "f3a1c2");
        XiaoleNimManager.getInstance().doLogin(info, callback);
        // The callback arrives through the main looper, so the looper is run before the results
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // On success the same LoginInfo object is passed back, not a copy.
        assertSame(info, results.get(0));
    }

    @Test
    public void loginWithoutTokenFails() {
        XiaoleNimManager.getInstance().doLogin(new LoginInfo("im_13800000001", ""), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // An empty token must reach onFailed. The cast throws if onSuccess or onException ran
        // instead, and the code must be nonzero.
        assertNotEquals(0, ((Integer) results.get(0)).intValue());
    }
}
