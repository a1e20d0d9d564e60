/*
 * Writes console messages into the debug session's console view and also serves as that console's
 * gutter provider. add records where the message's line starts and its repeat count, prints the
 * group indent, then lets the message print itself through the helpers here. addFileLink stores an
 * annotation under that line start offset, and the gutter reads it back by the same offset for its
 * count, tooltip and click. Group depth lives in groupIndent and is copied into indent for each
 * message; indentIn and indentOut change only the current message. Only add and clear are
 * synchronized on this printer.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.console.GutterContentProvider
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.ide.BrowserUtil
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Urls
import org.jetbrains.debugger.SourceInfo
import java.awt.Graphics

/**
 * Prints the VM's console messages into the debugger console: text, links to the source (mapped
 * through source maps), group indentation, and the repeat count of a message in the gutter.
 */
class ConsolePrinter(val debugProcess: JavaScriptDebugProcess<*>, private val isLineRelationshipComputable: Boolean) : GutterContentProvider() {
  /**
   * Annotations keyed by the document offset where a message's line starts.
   */
  private val annotations = LineAnnotationMap()
  /**
   * Depth of open groups. It carries over from message to message until groupEnd or clear.
   */
  private var groupIndent = 0
  /**
   * Indent of the message being printed, reset from groupIndent by add.
   */
  private var indent = 0
  /**
   * Stays -1 outside add, so links printed at other times record no annotation.
   */
  private var lineStartOffset = -1
  /**
   * Number of extra repeats of the message, 0 meaning it appeared once. It is set only while add
   * runs.
   */
  private var repeatCount = 0

  private val console: ConsoleView
    get() = debugProcess.session.consoleView

  @Synchronized
  fun add(message: ConsoleMessage, repeatCount: Int) {
    this.repeatCount = repeatCount
    // The console size before printing is the offset where the message's line begins.
    lineStartOffset = console.contentSize
    indent = groupIndent
    printIndent()
    message.print(console, this)
    // Reset so that text printed outside add does not take this message's count or offset.
    this.repeatCount = 0
    lineStartOffset = -1
  }

  @Synchronized
  fun clear() {
    console.clear()
    annotations.clear()
    groupIndent = 0
    indent = 0
    // Clearing also resets the indents and tells the debug process.
    debugProcess.consoleCleared()
  }

  fun append(text: String) {
    append(text, ConsoleViewContentType.NORMAL_OUTPUT)
  }

  fun append(text: String, contentType: ConsoleViewContentType) {
    console.print(text, contentType)
  }

  fun appendError(text: String) {
    append(text, ConsoleViewContentType.ERROR_OUTPUT)
  }

  fun newLine() {
    console.print("\n", ConsoleViewContentType.NORMAL_OUTPUT)
  }

  // the messages after a group start are indented until its end
  fun groupStart() {
    groupIndent++
  }

  fun groupEnd() {
    // Extra group ends are ignored, so the depth never drops below zero.
    if (groupIndent > 0) {
      groupIndent--
    }
  }

  fun indentIn() {
    indent++
  }

  fun indentOut() {
    if (indent > 0) {
      indent--
    }
  }

  fun printIndent() {
    if (indent > 0) {
      // Two spaces per level, so indent 3 prints six spaces.
      console.print("  ".repeat(indent), ConsoleViewContentType.NORMAL_OUTPUT)
    }
  }

  fun printBrowserLink(url: String) {
    console.printHyperlink(url, object : HyperlinkInfo {
      override fun navigate(project: Project) {
        BrowserUtil.browse(url)
      }
    })
  }

  /**
   * The link of a message to where it was logged. A script location is shown at its mapped source
   * position; another url (a network resource) is linked as is.
   */
  fun addFileLink(url: String, line: Int, column: Int, functionName: String?, isScriptLocation: Boolean) {
    console.print(" ", ConsoleViewContentType.NORMAL_OUTPUT)
    // Only script locations go through source mapping. A null result falls back to the raw url.
    val sourceInfo = if (isScriptLocation) getSourceInfo(null, url, functionName, line, column) else null
    if (sourceInfo == null) {
      val parsedUrl = Urls.parseEncoded(url)
      // file is null when the url does not parse or no file is found. The link is then printed as
      // plain text.
      val file = parsedUrl?.let { debugProcess.findFileOrAny(it) }
      printLink(url, line, file, column)
      if (lineStartOffset != -1 && parsedUrl != null) {
        // Without a file, the annotation keeps the parsed url. The tooltip can show it, but a
        // gutter click finds no file to open.
        annotations.add(lineStartOffset, if (file == null) Annotation(parsedUrl, line, column) else Annotation(file, line, column, null), isLineRelationshipComputable)
      }
    }
    else {
      printLink(sourceInfo.file.name, sourceInfo.line, sourceInfo.file, sourceInfo.column)
      if (lineStartOffset != -1) {
        annotations.add(lineStartOffset, Annotation(sourceInfo.file, sourceInfo.line, sourceInfo.column, null), isLineRelationshipComputable)
      }
    }
    // Puts the message's repeat count on whatever annotation is stored at the line's start offset,
    // if there is one.
    annotations.get(lineStartOffset)?.repeatCount = repeatCount
  }

  // a stack frame link: the function's source position, or the raw url if it cannot be mapped
  fun printFileLink(scriptId: String?, url: String, line: Int, column: Int, functionName: String?) {
    val sourceInfo = getSourceInfo(scriptId, url, functionName, line, column)
    if (sourceInfo == null) {
      printLink(url, line, Urls.parseEncoded(url)?.let { debugProcess.findFileOrAny(it) }, column)
    }
    else {
      printLink(sourceInfo.file.name, sourceInfo.line, sourceInfo.file, sourceInfo.column)
    }
  }

  private fun getSourceInfo(scriptId: String?, url: String, functionName: String?, line: Int, column: Int): SourceInfo? {
    // A negative line, or a process with no VM yet, gives no mapping.
    if (line < 0 || debugProcess.vm == null) {
      return null
    }
    // Any negative column is passed on as -1.
    return debugProcess.getSourceInfo(scriptId, url, functionName, line, if (column < 0) -1 else column)
  }

  private fun printLink(name: String, line: Int, file: VirtualFile?, column: Int) {
    val text = if (line < 0) name else "$name:${line + 1}"
    if (file == null) {
      console.print(text, ConsoleViewContentType.NORMAL_OUTPUT)
    }
    else {
      console.printHyperlink(text, object : HyperlinkInfo {
        override fun navigate(project: Project) {
          // Negative positions are clamped to 0, so the file opens at its start.
          OpenFileDescriptor(project, file, Math.max(line, 0), Math.max(column, 0)).navigate(true)
        }
      })
    }
  }

  override fun hasText(): Boolean = true

  // the gutter shows how many times in a row the message of a line was logged
  override fun getText(line: Int, editor: Editor): String? {
    val annotation = findAnnotation(line, editor) ?: return null
    // Because repeatCount counts only the extra repeats, 2 is shown as 3. A message logged once
    // shows nothing.
    return if (annotation.repeatCount > 0) (annotation.repeatCount + 1).toString() else null
  }

  override fun getToolTip(line: Int, editor: Editor): String? {
    val annotation = findAnnotation(line, editor) ?: return null
    // Shows the file's presentable url, or else the decoded url, with a 1-based line.
    return "${annotation.file?.presentableUrl ?: annotation.url?.toDecodedForm()}:${annotation.line + 1}"
  }

  // a click in the gutter goes to where the message was logged
  override fun doAction(line: Int, editor: Editor) {
    val annotation = findAnnotation(line, editor) ?: return
    val file = annotation.file ?: return
    OpenFileDescriptor(debugProcess.session.project, file, Math.max(annotation.line, 0), Math.max(annotation.column, 0)).navigate(true)
  }

  override fun drawIcon(line: Int, g: Graphics, y: Int, editor: Editor): Boolean = false

  private fun findAnnotation(line: Int, editor: Editor): Annotation? {
    // Lines past the document's end have no annotation. Other lines are looked up by their start
    // offset, the same key add recorded.
    return if (line < editor.document.lineCount) annotations.get(editor.document.getLineStartOffset(line)) else null
  }

  override fun documentCleared(editor: Editor) {
    annotations.clear()
  }

  companion object {
    @JvmField
    val CONSOLE_INFO_KEY = Key<Any>("JS_CONSOLE_INFO")

    init {
      // Registers the console-info content type to render like system output when the class is
      // initialized.
      ConsoleViewContentType.registerNewConsoleViewType(CONSOLE_INFO_KEY, ConsoleViewContentType.SYSTEM_OUTPUT)
    }
  }
}
