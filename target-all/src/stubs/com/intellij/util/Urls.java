// Stand-in for the IDE host platform's Urls.
package com.intellij.util;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.util.io.FileUtilRt;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Urls {
  private static final Pattern URL = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.\\-]*):(//([^/?#]*))?([^?#]*)(.*)$", Pattern.DOTALL);

  public static Url newUri(String scheme, String path) { return new UrlImpl(scheme, null, path, null); }
  public static Url newUrl(String scheme, String authority, String path) { return new UrlImpl(scheme, authority, path, null); }
  public static Url newUrl(String scheme, String authority, String path, String parameters) { return new UrlImpl(scheme, authority, path, parameters); }
  public static Url newLocalFileUrl(String path) { return new LocalFileUrl(FileUtilRt.toSystemIndependentName(path)); }
  public static Url newLocalFileUrl(VirtualFile file) { return newLocalFileUrl(file.getPath()); }

  /** Parses an encoded URL; a string without a scheme is taken as a local path. */
  public static Url newFromEncoded(String url) {
    Url result = parseEncoded(url);
    return result == null ? newLocalFileUrl(url) : result;
  }

  public static Url parseEncoded(String url) { return parse(url, false, true); }

  public static Url parse(String url, boolean asLocalIfNoScheme) {
    Url result = parse(url, false, false);
    return result == null && asLocalIfNoScheme && !url.isEmpty() ? newLocalFileUrl(url) : result;
  }

  /** Host-internal URLs ("file:///path", "http://…") or plain paths. */
  public static Url newFromIdea(CharSequence url) {
    Url result = parseFromIdea(url);
    if (result == null) throw new IllegalArgumentException("Cannot parse " + url);
    return result;
  }

  public static Url parseFromIdea(CharSequence url) {
    String s = url.toString();
    if (s.startsWith("file://")) return newLocalFileUrl(s.substring("file://".length()));
    Url result = parse(s, false, false);
    return result == null ? newLocalFileUrl(s) : result;
  }

  private static Url parse(String url, boolean ignored, boolean decode) {
    if (url == null) return null;
    url = url.trim();
    if (url.isEmpty()) return null;
    Matcher m = URL.matcher(url);
    if (!m.matches()) return null;
    String scheme = m.group(1), authority = m.group(3), path = m.group(4), params = m.group(5);
    if (decode) {
      try { path = java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8"); } catch (Exception ignore) { }
    }
    if ("file".equals(scheme)) return new LocalFileUrl(authority == null || authority.isEmpty() ? path : "//" + authority + path);
    if (scheme.length() == 1 && authority == null) return newLocalFileUrl(url); // a Windows drive letter
    return new UrlImpl(scheme, authority, path, params);
  }

  public static boolean equals(Url a, Url b, boolean caseSensitive, boolean ignoreParameters) {
    if (a == null || b == null) return a == b;
    Url x = ignoreParameters ? a.trimParameters() : a, y = ignoreParameters ? b.trimParameters() : b;
    return caseSensitive ? x.toExternalForm().equals(y.toExternalForm()) : x.toExternalForm().equalsIgnoreCase(y.toExternalForm());
  }

  public static boolean equalsIgnoreParameters(Url url, Collection<Url> urls, boolean caseSensitive) {
    for (Url u : urls) if (equals(url, u, caseSensitive, true)) return true;
    return false;
  }

  public static boolean equalsIgnoreParameters(Url url, VirtualFile file) {
    return file.isInLocalFileSystem() ? url.isInLocalFileSystem() && url.getPath().equals(file.getPath()) : equals(url, parseFromIdea(file.getUrl()), true, true);
  }
}
