package common.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrevel.app.help.JsInteration;
import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.api.Constant;
import com.fenrevel.library.util.XBFileUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * For the older screens' tests: the stand-in server in-process as the app's host, a signed-in
 * user, and waiting for the older client's replies (they arrive on the main looper).
 */
public abstract class OlderScreenTest {
    private static IBinder downloadService;
    protected StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        XBFileUtil.deleteDirWihtFile(SDCardConstant.RESOURSE); // its path outlives a test too
        server = new StubServer().start(0);
        Constant.HOST = server.getBaseUrl();
    }

    @After
    public void stopServer() {
        // the bus outlives a test: its screens leave it
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).destroy();
        if (downloadService != null) FileDownloader.getImpl().unBindService(); // and so does the downloader's connection
        server.stop();
    }

    /** Starts a screen as Android does, up to resumed. */
    protected <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller;
    }

    /** Signs in a user of the server's data file (its token is tok-NAME). */
    protected static void signIn(String userName, String userType) {
        UserInfoData.getInstance().storeAccessToken("tok-" + userName);
        UserInfoData.getInstance().storeUserName(userName);
        UserInfoData.getInstance().storeUserType(userType);
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** FileDownloader's download service in this process (Robolectric binds no service by itself); one for all tests, as the library keeps it in statics. */
    protected static void downloadsInThisProcess() {
        Application app = RuntimeEnvironment.getApplication();
        FileDownloader.setup(app);
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent());
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), downloadService);
    }

    /** A call of the page in this web view as the page makes it: walkclass.handleMessage on the bridge's own thread. */
    public static String route(WebView page, String router, String protocol) throws Exception {
        JsInteration walkclass = (JsInteration) shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface("walkclass");
        String answer = CompletableFuture.supplyAsync(() -> {
            try {
                return walkclass.handleMessage("{\"router\":\"" + router + "\",\"protocol\":" + protocol + "}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** The view under root that shows this text, or null. */
    protected static View shown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** What the server holds now: a GET with the user's token. */
    protected String get(String pathAndQuery, String userName) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + pathAndQuery).openConnection();
        connection.setRequestProperty("accessToken", "tok-" + userName);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
