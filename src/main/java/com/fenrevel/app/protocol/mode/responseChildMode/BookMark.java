/*
 * Plain holder for a bookmark: its id string, the KeyPoint it refers to and a creation timestamp
 * kept as a String, each with a public getter and setter and no checks.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

public class BookMark {
    private String bookmarkId;
    private KeyPoint keyPoint;
    private String createTs;

    public String getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public KeyPoint getKeyPoint() {
        return keyPoint;
    }

    public void setKeyPoint(KeyPoint keyPoint) {
        this.keyPoint = keyPoint;
    }

    public String getCreateTs() {
        return createTs;
    }

    public void setCreateTs(String createTs) {
        this.createTs = createTs;
    }
}
