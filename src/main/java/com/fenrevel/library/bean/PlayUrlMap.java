/*
 * Serializable pair of play URLs, high and main, with getters only.
 */
package com.fenrevel.library.bean;

import java.io.Serializable;

public class PlayUrlMap implements Serializable {
  private String high;
  private String main;

  public String getHigh() {
    return high;
  }

  public String getMain() {
    return main;
  }
}
