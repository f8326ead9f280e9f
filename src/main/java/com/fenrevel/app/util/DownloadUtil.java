package com.fenrevel.app.util;

import java.io.File;

public class DownloadUtil {

    /**
     * Whether the file at path has been downloaded. FileDownloader writes into a temporary file
     * and gives it the final name only once it is complete, so an existing file is a whole one.
     */
    public static boolean isDownload(String path) {
        return new File(path).isFile();
    }
}
