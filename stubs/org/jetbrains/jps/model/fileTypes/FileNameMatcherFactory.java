// Stand-in for the IDE host platform's FileNameMatcherFactory.
package org.jetbrains.jps.model.fileTypes;

import com.intellij.openapi.fileTypes.FileNameMatcher;
import com.intellij.openapi.fileTypes.WildcardFileNameMatcher;

public class FileNameMatcherFactory {
  private static final FileNameMatcherFactory instance = new FileNameMatcherFactory();
  public static FileNameMatcherFactory getInstance() { return instance; }
  /** A matcher for a pattern with * and ? wildcards (a plain name matches only itself). */
  public FileNameMatcher createMatcher(String pattern) { return new WildcardFileNameMatcher(pattern); }
}
