/*
 * Tests the debugger end to end against a headless Chromium. The built-in server serves a
 * temporary project folder, Chromium opens its page with a remote-debugging port, and each test
 * attaches a new Chromium Remote session. The tests type calls into the debugger console, using
 * setTimeout so that page functions run later, then check pauses, frames, variables and console
 * text. With one instance for the whole class, start and stop run once and all tests share the
 * folder, the ports, the host and its breakpoint manager. For that reason each test removes the
 * breakpoints it adds and stops its session. Pause lines are counted from zero, while console
 * locations and the breakpoint specifications are counted from one.
 */
package com.jetbrains.chromium

import com.intellij.chromeConnector.debugger.ChromeDebugProcess
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.host.addExceptionBreakpoint
import com.intellij.host.addLineBreakpoint
import com.intellij.host.typeIntoConsole
import com.intellij.javascript.debugger.breakpoints.JavaScriptExceptionBreakpointProperties
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.debugger.wip.startHeadlessChromium
import hostRun.HostRun
import org.jetbrains.builtInWebServer.BuiltInServerOptions
import org.jetbrains.debugger.RemoteDebugConfiguration
import org.jetbrains.ide.BuiltInServerManager
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The registered "Chromium Remote" configuration attached to a headless Chromium showing a project page served by the built-in server. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ChromiumRemoteDebugTest {
  private val dir = Files.createTempDirectory("page").toFile().also {
    File(it, "index.html").writeText("""<html><body><script src="app.js"></script></body></html>""")
    File(it, "app.js").writeText("""
      |function compute(a, b) {
      |  var sum = a + b;
      |  var product = a * b;
      |  console.log("sum", sum, "product", product);
      |  return sum + product;
      |}
      |function check() {
      |  try { null.x; } catch (e) {}
      |  throw new RangeError("out of range");
      |}
      |function report() {
      |  console.group("group");
      |  console.log("inside");
      |  console.groupEnd();
      |  console.error("failed");
      |  console.log(null, undefined);
      |}
      |""".trimMargin())
  }
  /**
   * One host serves every test; its project, debugger manager and printer are shared below.
   */
  private val host = HostRun(dir)
  private val project = host.project
  /**
   * A free port, found by binding port 0 and reading it back before the socket closes.
   */
  private val port = ServerSocket(0).use { it.localPort }
  private val debugPort = ServerSocket(0).use { it.localPort }
  private val manager = host.debuggerManager
  private val printer = host.printer
  /**
   * Set in start, before any test runs.
   */
  private lateinit var chromium: Process

  @BeforeAll
  fun start() {
    // Must be set before start, so the server listens on the port the page URL uses.
    BuiltInServerOptions.getInstance().builtInServerPort = port
    BuiltInServerManager.getInstance().start()
    // The page URL is the port, then the project name, then the file's path in the project, which
    // is how the built-in server exposes project files.
    chromium = startHeadlessChromium(debugPort, "http://127.0.0.1:$port/${project.name}/index.html")
  }

  @AfterAll
  fun stop() {
    chromium.destroy()
    BuiltInServerManager.getInstance().stop()
  }

  /** Runs the registered configuration type with the Debug executor, as the host does; returns once the page is attached. */
  private fun attach(): XDebugSession {
    // Gets the configuration by its type id, as the host would.
    val configuration = host.configuration<RemoteDebugConfiguration>("ChromiumRemoteDebugType")
    configuration.port = debugPort
    // Records the current sessions so the session this run creates can be told apart from earlier
    // ones.
    val before = manager.debugSessions.toSet()
    host.run(configuration, debug = true)
    // first throws if no new session exists when the run returns.
    val session = manager.debugSessions.first { it !in before }
    // the breakpoints are sent by then: a command typed afterwards comes after them
    val started = CountDownLatch(1)
    (session.debugProcess as ChromeDebugProcess).connection.executeOnStart { started.countDown() }
    // Fails the test if the connection does not start within 30 seconds.
    assertTrue(started.await(30, TimeUnit.SECONDS))
    return session
  }

  /**
   * The cast assumes that the session's console is a ConsoleViewImpl, which is the console whose
   * full text the tests read.
   */
  private fun consoleText(session: XDebugSession) = (session.consoleView as ConsoleViewImpl).text

  /**
   * Blocks until the host reports the next pause; the line number counts from zero.
   */
  private fun nextPauseLine() = host.nextPause().currentPosition!!.line

  @Test
  fun `breakpoints, frames, variables, evaluation, steps and console`() {
    addLineBreakpoint(project, manager, "app.js:3")
    addLineBreakpoint(project, manager, "app.js:5")
    val session = attach()
    // typed while the page runs: evaluated globally
    typeIntoConsole(session, "typeof sum + typeof compute")
    // The comma expression makes the console print a string result, while compute(3, 4) runs later
    // as a task of its own, where the breakpoint can pause it.
    typeIntoConsole(session, "setTimeout(compute, 0, 3, 4), 'started'")
    assertEquals(2, nextPauseLine())
    assertTrue(printer.frames(session.suspendContext!!.activeExecutionStack!!).first().startsWith("compute"))
    // Paused before var product runs: sum is 3 + 4 = 7 and product is still undefined.
    assertTrue(printer.variables(session.currentStackFrame!!).containsAll(listOf("a = 3", "b = 4", "sum = 7", "product = undefined")))
    // 3 * 4 + 7 = 19, evaluated in the paused frame.
    assertEquals("19", printer.evaluate(session, "a * b + sum"))
    // typed while paused: evaluated in the frame
    typeIntoConsole(session, "typeof sum + typeof compute")
    // One step over runs the product assignment and stops on the console.log line.
    session.stepOver(false)
    assertEquals(3, nextPauseLine())
    // product is now 3 * 4 = 12.
    assertTrue(printer.variables(session.currentStackFrame!!).contains("product = 12"))
    session.resume()
    assertEquals(4, nextPauseLine())
    session.resume()
    // Waits until compute's log line reaches the console; its location app.js:4 counts from one.
    waitFor { consoleText(session).takeIf { it.contains("sum 7 product 12 app.js:4\n") } }
    // the page's earlier messages, sent again when the console is enabled, may come between an input and its result
    assertTrue(consoleText(session).contains("\u200cundefinedfunction\n"), consoleText(session))
    assertTrue(consoleText(session).contains("\u200cnumberfunction\n"), consoleText(session))
    // Stops the session and removes every breakpoint, so later tests that share this instance do
    // not pause on them.
    session.stop()
    manager.breakpointManager.allBreakpoints.forEach { manager.breakpointManager.removeBreakpoint(it) }
  }

  @Test
  fun `exception breakpoints stop on uncaught exceptions, and on caught ones when asked`() {
    // !! fails the test if no exception breakpoint of that kind can be added.
    val uncaught = addExceptionBreakpoint(manager, "uncaught")!!
    val session = attach()
    typeIntoConsole(session, "setTimeout(check, 0)")
    assertEquals(8, nextPauseLine())
    session.resume()
    // Removed before the all breakpoint is added, so only one exception breakpoint is active.
    manager.breakpointManager.removeBreakpoint(uncaught)
    val all = addExceptionBreakpoint(manager, "all")!!
    typeIntoConsole(session, "setTimeout(check, 0)")
    assertEquals(7, nextPauseLine())
    session.resume()
    assertEquals(8, nextPauseLine())
    session.resume()

    // a named breakpoint stops only on its kind: the caught TypeError goes by
    (all.properties as JavaScriptExceptionBreakpointProperties).exceptionName = "RangeError"
    typeIntoConsole(session, "setTimeout(check, 0)")
    assertEquals(8, nextPauseLine())
    session.stop()
    manager.breakpointManager.removeBreakpoint(all)
  }

  @Test
  fun `console messages of a group are indented, an error and an uncaught exception print their stacks`() {
    val session = attach()
    // report runs at 0 ms and check at 10 ms, so report's messages come before the uncaught
    // exception.
    typeIntoConsole(session, "setTimeout(report, 0), setTimeout(check, 10)")
    // Waits until both printed stacks are present, which means both timers have run.
    val text = waitFor { consoleText(session).takeIf { it.contains("check\tapp.js:9\n") && it.contains("report\tapp.js:15\n") } }
    // The message inside the group is indented by two spaces.
    assertTrue(text.contains("group app.js:12\n  inside app.js:13\n"), text)
    // console.error prints its message followed by the call stack, with each frame indented.
    assertTrue(text.contains("\nfailed app.js:15\n  report\tapp.js:15\n"), text)
    assertTrue(text.contains("\nUncaught RangeError: out of range app.js:9\n  check\tapp.js:9\n"), text)
    // a group's end prints no label, null and undefined print, and the exception thrown 10 ms later comes after the message held back for repeats
    assertFalse(text.contains("console.groupEnd"), text)
    // The order is: report's stack, then the null undefined line, then the uncaught exception.
    assertTrue(text.contains("  report\tapp.js:15\nnull undefined app.js:16\nUncaught RangeError"), text)
    session.stop()
  }

  /**
   * Calls value up to 300 times, 100 ms apart, which is about 30 seconds, and returns its first
   * non-null result.
   */
  private fun <T> waitFor(value: () -> T?): T {
    repeat(300) {
      value()?.let { return it }
      Thread.sleep(100)
    }
    throw AssertionError("timed out")
  }
}
