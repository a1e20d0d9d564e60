package com.jetbrains.javascript.debugger.scripts;

import com.intellij.util.Url;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.debugger.Script;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An entry of the Scripts tree: a file, which stands for the scripts loaded from its url (a page
 * can load one url several times), or a folder (DirectoryInfo).
 */
public class FileInfo {
  private final String name;
  private final Url url;
  private final List<Script> scripts;

  /**
   * Set only after construction, from the file's type when a file is known; otherwise it stays
   * null.
   */
  public Icon icon;

  public FileInfo(@NotNull String name, @NotNull Url url, @NotNull List<Script> scripts) {
    this.name = name;
    this.url = url;
    // Non-empty input is copied, so the caller's list is not shared. Empty input yields the
    // immutable empty list, to which addScript cannot add.
    this.scripts = scripts.isEmpty() ? Collections.emptyList() : new ArrayList<>(scripts);
  }

  @NotNull
  public String getName() {
    return name;
  }

  @NotNull
  public Url getUrl() {
    return url;
  }

  @Nullable
  public Icon getIcon() {
    return icon;
  }

  // files sort after folders
  public int getWeight() {
    return 30;
  }

  public boolean isFile() {
    return true;
  }

  public boolean hasChildren() {
    return false;
  }

  @Nullable
  public FileInfo getSingleChild() {
    return null;
  }

  @NotNull
  public List<FileInfo> getChildren() {
    return Collections.emptyList();
  }

  @NotNull
  public List<Script> getScripts() {
    return scripts;
  }

  public Script getFirstScript() {
    // Throws when the entry holds no scripts.
    return scripts.get(0);
  }

  public void addScript(@NotNull Script script) {
    // a VM may report the same script again (node's first scripts list and its compile event)
    if (!scripts.contains(script)) scripts.add(script);
  }
}
