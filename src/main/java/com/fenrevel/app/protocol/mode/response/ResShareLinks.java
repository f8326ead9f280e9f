/*
 * Plain class, not a Protocol subclass, holding a link address and a resource name with getters
 * only.
 */
package com.fenrevel.app.protocol.mode.response;

public class ResShareLinks {
    String linkAddress ;
    String resName ;

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getResName() {
        return resName;
    }
}
