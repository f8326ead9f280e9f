/*
 * Describes one question attachment by id, name, URL and a size kept as a long. From outside the
 * class the fields can only be set through build(), since all setters are private and the getters
 * just return the stored values.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

/**
 * 附件
 */
public class Attachment {

    /**
     * attachmentId	流格式	试题附件ID
     * attachmentName	String格式	试题附件名称
     * attachmentUrl	String格式	试题附件的URL
     * attachmentSize	流格式	试题附件大小
     */
    private String attachmentId;
    private String attachmentName;
    private long attachmentSize;
    private String attachmentUrl;

    /**
     * Arguments come in the order id, name, url, size, which differs from the field order (size
     * before url), so check positions when adding a call; no value is checked or defaulted.
     */
    public static Attachment build(String attachmentId,String attachmentName,String attachmentUrl,long attachmentSize){
        Attachment attachment = new Attachment();
        attachment.setAttachmentId(attachmentId);
        attachment.setAttachmentName(attachmentName);
        attachment.setAttachmentUrl(attachmentUrl);
        attachment.setAttachmentSize(attachmentSize);
        return attachment;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    private void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    private void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public long getAttachmentSize() {
        return attachmentSize;
    }

    private void setAttachmentSize(long attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    private void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
