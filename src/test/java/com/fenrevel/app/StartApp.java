package com.fenrevel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The app's start in Robolectric, its host: the Application of the manifest, then the launcher
 * MainActivity. It prints what the screen shows (the privacy dialog on a first run), agrees, and
 * prints the URL the main web view loads. Run it with `mvn test -Dtest=StartApp`; it asserts
 * nothing and stays out of the default test run (its name doesn't end in Test). The stand-in back
 * end is started on the manifest's port 8080 for the upgrade check, unless one already runs there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = null;
        try {
            server = new StubServer().start(8080);
        } catch (IOException e) {
            System.out.println("(port 8080 is taken: the back end there answers)");
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle(200);
            System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                    + " started " + activity.getClass().getSimpleName());
            printTexts("screen", activity.getWindow().getDecorView());

            Fragment privacy = activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
            if (privacy instanceof DialogFragment && ((DialogFragment) privacy).getDialog() != null) {
                View dialogView = ((DialogFragment) privacy).getDialog().getWindow().getDecorView();
                printTexts("dialog", dialogView);
                System.out.println("== tap 同意 (agree)");
                dialogView.findViewById(R.id.pp_agree).performClick();
            }
            settle(3000);

            MainFragment main = (MainFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(MainFragment.class.getName());
            printTexts("screen", activity.getWindow().getDecorView());
            Dialog update = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (update != null && update.isShowing()) {
                printTexts("dialog", update.getWindow().getDecorView());
            }
            if (main != null && main.getView() != null) {
                ShadowWebView web = shadowOf((android.webkit.WebView) main.getView().findViewById(R.id.x5webview));
                System.out.println("== main web view loads: " + web.getLastLoadedUrl());
                System.out.println("== JS bridge walkclass: " + (web.getJavascriptInterface("walkclass") != null ? "registered" : "missing"));
            }
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                System.out.println("== service started: " + service.getComponent().getShortClassName());
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** Runs the main looper for the given time, letting network replies in. */
    private static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void printTexts(String title, View root) {
        System.out.println("== " + title + " shows:");
        print(root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
