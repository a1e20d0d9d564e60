// Stand-in for the IDE host platform's ExtensionPointName.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.PluginRegistry;
import java.util.List;

/** The extensions registered under this name in META-INF/plugin.xml. */
public final class ExtensionPointName<T> {
  private final String name;
  public ExtensionPointName(String name) { this.name = name; }
  public static <T> ExtensionPointName<T> create(String name) { return new ExtensionPointName<>(name); }
  public String getName() { return name; }
  public T[] getExtensions() { return PluginRegistry.getInstance().getExtensions(name); }
  public List<T> getExtensionList() { return java.util.Arrays.asList(getExtensions()); }
  public <V extends T> V findExtension(Class<V> c) {
    for (T t : getExtensions()) if (c.isInstance(t)) return c.cast(t);
    return null;
  }
}
