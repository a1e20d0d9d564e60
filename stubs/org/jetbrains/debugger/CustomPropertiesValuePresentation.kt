// Replacement of the script-debugger library: an object shown by some of its properties (front end).
package org.jetbrains.debugger

import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.ValueType

class CustomPropertiesValuePresentation(private val value: ObjectValue, private val properties: List<Variable>) : XValuePresentation() {
  override fun renderValue(renderer: XValuePresentation.XValueTextRenderer) {
    renderer.renderComment(getObjectValueDescription(value))
    renderer.renderSpecialSymbol(" {")
    var isFirst = true
    for (property in properties) {
      if (isFirst) isFirst = false else renderer.renderSpecialSymbol(", ")
      renderer.renderValue(property.name, com.intellij.openapi.editor.DefaultLanguageHighlighterColors.IDENTIFIER)
      renderer.renderSpecialSymbol(": ")
      val value = property.value!!
      when (value.type) {
        ValueType.BOOLEAN, ValueType.NULL, ValueType.UNDEFINED -> renderer.renderKeywordValue(value.valueString!!)
        ValueType.NUMBER -> renderer.renderNumericValue(value.valueString!!)
        ValueType.STRING -> {
          renderer.renderSpecialSymbol("\"")
          renderer.renderValue(value.valueString!!)
          renderer.renderSpecialSymbol("\"")
        }
        else -> renderer.renderValue(if (value is ObjectValue) getObjectValueDescription(value) else value.valueString ?: "")
      }
    }
    renderer.renderSpecialSymbol("}")
  }
}
