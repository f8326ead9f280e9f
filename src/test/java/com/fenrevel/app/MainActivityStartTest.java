package com.fenrevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.fragment.MainFragment;
import com.fenrevel.app.service.BleService;
import com.fenrevel.library.manager.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: privacy consent on a first run, then the H5 home with its bridge and the BLE service.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private static final String XB_HOST = "http://127.0.0.1:8080/h5";

    @Test
    public void firstRunAsksConsentThenLoadsHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        assertNotNull(dialog);
        assertNull(findMain(activity));

        dialog.getDialog().findViewById(R.id.pp_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(SPManager.get().getBoolean("AppprivacyPolicy", false));
        assertHome(activity);
    }

    @Test
    public void refusingThePolicyClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"))
                .getDialog().findViewById(R.id.pp_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(SPManager.get().getBoolean("AppprivacyPolicy", false));
        assertNull(findMain(activity));
    }

    @Test
    public void laterRunGoesHomeWithoutDialog() {
        SPManager.get().putValue("AppprivacyPolicy", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"));
        assertHome(activity);
    }

    private static void assertHome(MainActivity activity) {
        MainFragment main = findMain(activity);
        assertNotNull(main);
        ShadowWebView web = shadowOf((WebView) main.getView().findViewById(R.id.x5webview));
        assertEquals(XB_HOST, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("walkclass"));
        List<String> services = new ArrayList<>();
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(BleService.class.getName()));
    }

    private static MainFragment findMain(MainActivity activity) {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    }
}
