/*
 * Runs the app's older API client under Robolectric against a local HTTP server. It checks what
 * reaches the shared bus or a request callback: a parsed course tree on success, and Error events
 * named for their request when the server is down. Each test registers one subscriber that records
 * every RPChapterTree and Error into events, points Constant.HOST at the server, and then calls
 * awaitEvents. awaitEvents drains the main looper until the expected number of events has arrived.
 */
package com.cytebex.protocol.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytebex.protocol.mode.common.Error;
import com.cytebex.protocol.mode.request.RQNoteList;
import com.fenrevel.app.protocol.mode.request.RQCourseDetail;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.manager.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The older client (Retrofit 1) against the stand-in server; its replies and failures reach the
 * main version's bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final List<Object> events = new ArrayList<>();
    private final Object subscriber = new Object() {
        @Subscribe
        public void courseTree(RPChapterTree rpChapterTree) {
            events.add(rpChapterTree);
        }

        @Subscribe
        public void apiError(Error error) {
            events.add(error);
        }
    };
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which getBaseUrl then reports.
        server = new StubServer().start(0);
        BusProvider.getInstance().register(subscriber);
    }

    @After
    public void tearDown() {
        // BusProvider's bus outlives each test instance, so the subscriber is removed to keep it
        // from receiving later tests' events.
        BusProvider.getInstance().unregister(subscriber);
        server.stop();
    }

    /**
     * Idles the main looper so that deliveries posted to it run, polling every 20 ms for up to 30
     * s. The final assertEquals also fails when more events than expected have arrived.
     */
    private void awaitEvents(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (events.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, events.size());
    }

    @Test
    public void courseTreeIsPostedOnTheBusAndKeptOnDisk() throws Exception {
        Constant.HOST = server.getBaseUrl();
        UserInfoData.getInstance().storeAccessToken("tok-tea01");

        ApiClient.getInstance().getCourseTree(RQCourseDetail.build("101", "tea01", null, null, null, null, null, null));

        awaitEvents(1);
        // The cast means an Error arriving first fails the test with a ClassCastException.
        RPChapterTree tree = (RPChapterTree) events.get(0);
        assertTrue(tree.isSuccessFlg());
        assertEquals("Physics 1", tree.getCourseName());
        assertTrue(tree.getNodeList().size() > 0);
        // Besides the bus event, the tree must be written to a file named data under
        // SDCardConstant.RESOURSE.
        assertTrue(new File(SDCardConstant.RESOURSE, "data").isFile());
    }

    @Test
    public void orgConfigAndUserDetailFailuresAreNamedForTheirRequest() throws Exception {
        Constant.HOST = server.getBaseUrl();
        // The URL is read first and the server is then stopped, so every request fails to connect.
        server.stop();

        ApiClient.getInstance().getOrgConfig();
        // Waiting for the first Error before sending the second request keeps them in order, so
        // indexes 0 and 1 match the two calls.
        awaitEvents(1);
        ApiClient.getInstance().getUserDetail("tea01");
        awaitEvents(2);

        assertEquals("getOrgConfig", ((Error) events.get(0)).getClassName());
        assertEquals("getUserDetail", ((Error) events.get(1)).getClassName());
        assertEquals("网络不给力", ((Error) events.get(1)).getErrorMsg());
    }

    @Test
    public void aRequestWithAnIdReportsTheServerDownAsAWeakNetwork() throws Exception {
        Constant.HOST = server.getBaseUrl();
        server.stop();

        ApiClient client = ApiClient.getInstance();
        client.setRequestCallBack(new ApiClient.RequestCallBack() {
            @Override
            public void success(Object response, int requsetId) {
                events.add(response);
            }

            @Override
            public void faile(Error error, int requestId) {
                events.add(error);
            }
        });
        // awaitEvents(1) requires exactly one delivery, whether it comes through faile or through
        // the bus subscriber's apiError, since both write into events.
        client.requestNoteList(RQNoteList.build("10", "1", "tea01", "101", null), 7);
        awaitEvents(1);
        assertEquals("网络不给力", ((Error) events.get(0)).getErrorMsg());
    }
}
