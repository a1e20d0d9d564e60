// Stand-in for the IDE host platform's ConsoleViewContentType.
package com.intellij.execution.ui;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.Key;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConsoleViewContentType {
  private static final Map<Key<?>, ConsoleViewContentType> byKey = new ConcurrentHashMap<>();
  /**
   * Every built-in type carries a null attributes key here, where the platform gives each one its
   * console colour key.
   */
  public static final ConsoleViewContentType NORMAL_OUTPUT = new ConsoleViewContentType("NORMAL_OUTPUT", null);
  public static final ConsoleViewContentType ERROR_OUTPUT = new ConsoleViewContentType("ERROR_OUTPUT", null);
  public static final ConsoleViewContentType USER_INPUT = new ConsoleViewContentType("USER_INPUT", null);
  public static final ConsoleViewContentType SYSTEM_OUTPUT = new ConsoleViewContentType("SYSTEM_OUTPUT", null);
  public static final ConsoleViewContentType LOG_INFO_OUTPUT = new ConsoleViewContentType("LOG_INFO_OUTPUT", null);
  public static final ConsoleViewContentType LOG_WARNING_OUTPUT = new ConsoleViewContentType("LOG_WARNING_OUTPUT", null);
  public static final ConsoleViewContentType LOG_ERROR_OUTPUT = new ConsoleViewContentType("LOG_ERROR_OUTPUT", null);

  private final String name;
  private final TextAttributesKey attributesKey;
  public ConsoleViewContentType(String name, TextAttributesKey attributesKey) { this.name = name; this.attributesKey = attributesKey; }
  public TextAttributesKey getAttributesKey() { return attributesKey; }
  @Override public String toString() { return name; }

  public static ConsoleViewContentType getConsoleViewType(Key<?> processOutputType) {
    ConsoleViewContentType t = byKey.get(processOutputType);
    if (t != null) return t;
    if (processOutputType == com.intellij.execution.process.ProcessOutputTypes.STDERR) return ERROR_OUTPUT;
    if (processOutputType == com.intellij.execution.process.ProcessOutputTypes.SYSTEM) return SYSTEM_OUTPUT;
    return NORMAL_OUTPUT;
  }
  public static void registerNewConsoleViewType(Key<?> key, ConsoleViewContentType type) { byKey.put(key, type); }
  public static void registerNewConsoleViewType(Key<?> key, TextAttributesKey attributesKey) { byKey.put(key, new ConsoleViewContentType(key.toString(), attributesKey)); }
}
