package com.fenrevel.app.mode.busEvent;

/**
 * Bus event carrying the page's score-block setting, held exactly as the page sent it.
 */
public class SettingScoresBlock {
    private String encodedJson;

    public static SettingScoresBlock build(String encodedJson) {
        SettingScoresBlock event = new SettingScoresBlock();
        event.encodedJson = encodedJson;
        return event;
    }

    public String getEncodedJson() {
        return encodedJson;
    }
}
