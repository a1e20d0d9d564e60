// Stand-in for the IDE host platform's EnvironmentVariablesData.
package com.intellij.execution.configuration;

import org.jdom.Element;
import java.util.*;

public final class EnvironmentVariablesData {
  public static final EnvironmentVariablesData DEFAULT = new EnvironmentVariablesData(Collections.emptyMap(), true);
  private final Map<String, String> envs;
  private final boolean passParentEnvs;
  private EnvironmentVariablesData(Map<String, String> envs, boolean passParentEnvs) { this.envs = Collections.unmodifiableMap(new LinkedHashMap<>(envs)); this.passParentEnvs = passParentEnvs; }
  public static EnvironmentVariablesData create(Map<String, String> envs, boolean passParentEnvs) { return new EnvironmentVariablesData(envs, passParentEnvs); }
  public Map<String, String> getEnvs() { return envs; }
  public boolean isPassParentEnvs() { return passParentEnvs; }
  public void configureCommandLine(com.intellij.execution.configurations.GeneralCommandLine commandLine, boolean consoleParentEnvs) {
    // The consoleParentEnvs argument is ignored here, while the platform uses it to choose between
    // console and system parent environments when passParentEnvs is on.
    commandLine.withPassParentEnvironment(passParentEnvs).withEnvironment(envs);
  }

  public static EnvironmentVariablesData readExternal(Element element) {
    Element envsElement = element.getChild("envs");
    Map<String, String> envs = new LinkedHashMap<>();
    if (envsElement != null) for (Object o : envsElement.getChildren("env")) envs.put(((Element)o).getAttributeValue("name"), ((Element)o).getAttributeValue("value"));
    return create(envs, !"false".equals(element.getAttributeValue("pass-parent-envs")));
  }
  public void writeExternal(Element parent) {
    Element envsElement = new Element("envs");
    for (Map.Entry<String, String> e : envs.entrySet()) envsElement.addContent(new Element("env").setAttribute("name", e.getKey()).setAttribute("value", e.getValue()));
    parent.addContent(envsElement);
    if (!passParentEnvs) parent.setAttribute("pass-parent-envs", "false");
  }
  @Override public boolean equals(Object o) { return o instanceof EnvironmentVariablesData && ((EnvironmentVariablesData)o).envs.equals(envs) && ((EnvironmentVariablesData)o).passParentEnvs == passParentEnvs; }
  @Override public int hashCode() { return envs.hashCode() * 2 + (passParentEnvs ? 1 : 0); }
}
