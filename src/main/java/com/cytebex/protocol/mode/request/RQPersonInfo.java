/*
 * Request naming one user by user name, filled by the static build factory and read back through
 * its getter.
 */
package com.cytebex.protocol.mode.request;

public class RQPersonInfo {

    public static RQPersonInfo build(String userName) {
        RQPersonInfo rq = new RQPersonInfo();
        rq.userName = userName;
        return rq;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }
}
