// Stand-in for the IDE host platform's FileType.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public interface FileType {
  String getName();
  String getDescription();
  String getDefaultExtension();
  Icon getIcon();
  default boolean isBinary() { return false; }
  default boolean isReadOnly() { return false; }
  default String getCharset(com.intellij.openapi.vfs.VirtualFile file, byte[] content) { return null; }
}
