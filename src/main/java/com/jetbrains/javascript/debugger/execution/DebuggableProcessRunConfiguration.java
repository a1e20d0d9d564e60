/*
 * Declares a run configuration for a debuggable external process. It names an executable and an
 * input file, offers effective-path lookups that resolve defaults, and has a hook that can adjust
 * an executable path before it is checked.
 */
package com.jetbrains.javascript.debugger.execution;

import com.intellij.execution.CommonProgramRunConfigurationParameters;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.debugger.DebuggableRunConfiguration;

public interface DebuggableProcessRunConfiguration extends DebuggableRunConfiguration, CommonProgramRunConfigurationParameters {
  @Nullable
  String getExePath();

  @Nullable
  String getInputPath();

  @Nullable
  String getEffectiveExePath();

  @Nullable
  String getEffectiveWorkingDirectory();

  @NotNull
  String correctExePath(@NotNull String exePath);
}
