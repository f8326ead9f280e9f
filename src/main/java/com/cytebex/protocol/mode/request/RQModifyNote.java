/*
 * Holds the user name, note id and new text in the order Api.modifyNote takes them. userName comes
 * first here, while RQDeleteNote puts noteId first.
 */
package com.cytebex.protocol.mode.request;

public class RQModifyNote {

    public static RQModifyNote build(String userName, String noteId, String content) {
        RQModifyNote rq = new RQModifyNote();
        rq.userName = userName;
        rq.noteId = noteId;
        rq.content = content;
        return rq;
    }

    private String userName;
    private String noteId;
    private String content;

    public String getUserName() {
        return userName;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getContent() {
        return content;
    }
}
