// Stand-in for the IDE host platform's LanguageFileType.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;
import javax.swing.Icon;

public abstract class LanguageFileType implements FileType {
  private final Language language;
  protected LanguageFileType(Language language) { this.language = language; }
  public final Language getLanguage() { return language; }
  @Override public Icon getIcon() { return null; }
}
