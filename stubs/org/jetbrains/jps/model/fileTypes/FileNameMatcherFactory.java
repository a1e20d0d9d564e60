// Stand-in for the IDE host platform's (JPS) FileNameMatcherFactory.
package org.jetbrains.jps.model.fileTypes;

import com.intellij.openapi.fileTypes.FileNameMatcher;
import com.intellij.openapi.fileTypes.WildcardFileNameMatcher;

/**
 * createMatcher always builds a wildcard matcher here, while the platform gives exact or extension
 * matchers for plain names and "*.ext" patterns.
 */
public class FileNameMatcherFactory {
  private static final FileNameMatcherFactory INSTANCE = new FileNameMatcherFactory();

  public static FileNameMatcherFactory getInstance() { return INSTANCE; }

  /** A wildcard pattern ("*.min.js", "lib?.js"). */
  public FileNameMatcher createMatcher(String pattern) { return new WildcardFileNameMatcher(pattern); }
}
