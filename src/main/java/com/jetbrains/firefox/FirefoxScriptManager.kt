/*
 * Registers debuggee sources reported over the Firefox remote debugging protocol as scripts keyed
 * by their actor, and maps call frames back to those scripts. addScript skips eval and self-hosted
 * code, then notifies the debug listener once per new actor. Frames resolve by script id, or else
 * by raw URL, and source text is fetched on demand with a getScriptSource request.
 */
package com.jetbrains.firefox

import com.intellij.util.Urls
import com.jetbrains.firefox.rdp.Source
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptManagerBaseEx
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.rpc.LOG

class FirefoxScriptManager(private val vm: FirefoxVm) : ScriptManagerBaseEx<FirefoxScript>() {
  fun addScript(script: Source) {
    val rawScriptUrl = script.url()
    if (rawScriptUrl == null || rawScriptUrl == "debugger eval code" || rawScriptUrl == "self-hosted") {
      return
    }

    var url = Urls.parseEncoded(rawScriptUrl)
    if (url == null && rawScriptUrl.endsWith("Bundle")) {
      // unparsable urls ending with "Bundle" are skipped
      return
    }

    LOG.assertTrue(url != null, rawScriptUrl)
    // Black-boxed sources are given the NATIVE type, all others NORMAL.
    val vmScript = FirefoxScript(script.actor(), if (script.isBlackBoxed) Script.Type.NATIVE else Script.Type.NORMAL, rawScriptUrl, url!!, 0, 0, -1)
    if (idToScript.putIfAbsent(script.actor(), vmScript) != null) {
      return
    }

    vm.debugListener.scriptAdded(vmScript, null)
  }

  override fun containsScript(script: Script) = script is FirefoxScript && idToScript.containsKey(script.actor)

  override fun getScript(function: FunctionValue): Nothing = throw UnsupportedOperationException()

  override fun getScript(frame: CallFrame): Script? {
    val fxFrame = frame as FirefoxCallFrame
    if (fxFrame.scriptId != null) {
      return idToScript[fxFrame.scriptId]
    }

    // Without a script id, a linear scan returns the first script whose raw URL equals the frame's
    // URL, or null if none does.
    for (script in idToScript.values) {
      if (script.rawUrl == fxFrame.scriptUrl) {
        return script
      }
    }
    return null
  }

  override fun loadScriptSource(script: FirefoxScript) = vm.commandProcessor.send(FirefoxRequest.getScriptSource(script.actor)).then { it.source() }
}
