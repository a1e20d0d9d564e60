// Replacement of the script-debugger library: scripts and the script manager.
package org.jetbrains.debugger

import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.Processor
import com.intellij.util.Url
import com.intellij.util.Urls
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.debugger.values.FunctionValue
import java.util.concurrent.ConcurrentHashMap

/** Holds user data, e.g. the files made for its sources. */
interface Script : UserDataHolder {
  enum class Type {
    /** A script of the VM itself (natives, built-ins). */
    NATIVE,
    NORMAL,
    /** A browser extension's script. */
    EXTENSION
  }

  val type: Type

  var sourceMap: SourceMap?

  val url: Url

  /** 0-based first line of the script in its resource (an inline script starts inside its page). */
  val line: Int

  val column: Int

  val endLine: Int

  val isWorker: Boolean
    get() = false
}

abstract class ScriptBase(override val type: Script.Type, override val url: Url, line: Int, override val column: Int, override val endLine: Int) : UserDataHolderBase(), Script {
  override val line = Math.max(line, 0)

  @Volatile override var sourceMap: SourceMap? = null

  /** The loaded source text, null until [ScriptManagerBase] has loaded it. */
  @Volatile var source: String? = null

  override fun toString() = "[url=$url, lineRange=[$line;$endLine]]"
}

interface ScriptManager {
  fun getSource(script: Script): Promise<String>

  fun hasSource(script: Script): Boolean

  fun containsScript(script: Script): Boolean

  /** Calls [scriptProcessor] for each known script until it returns false. */
  fun forEachScript(scriptProcessor: Processor<Script>)

  fun getScript(function: FunctionValue): Promise<Script?>

  fun getScript(frame: CallFrame): Script?

  fun findScriptByUrl(rawUrl: String): Script?

  fun findScriptByUrl(url: Url): Script?

  fun findScriptById(id: String): Script? = null
}

abstract class ScriptManagerBase<SCRIPT : ScriptBase> : ScriptManager {
  private val sourceLoads = ConcurrentHashMap<SCRIPT, Promise<String>>()

  @Suppress("UNCHECKED_CAST")
  override fun getSource(script: Script): Promise<String> {
    if (!containsScript(script)) {
      return rejectedPromise("No script")
    }
    script as SCRIPT
    script.source?.let { return resolvedPromise(it) }
    return sourceLoads.computeIfAbsent(script) {
      val promise = loadScriptSource(it)
      promise.done { source -> it.source = source }.processed { _ -> sourceLoads.remove(script, promise) }
      promise
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun hasSource(script: Script) = (script as SCRIPT).source != null

  /** Sets the known source; null drops it, so the next [getSource] loads it again. */
  fun setSource(script: SCRIPT, source: String?) {
    sourceLoads.remove(script)
    script.source = source
  }

  protected abstract fun loadScriptSource(script: SCRIPT): Promise<String>

  protected open fun rawUrlToOurUrl(rawUrl: String): Url = Urls.parseEncoded(rawUrl) ?: Urls.newFromEncoded(rawUrl)

  override fun findScriptByUrl(rawUrl: String) = findScriptByUrl(rawUrlToOurUrl(rawUrl))

  override fun findScriptByUrl(url: Url): Script? {
    var result: Script? = null
    forEachScript(object : Processor<Script> {
      override fun process(script: Script): Boolean {
        if (url.equalsIgnoreParameters(script.url)) {
          result = script
          return false
        }
        return true
      }
    })
    return result
  }
}

/**
 * A script manager that keeps its scripts by the VM's script id.
 */
abstract class ScriptManagerBaseEx<SCRIPT : ScriptBase> : ScriptManagerBase<SCRIPT>() {
  protected val idToScript = ConcurrentHashMap<String, SCRIPT>()

  override fun forEachScript(scriptProcessor: Processor<Script>) {
    for (script in idToScript.values) {
      if (!scriptProcessor.process(script)) {
        return
      }
    }
  }

  override fun findScriptById(id: String): SCRIPT? = idToScript[id]

  /** Drops all scripts and tells [listener]. */
  fun clear(listener: DebugEventListener) {
    idToScript.clear()
    listener.scriptsCleared()
  }
}
