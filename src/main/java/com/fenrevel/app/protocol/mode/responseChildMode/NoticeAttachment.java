/*
 * Holds one notice attachment's name, size, type and access URL, all as Strings that may be
 * absent. It implements Serializable, so its four String fields can be written by Java
 * serialization; no serialVersionUID is declared, so the runtime computes one from the class
 * shape.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

import java.io.Serializable;

public class NoticeAttachment  implements Serializable{

    /**
     * noticeAttachmentName	String可选		通知附件名称
     * noticeAttachmentSize	String可选		通知附件大小
     * noticeAttachmentType	String可选		通知附件类型
     * noticeAttachmentUrl	String可选		通知附件的访问地址
     */

    private String noticeAttachmentName;
    private String noticeAttachmentSize;
    private String noticeAttachmentType;
    private String noticeAttachmentUrl;

    public String getNoticeAttachmentName() {
        return noticeAttachmentName;
    }

    public void setNoticeAttachmentName(String noticeAttachmentName) {
        this.noticeAttachmentName = noticeAttachmentName;
    }

    /**
     * Size stays a String as received; nothing here parses it, so a caller needing a number must
     * convert it and handle a null or non-numeric value.
     */
    public String getNoticeAttachmentSize() {
        return noticeAttachmentSize;
    }

    public void setNoticeAttachmentSize(String noticeAttachmentSize) {
        this.noticeAttachmentSize = noticeAttachmentSize;
    }

    public String getNoticeAttachmentType() {
        return noticeAttachmentType;
    }

    public void setNoticeAttachmentType(String noticeAttachmentType) {
        this.noticeAttachmentType = noticeAttachmentType;
    }

    public String getNoticeAttachmentUrl() {
        return noticeAttachmentUrl;
    }

    public void setNoticeAttachmentUrl(String noticeAttachmentUrl) {
        this.noticeAttachmentUrl = noticeAttachmentUrl;
    }
}
