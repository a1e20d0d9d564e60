/*
 * Runs a JavaScript Debug configuration with the firefox engine through JavaScriptDebugRunner. It
 * checks the first pause at a line breakpoint, including frames, variables and an evaluation, and
 * then the pause at the debugger statement. The order of setup matters. The built-in server port
 * is set before the server starts. A debugger port is chosen and written both to a system property
 * and to a wrapper script. The script is set as the path of the first Firefox browser before the
 * run. The breakpoint is added before the configuration executes. The finally block stops all
 * sessions and the server even when an assertion fails.
 */
package com.jetbrains.firefox

import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.javascript.debugger.execution.JavascriptDebugConfigurationType
import com.jetbrains.javascript.debugger.execution.JavaScriptDebugRunner
import hostRun.HostRun
import org.jetbrains.builtInWebServer.BuiltInServerOptions
import org.jetbrains.ide.BuiltInServerManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/** A page of a project, served by the built-in server, debugged in the stand-in Firefox the engine launches. */
class FirefoxDebuggingTest {
  @Test
  fun `JavaScript Debug configuration with the Firefox engine stops at a breakpoint`() {
    val dir = Files.createTempDirectory("page").toFile()
    File(dir, "index.html").writeText("""<html><head><title>Page</title><script src="app.js"></script></head></html>""")
    File(dir, "app.js").writeText("function compute(a, b) {\n  var sum = a + b;\n  return sum * 2;\n}\ncompute(3, 4);\ndebugger;\n")
    val host = HostRun(dir)
    val project = host.project
    val port = ServerSocket(0).use { it.localPort }
    // Set before start, so the page URL below uses the port the server actually listens on.
    BuiltInServerOptions.getInstance().builtInServerPort = port
    BuiltInServerManager.getInstance().start()
    // the browser: the stand-in Firefox, its debugger server where the engine's setting points
    val debuggerPort = ServerSocket(0).use { it.localPort }
    // The same port goes both to this property and to the wrapper below, so the engine connects
    // where the browser's debugger server listens.
    System.setProperty("firefox.debugger.port", debuggerPort.toString())
    val firefox = File(dir, "firefox").apply {
      // exec replaces the shell with the browser script, and "$@" passes the launcher's arguments
      // on unchanged.
      writeText("#!/bin/sh\nFIREFOX_DEBUGGER_PORT=$debuggerPort exec '${File("stubs/firefox/firefox").absolutePath}' \"$@\"\n")
      setExecutable(true)
    }
    // !! fails the test if no Firefox browser is configured.
    WebBrowserManager.getInstance().getFirstBrowser(BrowserFamily.FIREFOX)!!.path = firefox.path

    // Added before the run, so the breakpoint is in place when the page starts.
    host.addBreakpoint(File(dir, "app.js"), 1)
    val pauses = host.pauses

    try {
      val configuration = JavascriptDebugConfigurationType.getTypeInstance().factory.createTemplateConfiguration(project) as JavaScriptDebugConfiguration
      configuration.uri = "http://127.0.0.1:$port/${project.name}/index.html"
      configuration.engineId = "firefox"
      val runner = JavaScriptDebugRunner()
      runner.execute(ExecutionEnvironment(DefaultDebugExecutor.getDebugExecutorInstance(), runner, configuration, project))

      // The first pause, which can take up to 60 seconds because the browser has to start.
      val session = pauses.poll(60, TimeUnit.SECONDS)!!
      val printer = host.printer
      // The file name and line of the pause, counting lines from zero: the breakpoint on var sum.
      assertEquals("app.js:1", session.currentPosition!!.let { "${it.file.name}:${it.line}" })
      assertTrue(printer.frames(session.suspendContext!!.activeExecutionStack!!).first().startsWith("compute"))
      assertTrue(printer.variables(session.currentStackFrame!!).containsAll(listOf("a = 3", "b = 4")))
      // 3 + 4 = 7, evaluated in compute's frame.
      assertEquals("7", printer.evaluate(session, "a + b"))
      session.resume()
      assertEquals(5, pauses.poll(60, TimeUnit.SECONDS)!!.currentPosition!!.line)
      session.stop()
    }
    finally {
      // Stops any session still open, so a failed assertion does not leave the browser attached.
      host.debuggerManager.debugSessions.forEach { it.stop() }
      BuiltInServerManager.getInstance().stop()
    }
  }
}
