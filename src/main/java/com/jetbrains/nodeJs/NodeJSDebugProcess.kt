/*
 * Supplies the Node.js debug process and the helpers around it. createFilePathRegExp turns a local
 * file URL into a regular expression that a script location must match. A bare file name is
 * anchored at both ends, and a path containing node_modules is escaped using the position of that
 * directory. Any other path matches an absolute location outside node_modules that ends in the
 * same file name, and a resolved symlink target is added as a second alternative. hideTab removes
 * a run tab later on the UI thread.
 */
package com.jetbrains.nodeJs

import com.intellij.execution.ExecutionManager
import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.openapi.util.io.FileSystemUtil
import com.intellij.util.PathUtilRt
import com.intellij.util.Url
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.javascript.debugger.ESCAPED_SLASH
import com.jetbrains.javascript.debugger.FilePathRegExpCreator
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.JsFileUtil
import com.jetbrains.javascript.debugger.escapePath
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection

/**
 * Text of the bundled testCondition.js resource, located relative to the NodeJsDebugProcess class
 * and loaded on first access.
 */
internal val ANY_BREAKPOINT_CONDITION: NotNullLazyValue<String> = JsFileUtil.createClassResourceLoader(NodeJsDebugProcess::class.java, "testCondition.js")

/**
 * Non-capturing group for the start of an absolute path: a slash, or a word character followed by
 * a colon, as in a drive prefix like C:.
 */
internal val DIRECT_SLASH_OR_DISK_LETTER = "(?:\\/|(?:[\\w]:))"

internal fun hideTab(project: Project, descriptor: RunContentDescriptor, executor: Executor) {
  // invokeLater with ModalityState.any() runs the removal on the event dispatch thread even while
  // a modal dialog is showing.
  ApplicationManager.getApplication()
    .invokeLater(Runnable {
                   ExecutionManager.getInstance(project).contentManager.removeRunContent(executor, descriptor)
                 }, ModalityState.any())
}

open class NodeJsDebugProcess(session: XDebugSession,
                              connection: VmConnection<Vm>,
                              executionResult: ExecutionResult?,
                              fileFinder: DebuggableFileFinder,
                              executor: Executor) :
  NodeJsDebugProcessBase(session, connection, executionResult, fileFinder, executor), FilePathRegExpCreator {
  override fun createFilePathRegExp(url: Url, useCaseSensitiveUrl: Boolean, debugProcess: JavaScriptDebugProcess<*>): String {
    val builder = StringBuilder()
    val path = url.path
    val fileName = PathUtilRt.getFileName(path)
    var link: String?
    if (path == fileName) {
      // no information about directory
      link = null
      // With only a file name, e.g. main.js, the result is ^, the escaped name and $, so only a
      // script named exactly that matches.
      builder.append('^')
      escapePath(true, useCaseSensitiveUrl, builder, fileName)
    }
    else {
      // Both null and an unchanged path mean there is no symlink and leave link null. Only a
      // distinct target opens a group here, which is closed at the end with the target as the
      // second alternative.
      link = FileSystemUtil.resolveSymLink(path)
      if (link === null) {
        // no symlink
      }
      else if (link == path) {
        // no symlink
        link = null
      }
      else {
        builder.append('(')
      }

      // The search ignores case and accepts either separator, so a path like
      // C:\App\Node_Modules\x.js also counts as being inside node_modules.
      val index = path.indexOfAny(listOf("/node_modules/", "\\node_modules\\"), 0, true)
      if (index >= 0) {
        escapePath(true, useCaseSensitiveUrl, builder, path, index)
      } else {
        if (link !== null) {
          // When a symlink exists, this alternative only requires a slash before the file name.
          builder.append(ESCAPED_SLASH)
        }
        else {
          // For /app/main.js this gives ^, a slash or drive prefix, a lookahead that rejects any
          // path with a node_modules directory, any characters, then the escaped main.js. As a
          // result, a same-named file inside a dependency does not match.
          builder.append('^').append(DIRECT_SLASH_OR_DISK_LETTER).append("(?!.+[\\/|\\\\]node_modules[\\/|\\\\].+).+")
        }
        escapePath(true, useCaseSensitiveUrl, builder, fileName)
      }
    }

    if (link !== null) {
      builder.append('|')
      escapePath(true, useCaseSensitiveUrl, builder, link)
      builder.append(')')
    }

    // Anchoring at the end turns every form into a suffix match on the file name, the path or the
    // link target.
    builder.append('$')
    return builder.toString()
  }
}
