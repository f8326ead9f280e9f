/*
 * Request for one page of notices: build copies the user name, page, rows and notice type as
 * given, and the getters return them.
 */
package com.cytebex.protocol.mode.request;

public class RQNoticeList {

    /**
     * All four values are strings with no parsing or checks, so a null or non-numeric page or rows
     * is stored unchanged.
     */
    public static RQNoticeList build(String userName, String page, String rows, String noticeType) {
        RQNoticeList rq = new RQNoticeList();
        rq.userName = userName;
        rq.page = page;
        rq.rows = rows;
        rq.noticeType = noticeType;
        return rq;
    }

    private String userName;
    private String page;
    private String rows;
    private String noticeType;

    public String getUserName() {
        return userName;
    }

    public String getPage() {
        return page;
    }

    public String getRows() {
        return rows;
    }

    public String getNoticeType() {
        return noticeType;
    }
}
