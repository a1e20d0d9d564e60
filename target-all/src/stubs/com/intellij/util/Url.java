// Stand-in for the IDE host platform's Url.
package com.intellij.util;

public interface Url {
  String getPath();
  boolean isInLocalFileSystem();
  String toDecodedForm();
  String toExternalForm();
  String getScheme();
  String getAuthority();
  String getParameters();
  Url trimParameters();
  default Url resolve(String subPath) { return Urls.newUrl(getScheme(), getAuthority(), getPath().endsWith("/") ? getPath() + subPath : getPath() + "/" + subPath); }
  default boolean equalsIgnoreParameters(Url url) { return url != null && trimParameters().equals(url.trimParameters()); }
  default boolean equalsIgnoreCase(Url url) { return url != null && toExternalForm().equalsIgnoreCase(url.toExternalForm()); }
  default java.net.URI toJavaUriWithoutParameters() { return java.net.URI.create(trimParameters().toExternalForm()); }
}
