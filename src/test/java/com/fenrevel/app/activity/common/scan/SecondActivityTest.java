/*
 * Checks both outcomes of the scanner screen by calling its analysis callback directly. A decoded
 * string finishes it with RESULT_OK and carries the string in the "result_string" extra. A failure
 * finishes it with RESULT_CANCELED and no string.
 */
package com.fenrevel.app.activity.common.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scanner hands back the decoded text; a code it could not read comes back as no result.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    @Test
    public void decodedTextIsTheResultAndAFailedScanIsNone() {
        SecondActivity scanner = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // The first argument is passed as null; only the decoded text is checked in the result.
        scanner.analyzeCallback.onAnalyzeSuccess(null, "https://h/qr?key=XX_1");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("https://h/qr?key=XX_1", shadowOf(scanner).getResultIntent().getStringExtra("result_string"));

        // A fresh activity is built so the cancelled result is not read from the one that already
        // finished with RESULT_OK.
        scanner = Robolectric.buildActivity(SecondActivity.class).setup().get();
        scanner.analyzeCallback.onAnalyzeFailed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertNull(shadowOf(scanner).getResultIntent().getStringExtra("result_string"));
    }
}
