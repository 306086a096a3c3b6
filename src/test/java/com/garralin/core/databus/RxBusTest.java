/*
 * Exercises the singleton RxBus, which hands a value to methods of registered objects that carry
 * @RegisterRxBus with the matching method name and a parameter type matching the value. The Screen
 * fixture records what arrives. Each test registers it, sends a value or feeds an Observable,
 * drains the main looper where delivery is posted, and checks the record. Because the bus is
 * process-wide, tearDown empties it and resets RxJava's global hooks so no registration or handler
 * carries into the next test.
 */
package com.garralin.core.databus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    static class Screen {
        final List<String> received = new ArrayList<>();
        /**
         * Counts calls to reloadSysMsg, which has no annotation, so the count must stay zero.
         */
        int unmarked;

        @RegisterRxBus(method = "refreshList")
        public void refreshList(String tag) {
            received.add(tag);
        }

        /**
         * This private overload shows that non-public annotated methods are reached, and that
         * same-named methods are told apart by parameter type.
         */
        @RegisterRxBus(method = "refreshList")
        private void refreshList(Integer page) {
            received.add("page " + page);
        }

        public void reloadSysMsg(String tag) {
            unmarked++;
        }
    }

    /** What reaches RxJava's global error handler, which on a device ends the app. */
    private final List<Throwable> unhandled = new ArrayList<>();

    @After
    public void tearDown() {
        RxBus.getInstance().removeAll();
        RxJavaPlugins.reset();
    }

    @Test
    public void deliversToAnnotatedMethodByNameAndType() {
        Screen screen = new Screen();
        RxBus bus = RxBus.getInstance();
        bus.register(screen);
        // Registering twice still gives one delivery per send, since the list below holds exactly
        // two entries.
        bus.register(screen);

        bus.sendDataActoin("task-1", "refreshList");
        bus.sendDataActoin(2, "refreshList");
        // A Long matches neither the String nor the Integer overload, so nothing is added.
        bus.sendDataActoin(2L, "refreshList");
        bus.sendDataActoin("x", "reloadSysMsg");
        assertEquals("[task-1, page 2]", screen.received.toString());
        assertEquals("a method without @RegisterRxBus is never called", 0, screen.unmarked);

        bus.unRegister(screen);
        bus.sendDataActoin("task-2", "refreshList");
        assertEquals(2, screen.received.size());
    }

    @Test
    public void deliversOnMainThreadFromObservable() {
        Screen screen = new Screen();
        RxBus.getInstance().register(screen);
        RxBus.getInstance().doMainThreadInvoke(Observable.just("a", "b"), "refreshList");
        // Main-thread delivery is posted to the main looper, so it only runs once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a, b]", screen.received.toString());
    }

    @Test
    public void aFailedSourceOfDoProcessInvokeDoesNotReachTheCrashHandler() {
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // Replacing the io scheduler with trampoline runs the failing source inline, so its error
        // happens before the assertion.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxBus.getInstance().doProcessInvoke(Observable.<String>error(new IOException("read failed")), "refreshList");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", unhandled.toString());
    }

    @Test
    public void aFailedSourceOfDoMainThreadInvokeDoesNotReachTheCrashHandler() {
        RxJavaPlugins.setErrorHandler(unhandled::add);
        RxBus.getInstance().doMainThreadInvoke(Observable.error(new IOException("read failed")), "refreshList");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", unhandled.toString());
    }
}
