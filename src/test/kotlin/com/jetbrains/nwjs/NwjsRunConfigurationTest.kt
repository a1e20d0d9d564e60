package com.jetbrains.nwjs

import com.intellij.execution.ExecutionManager
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.project.ProjectImpl
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.javascript.debugger.execution.DebuggableProcessProgramRunner
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.DebugEventAdapter
import org.jetbrains.debugger.DebugProcessImpl
import org.jetbrains.debugger.SuspendContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import com.intellij.execution.ExecutionException
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class NwjsRunConfigurationTest {
  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!condition()) {
      assertTrue(System.currentTimeMillis() < end, "timed out")
      Thread.sleep(50)
    }
  }

  private fun newApp(): File {
    val app = Files.createTempDirectory("nwapp").toFile()
    File(app, "package.json").writeText("""{"name": "app", "main": "index.html"}""")
    File(app, "index.html").writeText("""<html><body><script src="app.js"></script></body></html>""")
    File(app, "app.js").writeText("var count = 0;\nfunction tick() {\n  count = count + 1;\n}\nsetInterval(tick, 100);\n")
    return app
  }

  private fun newConfiguration(app: File): NwjsRunConfiguration {
    val configuration = NwjsRunConfigurationType().configurationFactories[0].createTemplateConfiguration(ProjectImpl(app)) as NwjsRunConfiguration
    configuration.inputPath = app.path
    configuration.exePath = File("stubs/nwjs/nw").absolutePath
    configuration.checkConfiguration()
    return configuration
  }

  /** J5 under Run: the `nw` stand-in opens the app's main page (seen here through a debugging port given as a program parameter). */
  @Test
  fun runOpensAppPage() {
    val app = newApp()
    val configuration = newConfiguration(app)
    val port = ServerSocket(0).use { it.localPort }
    configuration.programParameters = "--remote-debugging-port=$port"
    val runner = DebuggableProcessProgramRunner()
    runner.execute(ExecutionEnvironment(DefaultRunExecutor.getRunExecutorInstance(), runner, configuration, configuration.project))
    waitFor { runCatching { URL("http://127.0.0.1:$port/json").readText().contains("file://${app.path}/index.html") }.getOrDefault(false) }
    val handler = ExecutionManager.getInstance(configuration.project).contentManager.allDescriptors.single().processHandler
    handler.destroyProcess()
    assertTrue(handler.waitFor(10000))
  }

  /** J5 under Debug: the `nw` stand-in opens the app's main page, the debugger attaches to it and stops at a breakpoint. */
  @Test
  fun debugStopsAtBreakpointInAppPage() {
    val app = newApp()
    val configuration = newConfiguration(app)
    val project = configuration.project
    val runner = DebuggableProcessProgramRunner()
    runner.execute(ExecutionEnvironment(DefaultDebugExecutor.getDebugExecutorInstance(), runner, configuration, project))
    var session: XDebugSession? = null
    waitFor { XDebuggerManager.getInstance(project).debugSessions.firstOrNull()?.also { session = it } != null }
    val connection = (session!!.debugProcess as DebugProcessImpl<*>).connection
    val pauses = LinkedBlockingQueue<SuspendContext<*>>()
    connection.addDebugListener(object : DebugEventAdapter() {
      override fun suspended(context: SuspendContext<*>) {
        pauses.add(context)
      }
    })
    waitFor { connection.state.status == ConnectionStatus.CONNECTED }
    val vm = connection.vm!!
    vm.breakpointManager.setBreakpoint(BreakpointTarget.ScriptName("file://${app.path}/app.js"), 2)
    val context = pauses.poll(20, TimeUnit.SECONDS)!!
    assertEquals(2, context.topFrame!!.line)
    session!!.stop()
  }

  @Test
  fun mainUrlFromManifest() {
    val app = Files.createTempDirectory("nwapp").toFile()
    assertThrows(ExecutionException::class.java) { getMainUrlFromManifest(app) }
    File(app, "package.json").writeText("""{"name": "app", "window": {"main": "no"}, "main": "index.html"}""")
    File(app, "index.html").writeText("<html></html>")
    assertEquals("index.html", getMainUrlFromManifest(app))
    assertEquals("file://${app.path}/index.html", parseRawUrl("index.html", app.path).toExternalForm())
    assertEquals("http://localhost:8080/app", parseRawUrl("http://localhost:8080/app", app.path).toExternalForm())
    assertThrows(ExecutionException::class.java) { parseRawUrl("missing.html", app.path) }
    assertThrows(ExecutionException::class.java) { parseRawUrl(null, app.path) }
  }
}
