/*
 * Reply shape that lists browser tabs as Tab entries, plus an integer selected value.
 */
package com.jetbrains.firefox.rdp;

import java.util.List;

public interface ListTabsResult {
  List<Tab> tabs();

  int selected();
}
