// Stand-in for Firefox: a page host with the remote debugging server of the length-prefixed ("N:json") dialect this code speaks.
package firefox

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.Closeable
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.nio.file.Path
import java.util.IdentityHashMap
import java.util.concurrent.CountDownLatch

/**
 * Serves the given page scripts (url -> text) on 127.0.0.1. A simple line-stepping model runs them once the debugger
 * resumes the thread after attaching: top-level lines in order, `function f(a) {…}` bodies when called, `var x = …`,
 * `x = …`, `return …`, `debugger;`. Expressions: literals, names, `a.b`, `{k: v}`, `[…]`, calls, `+ - * /`, `( )`.
 * It pauses at the breakpoints it was sent (or a step's end) with the frames and bindings of that place.
 */
class StandInFirefox(private val pageUrl: String, scripts: Map<String, String>, port: Int = 0, private val title: String = pageUrl) : Closeable {
  private class Script(val actor: String, val url: String, val text: String) { val lines = text.lines() }
  private class Fn(val name: String, val params: List<String>, val script: Script, val start: Int, val end: Int)
  class JsObject(val className: String, val props: LinkedHashMap<String, Any?> = LinkedHashMap())
  private object JsNull
  private class Frame(val id: Int, val fn: Fn?, val script: Script, val args: LinkedHashMap<String, Any?>, val vars: LinkedHashMap<String, Any?>) { var line = 0 }
  private class Breakpoint(val actor: String, val url: String, val line: Int)
  private class Thrown(val value: Any?) : RuntimeException(null, null, false, false)
  private class Return(val value: Any?) : RuntimeException(null, null, false, false)

  private val server = ServerSocket(port, 5, InetAddress.getLoopbackAddress())
  val port: Int get() = server.localPort
  private val scripts = scripts.entries.mapIndexed { i, e -> Script("source${i + 1}", e.key, e.value) }
  private val functions = HashMap<String, Fn>()
  private val window = JsObject("Window")
  private val stack = ArrayList<Frame>()
  private val breakpoints = LinkedHashMap<String, Breakpoint>()
  private val actorToObject = HashMap<String, JsObject>()
  private val objectToActor = IdentityHashMap<JsObject, String>()
  private val fnObjects = IdentityHashMap<Fn, JsObject>()
  private val lock = Object()
  /** Counted down when a debugger's connection closes. */
  val disconnected = CountDownLatch(1)
  private var counter = 0
  private var out: OutputStream? = null
  private var attached = false
  private var paused = false
  private var started = false
  private var evaluating = false
  private var step: String? = null
  private var stepDepth = 0

  init {
    for (script in this.scripts) {
      for ((i, line) in script.lines.withIndex()) {
        val m = Regex("""^\s*function\s+(\w+)\s*\(([^)]*)\)\s*\{""").find(line) ?: continue
        var depth = 0
        var end = i
        while (end < script.lines.size) {
          depth += script.lines[end].count { it == '{' } - script.lines[end].count { it == '}' }
          if (depth <= 0) break
          end++
        }
        val fn = Fn(m.groupValues[1], m.groupValues[2].split(',').map { it.trim() }.filter { it.isNotEmpty() }, script, i, end)
        functions[fn.name] = fn
        // Functions of every script, nested ones too, become globals before any script runs,
        // whereas a browser defines a script's functions only when that script loads and keeps
        // nested ones inside their enclosing function.
        window.props[fn.name] = fn
      }
    }
    Thread({ while (!server.isClosed) { try { serve(server.accept()) } catch (e: Exception) { } } }, "stand-in Firefox").apply { isDaemon = true }.start()
  }

  override fun close() = server.close()

  private fun serve(socket: Socket) {
    socket.use {
      val input = DataInputStream(it.getInputStream())
      synchronized(lock) { out = it.getOutputStream() }
      send(packet("root", null, "applicationType" to JsonPrimitive("browser"), "traits" to JsonObject()))
      while (true) {
        var length = 0
        while (true) {
          val c = input.read()
          if (c < 0) return@use
          if (c == ':'.code) break
          length = length * 10 + (c - '0'.code)
        }
        val body = ByteArray(length)
        input.readFully(body)
        synchronized(lock) { handle(JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject) }
      }
    }
    synchronized(lock) { out = null; detach() }
    disconnected.countDown()
  }

  private fun send(packet: JsonObject) {
    val bytes = packet.toString().toByteArray(Charsets.UTF_8)
    synchronized(lock) {
      val out = out ?: return
      out.write("${bytes.size}:".toByteArray(Charsets.US_ASCII))
      out.write(bytes)
      out.flush()
    }
  }

  private fun packet(from: String, type: String?, vararg fields: Pair<String, JsonElement>): JsonObject {
    val p = JsonObject()
    p.addProperty("from", from)
    if (type != null) p.addProperty("type", type)
    for ((k, v) in fields) p.add(k, v)
    return p
  }

  private fun handle(request: JsonObject) {
    val to = request.get("to").asString
    val type = request.get("type").asString
    val reply: JsonObject? = when {
      to == "root" && type == "listTabs" ->
        packet("root", null, "tabs" to JsonArray().apply { add(obj("actor" to JsonPrimitive("tab1"), "title" to JsonPrimitive(title), "url" to JsonPrimitive(pageUrl))) }, "selected" to JsonPrimitive(0))
      to == "tab1" && type == "attach" -> packet("tab1", "tabAttached", "threadActor" to JsonPrimitive("thread1"))
      to == "tab1" && type == "detach" -> { detach(); packet("tab1", "detached") }
      to == "thread1" -> threadRequest(type, request)
      to.startsWith("source") -> {
        val script = scripts.firstOrNull { it.actor == to } ?: return send(error(to, "noSuchActor"))
        packet(to, null, "source" to JsonPrimitive(script.text), "contentType" to JsonPrimitive("text/javascript"))
      }
      to.startsWith("bp") && type == "delete" -> { breakpoints.remove(to); packet(to, null) }
      to.startsWith("env") && type == "bindings" -> {
        val frame = stack.firstOrNull { "env${it.id}" == to } ?: Frame(0, null, scripts[0], LinkedHashMap(), window.props).takeIf { to == "envGlobal" }
        if (frame == null) error(to, "noSuchActor") else packet(to, null, "bindings" to bindings(frame))
      }
      actorToObject.containsKey(to) -> {
        // Every object answers with a null prototype, where Firefox sends a grip of its real
        // prototype, and arrays lack the own length property that Firefox lists.
        val o = actorToObject[to]!!
        when (type) {
          "prototypeAndProperties" -> packet(to, null, "prototype" to obj("type" to JsonPrimitive("null")),
                                             "ownProperties" to obj(*o.props.map { (k, v) -> k to descriptor(v) }.toTypedArray()), "safeGetterValues" to JsonObject())
          "prototype" -> packet(to, null, "prototype" to obj("type" to JsonPrimitive("null")))
          "property" -> packet(to, null, "descriptor" to descriptor(o.props[request.get("name").asString]))
          "threadGrip" -> packet(to, null, "threadGrip" to grip(o))
          else -> error(to, "unrecognizedPacketType")
        }
      }
      else -> error(to, if (to == "root" || to.startsWith("tab")) "unrecognizedPacketType" else "noSuchActor")
    }
    reply?.let { send(it) }
  }

  private fun threadRequest(type: String, request: JsonObject): JsonObject? {
    if (type != "attach" && !attached) return error("thread1", "wrongState")
    return when (type) {
      "attach" -> { attached = true; paused = true; pausePacket("attached", null) }
      "interrupt" -> if (paused) pausePacket("alreadyPaused", null) else { paused = true; pausePacket("interrupted", null) }
      "resume" -> {
        if (!paused) return error("thread1", "wrongState")
        val limit = request.getAsJsonObject("resumeLimit")
        step = limit?.get("type")?.asString
        stepDepth = stack.size
        paused = false
        send(packet("thread1", "resumed"))
        if (!started) {
          started = true
          Thread({ run() }, "stand-in Firefox page").apply { isDaemon = true }.start()
        }
        lock.notifyAll()
        null
      }
      "clientEvaluate" -> {
        if (!paused) return error("thread1", "wrongState")
        val frame = stack.firstOrNull { "frame${it.id}" == request.get("frame")?.asString }
        val completion = try {
          evaluating = true
          obj("return" to value(eval(request.get("expression").asString, frame)))
        }
        catch (e: Thrown) {
          obj("throw" to value(e.value))
        }
        finally {
          evaluating = false
        }
        send(packet("thread1", "resumed"))
        pausePacket("clientEvaluated", null, "frameFinished" to completion)
      }
      "sources" -> packet("thread1", null, "sources" to JsonArray().apply { scripts.forEach { add(source(it)) } })
      "setBreakpoint" -> {
        val location = request.getAsJsonObject("location")
        val url = location.get("url").asString
        val script = scripts.firstOrNull { it.url == url }
        var line = location.get("line").asInt
        // Move to the next line that holds a statement, as a script engine does.
        while (script != null && line < script.lines.size && script.lines[line - 1].substringBefore("//").trim().let { it.isEmpty() || it == "}" }) line++
        val bp = Breakpoint("bp${++counter}", url, line)
        breakpoints[bp.actor] = bp
        packet("thread1", null, "actor" to JsonPrimitive(bp.actor),
               "actualLocation" to obj("url" to JsonPrimitive(url), "line" to JsonPrimitive(line), "column" to JsonPrimitive(0)))
      }
      "frames" -> {
        val start = request.get("start")?.asInt ?: 0
        val count = request.get("count")?.asInt ?: stack.size
        packet("thread1", null, "frames" to JsonArray().apply { stack.asReversed().drop(start).take(count).forEach { add(frame(it)) } })
      }
      "threadGrips", "releaseMany" -> {
        if (type == "releaseMany") request.getAsJsonArray("actors").forEach { actorToObject.remove(it.asString)?.let { o -> objectToActor.remove(o) } }
        packet("thread1", null)
      }
      else -> error("thread1", "unrecognizedPacketType")
    }
  }

  private fun detach() {
    attached = false
    breakpoints.clear()
    step = null
    paused = false
    lock.notifyAll()
  }

  private fun error(from: String, error: String) = packet(from, null, "error" to JsonPrimitive(error), "message" to JsonPrimitive("$error: stand-in Firefox"))

  private fun pausePacket(why: String, actors: List<String>?, vararg whyFields: Pair<String, JsonElement>): JsonObject {
    val w = obj("type" to JsonPrimitive(why), *whyFields)
    if (actors != null) w.add("actors", JsonArray().apply { actors.forEach { add(it) } })
    val p = packet("thread1", "paused", "actor" to JsonPrimitive("pause${++counter}"))
    stack.lastOrNull()?.let { p.add("frame", frame(it)) }
    p.add("why", w)
    return p
  }

  private fun obj(vararg fields: Pair<String, JsonElement>) = JsonObject().apply { for ((k, v) in fields) add(k, v) }

  private fun source(s: Script) = obj("actor" to JsonPrimitive(s.actor), "url" to JsonPrimitive(s.url), "isBlackBoxed" to JsonPrimitive(false))

  private fun frame(f: Frame): JsonObject {
    val global = obj("actor" to JsonPrimitive("envGlobal"), "type" to JsonPrimitive("object"), "object" to grip(window))
    val environment = if (f.fn == null) global
      else obj("actor" to JsonPrimitive("env${f.id}"), "type" to JsonPrimitive("function"), "function" to grip(f.fn),
               "bindings" to bindings(f), "parent" to global)
    // this is always undefined here, whereas Firefox gives the window for top-level code and for
    // plain calls of non-strict functions.
    return obj("actor" to JsonPrimitive("frame${f.id}"), "type" to JsonPrimitive(if (f.fn == null) "global" else "call"),
               "this" to obj("type" to JsonPrimitive("undefined")),
               "where" to obj("url" to JsonPrimitive(f.script.url), "line" to JsonPrimitive(f.line + 1), "column" to JsonPrimitive(0)),
               "source" to source(f.script), "environment" to environment)
  }

  private fun bindings(f: Frame) = obj("arguments" to JsonArray().apply { f.args.forEach { (k, v) -> add(obj(k to descriptor(v))) } },
                                       "variables" to obj(*f.vars.map { (k, v) -> k to descriptor(v) }.toTypedArray()))

  /**
   * configurable is always false here, though a property made by an object or array literal is
   * configurable in a browser.
   */
  private fun descriptor(v: Any?) = obj("value" to value(v), "writable" to JsonPrimitive(true), "enumerable" to JsonPrimitive(true), "configurable" to JsonPrimitive(false))

  /**
   * Strings always go out whole, never as the longString grips Firefox uses for long text, and
   * negative zero goes out as 0, not as Firefox's -0 type.
   */
  private fun value(v: Any?): JsonElement = when (v) {
    null -> obj("type" to JsonPrimitive("undefined"))
    JsNull -> obj("type" to JsonPrimitive("null"))
    is Double -> if (v.isNaN()) obj("type" to JsonPrimitive("NaN")) else if (v.isInfinite()) obj("type" to JsonPrimitive(if (v > 0) "Infinity" else "-Infinity"))
                 else if (v == Math.floor(v) && Math.abs(v) < 1e15) JsonPrimitive(v.toLong()) else JsonPrimitive(v)
    is String -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is JsObject, is Fn -> grip(v)
    else -> JsonNull.INSTANCE
  }

  private fun grip(v: Any): JsonObject {
    val o = if (v is Fn) fnObjects.getOrPut(v) { JsObject("Function", linkedMapOf("name" to v.name)) } else v as JsObject
    val actor = objectToActor.getOrPut(o) { "obj${++counter}".also { actorToObject[it] = o } }
    val g = obj("type" to JsonPrimitive("object"), "class" to JsonPrimitive(o.className), "actor" to JsonPrimitive(actor))
    if (v is Fn) { g.addProperty("name", v.name); g.addProperty("displayName", v.name) }
    if (o.className == "Array") g.add("preview", obj("kind" to JsonPrimitive("ArrayLike"), "length" to JsonPrimitive(o.props.size)))
    return g
  }

  // ---- the page's scripts, line by line

  // The page runs holding the lock; a pause waits on it, which lets the debugger's requests in.
  private fun run() = synchronized(lock) {
    for (script in scripts) {
      send(packet("thread1", "newSource", "source" to source(script)))
      val frame = Frame(++counter, null, script, LinkedHashMap(), window.props)
      stack.add(frame)
      try {
        runLines(frame, 0, script.lines.size)
      }
      catch (e: RuntimeException) {
      }
      finally {
        stack.remove(frame)
      }
    }
  }

  private fun runLines(frame: Frame, from: Int, to: Int) {
    var i = from
    while (i < to) {
      val text = frame.script.lines[i].substringBefore("//").trim()
      val fn = functions.values.firstOrNull { it.script === frame.script && it.start == i }
      if (fn != null) {
        i = fn.end + 1
        continue
      }
      if (text.isNotEmpty() && text != "}") {
        frame.line = i
        reach(frame, text.startsWith("debugger"))
        statement(text.removeSuffix(";").trim(), frame)
      }
      i++
    }
  }

  private fun reach(frame: Frame, debuggerStatement: Boolean) {
    run {
      if (!attached || evaluating) return
      val hit = breakpoints.values.filter { it.url == frame.script.url && it.line == frame.line + 1 }.map { it.actor }
      val stepDone = when (step) {
        "step" -> true
        "next" -> stack.size <= stepDepth
        "finish" -> stack.size < stepDepth
        else -> false
      }
      if (hit.isEmpty() && !stepDone && !debuggerStatement) return
      step = null
      paused = true
      send(if (hit.isNotEmpty()) pausePacket("breakpoint", hit) else pausePacket(if (debuggerStatement) "debuggerStatement" else "resumeLimit", null))
      while (paused && attached) lock.wait()
    }
  }

  private fun statement(text: String, frame: Frame) {
    Regex("""^(?:var|let|const)\s+(\w+)\s*(?:=\s*(.+))?$""").find(text)?.let {
      // At top level frame.vars is window.props, so let and const there also become window
      // properties, which in a browser holds only for var.
      frame.vars[it.groupValues[1]] = if (it.groupValues[2].isEmpty()) null else eval(it.groupValues[2], frame)
      return
    }
    Regex("""^(\w+)\s*=\s*([^=].*)$""").find(text)?.let {
      val name = it.groupValues[1]
      val scope = if (frame.args.containsKey(name)) frame.args else if (frame.vars.containsKey(name)) frame.vars else window.props
      scope[name] = eval(it.groupValues[2], frame)
      return
    }
    if (text == "return" || text.startsWith("return ")) throw Return(if (text == "return") null else eval(text.substring(7), frame))
    // A line ending in {, such as an if or a loop head, is not evaluated, so its block's lines run
    // once in order whatever the condition, unlike in a browser.
    if (text != "debugger" && !text.endsWith("{")) eval(text, frame)
  }

  private fun call(fn: Fn, args: List<Any?>): Any? {
    val frame = Frame(++counter, fn, fn.script, LinkedHashMap(fn.params.withIndex().associate { (i, p) -> p to args.getOrNull(i) }), LinkedHashMap())
    stack.add(frame)
    try {
      runLines(frame, fn.start + 1, fn.end)
      return null
    }
    catch (r: Return) {
      return r.value
    }
    finally {
      stack.remove(frame)
    }
  }

  // ---- expressions

  private fun eval(expression: String, frame: Frame?): Any? = Parser(expression, frame).run { val v = expr(); if (pos < s.length) fail(); v }

  private inner class Parser(val s: String, val frame: Frame?) {
    var pos = 0

    fun fail(): Nothing = throw Thrown(JsObject("SyntaxError", linkedMapOf("message" to "unexpected ${s.drop(pos).take(10)}")))

    private fun skip() { while (pos < s.length && s[pos].isWhitespace()) pos++ }
    private fun eat(c: Char): Boolean { skip(); if (pos < s.length && s[pos] == c) { pos++; return true }; return false }

    fun expr(): Any? {
      var v = term()
      while (true) {
        // An object operand is turned to a number here, so [1] + 1 gives NaN, whereas a browser
        // first makes the object a string and gives 11.
        v = if (eat('+')) term().let { r -> if (v is String || r is String) str(v) + str(r) else num(v) + num(r) }
            else if (eat('-')) num(v) - num(term()) else return v
      }
    }

    private fun term(): Any? {
      var v = postfix()
      while (true) {
        v = if (eat('*')) num(v) * num(postfix()) else if (eat('/')) num(v) / num(postfix()) else return v
      }
    }

    private fun postfix(): Any? {
      var v = primary()
      while (true) {
        if (eat('.')) {
          val name = ident()
          // Reading length of an array, or any property of a number, undefined or null, gives
          // undefined here; a browser gives the element count, and throws a TypeError for
          // undefined or null.
          v = if (v is JsObject) v.props[name] else if (v is String && name == "length") v.length.toDouble() else null
        }
        else if (eat('[')) {
          val key = expr()
          if (!eat(']')) fail()
          v = (v as? JsObject)?.props?.get(if (key is Double) key.toLong().toString() else str(key))
        }
        else if (eat('(')) {
          val args = list(')')
          // Calling anything but a declared function gives undefined instead of a browser's
          // TypeError; console has no methods, so console.log(x) prints nothing and goes on.
          v = if (v is Fn) call(v, args) else null
        }
        else return v
      }
    }

    private fun list(close: Char): List<Any?> {
      val items = ArrayList<Any?>()
      if (eat(close)) return items
      do items.add(expr()) while (eat(','))
      if (!eat(close)) fail()
      return items
    }

    private fun ident(): String {
      skip()
      val start = pos
      while (pos < s.length && (s[pos].isLetterOrDigit() || s[pos] == '_' || s[pos] == '$')) pos++
      if (start == pos) fail()
      return s.substring(start, pos)
    }

    private fun primary(): Any? {
      skip()
      if (pos >= s.length) fail()
      val c = s[pos]
      return when {
        eat('(') -> expr().also { if (!eat(')')) fail() }
        eat('-') -> -num(postfix())
        eat('{') -> JsObject("Object").apply {
          if (!eat('}')) {
            do {
              skip()
              val k = if (s[pos] == '"' || s[pos] == '\'') str(primary()) else ident()
              if (!eat(':')) fail()
              props[k] = expr()
            } while (eat(','))
            if (!eat('}')) fail()
          }
        }
        eat('[') -> JsObject("Array").apply { list(']').forEachIndexed { i, v -> props[i.toString()] = v } }
        c == '"' || c == '\'' -> {
          // The string ends at the next matching quote, with no escape handling, unlike a browser,
          // which reads a backslashed quote as part of the string.
          val end = s.indexOf(c, pos + 1)
          if (end < 0) fail()
          s.substring(pos + 1, end).also { pos = end + 1 }
        }
        c.isDigit() -> {
          val start = pos
          while (pos < s.length && (s[pos].isDigit() || s[pos] == '.')) pos++
          s.substring(start, pos).toDouble()
        }
        else -> when (val name = ident()) {
          "true" -> true
          "false" -> false
          "null" -> JsNull
          "undefined" -> null
          "NaN" -> Double.NaN
          "Infinity" -> Double.POSITIVE_INFINITY
          "window" -> window
          "console" -> JsObject("Console")
          else -> lookup(name)
        }
      }
    }

    private fun lookup(name: String): Any? {
      for (scope in listOfNotNull(frame?.args, frame?.vars, window.props)) {
        if (scope.containsKey(name)) return scope[name]
      }
      throw Thrown(JsObject("ReferenceError", linkedMapOf("message" to "$name is not defined")))
    }
  }

  /**
   * A blank string gives NaN here, whereas JavaScript converts it to 0.
   */
  private fun num(v: Any?): Double = when (v) {
    is Double -> v
    is Boolean -> if (v) 1.0 else 0.0
    is String -> v.trim().toDoubleOrNull() ?: Double.NaN
    JsNull -> 0.0
    else -> Double.NaN
  }

  /**
   * An undefined or null array element shows as undefined or null here, where a browser's
   * array-to-string leaves it empty.
   */
  private fun str(v: Any?): String = when (v) {
    null -> "undefined"
    JsNull -> "null"
    is Double -> if (v == Math.floor(v) && !v.isInfinite()) v.toLong().toString() else v.toString()
    is JsObject -> if (v.className == "Array") v.props.values.joinToString(",") { str(it) } else "[object ${v.className}]"
    is Fn -> "function ${v.name}() {…}"
    else -> v.toString()
  }

  companion object {
    /** Runs as the browser would: `--start-debugger-server PORT URL`; loads the page and its `<script src>` scripts; ends when its debugger leaves. */
    @JvmStatic
    fun main(args: Array<String>) {
      val port = args[args.indexOf("--start-debugger-server") + 1].toInt()
      val url = args.last()
      val text = URI(url).toURL().readText()
      val scripts = LinkedHashMap<String, String>()
      var title = url
      if (url.endsWith(".js")) {
        scripts[url] = text
      }
      else {
        Regex("""<title>([^<]*)</title>""").find(text)?.let { title = it.groupValues[1] }
        for (m in Regex("""<script[^>]*\ssrc\s*=\s*["']([^"']+)["']""").findAll(text)) {
          val scriptUrl = URI(url).resolve(m.groupValues[1]).let { if (it.scheme == "file") Path.of(it).toUri() else it }.toString()
          scripts[scriptUrl] = URI(scriptUrl).toURL().readText()
        }
      }
      // run as the browser, it goes away with its debugger
      StandInFirefox(url, scripts, port, title).disconnected.await()
    }
  }
}
