package org.jetbrains.v8

import com.intellij.util.Consumer
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.ScriptRegExpBreakpointTarget
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.values.ObjectValue
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** node 7.10.1 (legacy V8 debugger protocol): NODE7 or ~/.cache/node-v7.10.1/package/bin/node */
internal fun node7(): File {
  val node = File(System.getenv("NODE7") ?: "${System.getProperty("user.home")}/.cache/node-v7.10.1/package/bin/node")
  assumeTrue(node.canExecute(), "node 7.10.1 not installed at $node")
  return node
}

internal fun freePort() = ServerSocket(0).use { it.localPort }

internal fun <T> Promise<T>.await(): T {
  val latch = CountDownLatch(1)
  var result: T? = null
  var error: Throwable? = null
  done(Consumer { result = it; latch.countDown() })
  rejected(Consumer { error = it; latch.countDown() })
  assertTrue(latch.await(10, TimeUnit.SECONDS), "timed out: $this")
  error?.let { throw AssertionError(it) }
  @Suppress("UNCHECKED_CAST")
  return result as T
}

class V8VmTest {
  private var process: Process? = null

  @AfterEach
  fun stop() {
    process?.destroyForcibly()
  }

  @Test
  fun `stops at a breakpoint, reads frames and variables, evaluates, resumes`() {
    val dir = Files.createTempDirectory("v8").toFile()
    File(dir, "b.js").writeText("exports.f = function (n) {\n  var s = 'v' + n;\n  return s;\n};\n")
    File(dir, "a.js").writeText("var b = require('./b');\nvar o = {p: 1, q: 'x'};\nconsole.log(b.f(21));\n")
    val port = freePort()
    process = ProcessBuilder(node7().path, "--debug-brk=$port", File(dir, "a.js").path).redirectErrorStream(true).start()

    val pauses = LinkedBlockingQueue<SuspendContext<*>>()
    val vmResult = AsyncPromise<Vm>()
    val bootstrap = createV8VmBootstrap(vmResult, object : DebugEventListener {
      override fun suspended(context: SuspendContext<*>) {
        pauses.add(context)
      }
    })
    for (attempt in 1..50) {
      if (bootstrap.connect(InetSocketAddress("127.0.0.1", port)).awaitUninterruptibly().isSuccess) break
      Thread.sleep(100)
    }
    val vm = vmResult.await() as V8Vm
    assertEquals("5.5.372.43", vm.vmVersion)

    // --debug-brk stops on the first line of a.js
    var context = pauses.poll(10, TimeUnit.SECONDS)!!
    assertTrue(context.script!!.url.path.endsWith("a.js"))
    vm.breakpointManager.setBreakpoint(ScriptRegExpBreakpointTarget("b\\.js$"), 2, -1, null, 0, true)
    while (true) {
      vm.suspendContextManager.continueVm(StepAction.CONTINUE).await()
      context = pauses.poll(10, TimeUnit.SECONDS)!!
      if (context.breakpointsHit.isNotEmpty()) break
    }

    val frames = context.frames.await()
    assertEquals(2, frames[0].line)
    assertEquals("exports.f", frames[0].functionName)
    assertEquals(2, frames[1].line)
    val locals = frames[0].variableScopes[0].variablesHost.get().await().associate { it.name to it.value?.valueString }
    assertEquals("21", locals["n"])
    assertEquals("v21", locals["s"])

    val evaluated = frames[0].evaluateContext.evaluate("s + n * 2").await()
    assertEquals("v2142", evaluated.value.valueString)
    val o = frames[1].evaluateContext.evaluate("o").await().value as ObjectValue
    assertEquals(mapOf("p" to "1", "q" to "x"), o.properties.await().associate { it.name to it.value?.valueString })

    vm.suspendContextManager.continueVm(StepAction.CONTINUE).await()
  }
}
