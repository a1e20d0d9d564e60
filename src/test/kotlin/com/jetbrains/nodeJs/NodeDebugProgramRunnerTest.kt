/*
 * Runs a real Node.js debug session from start to finish. The test finds the Node.js configuration
 * type and a line-breakpoint type in the plugin registry, and sets breakpoints in a two-file
 * script and in a node_modules library. It then starts the run through whichever registered
 * program runner accepts the Debug executor. A session listener puts the current session into a
 * queue on each pause, so every step or resume is followed by a timed poll for the next pause
 * before position, frames, variables and evaluation results are asserted. The test is skipped when
 * the node binary is not executable.
 */
package com.jetbrains.nodeJs

import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.ide.plugins.PluginRegistry
import com.intellij.javascript.nodejs.run.NodeJsRunConfiguration
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.frame.XValue
import com.intellij.xdebugger.frame.XValueContainer
import com.intellij.xdebugger.frame.XValueGroup
import com.intellij.xdebugger.impl.XDebuggerManagerImpl
import com.intellij.xdebugger.impl.XDebuggerTreePrinter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class NodeDebugProgramRunnerTest {
  private val printer = XDebuggerTreePrinter()

  /**
   * Formats the pause position as file name and 1-based line; source positions count lines from 0,
   * so a pause at index 4 reads "a.js:5".
   */
  private fun XDebugSession.at() = currentPosition!!.let { "${it.file.name}:${it.line + 1}" }

  /**
   * Finds a child by name among the printer's (name, value) pairs; first throws when the name is
   * absent, and the cast requires the child to be an XValue.
   */
  private fun XValueContainer.child(name: String) = printer.children(this).first { it.first == name }.second as XValue

  /** As the host runs it: the Node.js run configuration under the Debug executor, through the registered runner, on node 7.10.1. */
  @Test
  fun `debugs a two-file script from the Node js run configuration`() {
    // The NODE7 environment variable overrides the default binary path under the user's cache
    // folder.
    val node = File(System.getenv("NODE7") ?: "${System.getProperty("user.home")}/.cache/node-v7.10.1/package/bin/node")
    assumeTrue(node.canExecute(), "node 7.10.1 not installed at $node")
    // canonicalFile gives the folder its resolved path, and the later __filename comparison is
    // built from that path.
    val dir = Files.createTempDirectory("nodejs").toFile().canonicalFile
    File(dir, "b.js").writeText("exports.f = function (n) {\n  var s = 'v' + n;\n  return s;\n};\n")
    File(dir, "a.js").writeText("var b = require('./b');\nvar o = {p: 1, q: 'x'};\nvar arr = [1, 2, 3];\n\nvar r = b.f(21);\nconsole.log('result', r);\nrequire('lib').g(r);\n")
    // a library file: "do not step into library code" is on, yet a step from a breakpoint in it stays in it
    File(dir, "node_modules/lib").mkdirs()
    File(dir, "node_modules/lib/index.js").writeText("exports.g = function (r) {\n  var t = r + '!';\n  return t;\n};\n")
    val project = ProjectManager.getInstance().openProject(dir)
    val registry = PluginRegistry.getInstance()
    // single fails unless exactly one registered configuration type is displayed as "Node.js".
    val type = registry.getExtensions<Any>("com.intellij.configurationType").map { it as ConfigurationType }.single { it.displayName == "Node.js" }
    val factory = type.configurationFactories.first()
    // Creating from the project's template gives the configuration the template defaults before
    // interpreter, script and port are set.
    val configuration = factory.createConfiguration("a", factory.createTemplateConfiguration(project)) as NodeJsRunConfiguration
    configuration.interpreter = node.path
    configuration.scriptName = "a.js"
    // Opening and closing a ServerSocket on port 0 takes a free port from the OS; it is released
    // again before node binds it.
    configuration.debugPort = ServerSocket(0).use { it.localPort }

    val manager = XDebuggerManager.getInstance(project) as XDebuggerManagerImpl
    // The registry returns Any, so the cast is unchecked; the first line-breakpoint type found is
    // used.
    @Suppress("UNCHECKED_CAST")
    val breakpointType = registry.getExtensions<Any>("com.intellij.xdebugger.breakpointType").first { it is XLineBreakpointType<*> } as XLineBreakpointType<XBreakpointProperties<*>>
    // a.js:4 has no code: node moves that breakpoint to line 5, where the debugger still knows it as the one hit
    for ((name, line) in listOf("a.js" to 4, "b.js" to 3, "node_modules/lib/index.js" to 2)) {
      val file = LocalFileSystem.getInstance().findFileByIoFile(File(dir, name))!!
      // The list holds 1-based lines and the manager takes 0-based indexes, so index.js:2 is added
      // at index 1.
      manager.breakpointManager.addLineBreakpoint(breakpointType, "file://${file.path}", line - 1, breakpointType.createBreakpointProperties(file, line - 1))
    }
    val pauses = LinkedBlockingQueue<XDebugSession>()
    val stopped = CountDownLatch(1)
    // Registered before execution so the session the runner creates gets the listener;
    // sessionPaused enqueues whatever session is current at that moment.
    manager.addSessionListenerToNewSessions(object : XDebugSessionListener {
      override fun sessionPaused() {
        pauses.add(manager.currentSession!!)
      }

      override fun sessionStopped() {
        stopped.countDown()
      }
    })

    val executor = DefaultDebugExecutor.getDebugExecutorInstance()
    // first picks the first runner whose canRun accepts the Debug executor for this configuration;
    // the next line requires it to be the Node debug runner.
    val runner = registry.getExtensions<Any>("com.intellij.programRunner").map { it as ProgramRunner<*> }.first { it.canRun(executor.id, configuration) }
    assertTrue(runner is NodeDebugProgramRunner)
    runner.execute(ExecutionEnvironment(executor, runner, configuration, project))

    // Waits up to 30 seconds for the first pause; a timeout returns null and the !! fails the
    // test.
    var session = pauses.poll(30, TimeUnit.SECONDS)!!
    val output = StringBuffer()
    session.debugProcess.processHandler.addProcessListener(object : ProcessAdapter() {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
        output.append(event.text)
      }
    })
    assertEquals("a.js:5", session.at())
    // The top frame is the module-level code, which is shown as anonymous.
    assertEquals("anonymous, a.js:5", printer.frames(session.suspendContext!!.activeExecutionStack!!)[0])
    val frame = session.currentStackFrame!!
    val variables = printer.variables(frame)
    // The locals group is the first auto-expanded XValueGroup among the frame's children.
    val locals = printer.children(frame).map { it.second }.first { it is XValueGroup && it.isAutoExpand } as XValueGroup
    assertTrue(variables.containsAll(listOf("__filename = \"${dir.path}/a.js\"", "r = undefined")), variables.toString())
    // __proto__ is filtered out, so only the own fields p and q are compared.
    assertEquals(listOf("p = 1", "q = \"x\""), printer.children(locals.child("o")).filter { it.first != "__proto__" }.map { "${it.first} = ${printer.presentation(it.second as XValue)}" })
    assertEquals("3", printer.evaluate(session, "arr.length"))
    assertEquals("2", printer.presentation(locals.child("arr").child("1")))
    // n exists only inside b.f, so evaluating it at module level yields an error text.
    assertTrue(printer.evaluate(session, "n + 1").startsWith("error: ReferenceError: n is not defined"))

    session.stepInto()
    session = pauses.poll(10, TimeUnit.SECONDS)!!
    assertEquals("b.js:2", session.at())
    assertEquals(listOf("exports.f, b.js:2", "anonymous, a.js:5"), printer.frames(session.suspendContext!!.activeExecutionStack!!).take(2))
    session.stepOver(false)
    session = pauses.poll(10, TimeUnit.SECONDS)!!
    assertEquals("b.js:3", session.at())
    assertTrue(printer.variables(session.currentStackFrame!!).containsAll(listOf("n = 21", "s = \"v21\"")))
    // s is "v21" and n * 2 is 42, so the concatenation yields "v2142".
    assertEquals("\"v2142\"", printer.evaluate(session, "s + n * 2"))
    session.stepOut()
    session = pauses.poll(10, TimeUnit.SECONDS)!!
    assertEquals("a.js", session.currentPosition!!.file.name)

    // Resuming runs until the library breakpoint at index.js:2, reached through
    // require('lib').g(r).
    session.resume()
    session = pauses.poll(10, TimeUnit.SECONDS)!!
    assertEquals("index.js:2", session.at())
    // The step over must stay in index.js even though that file lies under node_modules.
    session.stepOver(false)
    session = pauses.poll(10, TimeUnit.SECONDS)!!
    assertEquals("index.js:3", session.at())
    session.resume()
    val end = System.currentTimeMillis() + 10000
    // Output arrives asynchronously, so this polls every 50 ms for up to 10 seconds; the assertion
    // after it prints the captured text on failure.
    while (!output.contains("result v21") && System.currentTimeMillis() < end) Thread.sleep(50)
    assertTrue(output.contains("result v21"), output.toString())
    // node 7 waits for its debugger to go away once the script is done
    session.stop()
    // sessionStopped counts the latch down, so a true result confirms the session ended within 10
    // seconds.
    assertTrue(stopped.await(10, TimeUnit.SECONDS))
  }
}
