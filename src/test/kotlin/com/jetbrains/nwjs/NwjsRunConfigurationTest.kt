/*
 * Exercises the NodeWebKit run configuration through HostRun on a temporary app folder. The folder
 * holds a manifest, a main page, and a script that increments a counter every 100 ms.
 * newConfiguration points the configuration at the given input and at the nw executable under
 * stubs, then validates it before returning it. The run test waits for the page to appear in the
 * debugging port's /json listing, and the debug test pauses at a breakpoint and reads the console.
 * The last two tests call the path and manifest helpers directly.
 */
package com.jetbrains.nwjs

import com.intellij.execution.ExecutionException
import com.intellij.execution.impl.ConsoleViewImpl
import com.jetbrains.javascript.debugger.execution.DebuggableProcessRunConfigurationBase
import hostRun.HostRun
import hostRun.waitFor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Files

class NwjsRunConfigurationTest {
  private val app = Files.createTempDirectory("nwapp").toFile().also {
    File(it, "package.json").writeText("""{"name": "app", "main": "index.html"}""")
    File(it, "index.html").writeText("""<html><body><script src="app.js"></script></body></html>""")
    File(it, "app.js").writeText("var count = 0;\nfunction tick() {\n  count = count + 1;\n}\nsetInterval(tick, 100);\nconsole.log(\"started\");\n")
  }
  private val host = HostRun(app)

  private fun newConfiguration(inputPath: String = app.path): NwjsRunConfiguration {
    val configuration = host.configuration<NwjsRunConfiguration>("NodeWebKit")
    configuration.inputPath = inputPath
    configuration.exePath = File("stubs/nwjs/nw").absolutePath
    // checkConfiguration throws on an invalid setup, so a bad input path fails here and not at
    // launch.
    configuration.checkConfiguration()
    return configuration
  }

  /** Under Run: the `nw` stand-in opens the app's main page (seen here through a debugging port given as a program parameter). */
  @Test
  fun runOpensAppPage() {
    val configuration = newConfiguration()
    val port = ServerSocket(0).use { it.localPort }
    configuration.programParameters = "--remote-debugging-port=$port"
    host.run(configuration, debug = false)
    // Polls /json until it lists the app's index.html; connection errors while the process is
    // still starting count as false instead of failing.
    waitFor { runCatching { URL("http://127.0.0.1:$port/json").readText().contains("file://${app.path}/index.html") }.getOrDefault(false) }
    val handler = host.tabs.single().processHandler
    handler.destroyProcess()
    // The handler's waitFor allows up to 10000 ms for the process to end after destroyProcess.
    assertTrue(handler.waitFor(10000))
  }

  /** Under Debug: the debugger attaches to the app's main page, shows its console and stops at a breakpoint in its script. */
  @Test
  fun debugStopsAtBreakpointInAppScript() {
    // Index 2 is the body of tick, which setInterval calls every 100 ms, so a pause comes soon
    // after launch.
    host.addBreakpoint(File(app, "app.js"), 2)
    host.run(newConfiguration(), debug = true)
    val session = host.nextPause()
    // The 0-based line is printed without adjustment, so "app.js:2" matches the index given to
    // addBreakpoint.
    assertEquals("app.js:2", session.currentPosition!!.let { "${it.file.name}:${it.line}" })
    assertTrue(host.printer.frames(session.suspendContext!!.activeExecutionStack!!).first().startsWith("tick"))
    assertTrue(host.printer.evaluate(session, "count").toInt() >= 0)
    // Each console message is followed by its 1-based source location, and console.log is the
    // sixth line of app.js.
    waitFor { (session.consoleView as ConsoleViewImpl).text.contains("started app.js:6\n") }
    session.stop()
  }

  /** An input path relative to the working directory, which defaults to the project's folder when none is set. */
  @Test
  fun relativeInputPathIsFoundInProjectFolder() {
    val configuration = newConfiguration("package.json")
    // A relative input is resolved against the working directory, which is unset here and so falls
    // back to the app folder opened as the project.
    assertEquals(File(app, "package.json").path, DebuggableProcessRunConfigurationBase.findInputVirtualFile(configuration)!!.path)
  }

  @Test
  fun mainUrlFromManifest() {
    val app = Files.createTempDirectory("nwapp").toFile()
    // An empty folder has no package.json, so reading the manifest throws.
    assertThrows(ExecutionException::class.java) { getMainUrlFromManifest(app) }
    // The top-level "main" is the value expected back; the one under "window" is not returned.
    File(app, "package.json").writeText("""{"name": "app", "window": {"main": "no"}, "main": "index.html"}""")
    File(app, "index.html").writeText("<html></html>")
    assertEquals("index.html", getMainUrlFromManifest(app))
    // A relative name becomes a file URL under the folder and an http URL passes through
    // unchanged, while a missing file or a null input throws.
    assertEquals("file://${app.path}/index.html", parseRawUrl("index.html", app.path).toExternalForm())
    assertEquals("http://localhost:8080/app", parseRawUrl("http://localhost:8080/app", app.path).toExternalForm())
    assertThrows(ExecutionException::class.java) { parseRawUrl("missing.html", app.path) }
    assertThrows(ExecutionException::class.java) { parseRawUrl(null, app.path) }
  }
}
