// Stand-in for the IDE host platform's FileChooserDescriptor.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileChooserDescriptor {
  private final boolean chooseFiles, chooseFolders;
  private String title, description;
  private final List<VirtualFile> roots = new ArrayList<>();

  /**
   * Only the first two flags are kept; the jar and multiple-selection flags are dropped, while the
   * platform descriptor keeps and applies them.
   */
  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles, boolean chooseJarContents, boolean chooseMultiple) {
    this.chooseFiles = chooseFiles; this.chooseFolders = chooseFolders;
  }
  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders) { this(chooseFiles, chooseFolders, false, false, false, false); }
  public boolean isChooseFiles() { return chooseFiles; }
  public boolean isChooseFolders() { return chooseFolders; }
  public boolean isFileVisible(VirtualFile file, boolean showHiddenFiles) { return showHiddenFiles || !file.getName().startsWith("."); }
  public boolean isFileSelectable(VirtualFile file) { return file.isDirectory() ? chooseFolders : chooseFiles; }
  public void setTitle(String title) { this.title = title; }
  public String getTitle() { return title; }
  public void setDescription(String description) { this.description = description; }
  public String getDescription() { return description; }
  public void setRoots(VirtualFile... roots) { this.roots.clear(); this.roots.addAll(Arrays.asList(roots)); }
  public void setRoots(List<VirtualFile> roots) { this.roots.clear(); this.roots.addAll(roots); }
  public List<VirtualFile> getRoots() { return roots; }
}
