/*
 * Response holding one boolean flag with only a getter; it defaults to false.
 */
package com.fenrevel.app.protocol.mode.response;

import com.fenrevel.library.bean.Protocol;

public class RPHasUnreadMessages extends Protocol {
    private boolean hasUnreadMessages;

    public boolean isHasUnreadMessages() {
        return hasUnreadMessages;
    }
}
