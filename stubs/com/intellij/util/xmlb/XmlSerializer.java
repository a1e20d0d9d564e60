// Stand-in for the IDE host platform's XmlSerializer.
package com.intellij.util.xmlb;

import org.jdom.Element;
import java.beans.*;
import java.lang.reflect.Method;

/** A bean's readable and writable properties of simple types (strings, numbers, booleans, enums) as <option name= value=/>. */
public class XmlSerializer {
  public static void serializeInto(Object bean, Element element) { serializeInto(bean, element, null); }
  public static void serializeInto(Object bean, Element element, SerializationFilter filter) {
    for (PropertyDescriptor p : properties(bean)) {
      try {
        Object value = p.getReadMethod().invoke(bean);
        if (filter != null && !filter.accepts(p, bean)) continue;
        if (value != null) element.addContent(new Element("option").setAttribute("name", p.getName()).setAttribute("value", value.toString()));
      }
      catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void deserializeInto(Object bean, Element element) {
    for (PropertyDescriptor p : properties(bean)) {
      for (Object o : element.getChildren("option")) {
        Element option = (Element)o;
        if (!p.getName().equals(option.getAttributeValue("name"))) continue;
        String v = option.getAttributeValue("value");
        Class<?> t = p.getPropertyType();
        Object value = t == String.class ? v : t == boolean.class || t == Boolean.class ? Boolean.valueOf(v) : t == int.class || t == Integer.class ? Integer.valueOf(v)
                     : t.isEnum() ? Enum.valueOf((Class<Enum>)t, v) : null;
        try { if (value != null) p.getWriteMethod().invoke(bean, value); }
        catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
      }
    }
  }

  /**
   * Takes only getter/setter pairs of simple types, unlike the platform, which also serializes
   * public fields, collections and maps and honours the xmlb annotations.
   */
  private static java.util.List<PropertyDescriptor> properties(Object bean) {
    java.util.List<PropertyDescriptor> result = new java.util.ArrayList<>();
    try {
      for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
        Method r = p.getReadMethod(), w = p.getWriteMethod();
        Class<?> t = p.getPropertyType();
        if (r != null && w != null && (t == String.class || t.isPrimitive() || t == Boolean.class || t == Integer.class || t.isEnum())) result.add(p);
      }
    }
    catch (IntrospectionException e) { throw new IllegalStateException(e); }
    return result;
  }
}
