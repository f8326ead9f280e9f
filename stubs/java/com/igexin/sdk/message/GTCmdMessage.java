/*
 * Stand-in for the Getui push SDK (com.getui:gtsdk), which no registry serves.
 * Written for this project from its callers: the result of a command, by action number.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
