// Stand-in for the IDE host platform's XmlSerializer.
package com.intellij.util.xmlb;

import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.MapAnnotation;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import org.jdom.Element;

/**
 * Writes a bean's annotated properties into an element and reads them back: @Attribute getters as
 * attributes, @MapAnnotation maps as child elements <entry key="" value=""/> of an element named
 * after the property.
 */
public final class XmlSerializer {
  public static void serializeInto(Object bean, Element element, SerializationFilter filter) {
    for (PropertyDescriptor p : properties(bean)) {
      if (filter != null && !filter.accepts(p, bean)) continue;
      Object value = read(p, bean);
      if (value == null) continue;
      if (value instanceof Map) {
        Element map = new Element(p.getName());
        for (Map.Entry<?, ?> e : ((Map<?, ?>)value).entrySet()) map.addContent(new Element("entry").setAttribute("key", String.valueOf(e.getKey())).setAttribute("value", String.valueOf(e.getValue())));
        element.addContent(map);
      }
      else {
        element.setAttribute(p.getName(), String.valueOf(value));
      }
    }
  }

  public static void deserializeInto(Object bean, Element element) {
    for (PropertyDescriptor p : properties(bean)) {
      Method setter = p.getWriteMethod();
      if (setter == null) continue;
      try {
        if (Map.class.isAssignableFrom(p.getPropertyType())) {
          Element map = element.getChild(p.getName());
          if (map == null) continue;
          Map<String, String> value = new LinkedHashMap<>();
          for (Object o : map.getChildren("entry")) value.put(((Element)o).getAttributeValue("key"), ((Element)o).getAttributeValue("value"));
          setter.invoke(bean, value);
        }
        else {
          String value = element.getAttributeValue(p.getName());
          if (value == null) continue;
          setter.invoke(bean, p.getPropertyType() == boolean.class ? (Object)Boolean.parseBoolean(value) : value);
        }
      }
      catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot set " + p.getName(), e); }
    }
  }

  static Object read(PropertyDescriptor property, Object bean) {
    try { return property.getReadMethod().invoke(bean); }
    catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot read " + property.getName(), e); }
  }

  private static java.util.List<PropertyDescriptor> properties(Object bean) {
    java.util.List<PropertyDescriptor> result = new java.util.ArrayList<>();
    try {
      for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
        Method getter = p.getReadMethod();
        if (getter != null && (getter.isAnnotationPresent(Attribute.class) || getter.isAnnotationPresent(MapAnnotation.class))) result.add(p);
      }
    }
    catch (java.beans.IntrospectionException e) { throw new IllegalStateException(e); }
    return result;
  }
}
