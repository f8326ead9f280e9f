/*
 * Request pairing a user name with a project id; build stores both strings as given, without
 * checking them, and the getters return them.
 */
package com.cytebex.protocol.mode.request;

public class RQPostProject {

    public static RQPostProject build(String userName, String id) {
        RQPostProject rq = new RQPostProject();
        rq.userName = userName;
        rq.id = id;
        return rq;
    }

    private String userName;
    private String id;

    public String getUserName() {
        return userName;
    }

    public String getId() {
        return id;
    }
}
