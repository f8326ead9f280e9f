/*
 * A mutable holder for one string named encodedJson, which is null until setEncodedJson is called.
 */
package com.fenrevel.app.mode.busEvent;

public class AddGuidedTaskEvent {
  private String encodedJson;

  public String getEncodedJson() {
    return encodedJson;
  }

  public void setEncodedJson(String encodedJson) {
    this.encodedJson = encodedJson;
  }
}
