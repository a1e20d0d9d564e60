// Stand-in for the IDE host platform's UnknownFileType.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

/**
 * Not binary here; the platform's unknown type is binary.
 */
public class UnknownFileType implements FileType {
  public static final UnknownFileType INSTANCE = new UnknownFileType();
  @Override public String getName() { return "UNKNOWN"; }
  @Override public String getDescription() { return "Unknown"; }
  @Override public String getDefaultExtension() { return ""; }
  @Override public Icon getIcon() { return com.intellij.icons.AllIcons.FileTypes.Unknown; }
}
