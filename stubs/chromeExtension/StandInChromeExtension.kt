// Stand-in for the IDE's companion Chrome extension: talks JSON-RPC to the IDE's built-in server and relays WIP messages to headless Chromium tabs.
package chromeExtension

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Closeable
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.nio.file.Files
import java.util.concurrent.CompletionStage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts a headless Chromium and connects to ws://127.0.0.1:idePort/browserConnection with Chromium's User-Agent, as the extension
 * does from inside the browser. The IDE sends `[domain, method, params...]`; a tab's WIP commands arrive as
 * `["Debugger", "sendCommand", {command}, tabId]`, and the tab's answers and events go back as Debugger.handleResult / handleError /
 * handleEvent. [inspect] is the extension's "inspect in IDE".
 */
class StandInChromeExtension(idePort: Int, chromiumPath: String = "chromium") : Closeable {
  private val gson = Gson()
  private val http = HttpClient.newHttpClient()
  private val debugPort = ServerSocket(0).use { it.localPort }
  private val chromium = ProcessBuilder(chromiumPath, "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
                                        "--disable-background-networking", "--disable-component-update", "--disable-sync",
                                        "--remote-debugging-port=$debugPort", "--user-data-dir=${Files.createTempDirectory("chromium")}", "about:blank")
    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
  private val tabs = ConcurrentHashMap<Int, Tab>()
  private val tabCounter = AtomicInteger()
  // set as the socket opens: the IDE's first message (attachInspector) may come before buildAsync's join returns
  @Volatile private lateinit var ide: WebSocket

  init {
    var version: JsonObject? = null
    for (i in 1..100) {
      version = runCatching { JsonParser.parseString(URL("http://127.0.0.1:$debugPort/json/version").readText()).asJsonObject }.getOrNull()
      if (version != null) break
      Thread.sleep(100)
    }
    // the IDE may still be starting: try for 30 s
    var socket: WebSocket? = null
    for (i in 1..300) {
      socket = runCatching {
        http.newWebSocketBuilder().header("User-Agent", version!!.get("User-Agent").asString)
          .buildAsync(URI("ws://127.0.0.1:$idePort/browserConnection"), Listener({ ide = it }) { ideMessage(JsonParser.parseString(it).asJsonArray) }).join()
      }.getOrNull()
      if (socket != null) break
      Thread.sleep(100)
    }
    ide = socket ?: throw IllegalStateException("No IDE on port $idePort")
  }

  /** Opens the page in a new tab and asks the IDE to debug it; returns the tab's id. */
  fun inspect(url: String): Int {
    val tab = openTab(url)
    send("Debugger", "inspect", url, tab.id)
    return tab.id
  }

  private fun ideMessage(message: JsonArray) {
    val params = message.drop(2)
    when (message[0].asString + "." + message[1].asString) {
      "BrowserConnection.attachInspector" -> {
        val tab = openTab(if (params[2].asBoolean) "about:blank" else params[1].asString)
        send("BrowserConnection", "inspectorAttached", params[0].asInt, tab.id)
      }
      "Debugger.sendCommand" -> tabs.get(params[1].asInt)?.sendCommand(params[0].toString())
      "Debugger.navigate" -> tabs.get(params[0].asInt)?.navigate(params[1].asString)
      "Debugger.detach" -> tabs.remove(params[0].asInt)?.close()
    }
  }

  private fun openTab(url: String): Tab {
    val connection = URL("http://127.0.0.1:$debugPort/json/new?" + URLEncoder.encode(url, Charsets.UTF_8)).openConnection() as HttpURLConnection
    connection.requestMethod = "PUT"
    val target = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    return Tab(tabCounter.incrementAndGet(), target.get("id").asString, target.get("webSocketDebuggerUrl").asString).also { tabs.put(it.id, it) }
  }

  @Synchronized
  private fun send(domain: String, method: String, vararg params: Any?) {
    val message = JsonArray()
    message.add(domain)
    message.add(method)
    for (param in params) {
      message.add(if (param is JsonElement) param else gson.toJsonTree(param))
    }
    ide.sendText(message.toString(), true).join()
  }

  private inner class Tab(val id: Int, private val targetId: String, webSocketUrl: String) {
    private val socket = http.newWebSocketBuilder().buildAsync(URI(webSocketUrl), Listener { tabMessage(JsonParser.parseString(it).asJsonObject) }).join()

    @Synchronized
    fun sendCommand(command: String) {
      socket.sendText(command, true).join()
    }

    // commands of the extension itself have negative ids, so their answers are not passed on
    fun navigate(url: String) {
      sendCommand("{\"id\":-1,\"method\":\"Page.navigate\",\"params\":${gson.toJson(mapOf("url" to url))}}")
    }

    private fun tabMessage(message: JsonObject) {
      val messageId = message.get("id")?.asInt
      when {
        messageId == null -> send("Debugger", "handleEvent", id, message.get("method").asString, message.get("params") ?: JsonObject())
        messageId < 0 -> {}
        message.has("error") -> send("Debugger", "handleError", id, messageId, message.getAsJsonObject("error").get("message").asString)
        else -> send("Debugger", "handleResult", id, messageId, message.get("result"))
      }
    }

    fun close() {
      socket.sendClose(WebSocket.NORMAL_CLOSURE, "")
      runCatching { URL("http://127.0.0.1:$debugPort/json/close/$targetId").readText() }
    }
  }

  override fun close() {
    ide.sendClose(WebSocket.NORMAL_CLOSURE, "")
    chromium.destroy()
  }

  /** Hands the socket to opened once it is open, and each whole text message (sent in parts or not) to onMessage, one at a time. */
  private class Listener(private val opened: (WebSocket) -> Unit = {}, private val onMessage: (String) -> Unit) : WebSocket.Listener {
    private val text = StringBuilder()

    override fun onOpen(webSocket: WebSocket) {
      opened(webSocket)
      webSocket.request(1)
    }

    override fun onText(webSocket: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
      text.append(data)
      if (last) {
        val message = text.toString()
        text.setLength(0)
        onMessage(message)
      }
      webSocket.request(1)
      return null
    }
  }
}

/** idePort [chromium path] [page URL to inspect] */
fun main(args: Array<String>) {
  val extension = StandInChromeExtension(args[0].toInt(), args.getOrElse(1) { "chromium" })
  args.getOrNull(2)?.let { extension.inspect(it) }
  Runtime.getRuntime().addShutdownHook(Thread { extension.close() })
  Thread.currentThread().join()
}
