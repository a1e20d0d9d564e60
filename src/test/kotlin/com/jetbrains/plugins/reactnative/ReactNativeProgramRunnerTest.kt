/*
 * Runs the ReactNative configuration through HostRun on a temporary app whose script calls render
 * every 100 ms. Each test instance picks a free port and sets it both in the project's packager
 * settings and in the configuration, so both agree on it. It also points the configuration at the
 * CLI under stubs. stopPackager disposes the packager after every test, so no packager process
 * carries over into the next test.
 */
package com.jetbrains.plugins.reactnative

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.javascript.nodejs.util.NodePackage
import hostRun.HostRun
import hostRun.waitFor
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

class ReactNativeProgramRunnerTest {
  private val base = Files.createTempDirectory("rn").toFile().also {
    File(it, "package.json").writeText("""{"name": "MyApp"}""")
    File(it, "index.js").writeText("var renders = 0;\nfunction render() {\n  renders = renders + 1;\n}\nsetInterval(render, 100);\n")
  }
  private val host = HostRun(base)
  private val configuration = host.configuration<ReactNativeRunConfiguration>("ReactNative").also {
    val port = ServerSocket(0).use { socket -> socket.localPort }
    ReactNativePackagerConfiguration.getInstance(host.project).arguments = "--port $port"
    it.reactNativePackage = NodePackage(File("stubs/reactnative/react-native-cli").absolutePath)
    it.packagerPort = port
  }

  @AfterEach
  fun stopPackager() = ReactNativePackager.getInstance(host.project).dispose()

  /** Under Run: the packager starts once (a second run reuses it) and the app is built and launched each time. */
  @Test
  fun runStartsPackagerOnceAndLaunchesApp() {
    // Collects the console text of every Android tab, first waiting up to 10 seconds for each
    // tab's process to end so that its output is complete.
    fun launches() = host.tabs.filter { it.displayName == "Android" }
      .map { it.processHandler.waitFor(10000); (it.executionConsole as ConsoleViewImpl).text }

    host.run(configuration, debug = false)
    waitFor { launches().size == 1 }
    host.run(configuration, debug = false)
    waitFor { launches().size == 2 }

    // Tabs appear in opening order: one packager tab from the first run, then one Android tab per
    // run, which shows that the second run reused the packager.
    assertEquals(listOf("React Native Packager", "Android", "Android"), host.tabs.map { it.displayName })
    assertTrue(launches().all { it.contains("Starting the app MyApp") })
    // The packager tab is the first one opened, so its console carries the readiness message.
    assertTrue((host.tabs[0].executionConsole as ConsoleViewImpl).text.contains("React packager ready."))
  }

  /** Under Debug: Chrome opens the packager's debugger page, which runs the app's bundle; a breakpoint in the project's file stops it through the bundle's source map. */
  @Test
  fun debugStopsAtBreakpointInBundle() {
    // The Chrome browser entry is pointed at the headless chromium under stubs before the debug
    // run.
    WebBrowserManager.getInstance().getFirstBrowser(BrowserFamily.CHROME).path = File("stubs/chromium/chromium-headless").absolutePath
    // With buildAndLaunch off, no Android tab is opened; only the packager and the browser page
    // take part.
    configuration.buildAndLaunch = false
    host.addBreakpoint(File(base, "index.js"), 2)
    host.run(configuration, debug = true)
    val session = host.nextPause()
    assertEquals("index.js:2", session.currentPosition!!.let { "${it.file.name}:${it.line}" })
    assertTrue(host.printer.frames(session.suspendContext!!.activeExecutionStack!!).first().startsWith("render"))
    session.stop()
  }
}
