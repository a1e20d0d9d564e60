// Stand-in for the IDE host platform's FileChooserDescriptor.
package com.intellij.openapi.fileChooser;

/** What a file chooser lets pick: files, folders or both. */
public class FileChooserDescriptor {
  private final boolean chooseFiles, chooseFolders;
  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders) { this.chooseFiles = chooseFiles; this.chooseFolders = chooseFolders; }
  public boolean isChooseFiles() { return chooseFiles; }
  public boolean isChooseFolders() { return chooseFolders; }
}
