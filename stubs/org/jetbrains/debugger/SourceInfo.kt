// Replacement of the script-debugger library: a position in a source file, as shown for a frame.
package org.jetbrains.debugger

import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.impl.XSourcePositionImpl

/**
 * 0-based [line] and [column] in [file]; [functionName] is the source name of the function there, if known.
 */
class SourceInfo private constructor(private val file: VirtualFile, private val line: Int, val column: Int, val functionName: String?) : XSourcePosition {
  private val computedOffset by lazy { XSourcePositionImpl.create(file, line, column)?.offset ?: -1 }

  override fun getFile() = file

  override fun getLine() = line

  override fun getOffset() = computedOffset

  override fun createNavigatable(project: Project) = OpenFileDescriptor(project, file, line, column)

  override fun equals(other: Any?) = other is SourceInfo && other.file == file && other.line == line && other.column == column

  override fun hashCode() = (file.hashCode() * 31 + line) * 31 + column

  override fun toString() = "${file.path}:${line + 1}:${column + 1}"

  companion object {
    /** Null when there is no file. */
    @JvmStatic
    fun create(functionName: String?, file: VirtualFile?, line: Int, column: Int) = if (file == null) null else SourceInfo(file, line, column, functionName)
  }
}
