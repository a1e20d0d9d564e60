package com.jetbrains.firefox

import firefox.StandInFirefox
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.SuspendContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class FirefoxVmTest {
  private val url = "http://localhost/app.js"
  private val script = """
    var total = 0;
    function add(a, b) {
      var sum = a + b;
      return sum;
    }
    total = add(2, 3);
    debugger;
    """.trimIndent()

  @Test
  fun breakpointSetOnAttachPausesWithFramesVariablesAndEvaluation() {
    StandInFirefox("http://localhost/index.html", mapOf(url to script)).use { server ->
      val pauses = LinkedBlockingQueue<SuspendContext<*>>()
      val connection = FirefoxRemoteVmConnection()
      connection.addDebugListener(object : DebugEventListener {
        override fun suspended(context: SuspendContext<*>) {
          pauses.add(context)
        }
      })
      val vm = connection.open(InetSocketAddress("127.0.0.1", server.port)).await() as FirefoxVm
      vm.commandProcessor.attachToThreadAndExecute(vm.threadActor!!, Runnable {
        vm.breakpointManager.setBreakpoint(BreakpointTarget.ScriptName(url), 3)
      })

      val context = pauses.poll(10, TimeUnit.SECONDS)!!
      val top = context.topFrame as FirefoxCallFrame
      assertEquals("add 3", "${top.functionName} ${top.line}")
      assertEquals(url, context.script!!.url.toExternalForm())
      assertEquals(listOf("add", null), context.frames.await().map { it.functionName })
      val variables = top.variableScopes.first().variablesHost.get().await()
      assertEquals("a=2 b=3 sum=5", variables.sortedBy { it.name }.joinToString(" ") { "${it.name}=${it.value!!.valueString}" })
      assertEquals("50", top.evaluateContext.evaluate("sum * 10").await().value.valueString)

      vm.suspendContextManager.continueVm(StepAction.CONTINUE).await()
      val atDebugger = pauses.poll(10, TimeUnit.SECONDS)!!
      assertEquals(6, atDebugger.topFrame!!.line)
      val globals = atDebugger.topFrame!!.variableScopes.single().variablesHost.get().await()
      assertEquals("5", globals.first { it.name == "total" }.value!!.valueString)
      vm.attachStateManager.detach().await()
    }
  }
}
