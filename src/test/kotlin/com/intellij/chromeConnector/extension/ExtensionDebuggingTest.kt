/*
 * Integration tests that serve a temporary project over the built-in web server and check
 * debugging, console output, reloads, JSON-RPC services and URL mapping. Property initializers
 * write the pages into a temp directory before HostRun wraps it as a project, and start() binds
 * the server to the chosen port, creates the extension for it and sets the app.js breakpoint.
 * Tests open sessions through a JavaScript Debug run configuration or the extension's inspect
 * call, then wait on HostRun's pauses or poll with waitFor. The debugger manager's sessions
 * outlive single tests, so tests compare against a snapshot taken before launch.
 */
package com.intellij.chromeConnector.extension

import chromeExtension.StandInChromeExtension
import com.intellij.chromeConnector.debugger.ChromeDebugProcess
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.javascript.debugger.execution.JavascriptDebugConfigurationType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.util.Urls
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.intellij.ide.plugins.PluginRegistry
import com.jetbrains.browserConnection.BrowserConnectionManager
import com.jetbrains.builtInWebServer.BuiltInWebServerFileUrlMapper
import com.jetbrains.javascript.debugger.FileUrlMapper
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.execution.JavaScriptDebugRunner
import hostRun.HostRun
import org.jetbrains.builtInWebServer.BuiltInServerOptions
import org.jetbrains.ide.BuiltInServerManager
import org.jetbrains.wip.WipVm
import org.jetbrains.wip.protocol.runtime.Evaluate
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URI
import java.net.URL
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.nio.file.Files
import java.util.Base64
import java.util.concurrent.CompletionStage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Pages of a project served by the built-in server, debugged in headless Chromium through the companion-extension stand-in. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ExtensionDebuggingTest {
  private val appJs = "function compute(a, b) {\n  var sum = a + b;\n  return sum * 2;\n}\ncompute(3, 4);\n"
  /**
   * Initializers run in declaration order, so every file exists before host is built from this
   * directory.
   */
  private val dir = Files.createTempDirectory("page").toFile().also {
    File(it, "index.html").writeText("""<html><body><script src="app.js"></script></body></html>""")
    File(it, "app.js").writeText(appJs)
    // lib.js names lib.js.map as its source map, and that map lists lib.ts as its only source.
    File(it, "map.html").writeText("""<html><body><script src="lib.js"></script></body></html>""")
    File(it, "lib.js").writeText("function greet(n){return \"hi \"+n}\n//# sourceMappingURL=lib.js.map\n")
    // Logs a counter every 200 ms on a 5000px tall page so it can scroll; manual scrollRestoration
    // keeps the browser from restoring scroll on reload, so a kept scroll must come from the
    // reload action.
    File(it, "tick.html").writeText("""<html><body style="height:5000px"><script>history.scrollRestoration = "manual"; var n = 0; setInterval(function () { console.log("tick", ++n) }, 200)</script></body></html>""")
    // Only the "sources" entry of this map is asserted on.
    File(it, "lib.js.map").writeText("""{"version":3,"file":"lib.js","sources":["lib.ts"],"names":[],"mappings":"AAAA,SAAS,SACP"}""")
  }
  private val host = HostRun(dir)
  private val project = host.project
  /**
   * Opening a socket on port 0 lets the OS pick a free port; the socket is closed at once and
   * start() hands the number to the built-in server.
   */
  private val port = ServerSocket(0).use { it.localPort }
  private val base = "http://127.0.0.1:$port/${project.name}"
  private val debuggerManager = host.debuggerManager
  /**
   * Yields each session that stops, read with poll and a timeout; poll gives null when time runs
   * out.
   */
  private val pauses = host.pauses
  private val printer = host.printer
  /**
   * Assigned in start(); if start() fails before that, stop() throws on reading it.
   */
  private lateinit var extension: StandInChromeExtension

  @BeforeAll
  fun start() {
    // The port must be set before start() so the server binds there, and the extension is created
    // for that same port.
    BuiltInServerOptions.getInstance().builtInServerPort = port
    BuiltInServerManager.getInstance().start()
    extension = StandInChromeExtension(port)
    // "var sum = a + b;"
    host.addBreakpoint(File(dir, "app.js"), 1)
  }

  @AfterAll
  fun stop() {
    // Stops every session still open, including those a test left running, before closing the
    // extension and the server.
    debuggerManager.debugSessions.forEach { it.stop() }
    extension.close()
    BuiltInServerManager.getInstance().stop()
  }

  @Test
  fun `JavaScript Debug configuration with the Chrome engine stops at a breakpoint`() {
    // A JavaScript Debug configuration from the type's template, pointed at index.html with the
    // "chrome" engine.
    val configuration = JavascriptDebugConfigurationType.getTypeInstance().factory.createTemplateConfiguration(project) as JavaScriptDebugConfiguration
    configuration.uri = "$base/index.html"
    configuration.engineId = "chrome"
    val runner = JavaScriptDebugRunner()
    // Sessions open before launch, so the new session can be told apart from those of other tests.
    val before = debuggerManager.debugSessions.toSet()
    runner.execute(ExecutionEnvironment(DefaultDebugExecutor.getDebugExecutorInstance(), runner, configuration, project))

    // a tab inspected by another test may have stopped at the breakpoint too
    val session = generateSequence { pauses.poll(60, TimeUnit.SECONDS)!! }.first { it !in before }
    // The position's line, 1, matches the line passed to addBreakpoint in start().
    assertEquals("app.js:1", session.currentPosition!!.let { "${it.file.name}:${it.line}" })
    // The top frame belongs to compute, whose arguments are 3 and 4, giving "7" for a + b.
    assertTrue(printer.frames(session.suspendContext!!.activeExecutionStack!!).first().contains("compute"))
    assertTrue(printer.variables(session.currentStackFrame!!).containsAll(listOf("a = 3", "b = 4")))
    assertEquals("7", printer.evaluate(session, "a + b"))
    session.resume()
    session.stop()
  }

  @Test
  fun `the reload action reloads the inspected page and the breakpoint is hit again`() {
    val session = inspect("index.html")
    val reload = reloadAction(session)
    // the page ran before the debugger attached: only a reload stops at the breakpoint
    waitFor { (session.debugProcess as ChromeDebugProcess).vm?.breakpointManager?.breakpoints?.firstOrNull() }
    // The first reload runs app.js again with the breakpoint set, so pauses yields this very
    // session.
    reload()
    assertEquals(session, pauses.poll(30, TimeUnit.SECONDS))
    session.resume()
    // After resuming, a second reload must stop at the breakpoint again.
    reload()
    assertEquals(session, pauses.poll(30, TimeUnit.SECONDS))
    // the reloaded page's scripts replace the old page's
    val scripts = ArrayList<String>()
    (session.debugProcess as ChromeDebugProcess).vm!!.scriptManager.forEachScript { scripts.add(it.url.toExternalForm()) }
    // Exactly one entry: a script kept from the earlier load would make the list longer.
    assertEquals(listOf("$base/app.js"), scripts)
    session.stop()
  }

  @Test
  fun `the reload action keeps a scrolled page's scroll`() {
    val session = inspect("tick.html")
    val reload = reloadAction(session)
    // vm stays null until the debug process connects; waitFor retries until it is set.
    val vm = waitFor { (session.debugProcess as ChromeDebugProcess).vm as WipVm? }
    // Sends an evaluate request with returnByValue so the value comes back as plain data, then
    // blocks up to 10 s on a queue and returns null if no answer arrives.
    fun evaluate(expression: String): Any? {
      val answer = LinkedBlockingQueue<Any>()
      vm.commandProcessor.send(Evaluate(expression, returnByValue = true)).done { answer.add(it.result().value()!!) }
      return answer.poll(10, TimeUnit.SECONDS)
    }
    // Scrolls to y = 700 and marks the old page with window.old, both in one expression through
    // the comma operator.
    evaluate("window.scrollTo(0, 700), window.old = 'old'")
    reload()
    // A fresh page lacks window.old and reads 'new'; the wait ends only at "new 700", a reloaded
    // page at the kept scroll.
    waitFor { evaluate("(window.old || 'new') + ' ' + window.scrollY").takeIf { it == "new 700" } }
    session.stop()
  }

  @Test
  fun `an inspected tab's console messages are shown in its session`() {
    val session = inspect("tick.html")
    // At one log per 200 ms, "tick 5" shows after about a second; consoleView may still be null
    // early, hence the safe casts.
    waitFor { (session.consoleView as ConsoleViewImpl?)?.text?.takeIf { it.contains("tick 5") } }
    session.stop()
  }

  @Test
  fun `services answer over JSON-RPC`() {
    val answers = LinkedBlockingQueue<String>()
    // Connects to the built-in server's browserConnection endpoint; each text frame is queued in
    // arrival order.
    val socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI("ws://127.0.0.1:$port/browserConnection"), object : WebSocket.Listener {
      override fun onText(webSocket: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
        answers.add(data.toString())
        // Asks for the next message; without it the listener would receive no further frames.
        webSocket.request(1)
        return null
      }
    }).join()
    // Each request is an array starting with a numeric id, a domain and a method name; the reply
    // carries that id with a result or an error.
    socket.sendText("""[1,"Page","filterInspectable",null,["127.0.0.1","/a","example.com","/b","localhost","/c"]]""", true).join()
    assertEquals("""{"id":1,"result":[0,2]}""", answers.poll(10, TimeUnit.SECONDS))
    socket.sendText("""[2,"Ide","focusProjectWindow","$base/index.html"]""", true).join()
    // focusProjectWindow answers with a null result.
    assertEquals("""{"id":2,"result":null}""", answers.poll(10, TimeUnit.SECONDS))
    socket.sendText("""[3,"Page","noSuchMethod"]""", true).join()
    // An unknown method still gets a reply under its id, holding an error.
    assertTrue(answers.poll(10, TimeUnit.SECONDS)!!.startsWith("""{"id":3,"error":"""))
    socket.sendClose(WebSocket.NORMAL_CLOSURE, "").join()
  }

  @Test
  fun `a connected browser is found by its family`() {
    // An empty Disposable scopes both lookups; disposing it at the end ends whatever was
    // registered under it.
    val parent = com.intellij.openapi.Disposable { }
    val manager = BrowserConnectionManager.getInstance()
    // The Chrome-family browser has the extension connected, so its promise is fulfilled at once.
    assertEquals(org.jetbrains.concurrency.Promise.State.FULFILLED, manager.getConnectedBrowser(WebBrowserManager.getInstance().getFirstBrowser(BrowserFamily.CHROME), parent).state)
    // no extension runs in a Firefox: the connection waits
    assertEquals(org.jetbrains.concurrency.Promise.State.PENDING, manager.getConnectedBrowser(WebBrowserManager.getInstance().getFirstBrowser(BrowserFamily.FIREFOX), parent).state)
    Disposer.dispose(parent)
  }

  @Test
  fun `scripts of a debugged tab are served with their sourceURL`() {
    val scriptUrl = "$base/app.js"
    // The script is requested at a fixed first segment, then the tab id, then the Base64 of the
    // script URL; each call opens a new connection.
    fun get(tabId: Int) = URL("http://127.0.0.1:$port/FDFA6052-1C12-4655-B658-0DBF2414422D/$tabId/" + Base64.getEncoder().encodeToString(scriptUrl.toByteArray()))
      .openConnection() as HttpURLConnection
    // no debugger on that tab
    assertEquals(500, get(1000).responseCode)

    // inspect returns the id of the tab the extension opened.
    val tabId = extension.inspect("$base/index.html")
    // Retries until the tab's debugger knows the script and the server answers 200.
    val connection = waitFor { get(tabId).takeIf { it.responseCode == 200 } }
    // The body is the script text with a sourceURL line appended, naming its served URL.
    assertEquals(appJs + "\n//# sourceURL=" + scriptUrl, connection.inputStream.readBytes().toString(Charsets.UTF_8))
  }

  @Test
  fun `a project file's URL maps to the file and back and a served script's source map is found`() {
    // lib.js as a VirtualFile; the mapper must turn it into exactly one URL under base and that
    // URL back into the same file.
    val lib = LocalFileSystem.getInstance().findFileByIoFile(File(dir, "lib.js"))!!
    val url = mapper.getUrls(lib, project, null).single()
    assertEquals("$base/lib.js", url.toExternalForm())
    assertEquals(lib, mapper.getFile(url, project, null))

    val configuration = JavascriptDebugConfigurationType.getTypeInstance().factory.createTemplateConfiguration(project) as JavaScriptDebugConfiguration
    configuration.uri = "$base/map.html"
    configuration.engineId = "chrome"
    val runner = JavaScriptDebugRunner()
    runner.execute(ExecutionEnvironment(DefaultDebugExecutor.getDebugExecutorInstance(), runner, configuration, project))
    // Waits for any JavaScript debug process whose preloaded source maps include lib.js; the map's
    // lib.ts resolves beside the script, giving base plus /lib.ts.
    val process = waitFor { debuggerManager.getDebugProcesses(JavaScriptDebugProcess::class.java).firstOrNull { it.preloadedSourceMaps.containsScript(url) } }
    assertEquals(listOf("$base/lib.ts"), process.preloadedSourceMaps.getByScript(url)!!.sources.map { it.toExternalForm() })
    process.session.stop()
  }

  @Test
  fun `a URL maps into the project only where its first segment is the project's name`() {
    // Three rejected paths: a different first segment, the project name with a suffix, and a bare
    // file name with no project segment.
    for (path in listOf("other/lib.js", "${project.name}x/lib.js", "lib.js")) {
      assertNull(mapper.getFile(Urls.parseEncoded("http://127.0.0.1:$port/$path"), project, null), path)
    }
  }

  /**
   * Looked up on each access: the one registered FileUrlMapper that is the built-in server's
   * mapper; single throws if there is none or more than one.
   */
  private val mapper get() = PluginRegistry.getInstance().getExtensions<FileUrlMapper>("com.jetbrains.fileUrlMapper").single { it is BuiltInWebServerFileUrlMapper }

  /** The session of a page the extension inspects ("inspect in IDE"). */
  private fun inspect(page: String): XDebugSession {
    // Snapshot first so the session created by the inspect call is the one returned.
    val before = debuggerManager.debugSessions.toSet()
    extension.inspect("$base/$page")
    return waitFor { debuggerManager.debugSessions.firstOrNull { it !in before } }
  }

  /** Performs the session's reload action, once its process has put up its toolbar (the session is listed before). */
  private fun reloadAction(session: XDebugSession): () -> Unit {
    // Found by its class's simple name among the left toolbar's actions; the toolbar fills in
    // after the session is listed, so waitFor retries.
    val reload = waitFor { (session as XDebugSessionImpl).leftToolbar.getChildren(null).firstOrNull { it.javaClass.simpleName == "ReloadPageAction" } }
    // A data context answering only XDebugSession.DATA_KEY, with this session, so the action acts
    // on it.
    val event = AnActionEvent(DataContext { if (XDebugSession.DATA_KEY.`is`(it)) session else null }, Presentation(), "test")
    return { reload.actionPerformed(event) }
  }

  /**
   * Tries up to 300 times, 100 ms apart, about 30 s plus the time value() takes; return inside the
   * inline repeat leaves waitFor with the first non-null value, and after the last null an
   * AssertionError is thrown.
   */
  private fun <T> waitFor(value: () -> T?): T {
    repeat(300) {
      value()?.let { return it }
      Thread.sleep(100)
    }
    throw AssertionError("timed out")
  }
}
