/*
 * Recovers a plain variable name from a piece of generated code for source-map name mapping.
 * JavaScriptNameMapper delegates to doExtractName, which trims the text with NAME_TRIMMER. If the
 * text holds an assignment, it lexes the text as ECMAScript 6 and returns the first identifier
 * token.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.DialectOptionHolder
import com.intellij.lang.javascript.JSFlexAdapter
import com.intellij.lang.javascript.JSTokenTypes
import com.intellij.openapi.editor.Document
import org.jetbrains.debugger.sourcemap.MappingList
import org.jetbrains.debugger.sourcemap.SourceMap

class JavaScriptNameMapper(document: Document,
                           generatedDocument: Document,
                           mappingList: MappingList,
                           map: SourceMap) : NameMapper(document, generatedDocument, mappingList, map) {

  override fun extractName(rawGeneratedName: CharSequence): String {
    return doExtractName(rawGeneratedName)
  }
}

// for an assignment the first identifier is taken, otherwise the trimmed name itself
fun doExtractName(rawGeneratedName: CharSequence): String {
  @Suppress("NAME_SHADOWING")
  val generatedName = NAME_TRIMMER.trimFrom(rawGeneratedName)
  val i = generatedName.indexOf('=')
  // i > 0 requires text before the '='. Example: "foo = bar" yields "foo", while "=x" is returned
  // whole.
  if (i > 0) {
    var lexer = JSFlexAdapter(DialectOptionHolder.ECMA_6)
    lexer.start(generatedName)
    do {
      // When the lexer runs out of tokens without finding an identifier, the loop breaks and the
      // trimmed text is returned unchanged.
      val tokenType = lexer.tokenType ?: break
      if (tokenType == JSTokenTypes.IDENTIFIER) {
        return lexer.tokenText
      }

      lexer.advance()
    }
    while (true)
  }

  return generatedName
}
