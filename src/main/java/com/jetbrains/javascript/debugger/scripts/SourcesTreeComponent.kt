/*
 * Builds the debugger's Scripts tab, which is a scrollable tree of script files backed by a
 * SourceTabManager, with right-click menus. SourcesTreeStructure creates one root node from the
 * manager's root, and the builder redraws the whole tree each time the manager notifies its
 * listeners. The menu that opens depends on whether the selected node is a file. The nested
 * content provider creates the component, adds it as a tab, and ties the builder's lifetime to
 * that tab.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.execution.ui.layout.PlaceInGrid
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.util.treeView.NodeDescriptor
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder
import com.intellij.lang.javascript.JavaScriptFileType
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.util.Disposer
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.treeStructure.SimpleTree
import com.intellij.ui.treeStructure.SimpleTreeBuilder
import com.intellij.ui.treeStructure.SimpleTreeStructure
import com.intellij.ui.treeStructure.WeightBasedComparator
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.RunnerContentProvider
import com.jetbrains.javascript.debugger.scripts.actions.OpenActualScriptSourceAction
import com.jetbrains.javascript.debugger.scripts.actions.OpenScriptSourceAction
import com.jetbrains.javascript.debugger.scripts.actions.SetLocalPathForScriptAction
import com.jetbrains.javascript.debugger.scripts.actions.VisualizeScriptSourcemap

import java.awt.Component
import java.util.concurrent.atomic.AtomicInteger

import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection

internal class SourcesTreeComponent(sourceTabManager: SourceTabManager) {
  private val tree = SimpleTree()
  private val treeBuilder: SimpleTreeBuilder

  val mainComponent = ScrollPaneFactory.createScrollPane(tree)

  val debugProcess = sourceTabManager.debugProcess

  init {
    tree.isRootVisible = false
    tree.showsRootHandles = true

    // The builder fills the tree from SourcesTreeStructure and orders sibling nodes with the
    // weight-based comparator.
    treeBuilder = SimpleTreeBuilder(tree, tree.builderModel, SourcesTreeStructure(sourceTabManager), WeightBasedComparator(true))
    treeBuilder.initRootNode()

    // Every change the manager reports triggers a full update starting from the root.
    sourceTabManager.addListener(Runnable { treeBuilder.updateFromRoot(true) })

    // Null unless the run profile is a JavaScriptDebugConfiguration and the file finder is a
    // RemoteDebuggingFileFinder.
    val setLocalPathForScriptAction = if (debugProcess.session.runProfile is JavaScriptDebugConfiguration && debugProcess.finder is RemoteDebuggingFileFinder) SetLocalPathForScriptAction(this) else null

    val fileGroup = createPopupGroup()
    // Directories get a menu only when the local-path action exists. The file menu and the
    // directory menu share that one action instance.
    val dirGroup: DefaultActionGroup?
    if (setLocalPathForScriptAction == null) {
      dirGroup = null
    }
    else {
      dirGroup = DefaultActionGroup()
      dirGroup.add(setLocalPathForScriptAction)
      fileGroup.add(setLocalPathForScriptAction)
    }
    tree.addMouseListener(object : PopupHandler() {
      override fun invokePopup(comp: Component, x: Int, y: Int) {
        // With no FileNode selected nothing happens. A non-file node whose dirGroup is null also
        // shows no popup.
        selectedNode?.let {
          (if (it.fileInfo.isFile) fileGroup else dirGroup)?.let {
            ActionManager.getInstance().createActionPopupMenu("unknown", it).component.show(comp, x, y)
          }
        }
      }
    })
  }

  /**
   * The file menu always offers the plain source action first. The optional actions follow it.
   */
  private fun createPopupGroup(): DefaultActionGroup {
    val group = DefaultActionGroup()
    group.add(OpenScriptSourceAction(this))

    // actual source and sourcemap views are offered only for Chrome or an unknown browser
    val browser = debugProcess.connection.browser
    if (browser == null || browser.family === BrowserFamily.CHROME) {
      group.add(OpenActualScriptSourceAction(this))
      group.add(VisualizeScriptSourcemap(this))
    }
    return group
  }

  /**
   * Null when nothing is selected or when the selection is not a FileNode.
   */
  val selectedNode: FileNode?
    get() = tree.selectedNode as? FileNode

  private class SourcesTreeStructure(private val sourceTabManager: SourceTabManager) : SimpleTreeStructure() {
    private var rootNode: RootScriptsNode? = null

    /**
     * The root is created on the first request and reused afterwards, so updates from the root
     * keep the same root node. The cast throws if the manager's root is not a FileInfo.
     */
    override fun getRootElement(): Any {
      if (rootNode == null) {
        rootNode = RootScriptsNode(sourceTabManager.debugProcess, sourceTabManager.root as FileInfo, null as NodeDescriptor<*>?)
      }
      return rootNode!!
    }
  }

  internal class SourcesRunnerContentProvider : RunnerContentProvider {
    override fun registerContent(ui: RunnerLayoutUi, debugProcess: JavaScriptDebugProcess<out VmConnection<out Vm>>, tabIdCounter: AtomicInteger) {
      val treeComponent = SourcesTreeComponent(debugProcess.sourceTabManager)
      val content = ui.createContent(CONTENT_ID, treeComponent.mainComponent, "Scripts", JavaScriptFileType.INSTANCE.icon, treeComponent.mainComponent)
      // The user cannot close the tab. Disposing the content also disposes the tree builder.
      content.isCloseable = false
      Disposer.register(content, treeComponent.treeBuilder)
      // The shared counter gives this tab the next id. The tab goes in the bottom area of the
      // grid.
      ui.addContent(content, tabIdCounter.incrementAndGet(), PlaceInGrid.bottom, false)
    }
  }
}
