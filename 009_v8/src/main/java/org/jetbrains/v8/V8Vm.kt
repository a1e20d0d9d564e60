/*
 * Runs a V8 debugging session: it owns the script, suspend-context and breakpoint managers, plus a
 * command processor that sends protocol messages through the subclass's write. startCommunication
 * may evaluate a debugger support script inside the VM and then resolves the caller's promise with
 * this VM. Once that install attempt has settled, it loads the script list, using GetScripts when
 * support is installed and ScriptsMessage otherwise. Setting vmVersion switches version-dependent
 * features, and bootstrapped turns true only after scripts load successfully.
 */
package org.jetbrains.v8

import com.intellij.openapi.application.PluginPathManager
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.text.StringUtil
import io.netty.buffer.ByteBuf
import java.util.concurrent.atomic.AtomicReference
import kotlin.io.readText
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.ExceptionCatchMode
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.VmBase
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.rpc.LOG
import org.jetbrains.v8.protocol.GetScripts
import org.jetbrains.v8.protocol.IncomingMessage
import org.jetbrains.v8.protocol.ScriptsMessage
import org.jetbrains.v8.value.V8ValueManager

abstract class V8Vm(debugEventListener: DebugEventListener) : VmBase(debugEventListener), Vm {
  override var presentableName: String = super.presentableName

  override val scriptManager: V8ScriptManager = V8ScriptManager(this)
  /**
   * Outgoing commands go through the abstract write, and incoming events are routed by an EventMap
   * bound to this VM.
   */
  val commandProcessor: V8CommandProcessor = V8CommandProcessor({ this@V8Vm.write(it) }, EventMap(this@V8Vm))

  override val suspendContextManager: V8SuspendContextManager = V8SuspendContextManager(this)

  override val breakpointManager: V8BreakpointManager = V8BreakpointManager(this)

  protected abstract fun write(content: ByteBuf): Boolean

  fun setBreakOnException(catchMode: ExceptionCatchMode) = breakpointManager.setBreakOnException(catchMode)

  @Volatile
  var vmVersion: String? = null
    set(value) {
      field = value
      // For example, "3.14.5" compares below "3.16", which disables value modification, while
      // "3.16.1" enables it.
      valueModificationSupported = StringUtil.compareVersionNumbers(value, "3.16") >= 0
      breakpointManager.setRegExpBreakpointSupported(V8VersionFeatures.isRegExpBreakpointSupported(value))
    }

  @Volatile
  var embeddingHost: String? = null

  @Volatile
  var hasJbDebuggerSupport = false
    private set

  @Volatile
  var bootstrapped: Boolean = false
    internal set

  @Volatile
  var isAbleToReportSourceMapUrl: Boolean = false
    private set

  /**
   * Written only by the vmVersion setter and read by checkValueModifier.
   */
  private var valueModificationSupported: Boolean = false

  /**
   * Settles once the support script has installed, failed or been skipped; the script loading at
   * the end of startCommunication waits on it.
   */
  private val jbDebuggerSupportInstalled: AsyncPromise<Any?> = AsyncPromise<Any?>()
  internal val initialBreakEvent: AtomicReference<IncomingMessage> = AtomicReference<IncomingMessage>()

  protected open fun startCommunication(vmResult: AsyncPromise<in V8Vm>) {
    // Electron hosts skip the install, and so does turning off the registry flag, which defaults
    // to true.
    if (embeddingHost != "Electron" && Registry.`is`("nodejs.debugger.use.jb.support", true)) {
      val debuggerSupport = try {
        getDebuggerSupportSource()
      }
      catch (e: Exception) {
        // An unreadable support source still hands the VM to the caller, just without extended
        // support.
        vmResult.setResult(this)
        val errMsg = "Cannot install our debugger support: cannot read debuggerSupport.js"
        LOG.info(errMsg, e)
        jbDebuggerSupportInstalled.setError(errMsg)
        null
      }

      if (debuggerSupport != null) {
        // The non-null assertion throws if no evaluate context exists when communication starts.
        evaluateContext!!.evaluate(debuggerSupport)
          .onSuccess {
            try {
              if (it.wasThrown) {
                val errMsg = "Cannot install our debugger support: ${it.value.valueString ?: it}"
                LOG.info(errMsg)
                vmResult.setResult(this)
                jbDebuggerSupportInstalled.setError(errMsg)
              }
              else {
                hasJbDebuggerSupport = true
                // A string result is split on '|': for "true|x", the first field makes source map
                // URL reporting available, and the fields from index 1 go to computeName, whose
                // non-null result becomes presentableName.
                if (it.value.type === ValueType.STRING) {
                  it.value.valueString
                    ?.split('|')
                    ?.let { result ->
                      isAbleToReportSourceMapUrl = result.getOrNull(0) == "true"
                      computeName(result, 1)?.let {
                        presentableName = it
                      }
                    }
                }
                vmResult.setResult(this)
                jbDebuggerSupportInstalled.setResult(null)
              }
            }
            catch (e: Throwable) {
              jbDebuggerSupportInstalled.setError(e)
            }
          }
          .onError {
            vmResult.setResult(this)
            jbDebuggerSupportInstalled.setError(it)
          }
      }
    }
    else {
      vmResult.setResult(this)
      jbDebuggerSupportInstalled.setResult(null)
    }

    // onProcessed fires on both success and error, so scripts are loaded even when the support
    // install failed.
    jbDebuggerSupportInstalled.onProcessed {
      (if (hasJbDebuggerSupport) {
        val result = AsyncPromise<Unit>()
        commandProcessor.send(GetScripts())
          .onSuccess {
            // The refs are taken from the last successful response's base message, read inside the
            // success callback of this same request.
            val refs = (commandProcessor.lastSuccessResponse().base as IncomingMessage).refs()
            for (handle in it) {
              scriptManager.addScript(handle, refs)
            }
            result.setResult(Unit)
          }
          .onError {
            // the extended scripts request failed, use the regular one
            loadScriptsFallback().processed(result)
          }
        result
      }
      else {
        loadScriptsFallback()
      }).onSuccess {
        bootstrapped = true
      }
    }
  }

  /**
   * A missing resource counts as inside a jar, so the bundled constant source is used.
   */
  private fun isInsideJar(): Boolean {
    val resource = V8Vm::class.java.getResource("debuggerSupport.js")
    if (resource == null) {
      LOG.info("Resource debuggerSupport.js not found")
      return true
    }

    return "jar" == resource.protocol
  }

  private fun getDebuggerSupportSource(): String {
    if (isInsideJar()) {
      return SCRIPT_DEBUGGER_SUPPORT_SOURCE
    }
    else {
      val debuggerSupportText = PluginPathManager.getPluginHome("JavaScriptDebugger/sdk/v8/backend/src/debuggerSupport.js").readText()
      // Wrapping the file text makes any load-time error rethrow with its stack, which
      // startCommunication then sees as a thrown result.
      return "try {${debuggerSupportText}} catch (e) {throw new Error(e.stack)}"
    }
  }

  private fun loadScriptsFallback(): Promise<Unit> {
    return commandProcessor.send(ScriptsMessage())
      .then {
        val refs = (commandProcessor.lastSuccessResponse().base as IncomingMessage).refs()
        for (handle in it) {
          scriptManager.addScript(handle, refs)
        }
      }
  }

  /**
   * Returns null while vmVersion is unset or below 3.16.
   */
  fun checkValueModifier(valueModifier: ValueModifier): ValueModifier? = if (valueModificationSupported) valueModifier else null

  /**
   * Each call builds a fresh value manager for the returned context.
   */
  protected fun computeEvaluateContext(): EvaluateContext {
    val manager = V8ValueManager(this)
    return evaluateContextFor(manager)
  }
}
