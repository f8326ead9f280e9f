package com.fenrevel.library.bean;

/**
 * Has no setters, so the fields stay null unless something fills them by reflection, such as JSON
 * parsing.
 */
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
