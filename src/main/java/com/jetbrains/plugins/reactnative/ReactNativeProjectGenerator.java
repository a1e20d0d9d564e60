/*
 * Creates a React Native project by running the package's own generator script, then adjusts the
 * module and adds run configurations. The inherited NpmPackageProjectGenerator flow uses
 * packageName, executable and generatorArgs to build the command, and validateProjectPath checks
 * the chosen path first. customizeModule excludes the android and ios folders and sets the
 * JavaScript language level. postInstall defers the parent's post-install work and the
 * run-configuration setup to a pooled thread. An Android configuration is always added, and an iOS
 * one is added only on macOS.
 */
package com.jetbrains.plugins.reactnative;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.filters.Filter;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterRef;
import com.intellij.javascript.nodejs.util.NodePackage;
import com.intellij.lang.javascript.boilerplate.NpmPackageProjectGenerator;
import com.intellij.lang.javascript.dialects.JSLanguageLevel;
import com.intellij.lang.javascript.settings.JSRootConfiguration;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.impl.ContentEntryImpl;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.PathUtil;
import com.intellij.xml.util.XmlStringUtil;

import icons.JavaScriptLanguageIcons;

import java.io.File;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public class ReactNativeProjectGenerator extends NpmPackageProjectGenerator {
  /**
   * The same name locates the CLI for generation and later finds the default package for run
   * configurations.
   */
  public static final String REACT_NATIVE_CLI = "react-native-cli";

  @Nls
  @NotNull
  @Override
  public String getName() {
    return "React Native";
  }

  @Override
  public String getDescription() {
    return "<a href='https://facebook.github.io/react-native/'>React Native</a> lets you build mobile apps using only JavaScript."
           + " It uses the same design as React, letting you compose a rich mobile UI from declarative components.";
  }

  @NotNull
  @Override
  protected String packageName() {
    return REACT_NATIVE_CLI;
  }

  @NotNull
  @Override
  protected Filter[] filters(@NotNull Project project, @NotNull VirtualFile baseDir) {
    // No console filters are applied to the generator's output.
    return Filter.EMPTY_ARRAY;
  }

  @NotNull
  @Override
  protected String executable(@NotNull NodePackage pkg) {
    // For a package at /work/node_modules/react-native-cli, this gives
    // /work/node_modules/react-native-cli/index.js with Unix separators.
    return pkg.getSystemDependentPath() + File.separator + "index.js";
  }

  @NotNull
  @Override
  protected String[] generatorArgs(@NotNull Project project, @NotNull VirtualFile baseDir) {
    // For a base directory named MyApp, the generator runs with init MyApp, so the directory name
    // becomes the app name.
    return new String[]{"init", baseDir.getName()};
  }

  @NotNull
  @Override
  protected String presentablePackageName() {
    return "React Native:";
  }

  @Override
  protected void customizeModule(@NotNull final VirtualFile baseDir, ContentEntry entry) {
    // With a null entry, nothing is excluded and the language level stays unchanged.
    if (entry != null) {
      entry.addExcludeFolder(baseDir.getUrl() + "/android");
      entry.addExcludeFolder(baseDir.getUrl() + "/ios");
      // The cast assumes a ContentEntryImpl, which is the only route here to the owning project.
      Project project = ((ContentEntryImpl)entry).getRootModel().getProject();
      setLanguageLevel(project);
    }
  }

  private static void createRunConfigurations(@NotNull final Project project, @NotNull final VirtualFile baseDir) {
    final ConfigurationType configurationType = ReactNativeRunConfigurationType.getInstance();
    // This runs on a pooled thread after installation, so the project may already be closed by
    // then.
    if (!project.isDisposed()) {
      final RunManager runManager = RunManager.getInstance(project);
      createRunConfiguration(project, runManager, configurationType, ReactNativePlatform.ANDROID, baseDir);
      if (SystemInfo.isMac) {
        createRunConfiguration(project, runManager, configurationType, ReactNativePlatform.IOS, baseDir);
      }
    }
  }

  private static void createRunConfiguration(Project project, RunManager runManager, ConfigurationType configurationType,
                                             ReactNativePlatform platform, VirtualFile baseDir) {
    final RunnerAndConfigurationSettings settings = runManager
      .createRunConfiguration(platform.getReadableName(), configurationType.getConfigurationFactories()[0]);
    final ReactNativeRunConfiguration rc = ((ReactNativeRunConfiguration)settings.getConfiguration());
    rc.setPlatform(platform);
    // Resolving the project interpreter and searching for the package need read access, because
    // this code runs off the event thread.
    final NodePackage pack = ReadAction.compute(() -> NodePackage.findDefaultPackage(
      project, REACT_NATIVE_CLI, NodeJsInterpreterRef.createProjectRef().resolve(project)));
    // If no installed package is found, the configuration keeps its default package.
    if (pack != null) {
      rc.setReactNativePackage(pack);
    }
    rc.setWorkingDirectory(baseDir.getPath());
    // Settings are registered only after the platform, package and working directory are filled
    // in.
    runManager.addConfiguration(settings);
  }

  private static void setLanguageLevel(final Project project) {
    // Stores the Flow level and refreshes the caches that depend on it, so the generated sources
    // are analysed with Flow syntax.
    JSRootConfiguration.getInstance(project).storeLanguageLevelAndUpdateCaches(JSLanguageLevel.FLOW);
  }

  @Override
  public Icon getIcon() {
    return JavaScriptLanguageIcons.Logos.Jsx_16;
  }

  @NotNull
  @Override
  protected Runnable postInstall(@NotNull final Project project, @NotNull final VirtualFile baseDir, final File workingDir) {
    // Both steps run later on a pooled thread instead of blocking the caller. Configurations are
    // created only after the parent's post-install runnable has finished.
    return () -> {
      ApplicationManager.getApplication().executeOnPooledThread(() -> {
        super.postInstall(project, baseDir, workingDir).run();
        createRunConfigurations(project, baseDir);
      });
    };
  }

  @Override
  protected boolean generateInTemp() {
    return true;
  }

  @Override
  protected String validateProjectPath(@NotNull String path) {
    // For /home/u/MyApp the name is MyApp, which passes. my-app fails on the hyphen, and 1app
    // fails on the leading digit.
    String fileName = PathUtil.getFileName(path);
    // the project directory name must be a valid JavaScript identifier
    if (!fileName.matches("[$a-zA-Z_][0-9a-zA-Z_$]*")) {
      // A non-null HTML message rejects the path, and the superclass checks are skipped.
      return XmlStringUtil.wrapInHtml(fileName + " is not a valid name for a project. Please use an alphanumeric project name");
    }
    return super.validateProjectPath(path);
  }
}
