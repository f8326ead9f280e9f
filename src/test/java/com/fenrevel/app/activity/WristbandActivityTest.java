/*
 * Drives WristbandActivity through the routes the H5 bridge handles: call wraps a route in the
 * bridge's JSON, the bridge starts a screen from a blank page, and open builds that intent into a
 * resumed activity. Each test registers one band with YCBTClient under MAC and removes all bands
 * afterwards, so lists and connect attempts see only the bands a test sets. Connection state is
 * read back through the isDeviceConnected route and the device_mac and device_name preferences;
 * the profile tests read what the test server holds in personalInfo for stu01.
 */
package com.fenrevel.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.app.R;
import com.fenrevel.app.StubServerTest;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.api.ApiManager;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.manager.SPManager;
import com.google.gson.JsonObject;
import com.yucheng.ycbtsdk.YCBTClient;

import okhttp3.Dispatcher;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The wristband screens, opened by the H5 page's routes, with a band given to the YCBT stand-in:
 * the device list finds it, the detail page connects and disconnects it, and the profile page
 * sends the profile to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WristbandActivityTest extends StubServerTest {

    /**
     * The address registered with YCBTClient and expected on the detail page and in the saved
     * preferences.
     */
    private static final String MAC = "C1:D2:E3:F4:05:16";
    private Activity page;
    private JsInteration walkclass;

    @Before
    public void setUp() {
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        // Registered before any screen opens, so the device list finds it.
        YCBTClient.addBand(MAC, "E66 band", null);
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge needs a WebView and an activity; page is the one whose started intents open
        // reads.
        walkclass = new JsInteration(new WebView(page), page);
    }

    @After
    public void tearDown() {
        YCBTClient.removeAllBands();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the native side as the H5 page does; a screen it opens is started from the page. */
    private String call(String router) throws JSONException {
        // The protocol object is empty for every route here; the answer comes back as a string,
        // such as true or false for isDeviceConnected.
        return walkclass.handleMessage("{\"router\":\"" + router + "\",\"protocol\":{}}");
    }

    private WristbandActivity open(String router) throws JSONException {
        call(router);
        Intent intent = shadowOf(page).getNextStartedActivity();
        // open assumes the route started a screen; the intent read above is built as a
        // WristbandActivity.
        return Robolectric.buildActivity(WristbandActivity.class, intent).setup().get();
    }

    /** Opens the device list, checks the band is listed and taps it; returns the connect button. */
    private TextView openDetail() throws JSONException {
        WristbandActivity activity = open("goDeviceListFragment");
        idle();
        RecyclerView list = activity.findViewById(R.id.rc_devices);
        // The list is measured and laid out by hand at 1080 × 1920 so the RecyclerView binds its
        // rows; otherwise getChildAt(0) would find no row.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView row = list.getChildAt(0).findViewById(R.id.tv_device);
        assertEquals("E66 band", row.getText().toString());

        // Tapping the row moves the same activity to the detail view, which shows the band's MAC
        // in its own tv_device.
        row.performClick();
        idle();
        assertEquals(MAC, ((TextView) activity.findViewById(R.id.tv_device)).getText().toString());
        // bt_breaklink serves both to connect and to disconnect.
        return activity.findViewById(R.id.bt_breaklink);
    }

    @Test
    public void listFindsBandThenDetailConnectsAndDisconnects() throws JSONException {
        TextView button = openDetail();
        button.performClick();
        idle();
        // The first tap connects after idling: the bridge reports connected and the band's MAC and
        // name are saved.
        assertEquals("true", call("isDeviceConnected"));
        assertEquals(MAC, SPManager.get().getString("device_mac", ""));
        assertEquals("E66 band", SPManager.get().getString("device_name", ""));

        // The second tap disconnects without any idling.
        button.performClick();
        assertEquals("false", call("isDeviceConnected"));
        // Read with default x, the empty result shows the MAC was stored as empty rather than left
        // absent.
        assertEquals("", SPManager.get().getString("device_mac", "x"));
        assertEquals("连接", button.getText().toString());
    }

    @Test
    public void bandGoneOutOfReachIsNotRemembered() throws JSONException {
        TextView button = openDetail();
        // Removing the band after the detail page opened leaves the connect attempt nothing to
        // find, so no MAC is saved and the label stays at connect.
        YCBTClient.removeAllBands();
        button.performClick();
        idle();
        assertEquals("", SPManager.get().getString("device_mac", ""));
        assertEquals("连接", button.getText().toString());
    }

    @Test
    public void profileChangeIsSentWhole() throws Exception {
        WristbandActivity activity = open("goWristbandFragment");
        TextView height = activity.findViewById(R.id.tv_height);
        // The profile loads from the server off the main thread; this loop idles until the height
        // is filled in, for up to about 30 s.
        for (int i = 0; i < 3000 && height.getText().length() == 0; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals("172cm", height.getText().toString());

        View row = activity.findViewById(R.id.rl_height);
        row.performClick();
        // Choosing item 80 of the height dialog is expected to show 180cm at once.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(80);
        assertEquals("180cm", height.getText().toString());
        JsonObject held = server.backend().personalInfo.get("stu01");
        // The server's copy changes through a separate request, so the loop waits for height 180
        // there.
        for (int i = 0; i < 3000 && held.get("height").getAsInt() != 180; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(180, held.get("height").getAsInt());
        // Weight and gender keep their loaded values, showing the whole profile is sent, not only
        // the height.
        assertEquals(63, held.get("weight").getAsInt());
        assertEquals("M", held.get("gender").getAsString());
    }

    @Test
    public void profileThatDidNotLoadIsNotOverwritten() throws Exception {
        // Nothing answers on port 1, so the profile load fails while the screen opens; useServer
        // then points the client back at the test server before the height is changed.
        Constant.setHOST("http://127.0.0.1:1/"); // nothing answers there: the profile does not load
        ApiClient.getInstance().init();
        WristbandActivity activity = open("goWristbandFragment");
        useServer();
        activity.findViewById(R.id.rl_height).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(80);
        Dispatcher calls = ApiManager.getInstance().getClient().dispatcher();
        // Waits until OkHttp has no running or queued calls, so any request the change makes has
        // finished.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
        // Weight still 63 on the server means no profile from the unloaded screen replaced it.
        assertEquals(63, server.backend().personalInfo.get("stu01").get("weight").getAsInt());
    }
}
