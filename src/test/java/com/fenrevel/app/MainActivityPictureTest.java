package com.fenrevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.fragment.MainFragment;
import com.fenrevel.library.manager.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * A photo taken for the page is saved, cropped through the FileProvider, and handed to the page
 * as Base64.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPictureTest {

    @Test
    public void photoIsSavedCroppedAndGivenToThePage() throws Exception {
        // FileProvider keeps the roots it first resolved; each Robolectric test has new folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SPManager.get().putValue("AppprivacyPolicy", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).callOnActivityResult(601, Activity.RESULT_OK, photo);
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pic.png");
        assertTrue(saved.isFile());
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenrevel.app.fileprovider", crop.getData().getAuthority());

        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        shadowOf(activity).callOnActivityResult(602, Activity.RESULT_OK, cropped);
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        String js = shadowOf((WebView) main.getView().findViewById(R.id.x5webview)).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:this.imageConvert('"));
    }
}
