// Stand-in for the host JavaScript plug-in's IntentionAndInspectionFilter.
package com.intellij.lang.javascript.highlighting;

/** Decides which inspections apply in a special editor (the debugger console); by default all do. */
public class IntentionAndInspectionFilter {
  public boolean isSupportedInspection(String inspectionId) { return true; }
}
