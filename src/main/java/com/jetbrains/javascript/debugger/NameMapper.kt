package com.jetbrains.javascript.debugger

import com.google.common.base.CharMatcher
import com.intellij.openapi.editor.Document
import com.intellij.psi.PsiNamedElement
import gnu.trove.THashMap
import org.jetbrains.debugger.sourcemap.MappingEntry
import org.jetbrains.debugger.sourcemap.MappingList
import org.jetbrains.debugger.sourcemap.SourceMap

// what surrounds a name in generated text: blanks, separators, brackets and an assignment
val NAME_TRIMMER: CharMatcher = CharMatcher.whitespace().or(CharMatcher.anyOf(".,;:=(){}[]"))

/**
 * Finds the generated (raw) name of a source declaration through the source map, and keeps each
 * raw name that differs from its source name.
 */
open class NameMapper(private val document: Document, private val generatedDocument: Document, private val sourceMappings: MappingList, private val sourceMap: SourceMap) {
  // Created on the first raw name that differs. Null when every mapped name equals its source
  // name.
  var rawNameToSource: MutableMap<String, String>? = null
    private set

  // the raw name, or null if the element is not mapped
  fun map(identifierOrNamedElement: PsiNamedElement): String? {
    val sourceName = identifierOrNamedElement.name ?: return null
    val offset = identifierOrNamedElement.textOffset
    val line = document.getLineNumber(offset)
    // The column is relative to the line start: an identifier at offset 105 on a line starting at
    // 100 is looked up at column 5.
    val sourceEntry = sourceMappings.get(line, offset - document.getLineStartOffset(line)) ?: return null
    // Null when the mapping covers no generated text.
    val rawName = extractName(getGeneratedName(sourceEntry) ?: return null)
    if (rawName.isEmpty()) {
      return null
    }

    if (rawName != sourceName) {
      var map = rawNameToSource
      if (map == null) {
        map = THashMap()
        rawNameToSource = map
      }
      // A later source name for the same raw name replaces the earlier one.
      map.put(rawName, sourceName)
    }
    return rawName
  }

  // the generated text from the entry up to the next mapping on the same line (or the line end)
  private fun getGeneratedName(entry: MappingEntry): CharSequence? {
    val line = entry.generatedLine
    // The mapping may point past the end of the generated document, which gives no name.
    if (line >= generatedDocument.lineCount) {
      return null
    }
    val lineStartOffset = generatedDocument.getLineStartOffset(line)
    val start = lineStartOffset + entry.generatedColumn
    val next = sourceMap.mappings.getNext(entry)
    // For an entry at column 4 with the next mapping on the same line at column 9, the name span
    // is 5 characters.
    val end = if (next != null && next.generatedLine == line) lineStartOffset + next.generatedColumn else generatedDocument.getLineEndOffset(line)
    // Null when the span is empty, meaning the next mapping is at the same or an earlier column.
    return if (start < end) generatedDocument.immutableCharSequence.subSequence(start, end) else null
  }

  open fun extractName(rawGeneratedName: CharSequence): String = NAME_TRIMMER.trimFrom(rawGeneratedName)

  companion object {
    // inner pieces of an expression keep their dots and brackets; the last one loses what follows the name
    fun trimName(rawGeneratedName: CharSequence, isLastToken: Boolean): CharSequence {
      // For "  a.b(", an inner token gives "a.b(" and the last token gives "a.b".
      val name = CharMatcher.whitespace().trimLeadingFrom(rawGeneratedName)
      return if (isLastToken) NAME_TRIMMER.trimTrailingFrom(name) else CharMatcher.whitespace().trimTrailingFrom(name)
    }
  }
}
