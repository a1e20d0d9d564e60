// Stand-in for the IDE host platform's ContentEntryImpl.
package com.intellij.openapi.roots.impl;

import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;

public class ContentEntryImpl implements ContentEntry {
  private final VirtualFile file;
  private final ModifiableRootModel rootModel;
  private final List<String> excludeFolders = new ArrayList<>();
  public ContentEntryImpl(VirtualFile file, ModifiableRootModel rootModel) { this.file = file; this.rootModel = rootModel; }
  @Override public VirtualFile getFile() { return file; }
  /**
   * Only records the URL in this stub; the platform also adds an exclude folder to the module's
   * root model.
   */
  @Override public void addExcludeFolder(String url) { excludeFolders.add(url); }
  public List<String> getExcludeFolderUrls() { return excludeFolders; }
  public ModifiableRootModel getRootModel() { return rootModel; }
}
