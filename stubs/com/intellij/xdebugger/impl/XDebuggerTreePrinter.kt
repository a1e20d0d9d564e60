// Stand-in for the IDE host platform's Frames and Variables views: the text they would show.

package com.intellij.xdebugger.impl

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.ui.ColoredTextContainer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.*
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.swing.Icon

/** Computes, as text, what the debugger views show for a pause; each step waits at most [timeoutMs]. */
class XDebuggerTreePrinter(private val timeoutMs: Long = 10000) {
  fun frames(stack: XExecutionStack): List<String> {
    val result = CompletableFuture<List<XStackFrame>>()
    val all = ArrayList<XStackFrame>()
    stack.computeStackFrames(0, object : XExecutionStack.XStackFrameContainer {
      override fun addStackFrames(stackFrames: List<XStackFrame>, last: Boolean) {
        synchronized(all) { all.addAll(stackFrames); if (last) result.complete(ArrayList(all)) }
      }

      override fun errorOccurred(errorMessage: String) {
        result.completeExceptionally(IllegalStateException(errorMessage))
      }
    })
    return get(result).map { frame -> StringBuilder().also { text -> frame.customizePresentation(Text(text)) }.toString() }
  }

  /** The frame's variables: those of the scopes shown open (local, catch), as "name = value". */
  fun variables(frame: XStackFrame): List<String> {
    val lines = ArrayList<String>()
    for ((name, value) in children(frame)) {
      if (value is XValueGroup) {
        if (value.isAutoExpand) children(value).forEach { lines.add(line(it.first, it.second as XValue)) } else lines.add("$name: …")
      }
      else {
        lines.add(line(name, value as XValue))
      }
    }
    return lines
  }

  fun evaluate(session: XDebugSession, expression: String): String {
    val evaluator: XDebuggerEvaluator = session.currentStackFrame?.evaluator ?: session.debugProcess.evaluator ?: return "cannot evaluate: no evaluator"
    val result = CompletableFuture<XValue>()
    evaluator.evaluate(expression, object : XDebuggerEvaluator.XEvaluationCallback {
      override fun evaluated(value: XValue) {
        result.complete(value)
      }

      override fun errorOccurred(errorMessage: String) {
        result.completeExceptionally(IllegalStateException(errorMessage))
      }
    }, session.currentPosition)
    return try { presentation(get(result)) } catch (e: Exception) { "error: ${e.cause?.message ?: e.message}" }
  }

  private fun line(name: String, value: XValue) = "$name = ${try { presentation(value) } catch (e: Exception) { "<${e.cause?.message ?: e.message}>" }}"

  /** The children of a frame, group or value: values and groups with their names. */
  fun children(container: XValueContainer): List<Pair<String, Any>> {
    val result = CompletableFuture<List<Pair<String, Any>>>()
    val all = ArrayList<Pair<String, Any>>()
    container.computeChildren(object : XCompositeNode {
      override fun addChildren(children: XValueChildrenList, last: Boolean) {
        synchronized(all) {
          children.topGroups.forEach { all.add(it.name to it) }
          for (i in 0 until children.size()) all.add(children.getName(i) to children.getValue(i))
          children.bottomGroups.forEach { all.add(it.name to it) }
          if (last) result.complete(ArrayList(all))
        }
      }

      override fun tooManyChildren(remaining: Int) {
        result.complete(ArrayList(all))
      }

      override fun setAlreadySorted(alreadySorted: Boolean) {
      }

      override fun setErrorMessage(errorMessage: String) {
        result.completeExceptionally(IllegalStateException(errorMessage))
      }

      override fun setMessage(message: String, icon: Icon?, attributes: SimpleTextAttributes?, link: XDebuggerTreeNodeHyperlink?) {
        all.add(message to message)
      }
    })
    return get(result)
  }

  fun presentation(value: XValue): String {
    val result = CompletableFuture<String>()
    value.computePresentation(object : XValueNode {
      override fun setPresentation(icon: Icon?, type: String?, value: String, hasChildren: Boolean) {
        result.complete(if (type == null) value else "{$type} $value")
      }

      override fun setPresentation(icon: Icon?, presentation: XValuePresentation, hasChildren: Boolean) {
        val text = StringBuilder()
        presentation.type?.let { text.append('{').append(it).append("} ") }
        presentation.renderValue(Renderer(text))
        result.complete(text.toString())
      }

      // The full-value evaluator is ignored here, so a value that the debugger shortens stays
      // shortened, whereas the IDE's tree shows a link that loads the full value.
      override fun setFullValueEvaluator(fullValueEvaluator: XFullValueEvaluator) {
      }

      override fun errorOccurred(errorMessage: String) {
        result.completeExceptionally(IllegalStateException(errorMessage))
      }
    }, XValuePlace.TREE)
    return get(result)
  }

  private fun <T> get(future: CompletableFuture<T>): T = future.get(timeoutMs, TimeUnit.MILLISECONDS)

  private class Text(private val text: StringBuilder) : ColoredTextContainer {
    override fun append(fragment: String, attributes: SimpleTextAttributes) {
      text.append(fragment)
    }
  }

  private class Renderer(private val text: StringBuilder) : XValuePresentation.XValueTextRenderer {
    override fun renderValue(value: String) { text.append(value) }
    override fun renderStringValue(value: String) { text.append('"').append(value).append('"') }
    override fun renderNumericValue(value: String) { text.append(value) }
    override fun renderKeywordValue(value: String) { text.append(value) }
    override fun renderValue(value: String, key: TextAttributesKey) { text.append(value) }
    override fun renderStringValue(value: String, additionalSpecialCharsToHighlight: String?, maxLength: Int) { text.append('"').append(value).append('"') }
    override fun renderComment(comment: String) { text.append(comment) }
    override fun renderSpecialSymbol(symbol: String) { text.append(symbol) }
    override fun renderError(error: String) { text.append("<error: ").append(error).append('>') }
  }
}
