package com.fenrevel.app.activity;

/**
 * State of the H5 page screen that the push handler and the exam bridge read: the route of the
 * page in front and the exam being taken. The main version shows its pages in MainFragment; the
 * older version's page activity (common/module/base/WebViewActivity) stays with that version.
 */
public class WebViewActivity {

    public static String currentTag = "";

    public static String examId = "";
}
