package com.fenrevel.app.mode.busEvent;

public class CheckBoxSizeEvent {
  private boolean growBigger;

  /**
   * growBigger is fixed at construction, and there is no setter.
   */
  public CheckBoxSizeEvent(boolean boo) {
    growBigger = boo;
  }

  public boolean isGrowBigger() {
    return growBigger;
  }

}
