/*
 * Adapts the generic debugger view layer to a JavaScript debug process. VM, library and
 * source-info queries are forwarded to JavaScriptDebugProcess, and the PSI of the paused frame's
 * file is used to choose which local members to show, where a variable was declared and how
 * objects are drawn. Member filters for local scopes are computed once per Scope and cached in a
 * concurrent map. A debug listener registered at construction empties that cache on resume,
 * disconnect or navigation, so a filter from one pause is not reused at the next. Script files are
 * resolved by URL first, then from the VM, and some results are recorded through saveResolvedFile.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.settings.JavaScriptDebuggerSettings
import com.intellij.lang.javascript.psi.JSElement
import com.intellij.lang.javascript.psi.JSElementVisitor
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSParameter
import com.intellij.lang.javascript.psi.JSVariable
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.Comparing
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.impl.http.HttpVirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.css.impl.util.CssHighlighter
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.Consumer
import com.intellij.util.ThreeState
import com.intellij.util.containers.ContainerUtil
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback
import com.intellij.xdebugger.frame.XNavigatable
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import com.jetbrains.javascript.debugger.scripts.Scripts
import javax.swing.Icon
import org.jetbrains.concurrency.ObsolescentConsumer
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.BasicDebuggerViewSupport
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.DebugEventAdapter
import org.jetbrains.debugger.DebuggerSupportUtils
import org.jetbrains.debugger.MemberFilter
import org.jetbrains.debugger.RejectErrorReporter
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.isSpecial
import org.jetbrains.debugger.SourceInfo
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.VariableView
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.frame.CallFrameView
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.PrimitiveValue
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType

open class JavaScriptDebuggerViewSupport(val debugProcess: JavaScriptDebugProcess<*>) : BasicDebuggerViewSupport() {
  /**
   * Values are promises rather than filters, so callers asking about the same scope share one
   * computation, even one still pending.
   */
  private val scopeToMemberFilter = ContainerUtil.newConcurrentMap<Scope, Promise<MemberFilter>>()

  init {
    // The cache is valid only while execution stays paused at the same place, so every event that
    // ends that state wipes it.
    debugProcess.connection.addDebugListener(object : DebugEventAdapter() {
      override fun resumed() {
        clear()
      }

      override fun disconnected() {
        clear()
      }

      override fun navigated(newUrl: String) {
        clear()
      }

      private fun clear() {
        scopeToMemberFilter.clear()
      }
    })
  }

  override fun getVm(): Vm? {
    return debugProcess.vm
  }

  override fun isInLibraryContent(sourceInfo: SourceInfo, script: Script?): Boolean {
    return debugProcess.isLibraryFile(script, sourceInfo.file)
  }

  /**
   * Only a LOCAL scope whose parent is a CallFrameView with a known source position gets a
   * computed filter. A CLOSURE scope, a missing scope or a frame without a position all get
   * defaultMemberFilterPromise.
   */
  override open fun getMemberFilter(context: VariableContext): Promise<MemberFilter> {
    val scope = context.scope
    if (scope == null || scope.type != Scope.Type.LOCAL || context.parent !is CallFrameView) {
      return defaultMemberFilterPromise
    }
    val callFrameView = context.parent as CallFrameView
    val sourcePosition = callFrameView.getSourcePosition()
    if (sourcePosition == null) {
      return defaultMemberFilterPromise
    }
    var result: Promise<MemberFilter>? = scopeToMemberFilter.get(scope)
    if (result == null) {
      // The default promise is handed to compute as well, so the computed filter is built with it
      // at hand.
      val computer = MemberFilterVisitor(this, callFrameView)
      result = computer.compute(sourcePosition, defaultMemberFilterPromise)
      // another thread may have stored a filter for this scope first
      result = scopeToMemberFilter.putIfAbsent(scope, result) ?: result
    }
    return result
  }

  /**
   * Two paths answer this. A plain variable is looked up by name in the frame's source: function
   * values are skipped, and a declaration is reported only when its file has a document. A
   * NavigatableVariable instead reports the start offset of the range its element pointer holds.
   */
  override fun computeInlineDebuggerData(name: String, variable: Variable, context: VariableContext, callback: XInlineDebuggerDataCallback): ThreeState {
    if (variable !is NavigatableVariable) {
      if (variable.value is FunctionValue) {
        return ThreeState.NO
      }
      val sourceVar = getVariable(name, context)
      if (sourceVar != null) {
        val navigationElement = sourceVar.navigationElement
        val file = navigationElement.containingFile.virtualFile
        // A null file or a file without a text document yields NO, and the callback is not called.
        val document = if (file == null) null else FileDocumentManager.getInstance().getDocument(file)
        if (document != null) {
          callback.computed(XDebuggerUtil.getInstance().createPositionByOffset(file, navigationElement.textOffset))
          return ThreeState.YES
        }
      }
      return ThreeState.NO
    }

    val navigatableVariable = variable as NavigatableVariableBackedPsiElement
    val range = navigatableVariable.elementPointer.range
    if (range != null) {
      val position = XDebuggerUtil.getInstance().createPositionByOffset(navigatableVariable.elementPointer.virtualFile, range.startOffset)
      if (position == null) {
        return ThreeState.NO
      }
      callback.computed(position)
      return ThreeState.YES
    }

    return ThreeState.NO
  }

  /**
   * A null script gives null, so frames without a script get no source info.
   */
  override fun getSourceInfo(script: Script?, frame: CallFrame): SourceInfo? {
    return if (script == null) null else getSourceInfo(frame.functionName, script, frame.line, frame.column)
  }

  /**
   * Each missing link (VM, script manager or a script found for the URL) makes the result null.
   * Otherwise all overloads end in debugProcess.getSourceInfo.
   */
  override fun getSourceInfo(functionName: String?, scriptUrl: String, line: Int, column: Int): SourceInfo? {
    val vm = vm
    if (vm == null) {
      return null
    }

    val scriptManager = vm.scriptManager
    if (scriptManager == null) {
      return null
    }

    val script = scriptManager.findScriptByUrl(scriptUrl)
    if (script == null) {
      return null
    }

    return getSourceInfo(functionName, script, line, column)
  }

  override fun getSourceInfo(functionName: String?, script: Script, line: Int, column: Int): SourceInfo? {
    return debugProcess.getSourceInfo(functionName, script, line, column)
  }

  override fun isMemberVisible(variable: Variable): Boolean {
    // A member is shown only when both the base rule and isVariableVisible accept it.
    return super.isMemberVisible(variable) && isVariableVisible(variable)
  }

  override fun computeObjectPresentation(value: ObjectValue, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon) {
    // DOM nodes are drawn from valueString split at the first '#'. For "div#main", "div" is drawn
    // as a comment and "#main" as a CSS identifier. For "#main" the index is 0, which fails i > 0,
    // so the whole string becomes a comment.
    if (value.type === ValueType.NODE) {
      val htmlSnippet = value.valueString!!
      node.setPresentation(icon, object : XValuePresentation() {
        override fun renderValue(renderer: XValuePresentation.XValueTextRenderer) {
          val i = htmlSnippet.indexOf('#')
          if (i > 0) {
            renderer.renderComment(htmlSnippet.substring(0, i))
            renderer.renderValue(htmlSnippet.substring(i), CssHighlighter.CSS_IDENT)
          }
          else {
            renderer.renderComment(htmlSnippet)
          }
        }
      }, true)
      return
    }

    // When the class name and value string differ, the value string already describes the object,
    // so it is shown as is. Only a bare class-name description goes on to the settings below.
    if (!Comparing.strEqual(value.className, value.valueString)) {
      VariableView.setObjectPresentation(value, icon, node)
      return
    }

    val settings = JavaScriptDebuggerSettings.getInstance().objectPresentation
    // Disabled settings behave like an empty property list, which sends the object to the plain
    // presentation unless the subclass hook takes it.
    val propertiesToShow = if (settings.isEnabled) settings.propertiesToShow else emptyList<String>()
    // The subclass hook runs first. A true result means it has set the presentation itself.
    if (computeObjectSpecificPresentation(value, variable, context, node, icon, propertiesToShow)) {
      return
    }
    // Properties are fetched only when the object may have some (YES or UNSURE) and there is a
    // list to show. The consumer is tied to the node, and a rejected fetch is reported to the
    // debug session.
    if (value.hasProperties() !== ThreeState.NO && !propertiesToShow.isEmpty()) {
      value.getProperties(propertiesToShow, context.getEvaluateContext(), node).done(object : ObsolescentConsumer<List<Variable>>(node) {
        override fun consume(it: List<Variable>) {
          doSetObjectPresentation(node, it, value, icon)
        }
      })
          .rejected(RejectErrorReporter(debugProcess.session))
    }
    else {
      VariableView.setObjectPresentation(value, icon, node)
    }
  }

  /**
   * Returns false here, so the base class always falls through to the generic handling.
   */
  protected open fun computeObjectSpecificPresentation(objectValue: ObjectValue, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon, propertiesToShow: List<String>): Boolean {
    return false
  }

  override fun computeArrayPresentation(value: Value, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon) {
    VariableView.setArrayPresentation(value, context, icon, node)
  }

  override fun createFrameEvaluator(frame: CallFrameView): ChromeEvaluator {
    // The frame view itself is passed as the variable context the evaluator works in.
    return ChromeEvaluator(frame as VariableContext)
  }

  override fun transformErrorOnGetUsedReferenceValue(value: Value?, error: String?): Value? {
    // A reference lookup that failed with a TypeError or ReferenceError object is shown as
    // undefined. Any other value or error is left to the base class.
    return if (value is ObjectValue && ("TypeError" == value.className || "ReferenceError" == value.className)) PrimitiveValue.UNDEFINED else super.transformErrorOnGetUsedReferenceValue(value, error)
  }

  /**
   * For ordinary variables this only checks that lookup is possible: a local, closure or catch
   * scope in a frame with a source position. The name may still not be found later, and then
   * computeSourcePosition leaves the navigatable unset.
   */
  override fun canNavigateToSource(variable: Variable, context: VariableContext): Boolean {
    if (variable is NavigatableVariable) {
      return variable.hasSourcePosition()
    }
    val scope = context.scope
    if (scope != null && (scope.type == Scope.Type.LOCAL || scope.type == Scope.Type.CLOSURE || scope.type == Scope.Type.CATCH) && context.parent is CallFrameView) {
      val callFrameView = context.parent as CallFrameView
      if (callFrameView.getSourcePosition() != null) {
        return true
      }
    }
    return false
  }

  override fun computeSourcePosition(name: String, value: Value?, variable: Variable, context: VariableContext, navigatable: XNavigatable) {
    if (variable is NavigatableVariable) {
      navigatable.setSourcePosition((variable as NavigatableVariable).sourcePosition)
      return
    }
    val sourceVar = getVariable(name, context)
    if (sourceVar != null) {
      navigatable.setSourcePosition(DebuggerSupportUtils.calcSourcePosition(sourceVar))
    }
  }

  /**
   * Finds the PSI element at the frame's offset and climbs to the enclosing JSFunction, or to the
   * file for top-level code. It then walks that subtree depth-first and returns the first
   * parameter or variable with the given name, nested functions included. Returns null if any step
   * finds nothing.
   */
  private fun getVariable(variableSourceName: String, context: VariableContext): JSVariable? {
    if (context.parent !is CallFrameView) {
      return null
    }
    val contextFrame = context.parent as CallFrameView
    val sourcePosition = contextFrame.getSourcePosition()
    if (sourcePosition == null) {
      return null
    }
    val file = sourcePosition.getFile()
    val offset = sourcePosition.getOffset()
    val contextElement = getContextElement(file, offset, debugProcess.session.getProject())
    if (contextElement != null) {
      var host: PsiElement? = PsiTreeUtil.getParentOfType<JSFunction>(contextElement, JSFunction::class.java)
      if (host == null) {
        host = contextElement.containingFile
      }
      if (host != null) {
        val varRef = Ref.create<PsiElement>()
        host.accept(object : JSElementVisitor() {
          override fun visitJSElement(node: JSElement) {
            // Once a match is stored, siblings and deeper nodes are no longer visited, so the
            // earliest declaration in tree order wins.
            if (varRef.isNull) {
              node.acceptChildren(this)
            }
          }

          override fun visitJSParameter(node: JSParameter) {
            // A non-matching parameter still has its children visited through the base visitor,
            // which reaches visitJSElement.
            if (variableSourceName == node.name) {
              varRef.set(node)
            }
            else {
              super.visitJSParameter(node)
            }
          }

          override fun visitJSVariable(node: JSVariable) {
            if (variableSourceName == node.name) {
              varRef.set(node)
            }
            else {
              super.visitJSVariable(node)
            }
          }
        })
        return varRef.get() as JSVariable?
      }
      return null
    }
    return null
  }

  open fun rawNameToSource(variable: Variable): String {
    // Turns the VM's raw member name into the form used in source, as defined by the debug
    // process.
    return debugProcess.normalizeMemberName(variable.name)
  }


  /**
   * Tries three sources in order: a file the debug process already knows for the URL, then a
   * direct file-system lookup for non-special URLs, then the VM-provided source. With
   * tryToResolveByUrl false, only the VM path is used.
   */
  fun getFileByUrlOrVmSource(script: Script, tryToResolveByUrl: Boolean): Promise<VirtualFile> {
    if (tryToResolveByUrl) {
      val existingFile = debugProcess.findFile(script.url)
      if (existingFile != null) {
        return resolvedPromise(existingFile)
      }
    }

    // Records the URL-to-file mapping. It is attached only to the HTTP download and VM paths, so
    // files found locally are returned without being recorded.
    val cacheConsumer = object : Consumer<VirtualFile> {
      override fun consume(it: VirtualFile) {
        debugProcess.saveResolvedFile(script.url, it)
      }
    }

    // non-special URLs are looked up directly in the file system
    if (tryToResolveByUrl && !script.url.isSpecial()) {
      val url = script.url

      // Local URLs are looked up by path, others through the virtual file manager by their
      // external form.
      val file = if (url.isInLocalFileSystem) LocalFileSystem.getInstance().findFileByPath(url.getPath()) else VirtualFileManager.getInstance().findFileByUrl(url.toExternalForm())
      if (file != null) {
        if (file is HttpVirtualFile) {
          // HTTP files are returned only after their content has been downloaded.
          return file.getFileInfo()!!.download().done(cacheConsumer)
        }
        return resolvedPromise(file)
      }
    }

    return Scripts.getResolvedFile(script, vm).done(cacheConsumer)
  }
}
