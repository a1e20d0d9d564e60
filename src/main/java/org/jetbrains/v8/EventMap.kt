/*
 * Routes incoming V8 event messages to the VM's script, breakpoint and suspend handling.
 * Script-parsed and paused handlers are registered at construction with a generic protocol event
 * map. handleResponseWithHandler handles older event names directly and passes any other name to
 * that map. Break and exception messages pass through vm.initialBreakEvent, so a message is
 * processed at once only when JB debugger support installation is no longer pending.
 */
package org.jetbrains.v8

import org.jetbrains.concurrency.isPending
import org.jetbrains.debugger.StepAction
import org.jetbrains.rpc.LOG
import org.jetbrains.v8.protocol.IncomingMessage
import org.jetbrains.v8.protocol.PROTOCOL_READER
import org.jetbrains.v8.protocol.PausedEventData
import org.jetbrains.v8.protocol.ProtocolResponseReader
import org.jetbrains.v8.protocol.ScriptParsedEventData
import org.jetbrains.v8.protocol.AfterCompileBody
import org.jetbrains.v8.protocol.ScriptHandle

class EventMap(private val vm: V8Vm) {
  private val eventMap = org.jetbrains.jsonProtocol.EventMap<ProtocolResponseReader>(PROTOCOL_READER)

  init {
    eventMap.add(ScriptParsedEventData.TYPE, { data -> vm.scriptManager.addScript(data.script()) })

    eventMap.add(PausedEventData.TYPE, { data ->
      val related = data.breakpoints
      // the only hit breakpoint has already been removed, so just resume
      if (related != null && related.size == 1 && vm.breakpointManager.isBreakpointObsolete(related.first())) {
        if (LOG.isDebugEnabled()) {
          LOG.debug("Continue, breakpoint " + related.first() + " was removed")
        }
        vm.commandProcessor.send(ContinueMessage(StepAction.CONTINUE))
      }
      else {
        // The paused method name is passed as the event name, which processBreakWithFrameInfo
        // handles in the same branch as break.
        processBreakWithFrameInfo(null, null, PausedEventData.TYPE.getMethodName(), data.frame(), data.breakpoints, data.objects, vm)
      }
    })
  }

  fun handleResponseWithHandler(message: IncomingMessage) {
    when (message.event()!!) {
      "scriptCollected" -> {
        // Removes the script whose id comes from the scriptCollected body.
        vm.scriptManager.scriptCollected(PROTOCOL_READER.readScriptCollected(message.body()!!).script().id())
      }

      "compileError" -> {
      }

      "afterCompile" -> {
        // A message without a body yields null, and then no script is added.
        var scriptToAdd = getScriptToAdd(message)
        if (scriptToAdd != null) {
          vm.scriptManager.addScript(scriptToAdd, message.refs())
        }
      }

      "break", "exception" -> {
        // The message is stored first. It is processed here only if installation is not pending
        // and compareAndSet clears it, which ensures it is taken once. Otherwise it stays stored.
        vm.initialBreakEvent.set(message)
        if (!vm.jbDebuggerSupportInstalled.isPending() && vm.initialBreakEvent.compareAndSet(message, null)) {
          processBreak(message, vm)
        }
      }

      else -> eventMap.handleEvent(message.event()!!, message.body())
    }
  }
}

/**
 * The script an "afterCompile" event reports.
 */
internal fun getScriptToAdd(message: IncomingMessage): ScriptHandle? = message.body()?.let { PROTOCOL_READER.read(AfterCompileBody::class.java, it).script() }
