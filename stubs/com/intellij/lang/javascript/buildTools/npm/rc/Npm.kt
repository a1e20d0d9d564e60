// Stand-in for the IDE host platform's npm run configuration API: NpmCommand, NpmRunProfileState.
package com.intellij.lang.javascript.buildTools.npm.rc

import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter
import com.intellij.javascript.nodejs.util.NodePackageRef
import com.intellij.openapi.project.Project
import com.intellij.util.execution.ParametersListUtil
import java.io.File

enum class NpmCommand(val cliKey: String) {
  RUN_SCRIPT("run")
}

object NpmRunProfileState {
  /**
   * `<package manager> <command> <scripts> -- <arguments>` in the folder of [packageJsonPath]; the
   * package manager is looked up next to the interpreter, else on PATH.
   */
  @JvmStatic
  fun createCommandLine(commandLine: GeneralCommandLine, debugPort: Int, interpreter: NodeJsInterpreter, nodeOptions: String,
                        packageManager: NodePackageRef, packageJsonPath: String, command: NpmCommand, scripts: List<String>,
                        arguments: String, envData: EnvironmentVariablesData, project: Project): GeneralCommandLine {
    // This stub ignores nodeOptions and debugPort. The platform passes them to Node.js.
    val nextToNode = (interpreter as? NodeJsLocalInterpreter)?.let { File(File(it.interpreterSystemDependentPath).absoluteFile.parentFile, packageManager.identifier) }
    commandLine.exePath = if (nextToNode != null && nextToNode.canExecute()) nextToNode.path else packageManager.identifier
    commandLine.withWorkDirectory(File(packageJsonPath).parent)
    commandLine.addParameter(command.cliKey)
    commandLine.addParameters(scripts)
    if (arguments.isNotBlank()) {
      commandLine.addParameter("--")
      commandLine.addParameters(ParametersListUtil.parse(arguments.trim()))
    }
    envData.configureCommandLine(commandLine, true)
    return commandLine
  }
}
