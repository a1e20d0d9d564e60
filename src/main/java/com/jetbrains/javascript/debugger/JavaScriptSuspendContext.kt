/*
 * Suspend context for JavaScript debugging that hands the process's view support to
 * SuspendContextImpl and snapshots the value marker reference ids when it is constructed.
 */
package com.jetbrains.javascript.debugger

import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SourceInfo
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.frame.SuspendContextImpl

class JavaScriptSuspendContext(debugProcess: JavaScriptDebugProcess<*>,
                               suspendContext: SuspendContext<*>,
                               topFrameScript: Script?,
                               topFrameSourceInfo: SourceInfo? = null) : SuspendContextImpl(suspendContext, debugProcess.debuggerViewSupport, topFrameScript, topFrameSourceInfo) {
  /**
   * Null when the debug process has no value marker provider.
   */
  val markersRefIds: ValueMarkersRefIds? = debugProcess.valueMarkerProvider?.computeRefIds()
}
