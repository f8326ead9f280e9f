/*
 * Holds two play URLs, high and main, readable through getters; no setters exist.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

public class PlayUrlMap {

    private String high;
    private String main;

    public String getHigh() {
        return high;
    }

    public String getMain() {
        return main;
    }

}
