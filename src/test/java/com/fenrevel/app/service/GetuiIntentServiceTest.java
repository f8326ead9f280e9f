/*
 * Drives a push message from delivery to the screen. setUp signs in a user of organisation demo,
 * runs Initer and then every GetuiIntentService start that init queued. push() hands a transmit
 * message to PushManager, runs the service again and returns the MainActivity intent it started.
 * The page in that intent's PUSH_PAGE extra is checked either directly or as the script
 * MainFragment evaluates in its web view, whether the activity is created from the intent or
 * receives it as a new intent. Unread-count replies reach the test through the Otto bus listener
 * registered in setUp and removed in tearDown.
 */
package com.fenrevel.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.fenrevel.app.Initer;
import com.fenrevel.app.R;
import com.fenrevel.app.StubServerTest;
import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.fragment.MainFragment;
import com.fenrevel.app.protocol.mode.response.RPHasUnreadMessages;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.manager.SPManager;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A push message, handed to the Getui stand-in that Initer registers, opens MainActivity on the
 * page it names and fetches the unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest extends StubServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects each RPHasUnreadMessages posted on the bus, in arrival order; the first test reads
     * index 0.
     */
    private final List<Object> events = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe
        public void on(RPHasUnreadMessages unread) {
            events.add(unread);
        }
    };

    @Before
    public void setUp() {
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        // A message whose orgCode equals this stored demo opens its own page; the third test sends
        // north to get the switch page instead.
        SPManager.get().putValue("orgCode", "demo");
        BusProvider.getInstance().register(listener);
        new Initer(app).init();
        // Runs the services queued during init; the first test then expects a client id in the
        // GTRegisterClientId preferences.
        runGetuiService();
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(listener);
    }

    /** Runs the service for each intent the stand-in has started, as the system would. */
    private void runGetuiService() {
        Intent started;
        // getNextStartedService removes each intent it returns, so the loop ends once the queue is
        // drained, and intents for other services are dropped without running.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (GetuiIntentService.class.getName().equals(started.getComponent().getClassName())) {
                // Builds a fresh service for each intent and delivers it with start id 1.
                Robolectric.buildService(GetuiIntentService.class, started).create().startCommand(0, 1);
            }
        }
    }

    private Intent push(String payload) {
        PushManager.getInstance().deliverTransmitMessage(app,
                new GTTransmitMessage("task", "msg", "p", payload == null ? null : payload.getBytes()));
        runGetuiService();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from a service, not an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return opened;
    }

    @Test
    public void messageOpensItsPageAndFetchesUnreadCount() throws Exception {
        assertNotNull(app.getSharedPreferences("GTRegisterClientId", Context.MODE_PRIVATE).getString("clientId", null));

        Intent opened = push("{\"type\":\"NOTIFICATION_TEACHING\",\"orgCode\":\"demo\",\"noticeId\":\"501\"}");
        assertEquals("/messageDetailPage.html/501", opened.getStringExtra("PUSH_PAGE"));
        // The unread-count request goes to the server asynchronously, so the test polls until the
        // bus listener has recorded a reply.
        waitFor(() -> !events.isEmpty());
        assertTrue(((RPHasUnreadMessages) events.get(0)).isHasUnreadMessages());

        // Marks the privacy policy accepted before MainActivity is built; idling four seconds lets
        // delayed main-looper work, including the pushed page's script, run.
        SPManager.get().putValue("AppprivacyPolicy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        String js = shadowOf((WebView) fragment.getView().findViewById(R.id.x5webview)).getLastEvaluatedJavascript();
        // The page path is quoted as a JSON string, with each slash written as \/, inside a
        // webPushPage call.
        assertEquals("javascript:this.webPushPage(\"\\/messageDetailPage.html\\/501\")", js);
    }

    @Test
    public void messageWhileTheAppRunsOpensItsPageUnderTheSiteRoot() {
        SPManager.get().putValue("AppprivacyPolicy", true);
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        running.newIntent(push("{\"type\":\"NOTIFICATION_TEACHING\",\"orgCode\":\"demo\",\"noticeId\":\"501\"}"));
        MainFragment fragment = (MainFragment) running.get().getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        String js = shadowOf((WebView) fragment.getView().findViewById(R.id.x5webview)).getLastEvaluatedJavascript();
        assertEquals("javascript:this.webPushPage(\"http:\\/\\/127.0.0.1:8080\\/h5\\/messageDetailPage.html\\/501\")", js);

        // a page name with a quote stays inside the script's string
        running.newIntent(new Intent().putExtra("PUSH_PAGE", "/messageDetailPage.html/O'Neil"));
        js = shadowOf((WebView) fragment.getView().findViewById(R.id.x5webview)).getLastEvaluatedJavascript();
        // The single quote needs no escape because the path sits inside a double-quoted string.
        assertEquals("javascript:this.webPushPage(\"http:\\/\\/127.0.0.1:8080\\/h5\\/messageDetailPage.html\\/O'Neil\")", js);
    }

    @Test
    public void otherOrganisationOpensSwitchPageAndEmptyMessageOpensHome() {
        String payload = "{\"type\":\"TASK_START\",\"orgCode\":\"north\",\"id\":\"9\"}";
        // orgCode north differs from the stored demo, so the page is the switch page followed by
        // the whole payload in URL-safe Base64, decoded back here to the exact text.
        String page = push(payload).getStringExtra("PUSH_PAGE");
        String prefix = "/switchOrgWithNotificationPage.html/";
        assertTrue(page, page.startsWith(prefix));
        assertEquals(payload, new String(Base64.decode(page.substring(prefix.length()), Base64.URL_SAFE)));

        // An empty message still opens MainActivity, but with no extras at all.
        assertNull(push(null).getExtras());
    }
}
