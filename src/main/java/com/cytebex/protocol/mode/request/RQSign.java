/*
 * Request carrying only a user name, set by build and returned by its getter.
 */
package com.cytebex.protocol.mode.request;

public class RQSign {

    public static RQSign build(String userName) {
        RQSign rq = new RQSign();
        rq.userName = userName;
        return rq;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }
}
