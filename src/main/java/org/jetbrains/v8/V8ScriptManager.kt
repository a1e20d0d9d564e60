/*
 * Keeps a concurrent map from V8 script ids to V8Script objects and answers lookups by id, URL,
 * function value and call frame. Scripts enter the map through the two addScript overloads, fed
 * either by ScriptsMessage handle lists or, when the VM reports hasJbDebuggerSupport, by
 * GetScripts descriptors. A miss in getOrLoadScript sends such a request and then reads the map
 * again. Inserts notify vm.debugListener, scriptCollected removes and notifies, and reset clears
 * without notifying. setSourceOnRemote sends a live edit and returns a result whose doRecommended
 * either steps in or rebuilds the suspend context.
 */
package org.jetbrains.v8

import com.intellij.util.Function
import com.intellij.util.Processor
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.containers.ContainerUtil

import gnu.trove.TIntHashSet

import org.chromium.sdk.internal.v8native.protocol.input.ChangeLiveBody
import org.jetbrains.concurrency.AsyncFunction
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptManagerBase
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.v8.liveEditProtocol.HotSwapScriptManager
import org.jetbrains.v8.liveEditProtocol.ScriptLiveChangeResult
import org.jetbrains.v8.protocol.ChangeLiveMessage
import org.jetbrains.v8.protocol.GetScripts
import org.jetbrains.v8.protocol.GetScriptsResult
import org.jetbrains.v8.protocol.ScriptDescriptor
import org.jetbrains.v8.protocol.ScriptHandle
import org.jetbrains.v8.protocol.ScriptsMessage
import org.jetbrains.v8.protocol.SomeHandle
import org.jetbrains.v8.protocol.getScriptType
import org.jetbrains.v8.protocol.validScript
import org.jetbrains.v8.value.FunctionReference
import org.jetbrains.v8.value.V8Function

class V8ScriptManager(internal val vm: V8Vm) : ScriptManagerBase<V8Script>(), HotSwapScriptManager {
  /**
   * putIfAbsent on this map means that when two calls add the same new id at once, only the first
   * script created is kept and the losing call returns without notifying.
   */
  private val idToScript = ContainerUtil.createConcurrentIntObjectMap<V8Script>()

  /**
   * Requests one script by id with its source included and yields the first handle's source; an
   * empty list is thrown as a RuntimeException inside the callback.
   */
  override fun loadScriptSource(script: V8Script): Promise<String> {
    // 28 is the script types mask
    return vm.commandProcessor.send(ScriptsMessage(true, 28, script.id))
        .then(Function<List<ScriptHandle>, String> {
          val list = it
          if (list.isEmpty()) {
            throw RuntimeException("The script did not arrive (bad id?)")
          }
          list[0].source!!
        })
  }

  override fun setSourceOnRemote(script: Script, newSource: CharSequence, preview: Boolean): Promise<ScriptLiveChangeResult> {
    val commandProcessor = vm.commandProcessor
    return commandProcessor.send(ChangeLiveMessage((script as V8Script).id, newSource, preview))
        .then(Function<ChangeLiveBody, ScriptLiveChangeResult> {
          val body = it
          val resultDescription = body.resultDescription
          // Only a committed edit (preview false) clears the stored source and reports the content
          // change; a preview leaves local state as it was.
          if (!preview) {
            setSource(script, null)
            vm.debugListener.scriptContentChanged(script)
          }

          // The flag is read from the response now so that doRecommended can act on it later.
          val stepInRecommended = body.stepin_recommended()
          assert(resultDescription != null)
          object : ScriptLiveChangeResult(resultDescription) {
            // A recommended step-in resumes with StepAction.IN only while the VM is suspended;
            // otherwise the context is rebuilt only if the change modified the stack.
            override fun doRecommended() {
              if (stepInRecommended) {
                if (vm.suspendContextManager.context != null) {
                  vm.suspendContextManager.continueVm(StepAction.IN, 0)
                }
              } else {
                if (description.stack_modified()) {
                  vm.suspendContextManager.startRebuildCurrentContext()
                }
              }
            }
          }
        })
  }

  /**
   * Walks the map's live enumeration and stops as soon as the processor returns false.
   */
  override fun forEachScript(scriptProcessor: Processor<Script>) {
    val scripts = idToScript.elements()
    while (scripts.hasMoreElements()) {
      if (!scriptProcessor.process(scripts.nextElement())) {
        return
      }
    }
  }

  /**
   * Fetches all given ids in one request and adds each handle, using the refs of the command
   * processor's last successful response.
   */
  fun resolveScripts(unresolvedScriptIds: TIntHashSet): Promise<*> {
    return vm.commandProcessor.send(ScriptsMessage(ids = unresolvedScriptIds))
        .then(Function<List<ScriptHandle>, Any?> {
          for (handle in it) {
            addScript(handle, vm.commandProcessor.lastSuccessResponse().base.refs())
          }
          null
        })
  }

  /**
   * A FunctionReference is resolved first and the resolved value's scriptId is used, while a
   * V8Function already carries its own.
   */
  override fun getScript(function: FunctionValue): Promise<Script?> {
    if (function is FunctionReference) {
      return function.resolve().then(AsyncFunction<FunctionValue, Script?> { getOrLoadScript((it as FunctionReference).scriptId) })
    }
    else {
      return getOrLoadScript((function as V8Function).scriptId)
    }
  }

  /**
   * Each fetched script is added before the map is read again, so the result is null if the
   * requested id did not come back.
   */
  fun getOrLoadScript(scriptId: Int): Promise<Script?> {
    val script = findScript(scriptId)
    if (script != null) {
      return resolvedPromise(script)
    }

    if (vm.hasJbDebuggerSupport) {
      return vm.commandProcessor.send(GetScripts(scriptId))
          .then(Function<GetScriptsResult, Script?> {
            for (descriptor in it.scripts()) {
              addScript(descriptor)
            }

            findScript(scriptId)
          })
    }
    return vm.commandProcessor.send(ScriptsMessage(types = 28, id = scriptId))
        .then(Function<List<ScriptHandle>, Script?> {
          for (handle in it) {
            addScript(handle, vm.commandProcessor.lastSuccessResponse().base.refs())
          }

          findScript(scriptId)
        })
  }

  override fun getScript(frame: CallFrame): Script? {
    return (frame as V8CallFrame).script
  }

  /**
   * A new id is built by createScript, and a null from it ends the call silently; a known id skips
   * creation but still updates the source and notifies the listener again.
   */
  fun addScript(scriptBody: ScriptHandle, refs: List<SomeHandle>?) {
    var script: V8Script? = idToScript.get(scriptBody.id)
    if (script == null) {
      script = createScript(scriptBody, refs!!) ?: return
      if (idToScript.putIfAbsent(script.id, script) != null) {
        return
      }
    }

    if (scriptBody.source != null) {
      setSourceCode(scriptBody, script)
    }
    vm.debugListener.scriptAdded(script, null)
  }

  /**
   * Descriptors with id -1 are ignored; no source is set here, but the descriptor's sourceMapUrl
   * is passed to the listener.
   */
  fun addScript(descriptor: ScriptDescriptor?) {
    if (descriptor == null || descriptor.id == -1) {
      return
    }

    var script: V8Script? = idToScript.get(descriptor.id)
    if (script == null) {
      script = V8Script(descriptor.id, getScriptType(descriptor.type)!!, descriptor.path(), descriptor.startLine, descriptor.startColumn, descriptor.endLine)
      if (idToScript.putIfAbsent(script.id, script) != null) {
        return
      }
    }

    vm.debugListener.scriptAdded(script, descriptor.sourceMapUrl)
  }

  /**
   * The listener hears only of scripts that were in the map.
   */
  fun scriptCollected(scriptId: Int) {
    val script = idToScript.remove(scriptId)
    if (script != null) {
      vm.debugListener.scriptRemoved(script)
    }
  }

  private fun setSourceCode(body: ScriptHandle, script: V8Script?) {
    val source = body.source
    if (source != null && script != null) {
      setSource(script, source)
    }
  }

  override fun containsScript(script: Script): Boolean {
    return script is V8Script && idToScript.containsKey(script.id)
  }

  fun findScript(id: Int) = idToScript[id]

  /**
   * Clears the map without any listener calls.
   */
  fun reset() {
    idToScript.clear()
  }

  /**
   * The end line is lineOffset plus lineCount, so an offset of 10 with 5 lines gives 15; an
   * invalid handle or unknown type gives null.
   */
  private fun createScript(rawScriptHandle: ScriptHandle, refs: List<SomeHandle>): V8Script? {
    val handle = validScript(rawScriptHandle, refs)
    if (handle != null) {
      val scriptType = getScriptType(handle.scriptType)
      if (scriptType != null) {
        val id = handle.id
        if (id == -1) {
          throw RuntimeException("Null scriptHandle id")
        }

        return V8Script(id, scriptType, handle.name, handle.lineOffset, handle.columnOffset, handle.lineOffset + handle.lineCount)
      }
    }
    return null
  }

  override fun findScriptByUrl(rawUrl: String): Script? {
    // The raw string is treated as a local file path.
    val url = Urls.newLocalFileUrl(rawUrl)
    return findScriptByUrl(url)
  }

  /**
   * Linear scan that returns the first match in the map's enumeration order, comparing URLs while
   * ignoring parameters.
   */
  override fun findScriptByUrl(url: Url): Script? {
    val scripts = idToScript.elements()
    while (scripts.hasMoreElements()) {
      val script = scripts.nextElement()
      if (url.equalsIgnoreParameters(script.url)) {
        return script
      }
    }
    return null
  }
}
