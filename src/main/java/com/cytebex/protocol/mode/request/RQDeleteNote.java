/*
 * Holds the note id and user name in the order Api.deleteNote takes them. build sets both at once.
 */
package com.cytebex.protocol.mode.request;

public class RQDeleteNote {

    public static RQDeleteNote build(String noteId, String userName) {
        RQDeleteNote rq = new RQDeleteNote();
        rq.noteId = noteId;
        rq.userName = userName;
        return rq;
    }

    private String noteId;
    private String userName;

    public String getNoteId() {
        return noteId;
    }

    public String getUserName() {
        return userName;
    }
}
