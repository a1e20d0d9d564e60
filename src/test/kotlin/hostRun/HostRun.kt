/*
 * Provides a shared harness for the run-configuration tests. HostRun opens the folder as a project
 * and records each debugger pause in a queue through a listener on new sessions. It also builds
 * configurations from registered types, sets line breakpoints, and launches through the first
 * runner that accepts the chosen executor. Tests call run and then nextPause once per expected
 * pause, so pauses are consumed in the order they happened. The top-level waitFor polls a
 * condition and fails the test after 20 seconds.
 */
package hostRun

import com.intellij.execution.ExecutionManager
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.ide.plugins.PluginRegistry
import com.intellij.javascript.debugger.breakpoints.JavaScriptBreakpointType
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.impl.XDebuggerManagerImpl
import com.intellij.xdebugger.impl.XDebuggerTreePrinter
import org.junit.jupiter.api.Assertions.assertTrue
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** What the host example does for a run job on a project folder: the registered type and runner, line breakpoints, the pauses. */
class HostRun(dir: File) {
  val project = ProjectManager.getInstance().openProject(dir)
  val printer = XDebuggerTreePrinter()
  val debuggerManager = XDebuggerManager.getInstance(project) as XDebuggerManagerImpl
  val pauses = LinkedBlockingQueue<XDebugSession>()

  init {
    // Registered in init, before any run, so every session started later gets the listener; each
    // pause enqueues the session current at that time.
    debuggerManager.addSessionListenerToNewSessions(object : XDebugSessionListener {
      override fun sessionPaused() {
        pauses.add(debuggerManager.currentSession!!)
      }
    })
  }

  /** The run tabs opened so far. */
  val tabs get() = ExecutionManager.getInstance(project).contentManager.allDescriptors

  @Suppress("UNCHECKED_CAST")
  fun <T : RunConfiguration> configuration(typeId: String): T {
    // Matches on the type id, not the display name, and single fails unless exactly one type has
    // that id; the new configuration is named after the type's display name.
    val type = PluginRegistry.getInstance().getExtensions<Any>("com.intellij.configurationType").map { it as ConfigurationType }.single { it.id == typeId }
    val factory = type.configurationFactories.first()
    return factory.createConfiguration(type.displayName, factory.createTemplateConfiguration(project)) as T
  }

  /** A line breakpoint in a local file, [line] 0-based. */
  fun addBreakpoint(file: File, line: Int) {
    val type = JavaScriptBreakpointType()
    val virtualFile = LocalFileSystem.getInstance().findFileByIoFile(file)!!
    // The line goes to the manager unchanged, so callers pass the 0-based index.
    debuggerManager.breakpointManager.addLineBreakpoint(type, virtualFile.url, line, type.createBreakpointProperties(virtualFile, line))
  }

  fun run(configuration: RunConfiguration, debug: Boolean) {
    val executor = if (debug) DefaultDebugExecutor.getDebugExecutorInstance() else DefaultRunExecutor.getRunExecutorInstance()
    // first throws when no registered runner accepts this executor for the configuration.
    val runner = PluginRegistry.getInstance().getExtensions<Any>("com.intellij.programRunner").map { it as ProgramRunner<*> }.first { it.canRun(executor.id, configuration) }
    runner.execute(ExecutionEnvironment(executor, runner, configuration, project))
  }

  /**
   * Blocks up to 30 seconds; a timeout yields null, and the !! fails the caller.
   */
  fun nextPause(): XDebugSession = pauses.poll(30, TimeUnit.SECONDS)!!
}

fun waitFor(condition: () -> Boolean) {
  val end = System.currentTimeMillis() + 20000
  while (!condition()) {
    // The deadline is checked only while the condition is false, so a condition already true
    // returns without sleeping.
    assertTrue(System.currentTimeMillis() < end, "timed out")
    Thread.sleep(50)
  }
}
