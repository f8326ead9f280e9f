package com.fenrevel.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenrevel.app.activity.HostContentActivity;
import com.fenrevel.app.activity.NomalWebActivity;
import com.fenrevel.app.activity.PlayMp4Activity;
import com.fenrevel.app.activity.TBSFileActivity;
import com.fenrevel.app.activity.WTLActivity;
import com.fenrevel.app.activity.WTLActivity2;
import com.fenrevel.app.activity.Web365Activity;
import com.fenrevel.app.fragment.ImageFragment;
import com.fenrevel.library.api.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A resource opens in the viewer for its kind, online or downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PreViewUtilTest {

    private static final String READER_URL = "TBS_FILE_READER_URL_KEY";
    private Activity page;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void onlineResourceOpensInTheViewerOfItsKind() {
        Intent video = open("http://h/res/fall.mp4", "", false, "");
        assertEquals(PlayMp4Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://h/res/fall.mp4", video.getStringExtra("videoUrl"));

        Intent image = open("http://h/res/diagram.PNG", "", false, "");
        assertEquals(HostContentActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(ImageFragment.class, image.getSerializableExtra(HostContentActivity.FRAGMENT_CLASS_KEY));

        Intent doc = open("http://h/res/slides.pptx", "", false, "");
        assertEquals(Web365Activity.class.getName(), doc.getComponent().getClassName());
        assertEquals(Constant.HOST_PREVIEW + "http://h/res/slides.pptx", doc.getStringExtra(READER_URL));

        assertEquals(WTLActivity.class.getName(), open("http://h/res/lab.wtl", "", false, "").getComponent().getClassName());
        assertEquals(NomalWebActivity.class.getName(), open("http://h/pages/intro", "", false, "").getComponent().getClassName());
        assertEquals(TBSFileActivity.class.getName(), open("http://h/res/model.zip", "", false, "").getComponent().getClassName());
    }

    @Test
    public void linkAndOffice365PreviewComeBeforeTheFileType() {
        Intent office = open("http://h/res/slides.pptx", "http://h/link", true, "http://h/o365/slides");
        assertEquals(Web365Activity.class.getName(), office.getComponent().getClassName());
        assertEquals("http://h/o365/slides", office.getStringExtra(READER_URL));

        Intent link = open("http://h/res/fall.mp4", "http://h/link", false, "");
        assertEquals(WTLActivity2.class.getName(), link.getComponent().getClassName());
        assertEquals("http://h/link", link.getStringExtra(READER_URL));
    }

    @Test
    public void downloadedFileOpensLocallyElseFromItsAddress() throws Exception {
        File video = new File(page.getCacheDir(), "fall.mp4");
        video.createNewFile();
        PreViewUtil.openFileByPath(page, video.getPath(), "fall.mp4", "http://h/res/fall.mp4", "");
        assertEquals(video.getPath(), shadowOf(page).getNextStartedActivity().getStringExtra("videoUrl"));

        File pdf = new File(page.getCacheDir(), "notes.pdf");
        pdf.createNewFile();
        PreViewUtil.openFileByPath(page, pdf.getPath(), "notes.pdf", "http://h/res/notes.pdf", "");
        Intent local = shadowOf(page).getNextStartedActivity();
        assertEquals(TBSFileActivity.class.getName(), local.getComponent().getClassName());
        assertEquals(pdf.getPath(), local.getStringExtra(READER_URL));

        PreViewUtil.openFileByPath(page, new File(page.getCacheDir(), "gone.pdf").getPath(), "gone.pdf", "http://h/res/gone.pdf", "");
        assertEquals(Constant.HOST_PREVIEW + "http://h/res/gone.pdf", shadowOf(page).getNextStartedActivity().getStringExtra(READER_URL));
    }

    @Test
    public void resourceWithoutAddressIsReportedDamaged() {
        PreViewUtil.openFileByUrl(page, "", "x", "", "", false, "");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("资源损坏", ShadowToast.getTextOfLatestToast());
    }

    private Intent open(String url, String linkUrl, boolean office365, String office365Url) {
        PreViewUtil.openFileByUrl(page, url, "name", linkUrl, "7", office365, office365Url);
        return shadowOf(page).getNextStartedActivity();
    }
}
