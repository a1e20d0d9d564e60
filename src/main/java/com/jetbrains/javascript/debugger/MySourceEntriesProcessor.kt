/*
 * Records, for each script, the leftmost source-map entry on every generated line. The results go
 * into an insertion-ordered map that is created on the first process call and kept across later
 * calls. If no script object is set, the script URL is used as the key instead.
 */
package com.jetbrains.javascript.debugger

import gnu.trove.TIntObjectHashMap
import org.jetbrains.debugger.sourcemap.MappingEntry

class MySourceEntriesProcessor : SourceEntriesProcessor() {
  var lineToFirstMapping: LinkedHashMap<Any, TIntObjectHashMap<MappingEntry>?>? = null

  override fun process(entry: MappingEntry, nextEntry: MappingEntry?): Boolean {
    if (lineToFirstMapping == null) {
      lineToFirstMapping = LinkedHashMap<Any, TIntObjectHashMap<MappingEntry>?>()
    }

    // The script object wins when both are set. scriptUrl must be non-null when script is null, or
    // the !! throws.
    val key = if (script == null) scriptUrl!! else script!!
    var lineToMapping: TIntObjectHashMap<MappingEntry>?

    val lineToMappingO = lineToFirstMapping!!.get(key)
    if (lineToMappingO == null && !lineToFirstMapping!!.containsKey(key)) {
      lineToMapping = TIntObjectHashMap()
      lineToFirstMapping!!.put(key, lineToMapping)
    }
    else {
      lineToMapping = lineToMappingO
    }

    // keep the leftmost mapping of each generated line
    val oldMapping = lineToMapping!!.get(entry.generatedLine)
    if (oldMapping == null || oldMapping.generatedColumn > entry.generatedColumn) {
      lineToMapping.put(entry.generatedLine, entry)
    }
    return true
  }
}
