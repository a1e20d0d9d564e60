/*
 * Holds the settings of a React Native run, checks them, and saves them to and loads them from the
 * configuration XML. getState returns an empty state because the runner does the launching by
 * reading these fields. The working directory and the browser are resolved each time they are
 * read: an empty directory falls back to discovery from the project folder, and an unknown browser
 * id falls back to the first Chrome. Values equal to their defaults are left out when saving, and
 * loading brings back each saved field.
 */
package com.jetbrains.plugins.reactnative

import com.intellij.execution.Executor
import com.intellij.execution.configuration.EmptyRunProfileState
import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.LocatableConfigurationBase
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.javascript.JSRunProfileWithCompileBeforeLaunchOption
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterRef
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter
import com.intellij.javascript.nodejs.util.NodePackage
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.JDOMExternalizerUtil.readCustomField
import com.intellij.openapi.util.JDOMExternalizerUtil.writeCustomField
import org.jdom.Element
import java.io.File

class ReactNativeRunConfiguration(project: Project, factory: ConfigurationFactory) : LocatableConfigurationBase(project, factory, ""), JSRunProfileWithCompileBeforeLaunchOption  {
  var reactNativePackage: NodePackage? = null
  var nodePath: NodeJsInterpreterRef = NodeJsInterpreterRef.createProjectRef()
  /**
   * An empty workingDirectory makes every read search the project folder again, so the result
   * follows changes to the files.
   */
  val effectiveWorkingDirectory: String
    get() = if (workingDirectory.isEmpty()) findWorkingDirectory() else workingDirectory
  var workingDirectory: String = ""
  var buildAndLaunch: Boolean = true
  var platform = ReactNativePlatform.ANDROID
  var runArguments: String = ""
  var envData: EnvironmentVariablesData = EnvironmentVariablesData.DEFAULT
  var browserId: String? = null
  /**
   * 8081 is the default; only another value is written, under the key "debug-port".
   */
  var packagerPort: Int = 8081

  /**
   * Passing null skips the explicit-directory branch, so this always discovers from the project
   * folder.
   */
  fun findWorkingDirectory(): String = findEffectiveWorkingDirectory(null, project)

  override fun getConfigurationEditor(): ReactNativeConfigurationEditor =
    ReactNativeConfigurationEditor(project)

  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState =
    EmptyRunProfileState.INSTANCE

  /**
   * The browser path is checked for every run, while the Node interpreter and react-native package
   * are checked only when the app is built and launched.
   */
  override fun checkConfiguration() {
    super.checkConfiguration()
    val webBrowser = browser
    if (webBrowser.path == null) {
      throw RuntimeConfigurationException("browser path is empty")
    }
    if (buildAndLaunch) {
      NodeJsLocalInterpreter.checkForRunConfiguration(nodePath.resolve(project))
      val reactNative = reactNativePackage
      if (reactNative == null || reactNative.systemDependentPath.isEmpty()) {
        throw RuntimeConfigurationException("react-native is not specified")
      }
      if (!reactNative.isValid)
        throw RuntimeConfigurationException("invalid react-native")
    }
  }

  /**
   * Defaults are omitted: an empty directory, empty arguments, buildAndLaunch true, no browser id
   * and port 8081 write nothing.
   */
  override fun writeExternal(element: Element) {
    super.writeExternal(element)
    if (workingDirectory.isNotEmpty())
      writeCustomField(element, "working-dir", workingDirectory)
    writeCustomField(element, "node-interpreter", nodePath.referenceName)
    if (reactNativePackage != null) {
      writeCustomField(element, "react-native", reactNativePackage?.systemIndependentPath)
    }
    writeCustomField(element, "platform", platform.name)
    if (runArguments.isNotEmpty())
      writeCustomField(element, "run-arguments", runArguments)
    envData.writeExternal(element)
    writeCustomField(element, "only-packager", null)
    if (!buildAndLaunch)
      writeCustomField(element, "build-and-launch", false.toString())
    if (browserId != null)
      writeCustomField(element, "browser", browserId)
    if (packagerPort != 8081)
      writeCustomField(element, "debug-port", packagerPort.toString())
  }

  /**
   * A missing field leaves the current value for most settings, but browserId becomes null and
   * packagerPort returns to 8081.
   */
  override fun readExternal(element: Element) {
    super.readExternal(element)
    readCustomField(element, "working-dir")?.let { workingDirectory = it }
    readCustomField(element, "node-interpreter")?.let {
      nodePath = NodeJsInterpreterRef.create(it)
    }
    readCustomField(element, "react-native")?.let {
      reactNativePackage = NodePackage(it)
    }
    readCustomField(element, "platform")?.let {
      // ReactNativePlatform.valueOf throws IllegalArgumentException for a name that is not an enum
      // constant.
      platform = ReactNativePlatform.valueOf(it)
    }
    readCustomField(element, "run-arguments")?.let { runArguments = it }
    envData = EnvironmentVariablesData.readExternal(element)
    val buildAndLaunch = readCustomField(element, "build-and-launch")
    val onlyPackager = readCustomField(element, "only-packager")
    // "build-and-launch" wins when present; otherwise "only-packager" is inverted, so "true" there
    // turns building off. With neither key, the current value stays.
    if (buildAndLaunch != null) this.buildAndLaunch = java.lang.Boolean.parseBoolean(buildAndLaunch)
    else if (onlyPackager != null) this.buildAndLaunch = !java.lang.Boolean.parseBoolean(onlyPackager)
    browserId = readCustomField(element, "browser")
    val debugPort = readCustomField(element, "debug-port")
    // A port value that is not a number makes Integer.parseInt throw NumberFormatException.
    packagerPort = if (debugPort != null) Integer.parseInt(debugPort) else 8081
  }

  val browser: WebBrowser
    get() {
      // A null or unknown browserId falls back to the first Chrome browser.
      return WebBrowserManager.getInstance().findBrowserById(browserId)
             ?: WebBrowserManager.getInstance().getFirstBrowser(BrowserFamily.CHROME)
    }
}

/**
 * The folder the packager and the CLI run in: [workingDirectory] when given, otherwise the project
 * folder if it holds a package.json, otherwise its first subfolder that holds one (an app created
 * inside the project), otherwise the project folder.
 */
fun findEffectiveWorkingDirectory(workingDirectory: String?, project: Project): String {
  if (!workingDirectory.isNullOrEmpty()) {
    return workingDirectory
  }
  // Without a project base path the result is an empty string.
  val basePath = project.basePath ?: return ""
  if (File(basePath, "package.json").isFile) {
    return basePath
  }
  // Subfolders are sorted by name so the pick is stable: with "docs" and "MyApp" both holding
  // package.json, "MyApp" comes first because uppercase sorts before lowercase. When listFiles
  // returns null the project folder is used.
  val appDir = File(basePath).listFiles()?.sortedBy { it.name }?.firstOrNull { File(it, "package.json").isFile }
  return appDir?.path ?: basePath
}
