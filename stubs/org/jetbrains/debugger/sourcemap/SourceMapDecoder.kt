// Replacement of the script-debugger library: the source map (version 3) decoder.
package org.jetbrains.debugger.sourcemap

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.StringReader

/**
 * Decodes a version 3 source map. [sourceResolverFactory] gets the sources (with sourceRoot applied)
 * and their contents. Null when the map has no sources or no mappings.
 */
fun decodeSourceMap(sourceMapData: CharSequence, sourceResolverFactory: (sourceUrls: List<String>, sourceContents: List<String>?) -> SourceResolver): SourceMap? {
  var text = sourceMapData.toString()
  // an anti-XSSI prefix line may precede the JSON
  if (text.startsWith(")]}")) {
    text = text.substring(text.indexOf('\n') + 1)
  }

  val reader = JsonReader(StringReader(text))
  var file: String? = null
  var sourceRoot: String? = null
  var sources: List<String>? = null
  var sourcesContent: List<String>? = null
  var names: List<String> = emptyList()
  var encodedMappings: String? = null

  reader.beginObject()
  while (reader.hasNext()) {
    when (reader.nextName()) {
      "version" -> {
        val version = reader.nextInt()
        if (version != 3) {
          throw IllegalArgumentException("Unsupported source map version $version")
        }
      }
      "file" -> file = nextNullableString(reader)
      "sourceRoot" -> sourceRoot = nextNullableString(reader)
      "sources" -> sources = readStringArray(reader)
      "sourcesContent" -> sourcesContent = readStringArray(reader)
      "names" -> names = readStringArray(reader)
      "mappings" -> encodedMappings = reader.nextString()
      else -> reader.skipValue()
    }
  }
  reader.endObject()

  if (sources.isNullOrEmpty() || encodedMappings.isNullOrEmpty()) {
    return null
  }

  val root = sourceRoot
  val sourceUrls = if (root.isNullOrEmpty()) sources else sources.map { if (it.contains("://") || SourceResolver.isAbsolute(it)) it else root.trimEnd('/') + "/" + it }

  val generatedMappings = decodeMappings(encodedMappings, names, sourceUrls.size)
  val bySource = Array<MutableList<MappingEntry>>(sourceUrls.size) { ArrayList() }
  for (entry in generatedMappings) {
    if (entry.source != -1) {
      bySource[entry.source].add(entry)
    }
  }
  val sourceIndexToMappings = Array<MappingList>(bySource.size) { SourceMappingList(bySource[it].sortedWith(MAPPING_COMPARATOR_BY_SOURCE_POSITION)) }
  val resolver = sourceResolverFactory(sourceUrls, sourcesContent)
  return SourceMap(file, GeneratedMappingList(generatedMappings.sortedWith(MAPPING_COMPARATOR_BY_GENERATED_POSITION)), sourceIndexToMappings, resolver, names.isNotEmpty())
}

private fun nextNullableString(reader: JsonReader): String? {
  if (reader.peek() == JsonToken.NULL) {
    reader.nextNull()
    return null
  }
  return reader.nextString()
}

private fun readStringArray(reader: JsonReader): List<String> {
  val result = ArrayList<String>()
  reader.beginArray()
  while (reader.hasNext()) {
    // a null entry (e.g. no content for that source) keeps its index
    result.add(nextNullableString(reader) ?: "")
  }
  reader.endArray()
  return result
}

/**
 * Lines are separated by `;`, segments by `,`. A segment is 1, 4 or 5 base64 VLQ fields: generated
 * column (relative to the previous segment of the line), then source index, source line, source
 * column and name index, each relative to its previous value in the whole map.
 */
private fun decodeMappings(encoded: String, names: List<String>, sourceCount: Int): List<MappingEntry> {
  val result = ArrayList<MappingEntry>()
  val position = intArrayOf(0)
  var line = 0
  var column = 0
  var source = 0
  var sourceLine = 0
  var sourceColumn = 0
  var name = 0
  while (position[0] < encoded.length) {
    when (encoded[position[0]]) {
      ';' -> {
        line++
        column = 0
        position[0]++
      }
      ',' -> position[0]++
      else -> {
        column += readVlq(encoded, position)
        if (isSegmentEnd(encoded, position[0])) {
          result.add(MappingEntryImpl(line, column))
          continue
        }

        source += readVlq(encoded, position)
        sourceLine += readVlq(encoded, position)
        sourceColumn += readVlq(encoded, position)
        var entryName: String? = null
        if (!isSegmentEnd(encoded, position[0])) {
          name += readVlq(encoded, position)
          entryName = names.getOrNull(name)
        }
        if (source < 0 || source >= sourceCount) {
          throw IllegalArgumentException("Source index $source out of range at line $line")
        }
        result.add(MappingEntryImpl(line, column, source, sourceLine, sourceColumn, entryName))
      }
    }
  }
  return result
}

private fun isSegmentEnd(encoded: String, index: Int) = index >= encoded.length || encoded[index] == ',' || encoded[index] == ';'

private const val BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
private const val VLQ_CONTINUATION_BIT = 32
private const val VLQ_VALUE_MASK = 31

/** One base64 VLQ number at position[0]: 5 bits per digit, least significant first; the lowest bit of the result is the sign. */
private fun readVlq(encoded: String, position: IntArray): Int {
  var result = 0
  var shift = 0
  while (true) {
    if (position[0] >= encoded.length) {
      throw IllegalArgumentException("Unexpected end of mappings")
    }
    val digit = BASE64.indexOf(encoded[position[0]++])
    if (digit == -1) {
      throw IllegalArgumentException("Invalid base64 digit '${encoded[position[0] - 1]}' in mappings")
    }
    result += (digit and VLQ_VALUE_MASK) shl shift
    if (digit and VLQ_CONTINUATION_BIT == 0) {
      break
    }
    shift += 5
  }
  val negative = result and 1 == 1
  result = result ushr 1
  return if (negative) -result else result
}
