// Stand-in for the IDE host platform's Node.js package API: NodePackage, NodePackageField, NodePackageRef, NodePackageManagerUtil.
package com.intellij.javascript.nodejs.util

import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterField
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter
import com.intellij.openapi.project.Project
import com.intellij.util.PathUtil
import java.io.File
import javax.swing.JTextField

/** An npm package folder. */
class NodePackage(path: String) {
  val systemIndependentPath: String = PathUtil.toSystemIndependentName(path)

  val systemDependentPath: String
    get() = PathUtil.toSystemDependentName(systemIndependentPath)

  /** A folder with a package.json. */
  val isValid: Boolean
    get() = File(systemDependentPath, "package.json").isFile

  override fun equals(other: Any?) = other is NodePackage && other.systemIndependentPath == systemIndependentPath

  override fun hashCode() = systemIndependentPath.hashCode()

  companion object {
    /** The package in the project's node_modules, else among the interpreter's global packages. */
    @JvmStatic
    fun findDefaultPackage(project: Project, packageName: String, interpreter: NodeJsInterpreter?): NodePackage? {
      val candidates = mutableListOf<File>()
      project.basePath?.let { candidates.add(File(it, "node_modules/$packageName")) }
      (interpreter as? NodeJsLocalInterpreter)?.let {
        candidates.add(File(File(it.interpreterSystemDependentPath).absoluteFile.parentFile.parentFile, "lib/node_modules/$packageName"))
      }
      return candidates.firstOrNull { File(it, "package.json").isFile }?.let { NodePackage(it.path) }
    }
  }
}

/** The path of a package, typed in. */
class NodePackageField(private val interpreterField: NodeJsInterpreterField, private val packageName: String) : JTextField() {
  /**
   * Plain typed text. interpreterField and packageName are not used here, whereas the platform's
   * field suggests the packages found for them.
   */
  var selected: NodePackage?
    get() = if (text.isNullOrBlank()) null else NodePackage(text.trim())
    set(value) {
      text = value?.systemDependentPath ?: ""
    }
}

/** The package manager to run scripts with: npm here. */
class NodePackageRef(val identifier: String)

object NodePackageManagerUtil {
  @JvmStatic
  fun createProjectPackageManagerPackageRef() = NodePackageRef("npm")
}
