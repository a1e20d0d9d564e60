// Replacement of the script-debugger library: a decoded source map and its mapping lists.
package org.jetbrains.debugger.sourcemap

import com.intellij.openapi.util.NullableLazyValue
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url

/**
 * One segment of the mappings: a generated position and, if [source] isn't -1, the source position
 * it comes from. All 0-based.
 */
interface MappingEntry {
  val generatedLine: Int
  val generatedColumn: Int

  /** Index into the map's sources, -1 if the segment has none. */
  val source: Int
  val sourceLine: Int
  val sourceColumn: Int

  val name: String?
}

internal class MappingEntryImpl(override val generatedLine: Int,
                                override val generatedColumn: Int,
                                override val source: Int = -1,
                                override val sourceLine: Int = -1,
                                override val sourceColumn: Int = -1,
                                override val name: String? = null) : MappingEntry {
  override fun toString() = "$generatedLine:$generatedColumn -> $source:$sourceLine:$sourceColumn${if (name == null) "" else " $name"}"
}

val MAPPING_COMPARATOR_BY_GENERATED_POSITION: Comparator<MappingEntry> = compareBy<MappingEntry>({ it.generatedLine }, { it.generatedColumn })

internal val MAPPING_COMPARATOR_BY_SOURCE_POSITION: Comparator<MappingEntry> = compareBy<MappingEntry>({ it.sourceLine }, { it.sourceColumn }, { it.generatedLine }, { it.generatedColumn })

/**
 * Mappings sorted by line and column, either of the generated file ([SourceMap.mappings]) or of one
 * source ([SourceMap.getMappingsOrderedBySource]).
 */
abstract class MappingList(private val mappings: List<MappingEntry>) {
  interface MappingsProcessorInLine {
    /** [nextEntry] is the next mapping on the same line, if any. Return false to stop. */
    fun process(entry: MappingEntry, nextEntry: MappingEntry?): Boolean
  }

  val size: Int
    get() = mappings.size

  abstract fun getLine(mapping: MappingEntry): Int

  abstract fun getColumn(mapping: MappingEntry): Int

  operator fun get(index: Int) = mappings[index]

  /** Index of the first mapping on [line], or -1. */
  private fun firstIndexOfLine(line: Int): Int {
    var low = 0
    var high = mappings.size
    while (low < high) {
      val middle = (low + high) ushr 1
      if (getLine(mappings[middle]) < line) low = middle + 1 else high = middle
    }
    return if (low < mappings.size && getLine(mappings[low]) == line) low else -1
  }

  /**
   * The mapping covering [column] of [line]: the last one on the line starting at or before it, or
   * the line's first mapping if the column is before all of them. -1 if the line has none.
   */
  fun indexOf(line: Int, column: Int): Int {
    var index = firstIndexOfLine(line)
    if (index == -1) {
      return -1
    }
    while (index + 1 < mappings.size && getLine(mappings[index + 1]) == line && getColumn(mappings[index + 1]) <= column) {
      index++
    }
    return index
  }

  fun get(line: Int, column: Int): MappingEntry? {
    val index = indexOf(line, column)
    return if (index == -1) null else mappings[index]
  }

  /** The next mapping on the same line that starts at another column. */
  fun getNextOnTheSameLine(index: Int): MappingEntry? {
    val mapping = mappings[index]
    for (i in index + 1 until mappings.size) {
      val next = mappings[i]
      if (getLine(next) != getLine(mapping)) {
        return null
      }
      if (getColumn(next) != getColumn(mapping)) {
        return next
      }
    }
    return null
  }

  private fun indexOfMapping(mapping: MappingEntry): Int {
    var index = indexOf(getLine(mapping), getColumn(mapping))
    if (index == -1) {
      return -1
    }
    // several mappings may start at one position: find this very one
    while (index >= 0 && mappings[index] !== mapping && getLine(mappings[index]) == getLine(mapping) && getColumn(mappings[index]) == getColumn(mapping)) {
      index--
    }
    return if (index >= 0 && mappings[index] === mapping) index else mappings.indexOf(mapping)
  }

  /** The mapping after [mapping] in this order, or null. */
  fun getNext(mapping: MappingEntry): MappingEntry? {
    val index = indexOfMapping(mapping)
    return if (index == -1 || index + 1 >= mappings.size) null else mappings[index + 1]
  }

  /** Calls [processor] for the mappings of [line] in order; false if the line has none. */
  fun processMappingsInLine(line: Int, processor: MappingsProcessorInLine): Boolean {
    var index = firstIndexOfLine(line)
    if (index == -1) {
      return false
    }
    while (index < mappings.size) {
      val entry = mappings[index]
      val next = if (index + 1 < mappings.size && getLine(mappings[index + 1]) == line) mappings[index + 1] else null
      if (!processor.process(entry, next) || next == null) {
        break
      }
      index++
    }
    return true
  }
}

internal class GeneratedMappingList(mappings: List<MappingEntry>) : MappingList(mappings) {
  override fun getLine(mapping: MappingEntry) = mapping.generatedLine

  override fun getColumn(mapping: MappingEntry) = mapping.generatedColumn
}

internal class SourceMappingList(mappings: List<MappingEntry>) : MappingList(mappings) {
  override fun getLine(mapping: MappingEntry) = mapping.sourceLine

  override fun getColumn(mapping: MappingEntry) = mapping.sourceColumn
}

class SourceMap(val outFile: String?,
                /** Ordered by generated position. */
                val mappings: MappingList,
                private val sourceIndexToMappings: Array<MappingList>,
                val sourceResolver: SourceResolver,
                val hasNameMappings: Boolean) {
  /** The canonical URLs of the sources, by source index. */
  val sources: Array<Url>
    get() = sourceResolver.canonicalizedUrls

  fun getMappingsOrderedBySource(source: Int) = sourceIndexToMappings[source]

  /** The mappings of the source that is one of [sourceUrls] (or [sourceFile]); null if the map has no such source. */
  fun findMappingList(sourceUrls: List<Url>, sourceFile: VirtualFile?, resolver: NullableLazyValue<SourceResolver.Resolver>?): MappingList? {
    val index = sourceResolver.findSourceIndex(sourceUrls, sourceFile, resolver)
    return if (index == -1) null else sourceIndexToMappings[index]
  }

  fun processMappingsInLine(sourceUrls: List<Url>,
                            sourceLine: Int,
                            mappingProcessor: MappingList.MappingsProcessorInLine,
                            sourceFile: VirtualFile?,
                            resolver: NullableLazyValue<SourceResolver.Resolver>?): Boolean =
    findMappingList(sourceUrls, sourceFile, resolver)?.processMappingsInLine(sourceLine, mappingProcessor) ?: false

  /** The source line of a generated position, -1 if unmapped. */
  fun getSourceLineByRawLocation(rawLine: Int, rawColumn: Int) = mappings.get(rawLine, rawColumn)?.sourceLine ?: -1
}
