/*
 * Drives MainActivity through its two picture paths in Robolectric and checks what reaches the
 * page. In the photo path, a camera result is written to pic.png, and a crop is requested through
 * the FileProvider. The crop's result is then passed to the page's imageConvert script. In the
 * screenshot path, the page's shareCodeImage route, sent on a separate thread, asks for
 * screen-capture consent. An IMediaProjection proxy then acts as the granted token. The test
 * checks that a ScreenCapture virtual display appears and is gone again after 300 ms of
 * main-looper time.
 */
package com.fenrevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppCompatCallbacks;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IInterface;
import android.os.Looper;
import android.view.Display;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.constant.IntentRequestCode;
import com.fenrevel.app.fragment.MainFragment;
import com.fenrevel.app.h5Correspond.biz.common.ChoseFromTakePhotoBiz;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.library.manager.SPManager;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A photo taken for the page is saved, cropped through the FileProvider, and handed to the page
 * as Base64; the page's shareCodeImage captures the screen once the user consents.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPictureTest {

    @Test
    public void photoIsSavedCroppedAndGivenToThePage() throws Exception {
        // FileProvider keeps the roots it first resolved; each Robolectric test has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so it must be made accessible, and get(null) reads
        // it without an instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // With the consent flag already stored, the privacy dialog is skipped and MainFragment is
        // added at once.
        SPManager.get().putValue("AppprivacyPolicy", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time runs the delayed start steps, so the fragment and web view
        // exist before any result is injected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A camera thumbnail comes back as a Bitmap in the "data" extra; the activity must write
        // it to pic.png under the external Pictures folder.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).callOnActivityResult(ChoseFromTakePhotoBiz.REQUEST_TAKE_PHOTO, Activity.RESULT_OK, photo);
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pic.png");
        assertTrue(saved.isFile());
        // getNextStartedActivity pops the crop request. Its data URI must carry the app's
        // FileProvider authority, because the cropping app reads the saved file through that URI.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenrevel.app.fileprovider", crop.getData().getAuthority());

        // The 2x2 bitmap stands for the cropped image; it arrives under REQUEST_CROP, and only
        // this result makes the page's script run.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        shadowOf(activity).callOnActivityResult(XBUtil.REQUEST_CROP, Activity.RESULT_OK, cropped);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        String js = shadowOf((WebView) main.getView().findViewById(R.id.x5webview)).getLastEvaluatedJavascript();
        // Only the prefix is checked, because the Base64 body depends on how the bitmap is
        // encoded; the script itself is the failure message.
        assertTrue(js, js.startsWith("javascript:this.imageConvert('"));
    }

    @Test
    public void screenshotAfterConsentGoesToTheImageShare() throws Exception {
        SPManager.get().putValue("AppprivacyPolicy", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        JsInteration walkclass = (JsInteration) shadowOf((WebView) main.getView().findViewById(R.id.x5webview)).getJavascriptInterface("walkclass");
        // handleMessage is called off the main thread, as the web view's bridge would call it;
        // join makes sure the consent request is recorded before it is read.
        Thread bridge = new Thread(() -> {
            try {
                walkclass.handleMessage("{\"router\":\"shareCodeImage\",\"protocol\":{}}");
            } catch (JSONException e) {
                // JSONException is checked, so it is wrapped to get out of the Runnable.
                throw new IllegalStateException(e);
            }
        });
        bridge.start();
        bridge.join();
        // Consent is asked for with startActivityForResult, and its request code is what routes
        // the later result back to the capture.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IntentRequestCode.REQUEST_MEDIA_PROJECTION, consent.requestCode);

        // Android turns off the changes that come after the manifest's target, here MediaProjection's
        // callback check (change 269849258, since 34); Robolectric leaves them all on
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The first array lists the changes to treat as disabled, so this app target gets the
            // behaviour a device would give it.
            AppCompatCallbacks.install(new long[]{269849258L}, new long[0]);
        }
        // the system's consent: a projection token
        Binder token = new Binder();
        // attachInterface makes queryLocalInterface return this proxy. asBinder yields the token,
        // boolean methods yield true, int methods 0 and all others null, so every call the
        // projection makes on it succeeds without a system service.
        token.attachInterface((IInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? token
                        : method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null),
                IMediaProjection.class.getName());
        Bundle granted = new Bundle();
        // The token goes under the extra key that MediaProjectionManager reads from the consent
        // result.
        granted.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        // This delivers RESULT_OK with the token, as if the consent screen had been accepted.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent().putExtras(granted));
        // the capture mirrors the screen into a virtual display; the frame's planes, read 300 ms later for the
        // image share, are not drawn by Robolectric's legacy graphics (its native graphics have no Linux Arm build)
        List<String> displays = new ArrayList<>();
        // The capture's virtual display shows up by name among the DisplayManager's displays.
        for (Display display : ((DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            displays.add(display.getName());
        }
        assertTrue(displays.toString(), displays.contains("ScreenCapture"));

        // the frame is read once, then the capture ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the frame is read, the virtual display must be released, so no display may still
        // carry that name.
        for (Display display : ((DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            assertNotEquals("ScreenCapture", display.getName());
        }
    }
}
