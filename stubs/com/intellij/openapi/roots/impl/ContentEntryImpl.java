// Stand-in for the IDE host platform's ContentEntryImpl.
package com.intellij.openapi.roots.impl;

import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import java.util.ArrayList;
import java.util.List;

public class ContentEntryImpl implements ContentEntry {
  private final ModifiableRootModel rootModel;
  private final List<String> excludeFolderUrls = new ArrayList<>();
  public ContentEntryImpl(ModifiableRootModel rootModel) { this.rootModel = rootModel; }
  public ModifiableRootModel getRootModel() { return rootModel; }
  @Override public void addExcludeFolder(String url) { excludeFolderUrls.add(url); }
  @Override public List<String> getExcludeFolderUrls() { return excludeFolderUrls; }
}
