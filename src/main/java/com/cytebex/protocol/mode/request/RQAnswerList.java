/*
 * Holds a question id and paging values for Api.answerList. pageNo and pageSize stay Strings, so
 * build takes them already formatted, for example "1" and "10".
 */
package com.cytebex.protocol.mode.request;

public class RQAnswerList {

    public static RQAnswerList build(String inqueryId, String pageNo, String pageSize) {
        RQAnswerList rq = new RQAnswerList();
        rq.inqueryId = inqueryId;
        rq.pageNo = pageNo;
        rq.pageSize = pageSize;
        return rq;
    }

    private String inqueryId;
    private String pageNo;
    private String pageSize;

    public String getInqueryId() {
        return inqueryId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }
}
