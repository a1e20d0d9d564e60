/*
 * Keeps preloaded source maps indexed two ways: by the map's own URL and by the URL of the script
 * it describes. add writes both indexes under the instance lock and refuses a second map for a
 * script URL already registered. Lookups and process read under the same lock.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.intellij.util.Url
import com.intellij.util.containers.BidirectionalMap

import gnu.trove.THashMap
import gnu.trove.TObjectObjectProcedure

import org.jetbrains.debugger.sourcemap.SourceMap

class PreloadedSourceMapList {
  private val sourceMapUrlToSourceMap = BidirectionalMap<Url, SourceMap>()
  val scriptUrlToSourceMap = THashMap<Url, SourceMap>()

  @Synchronized
  fun add(mapUrl: Url, map: SourceMap, scriptUrl: Url): Boolean {
    // Duplicates are detected by script URL only, and a rejected add leaves both indexes
    // unchanged.
    if (scriptUrlToSourceMap.containsKey(scriptUrl)) {
      return false
    }
    sourceMapUrlToSourceMap.put(mapUrl, map)
    scriptUrlToSourceMap.put(scriptUrl, map)
    return true
  }

  @Synchronized
  operator fun get(url: Url): SourceMap? = sourceMapUrlToSourceMap.get(url)

  @Synchronized
  fun getByScript(scriptUrl: Url): SourceMap? = scriptUrlToSourceMap.get(scriptUrl)

  @Synchronized
  fun containsMap(map: SourceMap) = sourceMapUrlToSourceMap.containsValue(map)

  @Synchronized
  fun containsScript(scriptUrl: Url) = scriptUrlToSourceMap.containsKey(scriptUrl)

  @Synchronized
  fun process(procedure: TObjectObjectProcedure<Url, SourceMap>) {
    // Visits entries keyed by script URL; per Trove, iteration stops once the procedure returns
    // false.
    scriptUrlToSourceMap.forEachEntry(procedure)
  }
}
