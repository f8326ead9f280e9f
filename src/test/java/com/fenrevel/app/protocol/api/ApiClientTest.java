/*
 * Checks ApiClient and ScanApiClient against the server that StubServerTest provides, taking each
 * reply the way the app's callers do. Replies delivered on the bus go through the Otto listener
 * and await. Replies delivered to a callback go through answerInto or an inline RequestCallBack,
 * polled with waitFor. setUp points the upgrade host at the server and re-initialises ApiClient
 * before registering the listener. Tests that need an authorised request store the stu01 token
 * first; one test deliberately does not and expects a 401 XBError.
 */
package com.fenrevel.app.protocol.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.fenrevel.app.StubServerTest;
import com.fenrevel.app.h5Correspond.dao.common.AudioRecord;
import com.fenrevel.app.protocol.mode.request.RQCourseDetail;
import com.fenrevel.app.protocol.mode.request.RQupgrade;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;
import com.fenrevel.app.protocol.mode.response.RPupgrade;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.bean.Resource;
import com.fenrevel.library.bean.XBError;
import com.fenrevel.library.manager.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ApiClient against the stand-in server, each reply taken where the app's callers take it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends StubServerTest {

    private final List<Object> events = new ArrayList<>();

    public class Events {
        @Subscribe
        public void on(Object event) {
            events.add(event);
        }
    }

    private final Events listener = new Events();

    @Before
    public void setUp() {
        // Upgrade requests use their own host constant, so it is set before init.
        Constant.UPGRADE_HOST = server.getBaseUrl();
        ApiClient.getInstance().init();
        BusProvider.getInstance().register(listener);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(listener);
    }

    /**
     * Drains the looper, then scans every collected event, for up to 3000 rounds with 10 ms sleeps
     * (about 30 s). It returns the first match and throws an AssertionError naming the type on
     * timeout.
     */
    private <T> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RQCourseDetail course101() {
        // Course 101 requested for stu01, with every other field null.
        return RQCourseDetail.build("101", "stu01", null, null, null, null, null, null);
    }

    @Test
    public void courseTreeArrivesOnTheBus() throws Exception {
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        ApiClient.getInstance().getCourseTree(course101());
        assertEquals("Physics 1", await(RPChapterTree.class).getCourseName());
    }

    @Test
    public void aVideoOfTheCourseTreeGoesIntoABundle() throws Exception {
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        ApiClient.getInstance().getCourseTree(course101());
        // The second resource of the first chapter node is the one carrying a play URL map.
        Resource video = await(RPChapterTree.class).getNodeList().get(0).getResources().get(1);
        assertNotNull(video.getPlayUrlMap());
        Bundle bundle = new Bundle();
        bundle.putSerializable("resource", video);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle serialises the Resource with everything it references, so any field
        // that cannot be serialised fails the test here.
        bundle.writeToParcel(parcel, 0); // throws for a value that cannot be written
        parcel.recycle();
    }

    @Test
    public void withoutTokenTheErrorNamesTheRequest() throws Exception {
        // No token is stored in this test, so the server answers 401; the error also names the
        // request class that failed.
        ApiClient.getInstance().getCourseTree(course101());
        XBError error = await(XBError.class);
        assertEquals(401, error.getCode());
        assertEquals("RQCourseDetail", error.getClassName());
    }

    @Test
    public void recordingIsUploadedAndItsAddressHandedToThePage() throws Exception {
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        File recording = File.createTempFile("voice", ".m4a");
        // Three bytes are enough; the test checks only the returned address and the upload count.
        Files.write(recording.toPath(), new byte[]{1, 2, 3});
        ApiClient.getInstance().updateFile(recording.getPath(), "3");
        AudioRecord record = await(AudioRecord.class);
        assertEquals("submited", record.getStatus());
        assertTrue(record.getUrl().startsWith(server.getBaseUrl() + "files/audio/"));
        // Exactly one upload reaches the backend for one updateFile call.
        assertEquals(1, server.backend().uploads.size());
    }

    @Test
    public void upgradeAnswersThroughTheCallback() throws Exception {
        // A one-slot array, so the callback, running on another thread, can hand its answer back
        // to the test.
        final Object[] answer = new Object[1];
        ApiClient.getInstance().upgrade(RQupgrade.build("android", "com.fenrevel.app", "1.0.0"),
                answerInto(answer));
        waitFor(() -> answer[0] != null);
        // Version 1.0.0 is expected to be offered an upgrade.
        assertTrue(((RPupgrade) answer[0]).appUpgrade.isUpgrade());
    }

    @Test
    public void scannedAddressIsReadWithTheToken() throws Exception {
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        final AtomicReference<String> answer = new AtomicReference<>();
        new ScanApiClient().getByUrl(server.getBaseUrl() + "md/qr/qrInfo.json?key=LG_c049648e77b14642b771ad008e22e2a4",
                new ScanApiClient.RequestCallBack() {
                    @Override
                    public void success(Object object) {
                        answer.set((String) object);
                    }

                    @Override
                    public void faile(XBError error) {
                        answer.set(error.getErrorMsg());
                    }
                });
        waitFor(() -> answer.get() != null);
        assertNotNull(answer.get());
        // The answer is passed as the assertion message, so a failure shows what came back.
        assertTrue(answer.get(), answer.get().contains("LOGIN"));
    }

    @Test
    public void scannedAddressAnsweredWithAnErrorStatusFails() throws Exception {
        UserInfoData.getInstance().storeAccessToken("tok-stu01");
        final AtomicReference<String> answer = new AtomicReference<>();
        new ScanApiClient().getByUrl(server.getBaseUrl() + "md/qr/noSuchPath.json", new ScanApiClient.RequestCallBack() {
            @Override
            public void success(Object object) {
                answer.set("success: " + object);
            }

            @Override
            public void faile(XBError error) {
                answer.set(error.getErrorMsg());
            }
        });
        waitFor(() -> answer.get() != null);
        assertEquals("网络连接异常", answer.get()); // the server answers 404
    }

    @Test
    public void addressAnsweredWithAPageThatIsNotJsonFails() throws Exception {
        final Object[] answer = new Object[1];
        // The file is plain text, so the reply cannot be parsed as JSON; it yields the same
        // generic error message as the 404 case.
        ApiClient.getInstance().getRequest(server.getBaseUrl() + "files/outline.txt", 1, answerInto(answer));
        waitFor(() -> answer[0] != null);
        assertEquals("网络连接异常", ((XBError) answer[0]).getErrorMsg());
    }

    /** A callback that puts the reply, or the error, in answer[0]. */
    private static ApiClient.RequestCallBack answerInto(Object[] answer) {
        // requestId is ignored; whichever of success or faile runs last fills answer[0].
        return new ApiClient.RequestCallBack() {
            @Override
            public void success(Object response, int requestId) {
                answer[0] = response;
            }

            @Override
            public void faile(XBError error, int requestId) {
                answer[0] = error;
            }
        };
    }
}
