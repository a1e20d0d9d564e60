package com.jetbrains.plugins.reactnative

import com.intellij.execution.ExecutionManager
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.javascript.nodejs.util.NodePackage
import com.intellij.openapi.project.ProjectImpl
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.DebugEventAdapter
import org.jetbrains.debugger.DebugProcessImpl
import org.jetbrains.debugger.SuspendContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class ReactNativeProgramRunnerTest {
  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!condition()) {
      assertTrue(System.currentTimeMillis() < end, "timed out")
      Thread.sleep(50)
    }
  }

  /** J6 under Run: the packager starts once (a second run reuses it) and the app is built and launched each time. */
  @Test
  fun runStartsPackagerOnceAndLaunchesApp() {
    val base = Files.createTempDirectory("rn").toFile()
    File(base, "package.json").writeText("""{"name": "MyApp"}""")
    File(base, "index.js").writeText("console.log('app');\n")
    val project = ProjectImpl(base)
    val port = ServerSocket(0).use { it.localPort }
    val cli = NodePackage(File("stubs/reactnative/react-native-cli").absolutePath)
    ReactNativePackagerConfiguration.getInstance(project).arguments = "--port $port"
    val configuration = ReactNativeRunConfigurationType.getInstance().configurationFactories[0].createTemplateConfiguration(project) as ReactNativeRunConfiguration
    configuration.reactNativePackage = cli
    configuration.packagerPort = port
    val runner = ReactNativeProgramRunner()
    val tabs = ExecutionManager.getInstance(project).contentManager.allDescriptors
    fun launches() = tabs.filter { it.displayName == "Android" }
      .map { it.processHandler.waitFor(10000); (it.executionConsole as ConsoleViewImpl).text }

    runner.execute(ExecutionEnvironment(DefaultRunExecutor.getRunExecutorInstance(), runner, configuration, project))
    waitFor { launches().size == 1 }
    runner.execute(ExecutionEnvironment(DefaultRunExecutor.getRunExecutorInstance(), runner, configuration, project))
    waitFor { launches().size == 2 }

    assertEquals(listOf("React Native Packager", "Android", "Android"), tabs.map { it.displayName })
    assertTrue(launches().all { it.contains("Starting the app MyApp") })
    assertTrue((tabs[0].executionConsole as ConsoleViewImpl).text.contains("React packager ready."))
    ReactNativePackager.getInstance(project).dispose()
  }

  /** J6 under Debug: Chrome opens the packager's debugger page, which runs the app's bundle, and stops at a breakpoint in it. */
  @Test
  fun debugStopsAtBreakpointInBundle() {
    val base = Files.createTempDirectory("rn").toFile()
    File(base, "package.json").writeText("""{"name": "MyApp"}""")
    File(base, "index.js").writeText("var renders = 0;\nfunction render() {\n  renders = renders + 1;\n}\nsetInterval(render, 100);\n")
    // the browser runs headless here
    val chrome = File(base, "chrome.sh")
    chrome.writeText("#!/bin/sh\nexec chromium --headless --no-sandbox --disable-gpu --disable-quic --no-first-run --disable-background-networking --disable-component-update --disable-sync \"$@\"\n")
    chrome.setExecutable(true)
    System.setProperty("browser.chrome.path", chrome.path)
    val project = ProjectImpl(base)
    val port = ServerSocket(0).use { it.localPort }
    ReactNativePackagerConfiguration.getInstance(project).arguments = "--port $port"
    val configuration = ReactNativeRunConfigurationType.getInstance().configurationFactories[0].createTemplateConfiguration(project) as ReactNativeRunConfiguration
    configuration.reactNativePackage = NodePackage(File("stubs/reactnative/react-native-cli").absolutePath)
    configuration.packagerPort = port
    configuration.buildAndLaunch = false
    val runner = ReactNativeProgramRunner()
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
    connection.vm!!.breakpointManager.setBreakpoint(BreakpointTarget.ScriptName("http://localhost:$port/index.bundle"), 2)
    val context = pauses.poll(20, TimeUnit.SECONDS)!!
    assertEquals(2, context.topFrame!!.line)
    session!!.stop()
    ReactNativePackager.getInstance(project).dispose()
  }
}
