/*
 * Runs a real download of two resources chosen in the tree and follows them through the download
 * list. The test binds FileDownloader's service and reports a Wi-Fi network. It then selects two
 * files, opens the download list from the toolbar, and holds the StubServer backend's lock so both
 * stay in progress while the outline is paused. After the lock is released the video finishes; the
 * outline is then resumed, both files are opened, and the outline is deleted with a long click.
 * row and rows are overridden for the download list, whose rows are either items with an icon or
 * section headers with a message.
 */
package com.fenrevel.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.PlayMp4Activity;
import com.fenrevel.app.activity.TBSFileActivity;
import com.fenrevel.library.bean.Resource;
import com.fenrevel.library.widget.AppToolbar;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Downloads chosen in the tree, run by FileDownloader's own service, and the download list.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadFragmentTest extends CourseScreenTest {

    /**
     * Null until the download list is shown; row falls back to the tree's rows while it is null.
     */
    private RecyclerView downloads;

    @Test
    public void twoResourcesDownloadAndArePausedResumedOpenedAndDeleted() throws Exception {
        // Robolectric binds no service by itself: FileDownloader's download service is handed its
        // real binder, so the downloads run in it as on a device (here in-process). FileDownloader
        // keeps the service and its database for the whole run, so this is the only test that
        // downloads.
        Intent service = new Intent(host, FileDownloadService.SeparateProcessService.class);
        shadowOf(host.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
        // With an active Wi-Fi network the download starts without the consent dialog the tree
        // shows in ResourceTreeFragmentTest.
        shadowOf(host.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap("Chapter 1 Motion");
        // While the test holds the stand-in server, it answers nothing: the downloads wait.
        synchronized (server.backend()) {
            select("Free fall experiment.mp4", "Course outline.txt");
            tapInTree(R.id.download_btn);
            // The toolbar's right view at index 1 brings up ResourceDownloadFragment in the host.
            find(tree.getView(), AppToolbar.class).getRightView(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            downloads = find(host.getSupportFragmentManager().findFragmentByTag(ResourceDownloadFragment.class.getName()).getView(), RecyclerView.class);
            List<String> listed = rows(downloads);
            // The first header counts the downloads in progress: "(2)" for both files.
            assertEquals(host.getString(R.string.downloading_file_hint, "(2)"), listed.get(0));
            // Compared as sets, because the order of the two item rows is not checked.
            assertEquals(new HashSet<>(Arrays.asList("Free fall experiment.mp4", "Course outline.txt")), new HashSet<>(listed.subList(1, 3)));

            // The outline's state view being selected is the point at which this test pauses it.
            waitFor(() -> row("Course outline.txt").findViewById(R.id.ird_download_state).isSelected());
            assertEquals(View.VISIBLE, row("Free fall experiment.mp4").findViewById(R.id.rl_progress).getVisibility());
            // Tapping the round progress of a running task pauses it; tv_speed then shows the
            // pause text.
            row("Course outline.txt").findViewById(R.id.ird_round_progress).performClick();
            waitFor(() -> host.getString(R.string.pause_download).equals(text(row("Course outline.txt"), R.id.tv_speed)));
        }
        // The expected local files come from downloadPath, given a Resource that holds only the
        // name and the download URL.
        File video = new File(ResourceTreeFragment.downloadPath(resource("Free fall experiment.mp4", "free-fall.mp4")));
        File outline = new File(ResourceTreeFragment.downloadPath(resource("Course outline.txt", "outline.txt")));
        // Once the lock is released the server answers and the video completes, moving it under a
        // "done (1)" header while the paused outline stays alone under "(1)" downloading.
        waitFor(() -> rows(downloads).contains(host.getString(R.string.download_done, "(1)")));
        assertEquals(Arrays.asList(host.getString(R.string.downloading_file_hint, "(1)"), "Course outline.txt",
                host.getString(R.string.download_done, "(1)"), "Free fall experiment.mp4"), rows(downloads));
        // The size is compared with the file StubServer serves, found under files/ next to its
        // data file.
        assertEquals(server.backend().dataFile().resolveSibling("files/free-fall.mp4").toFile().length(), video.length());
        // The paused outline has no file at its final path.
        assertFalse(outline.exists());
        assertEquals(View.GONE, row("Free fall experiment.mp4").findViewById(R.id.rl_progress).getVisibility());

        // A second tap on the paused task resumes it; "(2)" done means both have finished.
        row("Course outline.txt").findViewById(R.id.ird_round_progress).performClick();
        waitFor(() -> rows(downloads).contains(host.getString(R.string.download_done, "(2)")));
        assertTrue(outline.isFile());

        row("Course outline.txt").performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(TBSFileActivity.class.getName(), open.getComponent().getClassName());
        // The video opens in PlayMp4Activity with the local path, not the server URL, as videoUrl.
        row("Free fall experiment.mp4").performClick();
        open = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayMp4Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(video.getPath(), open.getStringExtra("videoUrl"));

        // A long press asks for confirmation; confirming deletes the file and the row, leaving one
        // done item.
        row("Course outline.txt").performLongClick();
        confirm();
        assertFalse(outline.exists());
        assertEquals(Arrays.asList(host.getString(R.string.download_done, "(1)"), "Free fall experiment.mp4"), rows(downloads));
    }

    /**
     * Builds the Resource with Gson's lenient parsing, which accepts single quotes and bare names;
     * a name containing a single quote would break the JSON.
     */
    private Resource resource(String name, String file) {
        return new Gson().fromJson("{resName:'" + name + "',downloadUrl:'" + server.getBaseUrl() + "files/" + file + "'}", Resource.class);
    }

    /**
     * Inside the download list only rows with an icon are items, so headers are never matched by
     * name.
     */
    @Override
    View row(String name) {
        if (downloads == null) {
            return super.row(name);
        }
        for (View row : layout(downloads)) {
            if (row.findViewById(R.id.iv_icon) != null && name.equals(text(row, R.id.tv_name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(downloads));
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (View row : layout(list)) {
            // Header rows have no icon, so their tv_message text is listed in their place.
            rows.add(row.findViewById(R.id.iv_icon) != null ? text(row, R.id.tv_name) : text(row, R.id.tv_message));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
