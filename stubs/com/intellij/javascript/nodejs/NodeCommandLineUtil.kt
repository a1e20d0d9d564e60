// Stand-in for the IDE host platform's NodeCommandLineUtil.
package com.intellij.javascript.nodejs

import com.intellij.execution.configurations.GeneralCommandLine

object NodeCommandLineUtil {
  /** Asks Node.js programs for colored output, which the console shows. */
  @JvmStatic
  fun configureUsefulEnvironment(commandLine: GeneralCommandLine) {
    commandLine.withEnvironment("FORCE_COLOR", "true")
  }
}
