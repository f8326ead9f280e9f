/*
 * Holds the user name with the old and new password, in the order Api.modifyPassword takes them.
 * build sets all three, and getters read them back.
 */
package com.cytebex.protocol.mode.request;

public class RQModifyPassword {

    public static RQModifyPassword build(String userName, String oldPwd, String newPwd) {
        RQModifyPassword rq = new RQModifyPassword();
        rq.userName = userName;
        rq.oldPwd = oldPwd;
        rq.newPwd = newPwd;
        return rq;
    }

    private String userName;
    private String oldPwd;
    private String newPwd;

    public String getUserName() {
        return userName;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }
}
