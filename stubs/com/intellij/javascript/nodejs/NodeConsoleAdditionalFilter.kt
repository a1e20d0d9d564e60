// Stand-in for the IDE host platform's Node.js plug-in API: NodeConsoleAdditionalFilter.
package com.intellij.javascript.nodejs

import com.intellij.execution.filters.Filter
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem

/** Links the file locations of node's stack traces ("/path/a.js:3:7") to the files. */
class NodeConsoleAdditionalFilter(private val project: Project) : Filter {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val match = LOCATION.find(line) ?: return null
    val file = LocalFileSystem.getInstance().findFileByPath(match.groupValues[1]) ?: return null
    val offset = entireLength - line.length
    val column = match.groupValues[3].toIntOrNull() ?: 1
    return Filter.Result(offset + match.range.first, offset + match.range.last + 1) { OpenFileDescriptor(project, file, match.groupValues[2].toInt() - 1, column - 1).navigate(true) }
  }

  private companion object {
    val LOCATION = Regex("(/[^\\s:()]+\\.js):(\\d+)(?::(\\d+))?")
  }
}
