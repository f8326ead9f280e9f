/*
 * Copies a list of resource ids into its own HashSet, like a membership-test event.
 * getSelectedResIdSet returns that live internal set, so a caller that changes it also changes
 * what containsResId reports.
 */
package com.fenrevel.app.mode.busEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BatchDownloadEvent {

  private Set<String> selectedResIdSet = new HashSet<>();

  public BatchDownloadEvent(List<String> selectedResIdSet) {
    this.selectedResIdSet.addAll(selectedResIdSet);
  }

  public Set<String> getSelectedResIdSet() {
    return selectedResIdSet;
  }

  public boolean containsResId(String resId) {
    return selectedResIdSet.contains(resId);
  }

}
