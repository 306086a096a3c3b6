package com.zalterix.xiaole.mj.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zalterix.xiaole.ui.MainSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test set-up for the me tab: a logged-in session against the stub server, and moving between screens. */
final class MeSession {
    private MeSession() {
    }

    /** Logs in as LoginPresenter does, on a fresh server, with the routing and database the screens use. */
    static void login(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        FlowManager.init(app);
        ARouter.init(app);
        MainSession.login(phone, password);
        com.garralin.core.Common.Online = true;
    }

    /** The screen the app asked to start last, opened; it must be of the given type. */
    static <A extends Activity> ActivityController<A> next(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
