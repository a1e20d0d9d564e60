/*
 * Builds the member filter that decides which variables a debugger frame shows, by visiting the
 * PSI at the frame's source position. When the script has a source map, compute first resolves the
 * generated file and stores it in generatedFile, then runs the visit. visit reads that field, so
 * it must be set before the visit starts. visit builds an optional name mapper and lets extensions
 * supply a filter. Otherwise it collects the variables and expressions of the enclosing function
 * into a MyMemberFilter.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSBlockStatement
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSParameterList
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.xdebugger.XSourcePosition
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.MemberFilter
import org.jetbrains.debugger.PsiVisitors
import org.jetbrains.debugger.frame.CallFrameView

internal class MemberFilterVisitor(private val viewSupport: JavaScriptDebuggerViewSupport, private val callFrameView: CallFrameView) : PsiVisitors.Visitor<MemberFilter>() {
  private var generatedFile: VirtualFile? = null

  fun compute(position: XSourcePosition, defaultMemberFilterPromise: Promise<MemberFilter>): Promise<MemberFilter> {
    val script = callFrameView.script
    val sourceMap = script?.sourceMap
    if (sourceMap == null) {
      val result = doCompute(position)
      // A result identical to viewSupport means no function-specific filter was found, so the
      // caller's default promise is reused.
      return if (result === viewSupport) defaultMemberFilterPromise else resolvedPromise(result)
    }
    else {
      return viewSupport.getFileByUrlOrVmSource(script, true).then {
        generatedFile = it
        doCompute(position)
      }
    }
  }

  @Suppress("UsePropertyAccessSyntax")
  private fun doCompute(position: XSourcePosition) = PsiVisitors.visit(position, viewSupport.debugProcess.session.project, this, viewSupport)

  override fun visit(element: PsiElement, positionOffset: Int, document: Document): MemberFilter {
    var nameMapper: NameMapper? = null
    val script = callFrameView.script
    val sourceMap = script?.sourceMap
    // A name mapper is built only when the source map has name mappings, the generated document is
    // non-empty and a mapping exists at the frame's line and column. Otherwise nameMapper stays
    // null.
    if (sourceMap != null && sourceMap.hasNameMappings && generatedFile != null) {
      val fileDocumentManager = FileDocumentManager.getInstance()
      val generatedDocument = fileDocumentManager.getDocument(generatedFile!!)
      if (generatedDocument != null && generatedDocument.textLength > 0) {
        val callFrame = callFrameView.callFrame
        val sourceMapping = sourceMap.mappings.get(callFrame.line, callFrame.column)
        if (sourceMapping != null) {
          nameMapper = JavaScriptNameMapper(document, generatedDocument, sourceMap.getMappingsOrderedBySource(sourceMapping.source), sourceMap)
        }
      }
    }

    // The first extension that returns a filter wins, and the enclosing-function scan is skipped.
    val filterExtensions = JavaScriptDebugAware.EP_NAME.extensions
    for (debugAware in filterExtensions) {
      val filter = debugAware.createMemberFilter(nameMapper, element, positionOffset)
      if (filter != null) {
        return filter
      }
    }

    val function = getParentFunction(element)
    if (function == null) {
      return viewSupport
    }

    if (nameMapper != null) {
      for (parameter in function.parameters) {
        nameMapper.map(parameter)
      }
    }

    val visitor = VariablesAndExpressionsCollector(positionOffset, function, nameMapper)
    for (sourceElement in function.body) {
      sourceElement.accept(visitor)
    }
    return MyMemberFilter(visitor.variableDeclaredAfter, visitor.expressions, nameMapper?.rawNameToSource, viewSupport.debugProcess)
  }
}

/**
 * Skips the first function ancestor when the start element sits on a function's keyword or name.
 * For example, from a body statement the JSBlockStatement clears the flag and the enclosing
 * function is returned, while from a function's name the search goes on to the outer function.
 */
private fun getParentFunction(startElement: PsiElement): JSFunction? {
  if (startElement is PsiFile) {
    return null
  }

  var element: PsiElement? = startElement.parent
  var ignoreJsFun = true
  while (element != null) {
    if (element is JSFunction) {
      if (ignoreJsFun) {
        // if we are on function keyword/name
        ignoreJsFun = false
      }
      else {
        return element
      }
    }
    else if (element is JSParameterList || element is JSBlockStatement) {
      // we are on parameters or on one of functions body elements
      ignoreJsFun = false
    }

    element = element.parent
  }

  return null
}
