/*
 * Request for an image upload that names the user and the target directory; build stores both
 * strings and the getters return them.
 */
package com.cytebex.protocol.mode.request;

public class RQUploadImage {

    public static RQUploadImage build(String userName, String dirName) {
        RQUploadImage rq = new RQUploadImage();
        rq.userName = userName;
        rq.dirName = dirName;
        return rq;
    }

    private String userName;
    private String dirName;

    public String getUserName() {
        return userName;
    }

    public String getDirName() {
        return dirName;
    }
}
