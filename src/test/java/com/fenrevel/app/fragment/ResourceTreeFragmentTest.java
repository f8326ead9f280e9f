/*
 * Drives the resource tree opened by the shared setup and checks what it lists and what it allows.
 * The tests expand chapters and narrow the tree by tag, knowledge tag or keyword through
 * ResourceSearcherFragment. They open resources into Web365Activity and check the view count and
 * read state the StubServer records. Other tests post a chapter tree through BusProvider or leave
 * Wi-Fi unset to see downloads and shares refused with toasts and nothing queued in TasksManager.
 */
package com.fenrevel.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.Web365Activity;
import com.fenrevel.app.protocol.mode.response.RPChapterTree;
import com.fenrevel.app.widget.DynamicTagFlowLayout;
import com.fenrevel.library.db.TasksManager;
import com.fenrevel.library.manager.BusProvider;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The course's resource tree, opened from the page's courseDetail route: what it shows, its
 * filters, opening a resource, and the downloads and shares it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceTreeFragmentTest extends CourseScreenTest {

    @Test
    public void courseDetailRouteShowsChaptersAndResources() {
        String search = host.getString(R.string.search);
        // Collapsed, only the chapters and the course-level resource follow the search bar.
        assertEquals(Arrays.asList(search, "Chapter 1 Motion", "Chapter 2 Energy", "Course outline.txt"), rows());
        tap("Chapter 1 Motion");
        // Expanding chapter 1 inserts its section "1.1 Speed" and its two resources right after
        // it, before Chapter 2.
        assertEquals(Arrays.asList(search, "Chapter 1 Motion", "1.1 Speed", "Slides/Motion intro.pdf",
                "Free fall experiment.mp4", "Chapter 2 Energy", "Course outline.txt"), rows());
    }

    @Test
    public void tagKnowledgeTagAndKeywordNarrowTheTree() throws Exception {
        tag(openSearch(), R.id.dynamic_layout, "Key points").performClick();
        // The search bar row shows the chosen filter as its text, which marks the filtered tree as
        // loaded.
        waitFor(() -> rows().get(0).equals("Key points"));
        tap("Chapter 1 Motion");
        // Under the "Key points" tag only Motion intro stays in chapter 1, and Chapter 2 and the
        // outline drop out.
        assertEquals(Arrays.asList("Key points", "Chapter 1 Motion", "Slides/Motion intro.pdf"), rows());

        ResourceSearcherFragment searcher = openSearch();
        // The knowledge tags fill in separately; waiting for both keeps the lookup from missing
        // "Energy".
        waitFor(() -> ((DynamicTagFlowLayout) searcher.getView().findViewById(R.id.dynamic_layout2)).getChildCount() == 2);
        tag(searcher, R.id.dynamic_layout2, "Energy").performClick();
        waitFor(() -> rows().get(0).equals("Energy"));
        assertEquals(Arrays.asList("Energy", "Chapter 2 Energy"), rows());

        EditText keyword = openSearch().getView().findViewById(R.id.et_searchtext);
        keyword.setText("outline");
        // IME_ACTION_SEARCH submits the keyword as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows().get(0).equals("outline"));
        assertEquals(Arrays.asList("outline", "Course outline.txt"), rows());
    }

    @Test
    public void openingAResourceRecordsItAndMarksItRead() throws Exception {
        assertEquals(View.VISIBLE, row("Course outline.txt").findViewById(R.id.iv_unread_ind).getVisibility());
        tap("Course outline.txt");
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(Web365Activity.class.getName(), preview.getComponent().getClassName());

        waitFor(() -> {
            // The backend's maps are read under its lock. "1005" is Course outline.txt: it needs a
            // view count of 1 and must be in stu01's read set.
            synchronized (server.backend()) {
                return Integer.valueOf(1).equals(server.backend().viewCounts.get("1005"))
                        && server.backend().readResources.get("stu01").contains("1005");
            }
        });
        // refresh reloads the tree so the new count and read state from the server are shown.
        tree.refresh();
        waitFor(() -> ((TextView) row("Course outline.txt").findViewById(R.id.view_count)).getText().toString()
                .equals(host.getString(R.string.res_view_cnt, 1)));
        assertEquals(View.GONE, row("Course outline.txt").findViewById(R.id.iv_unread_ind).getVisibility());
    }

    @Test
    public void aResourceWithAnOfficeViewOpensAtItsAddress() {
        tap("Chapter 1 Motion");
        tap("Slides/Motion intro.pdf");
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(Web365Activity.class.getName(), preview.getComponent().getClassName());
        // The preview opens the resource's own address, passed as TBS_FILE_READER_URL_KEY.
        assertEquals(server.getBaseUrl() + "files/motion-intro.pdf", preview.getStringExtra("TBS_FILE_READER_URL_KEY"));
    }

    @Test
    public void onCellularDataDownloadsWaitForConsentAndForbiddenOnesAreRefused() throws Exception {
        // No Wi-Fi network is set in this test, unlike the next one.
        tap("Chapter 2 Energy");
        select("Energy diagram.png");
        tapInTree(R.id.download_btn);
        // Nothing is refused before the dialog is confirmed.
        assertNull(ShadowToast.getLatestToast());
        confirm();
        assertEquals("Energy diagram.png" + host.getString(R.string.download_not_allow), ShadowToast.getTextOfLatestToast());
        // The diagram is refused after consent, so no task is queued.
        assertEquals(0, TasksManager.getImpl().getAllTask().size());
    }

    @Test
    public void linkFilesAndResourcesWithoutFlagsAreNeitherDownloadedNorShared() throws Exception {
        ConnectivityManager connectivity = host.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The posted RPChapterTree makes the tree list two resources: Lab.wtl allows download,
        // while Notes.txt has no allowDownloadInd.
        BusProvider.getInstance().post(new Gson().fromJson("{crList:[{resId:'9',resName:'Lab.wtl',downloadUrl:'"
                + server.getBaseUrl() + "files/Lab.wtl',allowDownloadInd:true},{resId:'8',resName:'Notes.txt',downloadUrl:'"
                + server.getBaseUrl() + "files/outline.txt'}]}", RPChapterTree.class));
        select("Lab.wtl", "Notes.txt");
        tapInTree(R.id.download_btn);
        // Wi-Fi is active here, so no consent dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Notes.txt" + host.getString(R.string.download_not_allow), ShadowToast.getTextOfLatestToast());
        // The latest toast is the Notes one, so showedToast is used to find the read-only refusal
        // for Lab.wtl among earlier toasts.
        assertTrue(ShadowToast.showedToast("Lab.wtl" + host.getString(R.string.only_read_res)));
        assertEquals(0, TasksManager.getImpl().getAllTask().size());

        select("Lab.wtl");
        tapInTree(R.id.share_btn);
        assertEquals(host.getString(R.string.shared_course_cancelled), ShadowToast.getTextOfLatestToast());
        // The refused share starts no activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private ResourceSearcherFragment openSearch() {
        // The search entry sits in row 0, the search bar.
        rowViews().get(0).findViewById(R.id.to_search_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResourceSearcherFragment searcher = (ResourceSearcherFragment) host.getSupportFragmentManager()
                .findFragmentByTag(ResourceSearcherFragment.class.getName());
        assertFalse(searcher.isHidden());
        return searcher;
    }

    /**
     * row is the id of the tag layout to search; the tag is matched by its exact text.
     */
    private static View tag(ResourceSearcherFragment searcher, int row, String name) {
        DynamicTagFlowLayout tags = searcher.getView().findViewById(row);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (name.contentEquals(((TextView) tags.getChildAt(i)).getText())) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + name);
    }
}
