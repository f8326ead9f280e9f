/*
 * A one-flag event: growBigger is fixed in the constructor and only read afterwards.
 */
package com.fenrevel.app.mode.busEvent;

public class CheckBoxSizeEvent {
  private boolean growBigger;

  public CheckBoxSizeEvent(boolean growBigger) {
    this.growBigger = growBigger;
  }

  public boolean isGrowBigger() {
    return growBigger;
  }

}
