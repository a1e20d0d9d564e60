/*
 * Keeps annotations by offset through LineObjectMap, and optionally in a per-file list so they can
 * also be found by line and column. Every access to the per-file map synchronizes on it, and clear
 * empties both stores.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.containers.putValue
import gnu.trove.THashMap

internal class LineAnnotationMap : LineObjectMap<Annotation>() {
  private val fileToAnnotation = THashMap<VirtualFile, MutableList<Annotation>>()

  @Suppress("UsePropertyAccessSyntax")
  fun find(file: VirtualFile, line: Int, column: Int): Annotation? {
    synchronized(fileToAnnotation) {
      val list = fileToAnnotation.get(file)
      if (list != null) {
        // Scans from the end, so when several annotations share a line and column, the one added
        // last is returned.
        for (i in list.indices.reversed()) {
          val annotation = list[i]
          if (annotation.line == line && annotation.column == column) {
            return annotation
          }
        }
      }
    }

    return null
  }

  fun add(offset: Int, annotation: Annotation, addToFileMap: Boolean) {
    add(offset, annotation)
    if (addToFileMap && annotation.position != null) {
      synchronized(fileToAnnotation) {
        fileToAnnotation.putValue(annotation.file!!, annotation)
      }
    }
  }

  override fun clear() {
    super.clear()

    synchronized(fileToAnnotation) {
      fileToAnnotation.clear()
    }
  }
}
