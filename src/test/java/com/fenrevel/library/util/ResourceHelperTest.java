/*
 * Checks resource typing by URL extension and file-size text, with no Android runtime.
 */
package com.fenrevel.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResourceHelperTest {

    @Test
    public void typeComesFromTheUrlsExtension() {
        // The query is cut off and the suffix lowercased, so Motion.PDF?token=1 gives pdf.
        assertEquals("pdf", XBFileUtil.getSuffixInLowercase("http://h/Slides/Motion.PDF?token=1"));
        assertTrue(ResourceHelper.isPDF("http://h/Slides/Motion.PDF?token=1"));
        assertTrue(ResourceHelper.isVideo("http://h/v/intro.mp4"));
        assertFalse(ResourceHelper.isDOC("http://h/v/intro.mp4"));
        // No extension: the download list's switch and the tree's "wtl" check need a value.
        assertEquals("", XBFileUtil.getSuffixInLowercase("http://h/files/readme"));
        // A null URL gives null, unlike a URL without an extension, which gives an empty string.
        assertNull(XBFileUtil.getSuffixInLowercase(null));
        assertEquals("Motion.PDF", XBFileUtil.getFileName("http://h/Slides/Motion.PDF?token=1"));
    }

    @Test
    public void sizesAreShownInTheLargestWholeUnit() {
        assertEquals("512B", XBStringUtil.formetFileSize(512));
        // 1536 / 1024 = 1.5, printed with two decimals; 512 is under 1024, so it stays in bytes.
        assertEquals("1.50KB", XBStringUtil.formetFileSize(1536));
        assertEquals("2.00MB", XBStringUtil.formetFileSize(2L * 1024 * 1024));
        // A trailing .00 is dropped, a trailing 0 after the point is dropped, and an integer
        // string is left as it is.
        assertEquals("3", XBStringUtil.stripDoubleZero("3.00"));
        assertEquals("2.5", XBStringUtil.stripDoubleZero("2.50"));
        assertEquals("10", XBStringUtil.stripDoubleZero("10"));
    }
}
