/*
 * Request for one page of a user's projects; build stores the user name, page number and page size
 * as given strings, with no range or null checks.
 */
package com.cytebex.protocol.mode.request;

public class RQProjectList {

    public static RQProjectList build(String userName, String pageNo, String pageSize) {
        RQProjectList rq = new RQProjectList();
        rq.userName = userName;
        rq.pageNo = pageNo;
        rq.pageSize = pageSize;
        return rq;
    }

    private String userName;
    private String pageNo;
    private String pageSize;

    public String getUserName() {
        return userName;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }
}
