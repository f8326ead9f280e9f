/*
 * Drives ShareResPopActivity with the resources chosen in the tree and checks each link against
 * the StubServer. The tree's share button hands the chosen ids to the popup. Each share picks a
 * validity and a way, then waits for the popup to finish. The link's key is then looked up in the
 * backend's qrCodes to check its expiry. Stopping the server at the end shows the failure toast.
 */
package com.fenrevel.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.fenrevel.app.R;
import com.fenrevel.app.activity.common.ShareResPopActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Share links for the resources chosen in the tree: for a day, a week or for ever, copied or
 * handed to WeChat or QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareResPopActivityTest extends CourseScreenTest {

    @Test
    public void linksComeBackForADayAWeekOrForEverAndAreCopiedOrShared() throws Exception {
        tap("Chapter 1 Motion");
        select("Slides/Motion intro.pdf", "Course outline.txt");
        tapInTree(R.id.share_btn);
        Intent chosen = shadowOf(host).getNextStartedActivity();
        // The chosen resource ids are joined with commas.
        assertEquals("1001,1005", chosen.getStringExtra("data"));

        // rb_1 with share way 3 copies the link to the clipboard and toasts text_copied.
        share(chosen, R.id.rb_1, R.id.srp_share_way_3);
        String link = ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(host.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());
        // The copied link is fetched over HTTP from the StubServer, and its page must name both
        // resources.
        HttpURLConnection page = (HttpURLConnection) new URL(link).openConnection();
        try (InputStream in = page.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Slides/Motion intro.pdf") && html.contains("Course outline.txt"));
        }
        assertExpiry(link, 1);

        // The returned popup's next started intent targets the share app's package, with the link
        // in EXTRA_TEXT.
        Intent weChat = shadowOf(share(chosen, R.id.rb_2, R.id.srp_share_way_1)).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getPackage());
        assertExpiry(weChat.getStringExtra(Intent.EXTRA_TEXT), 7);

        Intent qq = shadowOf(share(chosen, R.id.rb_3, R.id.srp_share_way_2)).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertExpiry(qq.getStringExtra(Intent.EXTRA_TEXT), 0);

        // With the server stopped, the share fails and the popup toasts this text.
        server.stop();
        share(chosen, R.id.rb_1, R.id.srp_share_way_3);
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the popup for the chosen resources, picks a validity and a way, and waits until it closes. */
    private ShareResPopActivity share(Intent chosen, int days, int way) throws Exception {
        ShareResPopActivity pop = start(Robolectric.buildActivity(ShareResPopActivity.class, chosen));
        pop.findViewById(days).performClick();
        pop.findViewById(way).performClick();
        waitFor(pop::isFinishing);
        return pop;
    }

    /** The link (at the end of the text) is recorded by the server as valid for that many days; 0 for ever. */
    private void assertExpiry(String text, int days) {
        // The key is everything after "s?key=" to the end of the text; for a link ending
        // "s?key=XX_1" it is "XX_1".
        String key = text.substring(text.indexOf("s?key=") + "s?key=".length()).trim();
        JsonObject share = server.backend().qrCodes.get(key);
        long expiresAt = share.get("expiresAt").getAsLong();
        if (days == 0) {
            assertEquals(Long.MAX_VALUE, expiresAt);
        } else {
            // For 7 days the server must record now + 7 × 86,400,000 = now + 604,800,000 ms,
            // within one minute.
            assertTrue(Math.abs(System.currentTimeMillis() + days * 86_400_000L - expiresAt) < 60_000);
        }
    }
}
