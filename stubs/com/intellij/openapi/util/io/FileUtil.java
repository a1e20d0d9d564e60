// Stand-in for the IDE host platform's FileUtil.
package com.intellij.openapi.util.io;

import java.io.*;
import java.nio.file.*;
import java.util.Comparator;
import java.util.stream.Stream;

public class FileUtil extends FileUtilRt {
  public static boolean delete(File file) {
    if (!file.exists()) return true;
    try (Stream<Path> s = Files.walk(file.toPath())) {
      s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
    catch (IOException e) { return false; }
    return !file.exists();
  }
  public static void delete(Path path) throws IOException { if (!delete(path.toFile())) throw new IOException("Cannot delete " + path); }
  public static String expandUserHome(String path) {
    return path.startsWith("~/") || path.equals("~") ? System.getProperty("user.home") + path.substring(1) : path;
  }
  public static String getLocationRelativeToUserHome(String path) {
    String home = System.getProperty("user.home");
    return path != null && home != null && path.startsWith(home + "/") ? "~" + path.substring(home.length()) : path;
  }
  public static boolean isAbsolute(String path) { return new File(path).isAbsolute(); }
  /**
   * Case always counts here, whereas the platform ignores case on case-insensitive file systems.
   */
  public static boolean isAncestor(String ancestor, String file, boolean strict) {
    String a = toCanonicalPath(ancestor, '/'), f = toCanonicalPath(file, '/');
    if (a.equals(f)) return !strict;
    return f.startsWith(a.endsWith("/") ? a : a + "/");
  }
  public static String join(String... parts) { return String.join(File.separator, parts); }
  public static String toCanonicalPath(String path, char separator) {
    if (path == null) return null;
    String p = Paths.get(path.replace(separator, '/')).normalize().toString().replace(File.separatorChar, '/');
    return separator == '/' ? p : p.replace('/', separator);
  }
  public static String toCanonicalPath(String path) { return toCanonicalPath(path, File.separatorChar); }
  public static char[] adaptiveLoadText(Reader reader) throws IOException {
    StringBuilder sb = new StringBuilder();
    char[] buf = new char[8192];
    int n;
    while ((n = reader.read(buf)) > 0) sb.append(buf, 0, n);
    char[] result = new char[sb.length()];
    sb.getChars(0, sb.length(), result, 0);
    return result;
  }
  public static String loadFile(File file) throws IOException { return new String(Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8); }
  public static void writeToFile(File file, String text) throws IOException { Files.write(file.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8)); }
  /**
   * The suffix lands before the random part that Files.createTempDirectory appends, not at the end
   * of the name as in the platform.
   */
  public static File createTempDirectory(String prefix, String suffix) throws IOException { return Files.createTempDirectory(prefix + suffix).toFile(); }
}
