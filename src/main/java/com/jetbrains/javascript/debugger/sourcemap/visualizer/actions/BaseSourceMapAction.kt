/*
 * Base for IDE actions that work on a selected source map file, shown and enabled only when the
 * event carries a project and a virtual file of the source map file type. On invocation the file's
 * text is decoded into a SourceMap, which reaches the subclass's perform only if decoding
 * succeeded. Decode failures are logged and returned in the pair's second element.
 */
package com.jetbrains.javascript.debugger.sourcemap.visualizer.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Urls
import com.jetbrains.javascript.debugger.sourcemap.SourceMapFileType
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.debugger.sourcemap.SourceResolver
import org.jetbrains.debugger.sourcemap.decodeSourceMap

abstract class BaseSourceMapAction : AnAction() {
  override fun update(e: AnActionEvent) {
    val sourceMapFile = getSourceMapFile(e)
    // Visibility and enablement share this check, so for other files the action is hidden rather
    // than greyed out.
    val isSourceMapAction = sourceMapFile != null && e.project != null
    e.presentation.isEnabled = isSourceMapAction
    e.presentation.isVisible = isSourceMapAction
  }

  override fun actionPerformed(event: AnActionEvent) {
    val sourceMapFile = getSourceMapFile(event)
    val project = event.project
    if (sourceMapFile != null && project != null) {
      val decodeResult = compute(sourceMapFile)
      // A failed decode leaves the first element null; perform is then skipped silently.
      if (decodeResult.first != null) {
        perform(decodeResult.first, sourceMapFile, project)
      }
    }
  }

  protected abstract fun perform(sourceMap: SourceMap, sourceMapFile: VirtualFile, project: Project)

  companion object {
    @JvmField val LOG = Logger.getInstance(VisualizeSourceMapAction::class.java)

    private fun getSourceMapFile(e: AnActionEvent): VirtualFile? {
      val file = e.getData(CommonDataKeys.VIRTUAL_FILE)
      return if (file == null || file.fileType !== SourceMapFileType.INSTANCE) null else file
    }

    // Decodes the source map file; on failure the error is logged and returned instead of the map
    fun compute(file: VirtualFile): Pair<SourceMap?, Exception?> {
      try {
        val content = VfsUtilCore.loadText(file)
        // Each SourceResolver gets the map's source URLs, any inline source contents and the map
        // file's local URL.
        return Pair.create(decodeSourceMap(content, { sourceUrls: List<String>, sourceContents: List<String>? -> SourceResolver(sourceUrls, false, Urls.newLocalFileUrl(file), sourceContents) }), null)
      }
      catch (e: Exception) {
        LOG.error(e)
        return Pair.create(null, e)
      }
    }
  }
}
