package common.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrevel.app.sharedpreferceData.UserInfoData;
import com.fenrevel.library.api.Constant;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * For the older screens' tests: the stand-in server in-process as the app's host, a signed-in
 * user, and waiting for the older client's replies (they arrive on the main looper).
 */
public abstract class OlderScreenTest {
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = new StubServer().start(0);
        Constant.HOST = server.getBaseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in a user of the server's data file (its token is tok-NAME). */
    protected static void signIn(String userName, String userType) {
        UserInfoData.getInstance().storeAccessToken("tok-" + userName);
        UserInfoData.getInstance().storeUserName(userName);
        UserInfoData.getInstance().storeUserType(userType);
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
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
