package com.fenrevel.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.HostContentActivity;
import com.fenrevel.app.activity.MainActivity;
import com.fenrevel.app.help.JsInteration;
import com.fenrevel.library.manager.SPManager;
import android.webkit.WebView;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResourceTreeFragmentTest {

    private static StubServer server;
    private Activity page;
    private JsInteration bridge;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        SPManager.get().putValue("AppprivacyPolicy", true);
        page = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainFragment main = (MainFragment) ((MainActivity) page).getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        bridge = (JsInteration) shadowOf((WebView) main.getView().findViewById(R.id.x5webview)).getJavascriptInterface("walkclass");
        route("saveOrgInfo", new JSONObject().put("orgCode", "demo").put("ip", server.getBaseUrl()).put("webUrl", server.getBaseUrl()));
        route("saveToken", new JSONObject().put("token", "tok-stu01"));
        route("saveUserName", new JSONObject().put("userName", "stu01"));
    }

    private void route(String router, JSONObject protocol) throws Exception {
        bridge.handleMessage(new JSONObject().put("router", router).put("protocol", protocol.toString()).toString());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            rows.add(name != null ? name.getText().toString() : ((TextView) row.findViewById(R.id.rt_search_text)).getText().toString());
        }
        return rows;
    }

    @Test
    public void courseDetailRouteShowsTheTree() throws Exception {
        route("courseDetail", new JSONObject().put("courseId", "101").put("courseName", "Physics 1").put("roleType", "student"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        HostContentActivity host = Robolectric.buildActivity(HostContentActivity.class, intent).setup().get();
        RecyclerView rv = list(host.getWindow().getDecorView());
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        System.out.println(rows(rv));
        rv.getChildAt(1).performClick();
        System.out.println(rows(rv));
    }
}
