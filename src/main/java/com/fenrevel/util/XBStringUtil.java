package com.fenrevel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The text helpers of the older screens. formetFileSize, replaceBlank and toLong come from the
 * library class.
 */
public class XBStringUtil extends com.fenrevel.library.util.XBStringUtil {

    /**
     * The number in the text, or 0 when the text is not a number.
     */
    public static int toInt(String str) {
        return (int) toLong(str);
    }

    /**
     * The whole stream as UTF-8 text.
     */
    public static String readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
