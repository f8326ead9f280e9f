/*
 * A mutable holder for a second count and two flags, one for ended and one for showing names. Each
 * has a plain getter and setter, and all start at 0 or false.
 */
package com.fenrevel.app.mode.busEvent;

public class VoteProgressEvent {
  private int second;
  private boolean hasEnded;
  private boolean showName;

  public int getSecond() {
    return second;
  }

  public void setSecond(int second) {
    this.second = second;
  }

  public boolean isHasEnded() {
    return hasEnded;
  }

  public void setHasEnded(boolean hasEnded) {
    this.hasEnded = hasEnded;
  }

  public boolean isShowName() {
    return showName;
  }

  public void setShowName(boolean showName) {
    this.showName = showName;
  }
}
