/*
 * Opens resources through PreViewUtil from a bare activity and inspects the next activity intent
 * it started, or the toast when nothing starts. The choice runs in order: an Office365 address
 * wins over the file's own address and type. An existing local file is opened from disk, while a
 * missing one falls back to the preview host joined to its remote address. An empty address opens
 * nothing and shows a toast.
 */
package com.fenrevel.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenrevel.app.activity.Web365Activity;
import com.fenrevel.library.api.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * PreViewUtil's order of choice beside the viewer per kind (ViewersTest): an Office365 preview first,
 * a downloaded file before its address, and a resource with no address at all.
 */
@RunWith(RobolectricTestRunner.class)
public class PreViewUtilTest {

    /**
     * Intent extra key under which the reader screens receive the address to open.
     */
    private static final String READER_URL = "TBS_FILE_READER_URL_KEY";
    private Activity page;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void office365PreviewComesBeforeLinkAndFileType() {
        // The .mp4 address and the link are both set, yet Web365Activity gets the Office365
        // address, so that flag is checked first.
        Intent office = open("http://h/res/fall.mp4", "http://h/link", true, "http://h/o365/fall");
        assertEquals(Web365Activity.class.getName(), office.getComponent().getClassName());
        assertEquals("http://h/o365/fall", office.getStringExtra(READER_URL));
    }

    @Test
    public void downloadedFileOpensLocallyElseFromItsAddress() throws Exception {
        File video = new File(page.getCacheDir(), "fall.mp4");
        video.createNewFile();
        PreViewUtil.openFileByPath(page, video.getPath(), "fall.mp4", "http://h/res/fall.mp4", "");
        // The file exists, so the video screen gets its local path in videoUrl rather than the
        // remote address.
        assertEquals(video.getPath(), shadowOf(page).getNextStartedActivity().getStringExtra("videoUrl"));

        // gone.pdf was never created, so the reader gets Constant.HOST_PREVIEW joined to the
        // remote address.
        PreViewUtil.openFileByPath(page, new File(page.getCacheDir(), "gone.pdf").getPath(), "gone.pdf", "http://h/res/gone.pdf", "");
        assertEquals(Constant.HOST_PREVIEW + "http://h/res/gone.pdf", shadowOf(page).getNextStartedActivity().getStringExtra(READER_URL));
    }

    @Test
    public void resourceWithoutAddressIsReportedDamaged() {
        PreViewUtil.openFileByUrl(page, "", "x", "", "", false, "");
        assertNull(shadowOf(page).getNextStartedActivity());
        // No activity starts; the expected toast text is the only outcome.
        assertEquals("资源损坏", ShadowToast.getTextOfLatestToast());
    }

    private Intent open(String url, String linkUrl, boolean office365, String office365Url) {
        PreViewUtil.openFileByUrl(page, url, "name", linkUrl, "7", office365, office365Url);
        return shadowOf(page).getNextStartedActivity();
    }
}
