// Stand-in for the IDE host platform's NodeJsLocalInterpreter.
package com.intellij.javascript.nodejs.interpreter.local

import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter
import java.io.File

/** A node executable on this machine. */
class NodeJsLocalInterpreter(val interpreterSystemDependentPath: String) : NodeJsInterpreter {
  override val presentableName: String
    get() = interpreterSystemDependentPath

  companion object {
    @JvmStatic
    fun checkForRunConfiguration(interpreter: NodeJsInterpreter?) {
      if (interpreter == null) {
        throw RuntimeConfigurationError("Please specify Node.js interpreter")
      }
      if (interpreter is NodeJsLocalInterpreter && !File(interpreter.interpreterSystemDependentPath).canExecute()) {
        throw RuntimeConfigurationError("Node.js interpreter not found: ${interpreter.interpreterSystemDependentPath}")
      }
    }
  }
}
