/*
 * Checks XBUtil's string helpers under a plain Application: reading manifest meta-data with a
 * default, appending encoded query parameters, and replacing one query parameter's value.
 */
package com.fenrevel.app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class XBUtilTest {

    @Test
    public void hostComesFromTheManifestElseTheDefault() {
        // The test manifest's XB_HOST is returned in place of the default; a missing key yields
        // the default.
        assertEquals("http://127.0.0.1:8080/h5",
                XBUtil.getMetadata(RuntimeEnvironment.getApplication(), "XB_HOST", "https://h5.app.example"));
        assertEquals("def", XBUtil.getMetadata(RuntimeEnvironment.getApplication(), "NO_SUCH_KEY", "def"));
    }

    @Test
    public void linkParamsAreAppendedEncoded() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userName", "张 三");
        params.put("resId", "7");
        params.put("role", null);
        // Values are UTF-8 form-encoded, so the space becomes + and each Chinese character three
        // %XX bytes; null becomes an empty value, and LinkedHashMap keeps insertion order.
        assertEquals("http://h/p?userName=%E5%BC%A0+%E4%B8%89&resId=7&role=",
                XBUtil.getURLwithParams("http://h/p", params));
        // With a query already present, the new parameters follow an & instead of a ?.
        assertEquals("http://h/p?a=1&resId=7", XBUtil.getURLwithParams("http://h/p?a=1", Collections.singletonMap("resId", "7")));
    }

    @Test
    public void replaceParamsChangesOnlyThatParameter() {
        assertEquals("http://h/p?otherParams=x%3D1&b=2",
                XBUtil.replaceParams("http://h/p?otherParams=x=1&b=2", "otherParams", "x%3D1"));
        // An absent parameter leaves the URL unchanged rather than being added.
        assertEquals("http://h/p?b=2", XBUtil.replaceParams("http://h/p?b=2", "otherParams", "v"));
    }
}
