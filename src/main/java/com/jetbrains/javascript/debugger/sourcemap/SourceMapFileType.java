/*
 * Single shared file type for source map files, with map as its default extension and the
 * JavaScript file icon; isBinary returning false marks the content as text.
 */
package com.jetbrains.javascript.debugger.sourcemap;

import com.intellij.lang.javascript.JavaScriptFileType;
import com.intellij.openapi.fileTypes.FileType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;

// a source map (*.map): JSON text naming the sources of a generated script
public final class SourceMapFileType implements FileType {
  public static final SourceMapFileType INSTANCE = new SourceMapFileType();

  /**
   * The private constructor leaves INSTANCE as the only instance, so code can compare this type by
   * identity.
   */
  private SourceMapFileType() {
  }

  @NotNull
  @Override
  public String getName() {
    return "SourceMap";
  }

  @NotNull
  @Override
  public String getDescription() {
    return "Source map";
  }

  @NotNull
  @Override
  public String getDefaultExtension() {
    return "map";
  }

  @Nullable
  @Override
  public Icon getIcon() {
    return JavaScriptFileType.INSTANCE.getIcon();
  }

  @Override
  public boolean isBinary() {
    return false;
  }
}
