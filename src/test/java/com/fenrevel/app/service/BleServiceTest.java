/*
 * Checks that BleService, once created, reconnects the band whose MAC is saved under device_mac,
 * posts a ConnectBean on EventBus, and uploads the band's history and a live reading to the
 * server. The test registers a band through YCBTClient.addBand with history lists keyed by integer
 * codes, then reads what the server backend holds per user, kind and start time. tearDown
 * unregisters the test and removes every band so later tests start without one.
 */
package com.fenrevel.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrevel.app.StubServerTest;
import com.fenrevel.app.mode.ConnectBean;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.manager.SPManager;
import com.google.gson.JsonObject;
import com.yucheng.ycbtsdk.YCBTClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BleService reconnects the band saved by the device page, tells the app it is connected, and
 * uploads the band's history and live readings to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BleServiceTest extends StubServerTest {

    private static final String MAC = "C1:D2:E3:F4:05:16";
    /**
     * Base time in milliseconds: the sport entry ends at T + 600000, ten minutes later, and the
     * live heart reading is at T + 60000, one minute later.
     */
    private static final long T = 1700000000000L;
    private final List<ConnectBean> states = new ArrayList<>();

    /**
     * EventBus subscriber on the test instance itself, registered in setUp.
     */
    @Subscribe
    public void onConnect(ConnectBean bean) {
        states.add(bean);
    }

    @Before
    public void setUp() {
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        YCBTClient.removeAllBands();
    }

    /**
     * Pairs alternate arguments as key and value; map("a", 1, "b", 2) gives {a=1, b=2}. An odd
     * count throws ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
     */
    private static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Polls the backend's health map for stu01, then the given kind, for up to 3000 rounds of 10
     * ms. On timeout it returns an empty map, so the caller's get(T) yields null and the chained
     * call throws.
     */
    private static Map<Long, JsonObject> held(String kind) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, Map<Long, JsonObject>> user = server.backend().health.get("stu01");
            if (user != null && user.containsKey(kind) && !user.get(kind).isEmpty()) {
                return user.get(kind);
            }
            Thread.sleep(10);
        }
        return Collections.emptyMap();
    }

    @Test
    public void savedBandIsReconnectedAndItsReadingsUploaded() throws Exception {
        Map<Integer, List<HashMap>> history = new HashMap<>();
        // Each history entry is keyed by its start time T; the assertions below check how band
        // field names arrive on the server: sportStep as steps, sleepLen as sleepLong, heartValue
        // as heartTimes, bloodSBP as SBP.
        history.put(1282, Arrays.asList(map("sportStep", 1200, "sportDistance", 900, "sportCalorie", 40,
                "sportStartTime", T, "sportEndTime", T + 600000L)));
        history.put(1284, Arrays.asList(map("sleepData", Arrays.asList(map("sleepType", 241, "sleepStartTime", T, "sleepLen", 3600)))));
        history.put(1286, Arrays.asList(map("heartValue", 72, "heartStartTime", T)));
        history.put(1288, Arrays.asList(map("bloodSBP", 118, "bloodDBP", 76, "bloodStartTime", T)));
        YCBTClient.addBand(MAC, "E66 band", history);
        // The saved MAC is what the service reconnects to on create.
        SPManager.get().putValue("device_mac", MAC);

        Robolectric.buildService(BleService.class).create();
        // One second of looper time lets the connection, the ConnectBean post and the history
        // uploads run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(YCBTClient.STATE_READY, YCBTClient.connectState());
        assertTrue(states.get(0).isConnect);
        assertEquals(MAC, states.get(0).mac);
        assertEquals(1200, held("sport").get(T).get("steps").getAsInt());
        assertEquals(3600, held("sleep").get(T).get("sleepLong").getAsInt());
        assertEquals(72, held("heart").get(T).get("heartTimes").getAsInt());
        assertEquals(118, held("blood").get(T).get("SBP").getAsInt());

        // A live heart reading must be stored under its own timestamp, next to the history entry
        // at T.
        YCBTClient.sendRealData(0x0601, map("heartValue", 95, "heartStartTime", T + 60000L));
        waitFor(() -> server.backend().health.get("stu01").get("heart").containsKey(T + 60000L));
        assertEquals(95, held("heart").get(T + 60000L).get("heartTimes").getAsInt());
    }
}
