// Stand-in for the IDE host platform's Node.js plug-in API: NodeDebugRunConfiguration.
package com.intellij.javascript.nodejs.debug

import com.intellij.execution.configurations.RunProfile
import java.net.InetSocketAddress

/** A run configuration whose node process waits for a debugger. */
interface NodeDebugRunConfiguration : RunProfile {
  /** Where node's debugger listens; null when the debugger may pick a free port. */
  val debugAddress: InetSocketAddress?
}
