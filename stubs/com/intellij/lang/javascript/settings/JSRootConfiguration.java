// Stand-in for the IDE host platform's JSRootConfiguration.
package com.intellij.lang.javascript.settings;

import com.intellij.lang.javascript.dialects.JSLanguageLevel;
import com.intellij.openapi.project.Project;

/** The project's JavaScript language level (a project service). */
public class JSRootConfiguration {
  private JSLanguageLevel languageLevel = JSLanguageLevel.ES6;
  public static JSRootConfiguration getInstance(Project project) { return project.getService(JSRootConfiguration.class); }
  public JSLanguageLevel getLanguageLevel() { return languageLevel; }
  /**
   * This only stores the level. Unlike the plug-in, it updates no caches.
   */
  public void storeLanguageLevelAndUpdateCaches(JSLanguageLevel level) { languageLevel = level; }
}
