package com.jetbrains.javascript.debugger.sourcemap.visualizer.actions

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.jetbrains.javascript.debugger.sourcemap.visualizer.SourceMapInspector
import org.jetbrains.debugger.sourcemap.SourceMap
import javax.swing.JComponent

/**
 * Shows a source map: the generated file beside its sources, with the mapped ranges marked.
 */
class VisualizeSourceMapAction : BaseSourceMapAction() {
  override fun perform(sourceMap: SourceMap, sourceMapFile: VirtualFile, project: Project) {
    // the generated file is the map's "file", or the map's own name without ".map", next to the map
    val generatedFileName = sourceMap.outFile ?: sourceMapFile.nameWithoutExtension
    // The name is resolved against the map's directory; a map with no parent directory also ends
    // in the error dialog.
    val generatedFile = sourceMapFile.parent?.findFileByRelativePath(generatedFileName)
    if (generatedFile == null) {
      Messages.showErrorDialog(project, "Cannot find the generated file $generatedFileName of ${sourceMapFile.name}", "Source Map")
      return
    }
    // opens on the map's first source
    show(project, sourceMap, generatedFile, sourceMap.sources.firstOrNull(), null)
  }

  companion object {
    /**
     * selectedSourceUrl is null when the map has no sources, and perform passes no
     * sourceFileFinder.
     */
    fun show(project: Project, map: SourceMap, generatedFile: VirtualFile, selectedSourceUrl: Url?, sourceFileFinder: SourceMapInspector.SourceFileFinder?) {
      object : DialogWrapper(project, false) {
        // the editors of the inspector live as long as the dialog
        private val disposable = Disposable {}

        init {
          title = "Source Map of ${SourceMapInspector.getFileTitle(generatedFile)}"
          // Non-modal, so the IDE stays usable while the dialog is open; this has to be set before
          // init() builds the dialog.
          setModal(false)
          init()
        }

        override fun createCenterPanel(): JComponent = SourceMapInspector(map, generatedFile, project, disposable, sourceFileFinder).createMainComponent(selectedSourceUrl)

        /**
         * The inspector's editors are released before the dialog itself is disposed.
         */
        override fun dispose() {
          Disposer.dispose(disposable)
          super.dispose()
        }
      }.show()
    }
  }
}
