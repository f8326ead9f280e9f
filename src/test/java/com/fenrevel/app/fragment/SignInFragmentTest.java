/*
 * Runs GPS sign-in end to end under Robolectric. Each test sends the page's studentSignIn message
 * through JsInteration, launches the HostContentActivity that it starts, feeds a simulated GPS fix
 * to LocationManager and taps the sign button. setUp points ApiClient at a fresh StubServer and
 * stores the token before any request is made. The Otto listener collects RPCode replies so that
 * heldSignIn can compare the server's answer with what the server backend then records. controller
 * is assigned only inside signAt, so every test calls signAt before tearDown destroys it.
 */
package com.fenrevel.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.HostContentActivity;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.app.protocol.mode.response.RPCode;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.manager.BusProvider;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * GPS sign-in, opened by the page's studentSignIn route: the attendance circle comes from the server,
 * the position from the location stand-in over LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * RPCode replies in arrival order; heldSignIn checks only the first one.
     */
    private final List<RPCode> replies = new ArrayList<>();
    /**
     * The bus is a singleton, so this listener is unregistered in tearDown; otherwise earlier test
     * instances would stay subscribed and keep collecting replies.
     */
    private final Object listener = new Object() {
        @Subscribe
        public void on(RPCode reply) {
            replies.add(reply);
        }
    };
    private StubServer server;
    private ActivityController<HostContentActivity> controller;
    private HostContentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which getBaseUrl then carries.
        server = new StubServer().start(0);
        Constant.setHOST(server.getBaseUrl());
        // init runs after setHOST, so the client is set up once this server's address is already
        // in place.
        ApiClient.getInstance().init();
        // The stored user is stu01, the same key that heldSignIn looks up in the backend's
        // check-ins.
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        // Both location permissions are granted up front, so nothing in the flow is blocked
        // waiting on a permission grant.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BusProvider.getInstance().register(listener);
    }

    @After
    public void tearDown() {
        controller.destroy();
        BusProvider.getInstance().unregister(listener);
        server.stop();
    }

    /** Opens the page for the attendance, waits for its countdown, stands at lat/lng and taps sign. */
    private void signAt(String attendanceId, double lat, double lng) throws Exception {
        // A plain Activity hosts the bridge; its shadow records the intent that the studentSignIn
        // route starts.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new JsInteration(new WebView(page), page).handleMessage(
                "{\"router\":\"studentSignIn\",\"protocol\":{\"attendanceId\":\"" + attendanceId + "\"}}");
        // That intent is reused unchanged to build the real sign-in screen.
        Intent intent = shadowOf(page).getNextStartedActivity();
        controller = Robolectric.buildActivity(HostContentActivity.class, intent).setup();
        activity = controller.get();
        TextView address = activity.findViewById(R.id.tv_address);
        // Nothing is simulated until tv_address shows text.
        waitFor(() -> address.getText().length() > 0);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix gets the current time instead of being left at zero.
        fix.setTime(System.currentTimeMillis());
        // The shadow delivers the fix to whatever listeners are registered with the location
        // service.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Button sign = activity.findViewById(R.id.bt_attendance);
        waitFor(sign::isEnabled);
        // the geocode answer comes after the button is enabled: wait for it where it gives an address
        java.lang.reflect.Field geocoded = SignInFragment.class.getDeclaredField("address");
        // setAccessible lets get read the field whatever its access modifier is.
        geocoded.setAccessible(true);
        // Only SignInFragment instances are waited on; if none is attached, the click happens
        // without this wait.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInFragment) {
                waitFor(() -> {
                    try {
                        return geocoded.get(f) != null;
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                });
            }
        }
        sign.performClick();
    }

    /**
     * Each round drains the main looper, then sleeps 10 ms, for up to 500 rounds (about 5 s plus
     * idle time). On timeout it returns quietly, so the caller's next assertion is what fails.
     */
    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The server's answer to the sign-in, and the sign-in it then holds. */
    private JsonObject heldSignIn(String attendanceId, String rltCode) throws InterruptedException {
        // If no reply arrives in time, replies.get(0) throws IndexOutOfBoundsException.
        waitFor(() -> !replies.isEmpty());
        assertEquals(rltCode, replies.get(0).rltCode);
        // checkIns maps an attendance id to a map from user id to that user's stored sign-in; a
        // missing level at either step yields null.
        Map<String, JsonObject> held = server.backend().checkIns.get(attendanceId);
        return held == null ? null : held.get("stu01");
    }

    @Test
    public void signInInsideTheCircleIsAccepted() throws Exception {
        signAt("401", 31.2305, 121.4738);
        JsonObject held = heldSignIn("401", "CHECKIN_OK");
        // An accepted sign-in stores the geocoded address, closes the screen and shows signin_ok.
        assertEquals("Science Building, Demo Middle School", held.get("address").getAsString());
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.signin_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInOutsideTheCircleIsRefusedByTheServer() throws Exception {
        // About 0.0095 degrees north and 0.016 degrees east of the accepted point, roughly 1.9 km
        // away. The server stores nothing for it and the screen stays open.
        signAt("401", 31.2400, 121.4900);
        assertNull(heldSignIn("401", "OUT_OF_RANGE"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signInAfterTheCountdownIsRefusedByTheApp() throws Exception {
        // For attendance 402 the app itself refuses the tap with signin_overed, so no RPCode ever
        // reaches the bus.
        signAt("402", 31.2330, 121.4760);
        assertEquals(app.getString(R.string.signin_overed), ShadowToast.getTextOfLatestToast());
        assertTrue(replies.isEmpty());
    }
}
