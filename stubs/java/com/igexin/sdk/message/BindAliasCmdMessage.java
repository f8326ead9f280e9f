/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk), which no registry serves.
 * Written for this project from its callers: result of PushManager.bindAlias (action 10010).
 */
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    public static final int ACTION = 10010;
    private final String code;

    public BindAliasCmdMessage(String code) {
        super(ACTION);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
