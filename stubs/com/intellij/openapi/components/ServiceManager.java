// Stand-in for the IDE host platform's ServiceManager.
package com.intellij.openapi.components;

import com.intellij.ide.plugins.PluginRegistry;
import com.intellij.openapi.project.Project;

public class ServiceManager {
  public static <T> T getService(Class<T> serviceClass) { return PluginRegistry.getInstance().getApplicationService(serviceClass); }
  public static <T> T getService(Project project, Class<T> serviceClass) { return project.getService(serviceClass); }
}
