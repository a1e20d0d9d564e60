/*
 * Records a line and column against either a VirtualFile, optionally with a RangeMarker, or a Url;
 * each constructor fills one source and leaves the other null.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.editor.RangeMarker
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url

class Annotation {
  var file: VirtualFile?

  val url: Url?
  val line: Int
  val column: Int

  /**
   * Only the file constructor can set this; the Url constructor leaves it null.
   */
  var position: RangeMarker?

  var repeatCount: Int = 0

  constructor(file: VirtualFile, line: Int, column: Int, position: RangeMarker?) {
    this.file = file
    this.line = line
    this.column = column
    this.position = position
    url = null
  }

  constructor(url: Url, line: Int, column: Int) {
    this.url = url
    file = null
    position = null
    this.line = line
    this.column = column
  }
}
