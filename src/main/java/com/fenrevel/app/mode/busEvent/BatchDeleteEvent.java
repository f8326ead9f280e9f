/*
 * Copies a list of resource ids into its own HashSet, so receivers can ask whether an id was
 * selected. Duplicates collapse, and later edits to the list do not reach the event.
 */
package com.fenrevel.app.mode.busEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BatchDeleteEvent {
  private Set<String> selectedResIdSet = new HashSet<>();

  public BatchDeleteEvent(List<String> selectedResIdSet) {
    this.selectedResIdSet.addAll(selectedResIdSet);
  }

  public boolean containsResId(String resId) {
    return selectedResIdSet.contains(resId);
  }
}
