/*
 * Tracks the scripts a WIP debugging connection reports, keyed by script id, and answers source,
 * lookup and live-edit requests by sending protocol commands through the VM's command processor.
 * scriptParsed is the entry point: it turns the event's raw URL into a Url, resolving relative
 * ones against the current tab URL, stores the script once per id and tells the debug listener.
 * setSourceOnRemote refreshes the paused stack after a real edit and reports only whether the
 * stack changed.
 */
package org.jetbrains.wip

import com.intellij.util.Url
import com.intellij.util.UrlImpl
import com.intellij.util.Urls
import com.intellij.util.containers.isNullOrEmpty
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptManagerBaseEx
import org.jetbrains.debugger.VM_SCHEME
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.rpc.LOG
import org.jetbrains.v8.liveEditProtocol.HotSwapScriptManager
import org.jetbrains.v8.liveEditProtocol.ScriptLiveChangeResult
import org.jetbrains.v8.protocol.LiveEditResult
import org.jetbrains.wip.protocol.debugger.GetScriptSource
import org.jetbrains.wip.protocol.debugger.ScriptParsedEventData
import org.jetbrains.wip.protocol.debugger.SetScriptSource

class WipScriptManager(private val vm: WipVm) : ScriptManagerBaseEx<WipScript>(), HotSwapScriptManager {
  public override fun containsScript(script: Script): Boolean {
    // A script from another manager, or one whose id is not registered here, gives false.
    return script is WipScript && idToScript.containsKey(script.id)
  }

  protected override fun loadScriptSource(script: WipScript): Promise<String> {
    return vm.commandProcessor.send(GetScriptSource(script.id)).then { it.scriptSource() }
  }

  public override fun setSourceOnRemote(script: Script, newSource: CharSequence, preview: Boolean): Promise<ScriptLiveChangeResult> {
    return vm.commandProcessor.send(SetScriptSource((script as WipScript).id, newSource, preview)).then {
      if (!preview) {
        val callFrames = it.callFrames
        if (!callFrames.isNullOrEmpty()) {
          // A real edit can rewrite the frames, so the suspend context gets the new ones; a null
          // or empty list leaves the current stack as it is.
          vm.suspendContextManager.updateStackTrace(callFrames!!)
        }
      }
      // the page tells only whether the stack changed, not the whole edit
      val stackChanged = it.stackChanged
      ScriptLiveChangeResult(object : LiveEditResult {
        override fun stack_modified() = stackChanged
        override fun stack_update_needs_step_in() = false
      })
    }
  }

  override fun getScript(function: FunctionValue): Promise<Script?> = function.resolve().then { findScriptById((it as WipFunction).scriptId) }

  /**
   * A frame with a null scriptId throws here instead of returning null.
   */
  override fun getScript(frame: CallFrame): WipScript? = findScriptById((frame as WipCallFrame).scriptId!!)

  protected override fun rawUrlToOurUrl(rawUrl: String): Url {
    // Raw strings with this prefix are wrapped as they stand and never parsed.
    if (rawUrl.startsWith("extensions::")) {
      // ignore
      return UrlImpl(rawUrl)
    }

    val url = Urls.parseEncoded(rawUrl)
    if (url != null) {
      return url
    }

    val tabUrl = vm.currentUrl
    if (tabUrl == null) {
      LOG.warn("current url null while process script parsed $rawUrl")
      return Urls.newFromEncoded(rawUrl)
    }

    val documentUrl = tabUrl.trimParameters().toExternalForm()
    val lastSlash = documentUrl.lastIndexOf('/')
    val absoluteUrl = if (lastSlash == -1) "$documentUrl/$rawUrl" else documentUrl.substring(0, lastSlash + 1) + rawUrl

    val parsedUrl = Urls.parseEncoded(absoluteUrl)
    // check if such url was requested
    if (parsedUrl != null && vm.networkManager.wasRequested(parsedUrl.trimParameters().toExternalForm())) {
      return parsedUrl
    }

    return UrlImpl(rawUrl)
  }

  public fun scriptParsed(data: ScriptParsedEventData) {
    val id = data.scriptId()
    // A script without a URL gets a VM-scheme URI built from its id.
    val url: Url = if (data.url().isNullOrEmpty()) Urls.newUri(VM_SCHEME, id) else rawUrlToOurUrl(data.url())
    val script = WipScript(id, if (isContentScript(data)) Script.Type.EXTENSION else Script.Type.NORMAL, url, data.startLine, data.startColumn, data.endLine)
    // A repeated event for the same id keeps the first script and sends no second notice. Scripts
    // whose URL has no scheme and whose raw URL starts with the extension prefix are stored but
    // not announced.
    if (idToScript.putIfAbsent(id, script) == null && (url.scheme != null || !data.url().startsWith("extensions::"))) {
      vm.debugListener.scriptAdded(script, data.sourceMapURL)
    }
  }

  /**
   * The page says a script is an extension's content script only by running it outside the page's default context.
   */
  private fun isContentScript(data: ScriptParsedEventData): Boolean {
    // Missing auxiliary data, or an object with no isDefault key, counts as a normal script.
    val reader = data.executionContextAuxData?.deferredReader ?: return false
    reader.beginObject()
    while (reader.hasNext()) {
      if (reader.nextName() == "isDefault") return !reader.nextBoolean()
      reader.skipValue()
    }
    return false
  }
}
