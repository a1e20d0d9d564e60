// Stand-in for the host JavaScript plug-in's JavaScriptFileType.
package com.intellij.lang.javascript;

import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;
import javax.swing.Icon;

public class JavaScriptFileType extends LanguageFileType {
  /**
   * Its extensions register only once this class loads, not at platform startup.
   */
  public static final JavaScriptFileType INSTANCE = new JavaScriptFileType();
  static { FileTypeManager.getInstance().registerFileType(INSTANCE, "js", "mjs", "cjs"); }
  private JavaScriptFileType() { super(JavascriptLanguage.INSTANCE); }
  @Override public String getName() { return "JavaScript"; }
  @Override public String getDescription() { return "JavaScript"; }
  @Override public String getDefaultExtension() { return "js"; }
  @Override public Icon getIcon() { return icons.JavaScriptLanguageIcons.Logos.Jsx_16; }
}
