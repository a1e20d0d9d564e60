// Stand-in for the IDE host platform's Node.js interpreter API: NodeJsInterpreter, NodeJsInterpreterRef, NodeJsInterpreterField.
package com.intellij.javascript.nodejs.interpreter

import com.intellij.execution.ExecutionException
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter
import com.intellij.openapi.project.Project
import java.io.File
import javax.swing.JComboBox

interface NodeJsInterpreter {
  val presentableName: String
}

/**
 * A reference to a Node.js interpreter: "project" is the project's interpreter (system property
 * ide.node.path, else `node` on PATH); any other name is the path of a node executable.
 */
class NodeJsInterpreterRef private constructor(val referenceName: String) {
  val isProjectRef: Boolean
    get() = referenceName == PROJECT_REF

  fun resolve(project: Project): NodeJsInterpreter? {
    val path = if (isProjectRef) System.getProperty("ide.node.path") ?: findInPath("node") else referenceName
    return if (path == null) null else NodeJsLocalInterpreter(path)
  }

  fun resolveAsLocal(project: Project): NodeJsLocalInterpreter =
    resolve(project) as? NodeJsLocalInterpreter ?: throw ExecutionException("Node.js interpreter is not configured")

  override fun equals(other: Any?) = other is NodeJsInterpreterRef && other.referenceName == referenceName

  override fun hashCode() = referenceName.hashCode()

  companion object {
    private const val PROJECT_REF = "project"

    @JvmStatic
    fun createProjectRef() = NodeJsInterpreterRef(PROJECT_REF)

    @JvmStatic
    fun create(referenceName: String) = NodeJsInterpreterRef(referenceName)

    private fun findInPath(name: String) =
      System.getenv("PATH")?.split(File.pathSeparator)?.map { File(it, name) }?.firstOrNull { it.canExecute() }?.path
  }
}

/** A choice of interpreter: the project's one, or a node executable path typed in. */
class NodeJsInterpreterField(private val project: Project, withRemote: Boolean) : JComboBox<String>(arrayOf("project")) {
  /**
   * withRemote is ignored, so only "project" or a typed local path is offered; the platform's
   * field can also offer remote interpreters.
   */
  init {
    isEditable = true
  }

  var interpreterRef: NodeJsInterpreterRef
    get() = NodeJsInterpreterRef.create(selectedItem as String)
    set(value) {
      selectedItem = value.referenceName
    }

  val interpreter: NodeJsInterpreter?
    get() = interpreterRef.resolve(project)
}
