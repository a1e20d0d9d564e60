/*
 * Creates a React Native project through the npm package project generator by running the
 * react-native-cli package with "init" and the chosen directory's name, from that directory's
 * parent. When the CLI process starts, its confirmation prompt is answered with "yes". Module
 * customization excludes the android and ios folders and sets the project's JavaScript language
 * level to Flow. The post-install step runs the inherited post-install work first and then adds
 * run configurations, all on a pooled thread. Project paths are accepted only when their last
 * segment looks like an identifier.
 */
package com.jetbrains.plugins.reactnative;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.filters.Filter;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterRef;
import com.intellij.javascript.nodejs.util.NodePackage;
import com.intellij.lang.javascript.boilerplate.NpmPackageProjectGenerator;
import com.intellij.lang.javascript.boilerplate.NpxPackageDescriptor;
import com.intellij.lang.javascript.dialects.JSLanguageLevel;
import com.intellij.lang.javascript.settings.JSRootConfiguration;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.terminal.TerminalExecutionConsole;
import com.intellij.util.PathUtil;
import com.intellij.xml.util.XmlStringUtil;

import icons.JavaScriptLanguageIcons;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public class ReactNativeProjectGenerator extends NpmPackageProjectGenerator {
  private static final Logger LOG = Logger.getInstance(ReactNativeProjectGenerator.class);

  public static final String REACT_NATIVE_CLI = "react-native-cli";

  @Nls
  @NotNull
  @Override
  public String getName() {
    return "React Native";
  }

  @Override
  public String getDescription() {
    return "<a href='https://facebook.github.io/react-native/'>React Native</a> lets you build mobile apps using only JavaScript. " +
      "It uses the same design as React, letting you compose a rich mobile UI from declarative components.";
  }

  @NotNull
  @Override
  protected Filter[] filters(@NotNull Project project, @NotNull VirtualFile baseDir) {
    return Filter.EMPTY_ARRAY;
  }

  @NotNull
  @Override
  protected String executable(@NotNull NodePackage pkg) {
    // Runs the package's index.js directly, e.g. a package at /opt/react-native-cli gives
    // /opt/react-native-cli/index.js on Unix.
    return pkg.getSystemDependentPath() + File.separator + "index.js";
  }

  @NotNull
  @Override
  protected String[] generatorArgs(@NotNull Project project, @NotNull VirtualFile baseDir) {
    // Pairs with workingDir, which is the parent of baseDir, so the CLI creates the project under
    // its own name: baseDir /work/MyApp runs "init MyApp" in /work.
    return new String[]{"init", baseDir.getName()};
  }

  @Override
  protected void customizeModule(@NotNull final VirtualFile baseDir, final ContentEntry entry) {
    // With a null entry nothing is excluded and the language level is left unchanged.
    if (entry != null) {
      entry.addExcludeFolder(baseDir.getUrl() + "/android");
      entry.addExcludeFolder(baseDir.getUrl() + "/ios");
      Project project = entry.getRootModel().getModule().getProject();
      setLanguageLevel(project);
    }
  }

  /**
   * Returns early if the project was disposed, since this runs on a pooled thread after
   * installation. The Android configuration is selected, except on macOS, where the later iOS
   * configuration replaces rc and is selected instead.
   */
  private static void createRunConfigurations(@NotNull final Project project, @NotNull final VirtualFile baseDir) {
    ConfigurationType configurationType = ReactNativeRunConfigurationType.getInstance();
    if (project.isDisposed()) {
      return;
    }
    RunManager runManager = RunManager.getInstance(project);
    RunnerAndConfigurationSettings rc = createRunConfiguration(project, runManager, configurationType, ReactNativePlatform.ANDROID, baseDir);
    if (SystemInfo.isMac) {
      rc = createRunConfiguration(project, runManager, configurationType, ReactNativePlatform.IOS, baseDir);
    }
    RunManager.getInstance(project).setSelectedConfiguration(rc);
  }

  @NotNull
  private static RunnerAndConfigurationSettings createRunConfiguration(Project project,
                                                                       RunManager runManager,
                                                                       ConfigurationType configurationType,
                                                                       ReactNativePlatform platform,
                                                                       VirtualFile baseDir) {
    // Uses the type's first factory and casts the result, so that factory must produce a
    // ReactNativeRunConfiguration.
    final RunnerAndConfigurationSettings settings = runManager
      .createConfiguration(platform.getReadableName(), configurationType.getConfigurationFactories()[0]);
    final ReactNativeRunConfiguration rc = (ReactNativeRunConfiguration)settings.getConfiguration();
    rc.setPlatform(platform);

    // Resolving the project interpreter and searching for the package happen inside a read action
    // because the caller runs on a pooled thread rather than under the read lock.
    NodePackage pack = ReadAction.compute(() -> {
      NodeJsInterpreter nodeJsInterpreter = NodeJsInterpreterRef.createProjectRef().resolve(project);
      return ReactNativeConfigurationEditorKt.findReactNativePackage(project, nodeJsInterpreter);
    });
    // If no package is found, the configuration keeps whatever package it had by default.
    if (pack != null) rc.setReactNativePackage(pack);

    // Points the configuration at the generated project directory, not at the parent the CLI ran
    // in.
    rc.setWorkingDirectory(baseDir.getPath());
    runManager.addConfiguration(settings);
    return settings;
  }

  private static void setLanguageLevel(Project project){
    // Stores Flow as the project language level and refreshes the caches that depend on it.
    JSRootConfiguration.getInstance(project).storeLanguageLevelAndUpdateCaches(JSLanguageLevel.FLOW);
  }

  @NotNull
  @Override
  protected String packageName() {
    return REACT_NATIVE_CLI;
  }

  @NotNull
  @Override
  protected String presentablePackageName() {
    return "React Native:";
  }

  @NotNull
  @Override
  protected List<NpxPackageDescriptor.NpxCommand> getNpxCommands() {
    // Lets npx run the react-native-cli package under the react-native command.
    return Collections.singletonList(new NpxPackageDescriptor.NpxCommand(REACT_NATIVE_CLI, "react-native"));
  }

  public Icon getIcon() {
    return JavaScriptLanguageIcons.Logos.Jsx_16;
  }

  @NotNull
  @Override
  protected Runnable postInstall(@NotNull final Project project, @NotNull final VirtualFile baseDir, final File workingDir) {
    // The returned Runnable only schedules the work. Inside it, the inherited post-install
    // runnable runs to completion before run configurations are created, so they are added after
    // that step.
    return () -> ApplicationManager.getApplication().executeOnPooledThread(() -> {
      //noinspection ConstantConditions
      super.postInstall(project, baseDir, workingDir).run();
      createRunConfigurations(project, baseDir);
    });
  }

  @NotNull
  @Override
  protected File workingDir(Settings settings, @NotNull VirtualFile baseDir) {
    return VfsUtilCore.virtualToIoFile(baseDir.getParent());
  }

  @Override
  protected void onProcessHandlerCreated(@NotNull ProcessHandler processHandler) {
    // Answers the CLI's prompt up front by writing "yes" and a newline. The input is closed
    // afterwards only when the handler is not suited to a terminal console, which leaves that
    // console's input open.
    OutputStream processInput = processHandler.getProcessInput();
    if (processInput != null) {
      try {
        processInput.write("yes\n".getBytes(StandardCharsets.UTF_8));
        processInput.flush();

        if (!TerminalExecutionConsole.isAcceptable(processHandler)) {
          processInput.close();
        }
      }
      catch (IOException e) {
        LOG.warn("Cannot write input to " + processHandler.getClass(), e);
      }
    }
    else {
      LOG.warn("Null process input");
    }
    LOG.info("Answered 'yes' to prompt");
  }

  @Override
  protected String validateProjectPath(@NotNull String path) {
    String fileName = PathUtil.getFileName(path);
    // The first character must be a letter, $ or _, and the rest letters, digits, _ or $: "MyApp"
    // passes, while "my-app" and "1app" are rejected with an HTML message and skip the inherited
    // check.
    if (!fileName.matches("[$a-zA-Z_][0-9a-zA-Z_$]*")) {
      return XmlStringUtil.wrapInHtml(fileName + " is not a valid name for a project. Please use an alphanumeric project name");
    }
    return super.validateProjectPath(path);
  }
}
