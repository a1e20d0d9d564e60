package com.jetbrains.javascript.debugger

import com.intellij.openapi.editor.Document
import org.jetbrains.debugger.sourcemap.MappingList
import org.jetbrains.debugger.sourcemap.SourceMap

/**
 * JavaScript name mapper; doExtractName alone decides the name taken from raw generated text.
 */
class JavaScriptNameMapper(document: Document,
                           generatedDocument: Document,
                           mappingList: MappingList,
                           map: SourceMap) : NameMapper(document, generatedDocument, mappingList, map) {

  override fun extractName(rawGeneratedName: CharSequence): String {
    return doExtractName(rawGeneratedName)
  }
}
