package org.jetbrains.v8.liveEditProtocol

import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.Script
import org.jetbrains.v8.protocol.LiveEditResult

/**
 * A script manager that can replace a script's source in the running VM.
 */
interface HotSwapScriptManager {
  /**
   * Resolves with the VM's answer for the change. The preview flag is passed along with the
   * request.
   */
  fun setSourceOnRemote(script: Script, newSource: CharSequence, preview: Boolean): Promise<ScriptLiveChangeResult>
}

/**
 * doRecommended does what the VM recommends after the change; by default nothing.
 */
open class ScriptLiveChangeResult(val description: LiveEditResult) {
  /**
   * Empty by default, so a result that needs no follow-up does nothing.
   */
  open fun doRecommended() {
  }
}
