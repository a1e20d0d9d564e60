// Stand-in for the IDE host platform's GeneralCommandLine.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import java.io.File;
import java.io.IOException;
import java.util.*;

public class GeneralCommandLine {
  private String exePath;
  private final List<String> parameters = new ArrayList<>();
  private File workDirectory;
  private final Map<String, String> environment = new LinkedHashMap<>();
  private boolean passParentEnvironment = true;

  public GeneralCommandLine() { }
  public GeneralCommandLine(String... command) { this(Arrays.asList(command)); }
  public GeneralCommandLine(List<String> command) {
    if (!command.isEmpty()) { exePath = command.get(0); parameters.addAll(command.subList(1, command.size())); }
  }

  public String getExePath() { return exePath; }
  public void setExePath(String exePath) { this.exePath = exePath; }
  public GeneralCommandLine withExePath(String exePath) { this.exePath = exePath; return this; }
  public File getWorkDirectory() { return workDirectory; }
  public void setWorkDirectory(String path) { workDirectory = path == null ? null : new File(path); }
  public void setWorkDirectory(File dir) { workDirectory = dir; }
  public GeneralCommandLine withWorkDirectory(String path) { setWorkDirectory(path); return this; }
  public GeneralCommandLine withWorkDirectory(File dir) { workDirectory = dir; return this; }
  public void addParameter(String parameter) { parameters.add(parameter); }
  public void addParameters(String... ps) { parameters.addAll(Arrays.asList(ps)); }
  public void addParameters(List<String> ps) { parameters.addAll(ps); }
  public GeneralCommandLine withParameters(String... ps) { addParameters(ps); return this; }
  public GeneralCommandLine withParameters(List<String> ps) { addParameters(ps); return this; }
  public List<String> getParametersList() { return parameters; }
  public Map<String, String> getEnvironment() { return environment; }
  public GeneralCommandLine withEnvironment(String name, String value) { environment.put(name, value); return this; }
  public GeneralCommandLine withEnvironment(Map<String, String> env) { if (env != null) environment.putAll(env); return this; }
  public boolean isPassParentEnvironment() { return passParentEnvironment; }
  public void setPassParentEnvironment(boolean pass) { passParentEnvironment = pass; }
  public GeneralCommandLine withPassParentEnvironment(boolean pass) { passParentEnvironment = pass; return this; }

  public List<String> getCommandLineList() { List<String> l = new ArrayList<>(); l.add(exePath); l.addAll(parameters); return l; }
  /**
   * Parameters are joined as they stand, so one with a space is not quoted here, unlike the
   * platform, which quotes it.
   */
  public String getCommandLineString() { return String.join(" ", getCommandLineList()); }

  public Process createProcess() throws ExecutionException {
    if (exePath == null) throw new ExecutionException("Executable is not specified");
    ProcessBuilder builder = new ProcessBuilder(getCommandLineList());
    if (!passParentEnvironment) builder.environment().clear();
    builder.environment().putAll(environment);
    // A working directory that does not exist is not checked here, while the platform throws an
    // ExecutionException for it before starting.
    if (workDirectory != null) builder.directory(workDirectory);
    try { return builder.start(); }
    catch (IOException e) { throw new ExecutionException("Cannot run program \"" + exePath + "\": " + e.getMessage(), e); }
  }
  @Override public String toString() { return getCommandLineString(); }
}
