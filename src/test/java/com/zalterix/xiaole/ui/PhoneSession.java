package com.zalterix.xiaole.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.net.NetManager;
import com.zalterix.driver.Phone;
import com.zalterix.xiaole.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Test set-up for the phone tab: SIM cards, the phone's side of calls, and the app's services. */
final class PhoneSession {
    private static final String[] KEYS = {"event_uplog", "events_uplogs_from_detail", "events_uplogs_begins",
            "events_uplogs_begins2", "events_uplogs_begins_from", "events_uplogs_begins_from2", "event_is_gophone_detil",
            "event_ask_agree_uprecord", "event_upload_agree_result"};
    private static final List<Intent> started = new ArrayList<>();
    private static final Map<Class<?>, ServiceController<?>> running = new HashMap<>();

    private PhoneSession() {
    }

    /** Logs in as phone/password with count SIM cards in the phone; earlier screens no longer hear the events. */
    static void start(String phone, String password, int count) {
        running.clear();
        started.clear();
        for (String key : KEYS) LiveDataBus.get().remove(key);
        Application app = RuntimeEnvironment.getApplication();
        // the app's network client is built once per process, with the first test's application
        ReflectionHelpers.setStaticField(NetManager.class, "instance", null);
        MainSession.login(phone, password);
        com.garralin.core.Common.Online = true;
        Phone.install(app, count);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG);
    }

    /** Opens the activity and returns its fragment of the given type once shown. */
    static <F extends Fragment> F open(Class<? extends FragmentActivity> activity, Class<F> fragment) {
        ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(activity).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return fragment.cast(f);
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Types digits on the fragment's dial pad. */
    static void keys(Fragment f, String digits) {
        int[] ids = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7,
                R.id.key_8, R.id.key_9};
        for (char d : digits.toCharArray()) f.getView().findViewById(ids[d - '0']).performClick();
    }

    /** Taps the fragment's view and lets the click settle (bound clicks are debounced until then). */
    static void tap(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every activity the app has started so far (its own screens and calls). */
    static List<Intent> started() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) started.add(i);
        return started;
    }

    /** The numbers dialled so far, with their SIM (as "tel:... on SIM1"). */
    static List<String> dialled() {
        return started().stream().filter(i -> Intent.ACTION_CALL.equals(i.getAction()))
                .map(Phone::dialled).collect(Collectors.toList());
    }

    /** Runs the started services as the phone does: one instance each, later starts reaching it. */
    static void services() throws ClassNotFoundException {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<?> c = running.get(cls);
            if (c == null) running.put(cls, c = Robolectric.buildService(cls, i).create());
            c.withIntent(i).startCommand(0, 1);
        }
    }
}
