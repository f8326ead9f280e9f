package com.fenrevel.app.mode.busEvent;

/**
 * Bus event carrying the classes picked for a new message, held exactly as the page sent them.
 */
public class PassCreateMessageSelectClasses {
    private String encodedJson;

    public static PassCreateMessageSelectClasses build(String encodedJson) {
        PassCreateMessageSelectClasses event = new PassCreateMessageSelectClasses();
        event.encodedJson = encodedJson;
        return event;
    }

    public String getEncodedJson() {
        return encodedJson;
    }
}
