/*
 * Sets up every course-resource test the same way and gives them helpers to drive the screen.
 * openCourse starts MainActivity and accepts the privacy dialog. It then sends routes in order
 * through the page's JavaScript bridge: org info aimed at the StubServer, the token, the user
 * name, and last courseDetail, whose started intent opens HostContentActivity with the resource
 * tree. Each activity is recorded in started so close can tear them down in reverse. The row
 * helpers lay the RecyclerView out fully and find rows by their shown name, and each action idles
 * the main looper so its effects are in place for the next assertion.
 */
package com.fenrevel.app.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.HostContentActivity;
import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.library.db.TasksManager;
import com.fenrevel.library.db.TasksManagerModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the course-resource tests share: the stand-in server, the app started as a first run (the
 * privacy policy accepted), the signed-in student stu01 as the H5 page saves it through the
 * bridge, and course 101 opened through the page's courseDetail route.
 */
abstract class CourseScreenTest {

    StubServer server;
    JsInteration bridge;
    /**
     * Every controller built through start, in start order, so close can destroy them last-first.
     */
    final List<ActivityController<?>> started = new ArrayList<>();
    HostContentActivity host;
    ResourceTreeFragment tree;
    RecyclerView list;

    @Before
    public void openCourse() throws Exception {
        server = new StubServer().start(0);
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"))
                .getDialog().findViewById(R.id.pp_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainFragment page = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        // The bridge is the object the WebView registered as "walkclass", so each route below
        // reaches the app the same way a page message would.
        bridge = (JsInteration) shadowOf((WebView) page.getView().findViewById(R.id.x5webview)).getJavascriptInterface("walkclass");
        // Both ip and webUrl are set to the StubServer's base URL before the token and user name
        // are saved.
        route("saveOrgInfo", new JSONObject().put("orgCode", "demo").put("ip", server.getBaseUrl()).put("webUrl", server.getBaseUrl()));
        route("saveToken", new JSONObject().put("token", "tok-stu01"));
        route("saveUserName", new JSONObject().put("userName", "stu01"));
        // tasks of an earlier test stay in the TasksManager singleton
        for (TasksManagerModel task : TasksManager.getImpl().getAllTask()) {
            TasksManager.getImpl().removeTaskById(task.getId());
        }

        // courseDetail is routed only after leftover tasks are cleared; the activity it asks
        // MainActivity to start is then built as HostContentActivity from that intent.
        route("courseDetail", new JSONObject().put("courseId", "101").put("courseName", "Physics 1").put("roleType", "student"));
        host = start(Robolectric.buildActivity(HostContentActivity.class, shadowOf(main).getNextStartedActivity()));
        tree = (ResourceTreeFragment) host.getSupportFragmentManager().findFragmentByTag(ResourceTreeFragment.class.getName());
        list = find(tree.getView(), RecyclerView.class);
        // Row 0 is the search bar, so more than one row means the tree has shown loaded content.
        waitFor(() -> rows().size() > 1);
    }

    @After
    public void close() {
        // Reverse order pauses, stops and destroys the host before MainActivity, the opposite of
        // the order they were started in.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        // The server is stopped only after every activity is destroyed.
        server.stop();
    }

    <T extends android.app.Activity> T start(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    <T extends android.app.Activity> T startNext(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Robolectric.buildActivity(type, intent));
    }

    void route(String router, JSONObject protocol) throws Exception {
        bridge.handleMessage(new JSONObject().put("router", router).put("protocol", protocol.toString()).toString());
    }

    /**
     * Polls up to 3000 times, each round idling the main looper by 10 ms of its clock and then
     * sleeping 10 ms of real time, so it fails with "timed out" after at least 30 s of real sleep.
     * The check runs after the idle so posted messages are handled before it is tested.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            // FileDownloader hands its messages to the main thread a little later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Depth-first search, children in index order: returns root itself if it matches, otherwise
     * the first match below it, or null when there is none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tree's rows as shown: names, the search bar's text first. */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews()) {
            TextView name = row.findViewById(R.id.tv_name);
            // A row with tv_name is an item; the row without it is the search bar, whose text is
            // read from rt_search_text.
            rows.add(String.valueOf(name != null ? name.getText() : ((TextView) row.findViewById(R.id.rt_search_text)).getText()));
        }
        return rows;
    }

    List<View> rowViews() {
        return layout(list);
    }

    /** The rows of a list, all laid out. */
    static List<View> layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 10000-pixel height lets the RecyclerView create a child for every row of these
        // short lists, not only those a phone screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            views.add(list.getChildAt(i));
        }
        return views;
    }

    /**
     * Matches the name exactly against tv_name, so the search bar row is never returned; the error
     * lists the rows that were shown.
     */
    View row(String name) {
        for (View row : rowViews()) {
            TextView text = row.findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows());
    }

    void tap(String name) {
        row(name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void select(String... names) {
        for (String name : names) {
            // Each name's checkbox is clicked, and the looper is idled once after all of them.
            row(name).findViewById(R.id.checkbox).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tapInTree(int id) {
        // Clicks the view with that id inside the tree fragment, such as its download or share
        // button.
        tree.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
