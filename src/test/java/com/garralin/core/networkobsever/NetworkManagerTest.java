/*
 * Tests NetworkManager, which follows connectivity through ConnectivityManager callbacks and calls
 * the methods of registered objects marked @Network. A method is called either for every change or
 * only for the NetType it names. The helpers fake network events by taking the callbacks the
 * manager registered from Robolectric's shadow ConnectivityManager and invoking them directly. The
 * tests check the current type and which methods fire, and that register works again after
 * unRegisterAll. The broadcast receiver NetWorkReciver is checked the same way after its own
 * unRegisterAll. The first two tests unregister at the end because getDefalut returns a shared
 * instance.
 */
package com.garralin.core.networkobsever;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.garralin.core.networkobsever.reciver.NetWorkReciver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkManagerTest {

    static class Observer {
        final List<NetType> any = new ArrayList<>();
        final List<NetType> wifi = new ArrayList<>();

        /**
         * With no type given, this method receives every change, NONE included.
         */
        @Network
        public void onAny(NetType type) {
            any.add(type);
        }

        @Network(NetType.WIFI)
        public void onWifi(NetType type) {
            wifi.add(type);
        }
    }

    /**
     * One fake Network is passed to every callback, so the loss refers to the same network that
     * came up.
     */
    private final android.net.Network network = ShadowNetwork.newInstance(1);

    @Before
    public void init() {
        NetworkManager.getDefalut().initContext(RuntimeEnvironment.getApplication());
    }

    private List<ConnectivityManager.NetworkCallback> callbacks() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callbacks are copied into a new list, so one added or removed while the loop runs
        // does not disturb it.
        return new ArrayList<>(shadowOf(cm).getNetworkCallbacks());
    }

    private void wifiComesUp() {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Setting both the INTERNET capability and the WIFI transport makes the manager report
        // NetType.WIFI, as the test asserts.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (ConnectivityManager.NetworkCallback cb : callbacks()) cb.onCapabilitiesChanged(network, caps);
    }

    private void networkLost() {
        for (ConnectivityManager.NetworkCallback cb : callbacks()) cb.onLost(network);
    }

    @Test
    public void changesReachTheMethodsMarkedForThatType() {
        Observer observer = new Observer();
        NetworkManager.getDefalut().register(observer);
        wifiComesUp();
        assertEquals(NetType.WIFI, NetworkManager.getDefalut().getNetType());
        networkLost();
        assertEquals(NetType.NONE, NetworkManager.getDefalut().getNetType());
        assertEquals(Arrays.asList(NetType.WIFI, NetType.NONE), observer.any);
        assertEquals(Arrays.asList(NetType.WIFI), observer.wifi);
        NetworkManager.getDefalut().unRegister(observer);
    }

    @Test
    public void registerWorksAgainAfterUnRegisterAll() {
        Observer first = new Observer();
        NetworkManager.getDefalut().register(first);
        NetworkManager.getDefalut().unRegisterAll();
        // A loss while nobody is registered must reach no one, so first's list stays empty.
        networkLost();
        Observer second = new Observer();
        NetworkManager.getDefalut().register(second);
        wifiComesUp();
        assertEquals(0, first.any.size());
        assertEquals(Arrays.asList(NetType.WIFI), second.any);
        NetworkManager.getDefalut().unRegisterAll();
    }

    @Test
    public void theBroadcastReceiverTakesObserversAgainAfterUnRegisterAll() {
        NetWorkReciver receiver = new NetWorkReciver();
        receiver.unRegisterAll();
        Observer observer = new Observer();
        receiver.register(observer);
        // The receiver is called directly with the legacy connectivity action, and the observer
        // must get exactly one event, whatever its type.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, observer.any.size());
    }
}
