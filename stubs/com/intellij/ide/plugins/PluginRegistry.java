// Stand-in for the IDE host platform's PluginRegistry.
package com.intellij.ide.plugins;

import com.intellij.openapi.project.Project;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.*;

/**
 * What the plug-in registers in META-INF/plugin.xml: extension points, extensions (by qualified extension point name),
 * application and project services, and actions.
 */
public final class PluginRegistry {
  private static PluginRegistry instance;
  private final Map<String, List<Element>> extensions = new LinkedHashMap<>();
  private final Map<String, String> extensionPointTypes = new HashMap<>();
  private final Map<String, Object[]> extensionInstances = new HashMap<>();
  private final Map<Class<?>, Object> applicationServices = new HashMap<>();
  private final List<Element> actions = new ArrayList<>();

  public static synchronized PluginRegistry getInstance() {
    if (instance == null) instance = new PluginRegistry();
    return instance;
  }

  private PluginRegistry() {
    try {
      Enumeration<URL> urls = PluginRegistry.class.getClassLoader().getResources("META-INF/plugin.xml");
      while (urls.hasMoreElements()) read(new SAXBuilder().build(urls.nextElement()));
    }
    catch (Exception e) { throw new IllegalStateException("Cannot read META-INF/plugin.xml", e); }
  }

  /**
   * Only the top-level extensionPoints, extensions and actions elements of each plugin.xml are
   * read; xi:include and the config files of optional depends entries, which the platform loads
   * too, are ignored.
   */
  private void read(Document document) {
    Element root = document.getRootElement();
    String pluginId = root.getChildTextTrim("id");
    for (Object o : root.getChildren("extensionPoints")) {
      for (Object p : ((Element)o).getChildren("extensionPoint")) {
        Element ep = (Element)p;
        String name = ep.getAttributeValue("qualifiedName");
        if (name == null) name = pluginId + "." + ep.getAttributeValue("name");
        String type = ep.getAttributeValue("interface");
        extensionPointTypes.put(name, type == null ? ep.getAttributeValue("beanClass") : type);
      }
    }
    for (Object o : root.getChildren("extensions")) {
      Element group = (Element)o;
      // A group without defaultExtensionNs gets keys that start with "null.", so its extensions
      // match no platform extension point name.
      String ns = group.getAttributeValue("defaultExtensionNs");
      for (Object c : group.getChildren()) {
        Element e = (Element)c;
        // Extensions stay in plugin.xml order; the platform also sorts them by their order
        // attributes (first, last, before, after), which this stub ignores.
        extensions.computeIfAbsent(ns + "." + e.getName(), k -> new ArrayList<>()).add(e);
      }
    }
    for (Object o : root.getChildren("actions")) collectActions((Element)o);
  }

  private void collectActions(Element parent) {
    for (Object c : parent.getChildren()) {
      Element e = (Element)c;
      if (e.getName().equals("action") || e.getName().equals("group")) actions.add(e);
      if (e.getName().equals("group")) collectActions(e);
    }
  }

  /** The elements registered for an extension point, e.g. "com.intellij.programRunner". */
  public List<Element> getExtensionElements(String extensionPointName) {
    return extensions.getOrDefault(extensionPointName, Collections.emptyList());
  }

  public List<Element> getActionElements() { return actions; }

  @SuppressWarnings("unchecked")
  public synchronized <T> T[] getExtensions(String extensionPointName) {
    Object[] result = extensionInstances.get(extensionPointName);
    if (result == null) {
      String type = extensionPointTypes.get(extensionPointName);
      List<Object> list = new ArrayList<>();
      for (Element e : getExtensionElements(extensionPointName)) {
        String className = e.getAttributeValue("implementation");
        if (className == null) className = e.getAttributeValue("instance");
        if (className == null) continue;
        try { list.add(newInstance(Class.forName(className), null)); }
        catch (com.intellij.openapi.extensions.ExtensionNotApplicableException ignored) { }
        catch (ClassNotFoundException | NoClassDefFoundError ex) { System.err.println("Extension not loaded (" + extensionPointName + "): " + ex.getMessage()); }
      }
      Class<?> componentType = Object.class;
      try { if (type != null) componentType = Class.forName(type); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
      result = list.toArray((Object[])Array.newInstance(componentType, 0));
      extensionInstances.put(extensionPointName, result);
    }
    return (T[])result;
  }

  public synchronized <T> T getApplicationService(Class<T> serviceClass) {
    Object s = applicationServices.get(serviceClass);
    if (s == null) {
      s = createService(serviceClass, "applicationService", null);
      applicationServices.put(serviceClass, s);
    }
    return serviceClass.cast(s);
  }

  /** The registered implementation of a service (or the class itself when it is concrete and not registered). */
  public <T> T createService(Class<T> serviceClass, String tag, Project project) {
    String impl = null;
    for (Element e : getExtensionElements("com.intellij." + tag)) {
      String iface = e.getAttributeValue("serviceInterface");
      String implementation = e.getAttributeValue("serviceImplementation");
      // When several registrations name the same service, the last one read wins, with no check of
      // the overrides attribute the platform requires for that.
      if (serviceClass.getName().equals(iface == null ? implementation : iface)) impl = implementation;
    }
    try { return serviceClass.cast(newInstance(impl == null ? serviceClass : Class.forName(impl), project)); }
    catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
  }

  /** Creates a class with its no-argument constructor, or with the project when it takes one. */
  public static Object newInstance(Class<?> c, Project project) {
    try {
      if (project != null) {
        for (Constructor<?> ctor : c.getDeclaredConstructors()) {
          if (ctor.getParameterCount() == 1 && ctor.getParameterTypes()[0].isAssignableFrom(project.getClass())) {
            ctor.setAccessible(true);
            return ctor.newInstance(project);
          }
        }
      }
      Constructor<?> ctor = c.getDeclaredConstructor();
      ctor.setAccessible(true);
      return ctor.newInstance();
    }
    catch (java.lang.reflect.InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
      throw new IllegalStateException(e.getCause());
    }
    catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot create " + c.getName(), e); }
  }
}
