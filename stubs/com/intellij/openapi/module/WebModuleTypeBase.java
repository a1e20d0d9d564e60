// Stand-in for the IDE host platform's WebModuleTypeBase.
package com.intellij.openapi.module;

public class WebModuleTypeBase {
  /** The stand-in's modules are web modules (static content and scripts). */
  public static boolean isWebModule(Module module) { return true; }
}
