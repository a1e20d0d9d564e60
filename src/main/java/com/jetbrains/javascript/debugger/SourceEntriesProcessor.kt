/*
 * Base class for source-map mapping processors. It carries a script and its URL, which subclasses
 * use as keys for their results.
 */
package com.jetbrains.javascript.debugger

import com.intellij.util.Url
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.sourcemap.MappingList

abstract class SourceEntriesProcessor : MappingList.MappingsProcessorInLine {
  var scriptUrl: Url? = null
  var script: Script? = null
}
