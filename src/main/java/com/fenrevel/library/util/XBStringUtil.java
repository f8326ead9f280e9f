package com.fenrevel.library.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class XBStringUtil {

    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * Removes spaces, tabs and line breaks, e.g. the line breaks Base64.DEFAULT puts in its output.
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return BLANK.matcher(str).replaceAll("");
    }

    /**
     * A byte count as text: 512B, 1.50KB, 2.25MB, 1.00GB.
     */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * Drops the zeros after the decimal point that carry no value: "3.00" gives "3", "2.50" gives
     * "2.5"; text without a point is returned as is.
     */
    public static String stripDoubleZero(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * The number in the text, or 0 when the text is not a number.
     */
    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
