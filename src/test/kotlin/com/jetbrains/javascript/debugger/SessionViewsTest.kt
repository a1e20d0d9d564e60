/*
 * End-to-end test that serves a generated page from the IDE's built-in web server, debugs it
 * through a JavaScript Debug configuration with the Chrome engine, and checks the Scripts tab, the
 * Copy JSON action and value markers. The class runs with one shared instance and ordered tests,
 * so all tests work on the same session, which start leaves paused at the first `debugger` in
 * look(1). The locals helper reads variables through printer, scriptsTree and rows turn the
 * Scripts tab into indented strings, and waitFor polls until a value appears. Test 4 removes the
 * evaluated script from the tab, so it must stay last.
 */
package com.jetbrains.javascript.debugger

import chromeExtension.StandInChromeExtension
import com.intellij.chromeConnector.debugger.ChromeDebugProcess
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.javascript.debugger.execution.JavascriptDebugConfigurationType
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.ui.treeStructure.SimpleTree
import com.intellij.util.Processor
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XValueGroup
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.intellij.xdebugger.impl.ui.tree.actions.XFetchValueActionBase
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl
import com.jetbrains.javascript.debugger.execution.JavaScriptDebugRunner
import hostRun.HostRun
import org.jetbrains.builtInWebServer.BuiltInServerOptions
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.VM_SCHEME
import org.jetbrains.debugger.VariableView
import org.jetbrains.ide.BuiltInServerManager
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.TestMethodOrder
import java.awt.datatransfer.DataFlavor
import java.awt.event.KeyEvent
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import javax.swing.JScrollPane
import javax.swing.SwingUtilities
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

/** The Scripts tab, Copy JSON and value markers of a page debugged in headless Chromium (JavaScript Debug configuration, Chrome engine). */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class SessionViewsTest {
  /**
   * The eval in app.js creates a script that has no file on disk. At the first pause, point is
   * twice({x: 1, y: 2}) = {x: 2, y: 4}, and held refers to the same object as shared.
   */
  private val dir = Files.createTempDirectory("page").toFile().also {
    File(it, "index.html").writeText("""<html><body><script src="lib/util.js"></script><script src="app.js"></script></body></html>""")
    File(it, "lib").mkdir()
    File(it, "lib/util.js").writeText("function twice(o) {\n  return {x: o.x * 2, y: o.y * 2};\n}\n")
    File(it, "app.js").writeText("""
      |var shared = {name: "shared", size: 2};
      |eval("var evaluated = 1;\nvar more = evaluated + 1;\nvar last = more + 1;\n");
      |function look(n) {
      |  var point = twice({x: n, y: n + 1});
      |  var held = shared;
      |  debugger;
      |  return point.x + held.size;
      |}
      |look(1);
      |look(2);
      |""".trimMargin())
  }
  private val host = HostRun(dir)
  private val project = host.project
  /**
   * Binding port 0 gets a free port number from the OS; the socket is closed right away so the
   * built-in server can take that port.
   */
  private val port = ServerSocket(0).use { it.localPort }
  private val debuggerManager = host.debuggerManager
  private val pauses = host.pauses
  private val printer = host.printer
  private lateinit var extension: StandInChromeExtension
  private lateinit var session: XDebugSession

  @BeforeAll
  fun start() {
    // The port must be set before the server starts, and the page URL below is built from the same
    // port plus the project name as its path.
    BuiltInServerOptions.getInstance().builtInServerPort = port
    BuiltInServerManager.getInstance().start()
    extension = StandInChromeExtension(port)
    val configuration = JavascriptDebugConfigurationType.getTypeInstance().factory.createTemplateConfiguration(project) as JavaScriptDebugConfiguration
    configuration.uri = "http://127.0.0.1:$port/${project.name}/index.html"
    configuration.engineId = "chrome"
    val runner = JavaScriptDebugRunner()
    runner.execute(ExecutionEnvironment(DefaultDebugExecutor.getDebugExecutorInstance(), runner, configuration, project))
    // The call blocks for up to 60 seconds for the first pause; if none arrives, `!!` fails the
    // whole class here.
    session = pauses.poll(60, TimeUnit.SECONDS)!!
  }

  @AfterAll
  fun stop() {
    // Sessions are stopped before the extension and the server they talk to are shut down.
    debuggerManager.debugSessions.forEach { it.stop() }
    extension.close()
    BuiltInServerManager.getInstance().stop()
  }

  /** The local variables of the paused frame, as the variables view has them. */
  private fun locals(): Map<String, VariableView> =
    printer.children(session.currentStackFrame!!).filter { it.second is XValueGroup }.flatMap { printer.children(it.second as XValueGroup) }
      .associate { it.first to it.second as VariableView }

  @Test
  @Order(1)
  fun `the Scripts tab lists the page's scripts by folder and opens a VM-only script with its source`() {
    val tree = scriptsTree()
    fun rows() = rows(tree)
    // Four spaces put util.js at depth 2, under lib. Both rows are needed before the tree can be
    // taken as fully loaded.
    waitFor { rows().takeIf { it.contains("(evaluated)") && it.contains("    util.js") } }
    val rows = rows()
    val site = rows.indexOf("http://127.0.0.1:$port/${project.name}")
    // Under the site node the rows must read exactly lib, util.js nested in lib, then app.js.
    assertEquals(listOf("  lib", "    util.js", "  app.js"), rows.subList(site + 1, site + 4), rows.toString())
    // The row after "(evaluated)" is the script's own node. It is trimmed below so it matches the
    // node's userObject text, which has no indentation.
    val evaluated = rows[rows.indexOf("(evaluated)") + 1]

    // Enter on the evaluated script's node opens it; its text comes from the VM
    SwingUtilities.invokeAndWait {
      val root = tree.model.root as DefaultMutableTreeNode
      val node = root.depthFirstEnumeration().toList().first { (it as DefaultMutableTreeNode).userObject.toString() == evaluated.trim() } as DefaultMutableTreeNode
      tree.selectionPath = TreePath(node.path)
      // The key event goes straight to the tree's key listeners on the EDT, not through the event
      // queue.
      tree.keyListeners.forEach { it.keyPressed(KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')) }
    }
    val editor = FileEditorManager.getInstance(project).allEditors.single()
    // The document text arrives from the VM asynchronously, so it is polled and must equal the
    // string passed to eval.
    assertEquals("var evaluated = 1;\nvar more = evaluated + 1;\nvar last = more + 1;\n", waitFor { (editor as TextEditor).editor?.document?.text })
  }

  @Test
  @Order(2)
  fun `Copy JSON puts the JSON of an object variable and of a property on the clipboard`() {
    // point is {x: 2, y: 4} from the first call, look(1).
    val point = locals().getValue("point")
    val action = ActionManager.getInstance().getAction("JavaScriptDebugger.CopyJson")
    // the object and one of its properties
    val y = printer.children(point).first { it.first == "y" }.second as VariableView
    val nodes = arrayOf<Any>(XValueNodeImpl("point", point), XValueNodeImpl("y", y))
    // The data context answers only the selected-nodes key and returns null for every other key.
    action.actionPerformed(AnActionEvent(DataContext { if (XFetchValueActionBase.SELECTED_NODES.`is`(it)) nodes else null }, Presentation(), "test"))
    // The expected text is the pretty-printed JSON of point, a newline, then "4" for y.
    assertEquals("{\n  \"x\": 2,\n  \"y\": 4\n}\n4", waitFor { CopyPasteManager.getInstance().getContents<String>(DataFlavor.stringFlavor) })
  }

  @Test
  @Order(3)
  fun `a marked value carries its marker and the page holds the mark`() {
    val markers = (session.debugProcess as ChromeDebugProcess).valueMarkerProvider
    val held = locals().getValue("held")
    assertTrue(markers.canMark(held))
    val marker = markers.markValue(held)
    assertEquals(marker, markers.getMarker(held))
    // A value that was never marked has no marker.
    assertEquals(null, markers.getMarker(locals().getValue("point")))
    // held and shared are one object, so the page's map, looked up by shared, must give the
    // marker's string form.
    waitFor { printer.evaluate(session, "window.$MARKED_OBJECTS_PROPERTY.get(shared)").takeIf { it == "$marker" } }
    markers.unmarkValue(held, marker)
    assertEquals(null, markers.getMarker(held))
    // After unmarking, the same lookup evaluates to "null".
    waitFor { printer.evaluate(session, "window.$MARKED_OBJECTS_PROPERTY.get(shared)").takeIf { it == "null" } }
  }

  @Test
  @Order(4)
  fun `evaluated scripts the VM drops leave the Scripts tab`() {
    val tree = scriptsTree()
    waitFor { rows(tree).takeIf { it.contains("(evaluated)") } }
    val vm = (session.debugProcess as ChromeDebugProcess).vm!!
    val scripts = ArrayList<Script>()
    vm.scriptManager.forEachScript(Processor { scripts.add(it) })
    // Script removal is simulated by calling scriptRemoved directly for each script whose URL
    // scheme is VM_SCHEME, which is how the evaluated script is addressed.
    scripts.filter { it.url.scheme == VM_SCHEME }.forEach { vm.debugListener.scriptRemoved(it) }
    waitFor { rows(tree).takeIf { !it.contains("(evaluated)") } }
  }

  /** The Scripts tab's tree; the first pause may come before the session has put up its tabs. */
  private fun scriptsTree(): SimpleTree {
    // The tab can appear only after the first pause, so it is polled.
    val content = waitFor { (session as XDebugSessionImpl).ui.contents.firstOrNull { it.displayName == "Scripts" } }
    return (content.component as JScrollPane).viewport.view as SimpleTree
  }

  /**
   * The root itself is left out. Its children start at depth 0, with two spaces per level. The
   * model is read inside invokeAndWait, so the walk runs on the EDT.
   */
  private fun rows(tree: SimpleTree): List<String> {
    val rows = ArrayList<String>()
    SwingUtilities.invokeAndWait {
      fun walk(node: DefaultMutableTreeNode, depth: Int) {
        rows.add("  ".repeat(depth) + node.userObject)
        node.children().toList().forEach { walk(it as DefaultMutableTreeNode, depth + 1) }
      }
      (tree.model.root as DefaultMutableTreeNode).children().toList().forEach { walk(it as DefaultMutableTreeNode, 0) }
    }
    return rows
  }

  /**
   * Polls up to 300 times at 100 ms, about 30 seconds, and returns the first non-null value. The
   * return inside repeat exits waitFor. Callers use takeIf to turn a failed condition into null.
   */
  private fun <T> waitFor(value: () -> T?): T {
    repeat(300) {
      value()?.let { return it }
      Thread.sleep(100)
    }
    throw AssertionError("timed out")
  }
}
