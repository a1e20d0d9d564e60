/*
 * Connects a V8 debugger: it builds the script, suspend-context and breakpoint managers and a
 * command processor that sends through the abstract write. startCommunication tries to evaluate a
 * support script in the VM, then resolves vmResult and settles jbDebuggerSupportInstalled on each
 * outcome shown. Once that promise is processed, it loads scripts using the protocol that matches
 * hasJbDebuggerSupport. It then replays a stored break event, or builds a suspend context when the
 * VM reports being paused. The version setter decides whether value modification and regexp
 * breakpoints are enabled.
 */
package org.jetbrains.v8

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.text.StringUtil
import io.netty.buffer.ByteBuf
import java.io.File
import java.util.concurrent.atomic.AtomicReference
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
import org.jetbrains.v8.protocol.FrameMessage
import org.jetbrains.v8.protocol.GetFrames
import org.jetbrains.v8.protocol.GetScripts
import org.jetbrains.v8.protocol.IncomingMessage
import org.jetbrains.v8.protocol.ScriptsMessage
import org.jetbrains.v8.value.V8ValueManager

abstract class V8Vm(debugEventListener: DebugEventListener) : VmBase(debugEventListener), Vm {
  override val scriptManager: V8ScriptManager = V8ScriptManager(this)

  val commandProcessor: V8CommandProcessor = V8CommandProcessor({ write(it) }, EventMap(this))

  override val suspendContextManager: V8SuspendContextManager = V8SuspendContextManager(this)

  override val breakpointManager: V8BreakpointManager = V8BreakpointManager(this)

  /**
   * Setting the version recomputes both feature flags; for example "3.16" or "4.1" compares at
   * least equal to "3.16" and enables value modification, while "3.15" leaves it off.
   */
  @Volatile var vmVersion: String? = null
    set(value) {
      field = value
      isValueModificationSupported = StringUtil.compareVersionNumbers(vmVersion, "3.16") >= 0
      breakpointManager.isRegExpBreakpointSupported = V8VersionFeatures.isRegExpBreakpointSupported(vmVersion)
    }

  private var isValueModificationSupported = false

  @Volatile var hasJbDebuggerSupport = false
    private set

  @Volatile var isAbleToReportSourceMapUrl = false
    private set

  /**
   * Settled with a null result when support is active or not requested, or with an error; the
   * script-loading step below waits on it in either case.
   */
  val jbDebuggerSupportInstalled = AsyncPromise<Any>()

  /**
   * A break message kept here is replayed after the scripts are loaded, so it can refer to known
   * scripts.
   */
  internal val initialBreakEvent = AtomicReference<IncomingMessage?>()

  protected abstract fun write(content: ByteBuf): Boolean

  override fun setBreakOnException(catchMode: ExceptionCatchMode): Promise<*> = breakpointManager.setBreakOnException(catchMode)

  protected open fun startCommunication(vmResult: AsyncPromise<in V8Vm>) {
    if (Registry.`is`("nodejs.debugger.use.jb.support", true)) {
      val debuggerSupport = try {
        // A "jar" resource protocol means a packaged plugin, which uses the embedded script text.
        if (V8Vm::class.java.getResource("")?.protocol == "jar")
          SCRIPT_DEBUGGER_SUPPORT_SOURCE
        else {
          // running from sources: load the script from the source tree
          val source = File(PathManager.getPreInstalledPluginsPath(), FileUtil.toSystemDependentName("JavaScriptDebugger/sdk/v8/backend/src/org/jetbrains/v8/debuggerSupport.js")).readText()
          "try {" + source + "} catch (e) {throw new Error(e.stack)}"
        }
      }
      catch (e: Exception) {
        // Without the script the VM is handed back at once and the plain V8 protocol is used.
        LOG.info("Cannot install our debugger support: cannot read debuggerSupport.js", e)
        null
      }
      // The evaluate context must exist here; the non-null assertion throws otherwise.
      val evaluateContext = evaluateContext!!
      if (debuggerSupport == null) {
        vmResult.setResult(this)
        jbDebuggerSupportInstalled.setError("Cannot read debuggerSupport.js")
      }
      else evaluateContext.evaluate(debuggerSupport)
          .rejected {
            LOG.info("Cannot install our debugger support", it)
            vmResult.setResult(this)
            jbDebuggerSupportInstalled.setError(it)
          }
          .done {
            // The script ran but threw, which counts as a failed install: the VM is still returned
            // and the plain protocol is used.
            if (it.wasThrown) {
              val message = "Cannot install our debugger support: ${it.value.valueString ?: it}"
              LOG.info(message)
              vmResult.setResult(this)
              jbDebuggerSupportInstalled.setError(message)
            }
            else {
              hasJbDebuggerSupport = true
              // A boolean result from the script reports source-map URL support; any other type
              // leaves the flag false.
              if (it.value.type == ValueType.BOOLEAN) {
                isAbleToReportSourceMapUrl = it.value.valueString == "true"
              }
              vmResult.setResult(this)
              jbDebuggerSupportInstalled.setResult(null)
            }
          }
    }
    else {
      vmResult.setResult(this)
      jbDebuggerSupportInstalled.setResult(null)
    }

    jbDebuggerSupportInstalled.processed {
      // getAndSet clears the stored event, so it is handled once.
      val breakEvent = initialBreakEvent.getAndSet(null)
      val promise: Promise<*> = if (hasJbDebuggerSupport) {
        commandProcessor.send(GetScripts())
            .then {
              for (scriptDescriptor in it.scripts()) {
                scriptManager.addScript(scriptDescriptor)
              }
            }
      }
      else {
        // Without support, the standard scripts reply gives handles that are resolved against the
        // refs of that same response.
        commandProcessor.send(ScriptsMessage())
            .then {
              val refs = commandProcessor.lastSuccessResponse().base.refs()
              for (handle in it) {
                scriptManager.addScript(handle, refs)
              }
            }
      }

      promise.done {
        if (breakEvent != null) {
          processBreak(breakEvent, this)
        }
        else if (V8VersionFeatures.isRunningAccurate(vmVersion) && !commandProcessor.lastSuccessResponse().running() && suspendContextManager.context == null) {
          if (hasJbDebuggerSupport) {
            commandProcessor.send(GetFrames(0, 1))
                .done {
                  // Checked again because a break may have set a context while the frame request
                  // was pending.
                  if (suspendContextManager.context == null) {
                    suspendContextManager.createAndSetContextIfNotExists(it, false)
                  }
                }
          }
          else {
            commandProcessor.send(FrameMessage())
                .done {
                  if (suspendContextManager.context == null) {
                    suspendContextManager.createAndSetContextIfNotExists(it, false)
                  }
                }
          }
        }
      }
    }
  }

  /**
   * Returns null when the VM version does not allow value changes, so callers get no modifier.
   */
  fun checkValueModifier(valueModifier: ValueModifier): ValueModifier? = if (isValueModificationSupported) valueModifier else null

  /**
   * Each call builds a fresh context with frameIndex -1; startCommunication uses it to run the
   * support script.
   */
  override fun computeEvaluateContext(): EvaluateContext? = object : V8EvaluateContext(V8ValueManager(this)) {
    override val frameIndex = -1
  }

}
