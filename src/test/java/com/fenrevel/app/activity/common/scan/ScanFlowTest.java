/*
 * Follows scanned codes through the app: a code arrives from a deep link whose key parameter is a
 * Base64 query URL, or from the scanner reading a picture, then GetScanResultActivity asks the
 * code's server and hands the answer to ScanResultHandleActivity, which shows or opens what the
 * code means. Tests chain screens by taking each intent a screen starts and starting the next with
 * the inherited start, so every screen is closed after. The test server's qrCodes map holds code
 * meanings; some tests add entries or read back what was written, and failures are checked by the
 * last toast and no screen started.
 */
package com.fenrevel.app.activity.common.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.activity.PlayMp4Activity;
import com.fenrevel.app.activity.ScreenTest;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.library.widget.AppToolbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A scanned code as the app follows it: the scanner's result or the deep link ?key=, the code's
 * meaning from the stand-in server (/md/qr/qrInfo.json), then the screen for its type.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest extends ScreenTest {

    /**
     * Keys the test server knows: a login code, and a class invitation.
     */
    private static final String LOGIN_KEY = "LG_c049648e77b14642b771ad008e22e2a4";
    private static final String JOIN_KEY = "JC_cedaa3215ab14c08ae6dafacfef27640";

    /** The next screen the given one starts, once the network has answered. */
    private static Intent awaitStarted(Activity from) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it took; getNextStartedActivity
        // removes it, so it is asked only inside the loop.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Null if nothing started within about 30 s.
        return next[0];
    }

    private static void settle() throws InterruptedException {
        // Fifty rounds of idling with 10 ms sleeps, about half a second, let toasts posted around
        // the finish appear.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void deepLinkLoginCodeIsConfirmedForThePc() throws Exception {
        String qrInfo = server.getBaseUrl() + "md/qr/qrInfo.json?key=" + LOGIN_KEY;
        // The key is the Base64 of the query URL, then URL-encoded because Base64 can contain +, /
        // and =.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?key="
                + Uri.encode(Base64.encodeToString(qrInfo.getBytes(), Base64.NO_WRAP))));
        // MainActivity reads the key and starts the query screen, which starts the result screen
        // once the server answers.
        MainActivity main = start(MainActivity.class, link);
        GetScanResultActivity query = start(GetScanResultActivity.class, awaitStarted(main));
        ScanResultHandleActivity result = start(ScanResultHandleActivity.class, awaitStarted(query));
        // The query screen finishes after handing on its answer.
        assertTrue(query.isFinishing());

        // A login code shows the login panel asking to confirm the sign-in on the PC.
        assertEquals(View.VISIBLE, result.findViewById(R.id.login_web).getVisibility());
        assertEquals(result.getString(R.string.confirm_log_on_pc), ((TextView) result.findViewById(R.id.tv_tips)).getText().toString());
        result.findViewById(R.id.btn_sure).performClick();
        waitFor(result::isFinishing);
        assertTrue(result.isFinishing());
        // The server records the confirmation against the signed-in user, stu01 from ScreenTest.
        assertEquals("stu01", server.backend().qrCodes.get(LOGIN_KEY).get("confirmedBy").getAsString());
    }

    /**
     * The page's scan route opens the scanner, which reads a picture of the code from the album;
     * its result goes back to the main screen. Returned: the screen it starts, which asks the
     * code's server over https.
     */
    private Intent scanPicture(MainActivity main, String code) throws Exception {
        // Camera and storage permissions are granted first so the scan route can start the scanner
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new JsInteration(new WebView(main), main).handleMessage("{\"router\":\"scan\",\"protocol\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(main).getNextStartedActivity();
        SecondActivity scanner = start(SecondActivity.class, scan);
        ((AppToolbar) scanner.findViewById(R.id.toolbar)).getRightView(0).performClick();
        // The toolbar's right button opens the album picker; its intent is kept so the result can
        // be delivered against it.
        Intent album = shadowOf(scanner).getNextStartedActivity();

        // an ordinary picture of the code: several pixels a module, the usual margin
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 4);
        // QRCodeWriter scales the modules to fill 400 × 400 pixels, inside a four-module margin.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Set modules become black and the rest white, dark on light as a printed code.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        // Written as a PNG in the app's cache folder, so a file Uri can hand it to the scanner as
        // the album's pick.
        ImageIO.write(image, "png", picture);
        // Delivering the album result makes the scanner decode the picture and finish with the
        // code as its result.
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent go to the main screen for the scan request, as on
        // return from it; main then starts the query screen.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scannedClassInvitationShowsTheClassAndJoins() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        Intent query = scanPicture(main, server.getBaseUrl() + "q?key=" + JOIN_KEY);
        assertEquals(GetScanResultActivity.class.getName(), query.getComponent().getClassName());
        // For a code on the test server the query screen gets only its key parameter.
        assertEquals("key=" + JOIN_KEY, query.getStringExtra("param"));

        ScanResultHandleActivity result = start(ScanResultHandleActivity.class, awaitStarted(start(GetScanResultActivity.class, query)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.join_class).getVisibility());
        assertTrue(((TextView) result.findViewById(R.id.join_class_class)).getText().toString().contains("Class 1A"));
        result.findViewById(R.id.btn_sure_j).performClick();
        // Joining pushes the switch-organisation route; its last segment is URL-safe Base64 of an
        // address ending in ?qr= and the key.
        String invitation = pages.get(0).getUrl().substring("/switchOrgAutoPage.html/".length());
        assertTrue(new String(Base64.decode(invitation, Base64.URL_SAFE)).endsWith("?qr=" + JOIN_KEY));
        assertTrue(result.isFinishing());
    }

    @Test
    public void unknownCodeGetsTheServersMessage() throws Exception {
        Bundle code = new Bundle();
        code.putString("param", "key=XX_00000000000000000000000000000000");
        // Given url and param directly, the query screen needs no MainActivity; the server does
        // not know this key.
        code.putString("url", "https://127.0.0.1:" + server.getPort());
        GetScanResultActivity query = start(GetScanResultActivity.class, new Intent().putExtras(code));
        waitFor(query::isFinishing);
        settle();
        // The server's own message becomes the toast and nothing else starts.
        assertEquals("unknown QR code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void aCodeOnAnotherHostIsAskedWithoutTheToken() throws Exception {
        // the organisation's server is 127.0.0.1; this code names the machine as localhost
        Bundle code = new Bundle();
        code.putString("param", "key=" + JOIN_KEY);
        code.putString("url", "https://localhost:" + server.getPort());
        GetScanResultActivity query = start(GetScanResultActivity.class, new Intent().putExtras(code));
        waitFor(query::isFinishing);
        settle();
        // The refusal surfaces as the app's generic network error toast.
        assertEquals("网络连接异常", ShadowToast.getTextOfLatestToast()); // the server's 401
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void deepLinkScoreCodeOpensTheScorePageWithTheCodesParameter() throws Exception {
        String key = "ES_0123456789abcdef0123456789abcdef";
        JsonObject score = new JsonObject();
        score.addProperty("type", "EXPE_SCORE");
        // An EXPE_SCORE code is added to the server before it is queried.
        server.backend().qrCodes.put(key, score);
        String qrInfo = server.getBaseUrl() + "md/qr/qrInfo.json?key=" + key;
        Bundle link = new Bundle();
        // Here the Base64 goes straight into the query screen's key extra, with no URL encoding
        // around it.
        link.putString("key", Base64.encodeToString(qrInfo.getBytes(), Base64.NO_WRAP));
        GetScanResultActivity query = start(GetScanResultActivity.class, new Intent().putExtras(link));
        start(ScanResultHandleActivity.class, awaitStarted(query));
        // The route carries the key and the organisation code; on a mismatch the message shows the
        // actual route.
        assertTrue(pages.get(0).getUrl(), pages.get(0).getUrl().startsWith("/scoreExperimentModulePage.html/key=" + key + "&orgCode="));
    }

    @Test
    public void queryAnsweredWithAPageThatIsNotJsonFails() throws Exception {
        // the code's address serves an HTML page where the query's JSON should be
        server.backend().uploads.put("site/md/qr/qrInfo.json", "<html><body>Busy</body></html>".getBytes());
        Bundle code = new Bundle();
        code.putString("param", "key=" + LOGIN_KEY);
        // The HTML is stored under files/site, so the query's md/qr/qrInfo.json below that base
        // returns it instead of JSON.
        code.putString("url", server.getBaseUrl() + "files/site");
        GetScanResultActivity query = start(GetScanResultActivity.class, new Intent().putExtras(code));
        waitFor(query::isFinishing);
        settle();
        // The reply cannot be read as JSON, so the query fails with its query-failed toast and
        // starts nothing.
        assertEquals("二维码信息查询失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void sharedResourceOpensInItsViewer() throws Exception {
        JsonObject share = new JsonObject();
        share.addProperty("type", "SHARE_RES");
        JsonArray ids = new JsonArray();
        ids.add("1002");
        share.add("resIds", ids);
        share.addProperty("sharedBy", "tea01");
        // An expiry of Long.MAX_VALUE keeps the share valid whenever the test runs.
        share.addProperty("expiresAt", Long.MAX_VALUE);
        String key = "SR_0123456789abcdef0123456789abcdef";
        server.backend().qrCodes.put(key, share);
        // the server's share link, as a picture
        Intent query = scanPicture(start(MainActivity.class, new Intent()), server.getBaseUrl() + "s?key=" + key);
        // The result screen opens shared resource 1002 in the viewer its type needs,
        // PlayMp4Activity for this mp4, and closes.
        ScanResultHandleActivity result = start(ScanResultHandleActivity.class, awaitStarted(start(GetScanResultActivity.class, query)));
        Intent viewer = shadowOf(result).getNextStartedActivity();
        assertEquals(PlayMp4Activity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Free fall experiment.mp4", viewer.getStringExtra("resName"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void courseShareOpensItsPage() {
        String reply = "{\"successFlg\":true,\"type\":\"NEW_SHARE_COURSE\",\"recordId\":\"77\",\"orgCode\":\"demo\"}";
        // A scanResult given directly needs no scanner or query; a NEW_SHARE_COURSE reply pushes
        // the course page with its recordId and orgCode.
        ScanResultHandleActivity result = start(ScanResultHandleActivity.class, new Intent().putExtra("scanResult", reply));
        assertEquals("/courseResApplyScanQrcodePage.html/recordId=77&orgCode=demo", pages.get(0).getUrl());
        assertTrue(result.isFinishing());
    }

    @Test
    public void plainTextIsShownAndAnAddressLoaded() {
        // A scanResult that is an address is loaded into the result screen's web view.
        ScanResultHandleActivity page = start(ScanResultHandleActivity.class, new Intent().putExtra("scanResult", "http://127.0.0.1/notes"));
        assertEquals("http://127.0.0.1/notes", shadowOf((WebView) page.findViewById(R.id.sr_webview)).getLastLoadedUrl());

        // Text that is neither a JSON reply nor an address is shown as it is in the decode-wrong
        // view.
        ScanResultHandleActivity text = start(ScanResultHandleActivity.class, new Intent().putExtra("scanResult", "ISBN 978-7-04"));
        TextView wrong = text.findViewById(R.id.sr_decode_wrong);
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals("ISBN 978-7-04", wrong.getText().toString());
    }
}
