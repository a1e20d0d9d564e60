// Stand-in for the IDE host platform's FileSystemUtil.
package com.intellij.openapi.util.io;

import java.io.IOException;
import java.nio.file.*;

public class FileSystemUtil {
  public static String resolveSymLink(String path) {
    try { return Paths.get(path).toRealPath().toString(); } catch (IOException e) { return null; }
  }
}
