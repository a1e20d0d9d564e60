package com.jetbrains.plugins.reactnative

import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterRef
import com.intellij.javascript.nodejs.util.NodePackage
import com.intellij.openapi.components.ServiceManager
import com.intellij.openapi.project.Project

/**
 * The project's packager settings, shared by every React Native run configuration of the project:
 * an empty working directory means "detect it", no scripts means the CLI's own "start" command.
 */
class ReactNativePackagerConfiguration {
  /**
   * Null or empty means detect it with findEffectiveWorkingDirectory.
   */
  var workingDirectory: String? = null
  var nodeInterpreter: NodeJsInterpreterRef = NodeJsInterpreterRef.createProjectRef()
  var scripts: List<String> = emptyList()
  /**
   * Null or empty adds nothing. The direct CLI path splits it with shell-like quoting, and the npm
   * path gets it as one string.
   */
  var arguments: String? = null
  /**
   * When null, the run configuration's package is used instead.
   */
  var reactNativePackage: NodePackage? = null
  var envData: EnvironmentVariablesData = EnvironmentVariablesData.DEFAULT

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ReactNativePackagerConfiguration = ServiceManager.getService(project, ReactNativePackagerConfiguration::class.java)
  }
}
