/*
 * Uses WipRemoteVmConnection directly, without the host, against a headless Chromium that starts
 * on about:blank. A JDK HttpServer in the test serves index.html and app.js under any path prefix.
 * Each test opens its own tab through the browser's /json/new endpoint, using a prefix of its own,
 * and connects to that tab. A debug listener, added before the connection opens, records every
 * pause in a queue, and each test detaches when it ends. The last test replaces the browser with a
 * small server whose page list has no debuggable target.
 */
package com.jetbrains.debugger.wip

import com.intellij.util.Urls
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.sun.net.httpserver.HttpServer
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.DebugEventAdapter
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.wip.WipVm
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Debugs pages of a headless Chromium through its remote-debugging port; the pages come from a server in the test.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class WipRemoteVmConnectionTest {
  private val files = mapOf(
    "index.html" to """<html><body><script src="app.js"></script></body></html>""",
    "app.js" to "function compute(a, b) {\n  var sum = a + b;\n  var product = a * b;\n  return sum + product;\n}\nfunction run() {\n  window.result = compute(3, 4);\n}\n")

  /**
   * Port 0 lets the system choose a free port, and the address is read back later in pageUrl.
   */
  private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
  private val debugPort = ServerSocket(0).use { it.localPort }
  private lateinit var chromium: Process

  @BeforeAll
  fun start() {
    // any /<test>/<file> path serves the file, so each test has pages of its own
    server.createContext("/") { exchange ->
      val body = files.get(exchange.requestURI.path.substringAfterLast('/'))?.toByteArray()
      // The content type is chosen by extension only, so any path that does not end in .js is
      // served as HTML.
      exchange.responseHeaders.add("Content-Type", if (exchange.requestURI.path.endsWith(".js")) "application/javascript" else "text/html")
      // In the HttpServer API a length of -1 means no response body, which is how a 404 is sent
      // without one.
      exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
      body?.let { exchange.responseBody.write(it) }
      exchange.close()
    }
    server.start()
    // Starts on about:blank, so startHeadlessChromium waits only for the browser itself; each test
    // opens its pages later.
    chromium = startHeadlessChromium(debugPort, "about:blank")
  }

  @AfterAll
  fun stop() {
    chromium.destroy()
    server.stop(0)
  }

  private fun pageUrl(test: String, file: String) = "http://127.0.0.1:${server.address.port}/$test/$file"

  /**
   * Sends a request to the browser's debugging port by default; reading inputStream throws if the
   * response has an error status.
   */
  private fun http(method: String, path: String, port: Int = debugPort): String {
    val connection = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
    connection.requestMethod = method
    return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
  }

  /**
   * Checks the condition every 50 ms and fails the test after 20 seconds.
   */
  private fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!condition()) {
      assertTrue(System.currentTimeMillis() < end, "timed out")
      Thread.sleep(50)
    }
  }

  /**
   * Turns the promise into a blocking result: get throws ExecutionException if the promise is
   * rejected and TimeoutException after 20 seconds.
   */
  private fun <T> Promise<T>.await(): T {
    val future = CompletableFuture<T>()
    done { future.complete(it) }
    rejected { future.completeExceptionally(it) }
    return future.get(20, TimeUnit.SECONDS)
  }

  private class Session(val connection: WipRemoteVmConnection, val vm: WipVm, val pauses: LinkedBlockingQueue<SuspendContext<*>>) {
    /**
     * !! fails the test if no pause arrives within 20 seconds.
     */
    fun nextPause() = pauses.poll(20, TimeUnit.SECONDS)!!
  }

  /** Opens a tab on the test's page and connects to it. */
  private fun open(test: String, file: String): Session {
    // Asks the browser to open a new tab on the page; the URL follows the question mark.
    http("PUT", "/json/new?${pageUrl(test, file)}")
    // Gives the connection the page URL, so it picks this test's tab out of the browser's page
    // list.
    val connection = WipRemoteVmConnection(Urls.newFromEncoded(pageUrl(test, file)), null)
    val pauses = LinkedBlockingQueue<SuspendContext<*>>()
    // The listener is added before open, so a pause that happens while the connection is starting
    // still reaches the queue.
    connection.addDebugListener(object : DebugEventAdapter() {
      override fun suspended(context: SuspendContext<*>) {
        pauses.add(context)
      }
    })
    val vm = connection.open(InetSocketAddress("127.0.0.1", debugPort)).await() as WipVm
    return Session(connection, vm, pauses)
  }

  @Test
  fun removedBreakpointDoesNotStop() {
    val session = open("removed", "index.html")
    val vm = session.vm
    val appUrl = pageUrl("removed", "app.js")
    // Waits until the page has parsed app.js, so a breakpoint set by URL has a script to resolve
    // against.
    waitFor { vm.scriptManager.findScriptByUrl(appUrl) != null }
    val breakpoint = vm.breakpointManager.setBreakpoint(BreakpointTarget.ScriptName(appUrl), 2)
    waitFor { breakpoint.isResolved }
    vm.breakpointManager.remove(breakpoint).await()
    // a breakpoint still set would stop the page inside this evaluation
    assertEquals("19", vm.evaluateContext!!.evaluate("run(), window.result").await().value.valueString)
    // poll without a timeout returns null at once if nothing has paused.
    assertNull(session.pauses.poll())
    session.connection.detachAndClose().await()
  }

  @Test
  fun evaluationThatThrows() {
    val session = open("throws", "index.html")
    // The evaluation throws a TypeError in the page; the promise still fulfills, and wasThrown
    // marks the error.
    val result = session.vm.evaluateContext!!.evaluate("null.x").await()
    assertTrue(result.wasThrown)
    assertTrue(result.value.valueString!!.startsWith("TypeError"), result.value.valueString)
    session.connection.detachAndClose().await()
  }

  @Test
  fun pageListWithoutDebuggableTarget() {
    // a page that another debugger holds is listed without its webSocketDebuggerUrl
    val list = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    list.createContext("/json") { exchange ->
      val body = """[{"title": "busy", "url": "http://127.0.0.1/busy.html", "type": "page"}]""".toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.write(body)
      exchange.close()
    }
    list.start()
    try {
      // Created without a page URL, so whether it can attach depends only on what the list offers.
      val connection = WipRemoteVmConnection()
      // runCatching catches the rejection, which the await helper reports as an
      // ExecutionException.
      val error = runCatching { connection.open(InetSocketAddress("127.0.0.1", list.address.port)).await() }.exceptionOrNull()
      assertTrue(error != null)
      // The failure is also recorded in the connection's state.
      assertEquals(ConnectionStatus.CONNECTION_FAILED, connection.state.status)
    }
    finally {
      list.stop(0)
    }
  }
}
