// Stand-in for the IDE host platform's ContentEntry.
package com.intellij.openapi.roots;

import java.util.List;

/** A module's content root, with the folders excluded from it. */
public interface ContentEntry {
  void addExcludeFolder(String url);
  List<String> getExcludeFolderUrls();
}
