/*
 * Runs MainActivity against a local upgrade server and follows the update dialog from appearance
 * to a finished download. setUp starts the server on a free port, points Constant.UPGRADE_HOST at
 * it before ApiManager.init, and binds FileDownloader's service in this process. The test accepts
 * the privacy dialog, waits for UpdateDialog, checks its title and notes, and presses update. The
 * download counts as done once the APK on disk matches the server's file in length.
 */
package com.fenrevel.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.library.api.ApiManager;
import com.fenrevel.library.api.Constant;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * At the start the upgrade server offers version 1.2.0: the dialog shows it with its notes, and
 * "update" downloads the APK.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; getBaseUrl then carries it.
        server = new StubServer().start(0);
        Constant.UPGRADE_HOST = server.getBaseUrl();
        // Called after the host is set, so the API clients are built against the local server.
        ApiManager.getInstance().init();
        // Robolectric binds no service by itself: FileDownloader gets its real download service
        Application app = RuntimeEnvironment.getApplication();
        Intent download = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Binding the download service's component returns this binder, from a service created
        // here.
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, download).create().get().onBind(download));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newVersionIsShownAndDownloaded() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"))
                .getDialog().findViewById(R.id.pp_agree).performClick();
        // The update dialog is awaited only after the privacy dialog's agree button has been
        // pressed.
        UpdateDialog dialog = waitFor(() -> (UpdateDialog) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog"));
        View view = dialog.getDialog().getWindow().getDecorView();
        assertEquals("发现新版本 1.2.0", ((TextView) view.findViewById(R.id.ud_title)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.ud_content)).getText().length() > 0);

        view.findViewById(R.id.ud_update).performClick();
        // The APK lands where the dialog installs it from. (FileDownloader's completion callback
        // does not come back from its service under Robolectric, so the installer step isn't run.)
        File apk = new File(SDCardConstant.APK, "walkclass.apk");
        // Expected length is that of the server's 1.2.0 APK, kept under files/ beside the server's
        // data file.
        long size = server.backend().dataFile().resolveSibling("files/app-1.2.0.apk").toFile().length();
        // A partial file is shorter, so equal length marks the end of the download.
        waitFor(() -> apk.length() == size ? apk : null);
        // The progress bar stays visible because the completion callback never arrives here.
        assertEquals(View.VISIBLE, view.findViewById(R.id.ud_progress).getVisibility());
    }

    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        // Up to 3000 rounds with a 10 ms sleep, about 30 s, each first running pending main-looper
        // work so posted UI changes land before the check.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        // Reached only when every round found null.
        throw new AssertionError("timed out");
    }
}
