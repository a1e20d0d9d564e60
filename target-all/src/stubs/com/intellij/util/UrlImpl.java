// Stand-in for the IDE host platform's UrlImpl.
package com.intellij.util;

import java.util.Objects;

public class UrlImpl implements Url {
  private final String scheme, authority, path, parameters;

  public UrlImpl(String path) { this(null, null, path, null); }
  public UrlImpl(String scheme, String authority, String path) { this(scheme, authority, path, null); }
  public UrlImpl(String scheme, String authority, String path, String parameters) {
    this.scheme = scheme;
    this.authority = authority;
    this.path = path == null ? "" : path;
    this.parameters = parameters == null || parameters.isEmpty() ? null : parameters;
  }

  @Override public String getPath() { return path; }
  @Override public String getScheme() { return scheme; }
  @Override public String getAuthority() { return authority; }
  @Override public String getParameters() { return parameters; }
  @Override public boolean isInLocalFileSystem() { return "file".equals(scheme); }
  @Override public Url trimParameters() { return parameters == null ? this : new UrlImpl(scheme, authority, path, null); }
  @Override public String toDecodedForm() { return build(path); }
  @Override public String toExternalForm() {
    String encoded = path;
    try { encoded = new java.net.URI(null, null, path, null).getRawPath(); } catch (java.net.URISyntaxException ignored) { }
    return build(encoded);
  }
  private String build(String p) {
    StringBuilder sb = new StringBuilder();
    if (scheme != null) sb.append(scheme).append(authority == null ? ":" : "://");
    if (authority != null) sb.append(authority);
    sb.append(p);
    if (parameters != null) sb.append(parameters);
    return sb.toString();
  }
  @Override public String toString() { return toExternalForm(); }
  @Override public boolean equals(Object o) {
    if (!(o instanceof Url)) return false;
    Url u = (Url)o;
    return Objects.equals(scheme, u.getScheme()) && Objects.equals(authority == null ? "" : authority, u.getAuthority() == null ? "" : u.getAuthority()) &&
           path.equals(u.getPath()) && Objects.equals(parameters, u.getParameters());
  }
  @Override public int hashCode() { return Objects.hash(scheme, authority == null ? "" : authority, path, parameters); }
}
