// Stand-in for the IDE host platform's FileNameMatcher.
package com.intellij.openapi.fileTypes;

public interface FileNameMatcher {
  boolean accept(String fileName);
  String getPresentableString();
}
