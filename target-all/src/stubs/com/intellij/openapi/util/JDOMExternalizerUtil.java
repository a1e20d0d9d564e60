// Stand-in for the IDE host platform's JDOMExternalizerUtil.
package com.intellij.openapi.util;

import org.jdom.Element;

/** Custom fields are stored as {@code <option name=".." value=".."/>} children. */
public class JDOMExternalizerUtil {
  public static void writeCustomField(Element parent, String name, String value) {
    Element e = new Element("option").setAttribute("name", name);
    if (value != null) e.setAttribute("value", value);
    parent.addContent(e);
  }

  public static String readCustomField(Element parent, String name) {
    for (Object o : parent.getChildren("option")) {
      Element e = (Element)o;
      if (name.equals(e.getAttributeValue("name"))) return e.getAttributeValue("value");
    }
    return null;
  }
}
