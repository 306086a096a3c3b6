/*
 * Verifies LiveDataBus, a singleton that hands out one LiveData channel per key. The first test
 * checks several things: repeated lookups of a key return the same object, a value posted from a
 * worker thread reaches an active observer once the main looper runs, other keys stay separate,
 * and destroying the owner stops delivery and removes the observer. The second test shows that a
 * value set before anyone observes is delivered when observe is called.
 */
package com.garralin.core.livedatas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    /**
     * A minimal lifecycle owner whose state the tests drive directly through its registry.
     */
    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void oneChannelPerKeyDeliveringToActiveObservers() throws Exception {
        LiveDataBus bus = LiveDataBus.get();
        assertSame(bus.with("test_same", String.class), bus.with("test_same", String.class));

        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        final List<String> seen = new ArrayList<>();
        bus.with("test_event", String.class).observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                seen.add(s);
            }
        });

        // postValue from a non-main thread only schedules the update on the main looper, so the
        // test joins the worker and then idles the looper before asserting.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with("test_event", String.class).postValue("from worker");
            }
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[from worker]", seen.toString());

        bus.with("other_key", String.class).setValue("elsewhere");
        assertEquals(1, seen.size());

        // Reaching DESTROYED detaches the observer, so the later setValue reaches nobody and
        // hasObservers turns false.
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        bus.with("test_event", String.class).setValue("after destroy");
        assertEquals(1, seen.size());
        assertTrue(!bus.with("test_event", String.class).hasObservers());
    }

    @Test
    public void lateObserverGetsLastValue() {
        LiveDataBus.get().with("test_sticky", Boolean.class).setValue(true);
        Owner owner = new Owner();
        // STARTED already counts as active, so the stored true is dispatched during observe
        // itself.
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        final List<Boolean> seen = new ArrayList<>();
        LiveDataBus.get().with("test_sticky", Boolean.class).observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                seen.add(b);
            }
        });
        assertEquals("[true]", seen.toString());
    }
}
