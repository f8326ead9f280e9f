/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk), which no registry serves.
 * Written for this project from its callers: result of PushManager.unBindAlias (action 10011).
 */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    public static final int ACTION = 10011;
    private final String code;

    public UnBindAliasCmdMessage(String code) {
        super(ACTION);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
