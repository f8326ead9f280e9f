/*
 * checked is package-private, so only code in this package can set it. Until then getChecked
 * returns null, not false.
 */
package com.fenrevel.app.mode.busEvent;

public class ResCheckChangeEvent {

  Boolean checked;

  public Boolean getChecked() {
    return checked;
  }
}
