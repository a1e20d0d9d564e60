/*
 * Evaluates text typed into the JavaScript debugger console against the selected stack frame, or
 * the VM's global context when no frame is selected, and prints the result coloured by its value
 * type. A session listener keeps the console's code fragment anchored at the current source
 * position, so the typed code is resolved in the scope where execution is paused. beforeExecution
 * runs before execute and records whether the input declares a variable. execute consumes that
 * flag and, after a successful evaluation, refreshes either the global variables or the locals of
 * the frame it evaluated in.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.console.BaseConsoleExecuteActionHandler
import com.intellij.execution.console.LanguageConsoleView
import com.intellij.execution.process.ProcessOutputTypes
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.ide.DataManager
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSVarStatement
import com.intellij.lang.javascript.psi.impl.JSExpressionCodeFragmentImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.util.SystemProperties
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionAdapter
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.PsiVisitors.FilteringPsiRecursiveElementWalkingVisitor
import org.jetbrains.debugger.RejectErrorReporter
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.frame.CallFrameView
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueType

class JavaScriptDebuggerConsoleExecuteActionHandler(debugProcess: JavaScriptDebugProcess<*>) : BaseConsoleExecuteActionHandler(true) {
  val localVariables: LocalVariablesHolder
  val globalVariables: GlobalVariablesHolder
  /**
   * Set by beforeExecution and read and reset by execute. It tells whether the input has a var
   * statement outside any nested function.
   */
  private var variableWillBeAdded: Boolean = false

  init {
    this.globalVariables = GlobalVariablesHolder(debugProcess.debuggerViewSupport)
    // Globals load when the connection starts, unless in unit test mode or the system property is
    // set to false. The property defaults to true.
    if (!ApplicationManager.getApplication().isUnitTestMode && SystemProperties.getBooleanProperty("js.debugger.load.global.variables.on.start", true)) {
      debugProcess.connection.executeOnStart{ globalVariables.update() }
    }

    localVariables = LocalVariablesHolder(debugProcess.debuggerViewSupport)

    debugProcess.session.addSessionListener(object : XDebugSessionAdapter() {
      override fun sessionPaused() {
        updateConsoleContext()
      }

      private fun updateConsoleContext() {
        // Cleared on every pause, stop, resume or frame change, so the local holder never keeps a
        // frame from an earlier state. execute sets it again after a declaration.
        localVariables.callFrame = null
        val session = debugProcess.session
        val view = session.consoleView as? LanguageConsoleView ?: return
        val position = session.currentPosition
        // PSI is read under a read action, and the finally block releases it even if the cast or
        // the lookup throws.
        val token = ReadAction.start()
        try {
          if (!session.project.isDisposed) {
            val consolePsiFile = view.file as JSExpressionCodeFragmentImpl
            // With no position or a negative offset, the fragment is detached from any source
            // context.
            if (position != null && position.offset >= 0) {
              val contextPsiFile = PsiManager.getInstance(session.project).findFile(position.file)
              // If findFile returns null, the context becomes null as well.
              consolePsiFile.context = contextPsiFile?.findElementAt(position.offset)
            }
            else {
              consolePsiFile.context = null
            }
          }
        }
        finally {
          token.finish()
        }
      }

      override fun sessionStopped() {
        updateConsoleContext()
      }

      override fun sessionResumed() {
        updateConsoleContext()
      }

      override fun stackFrameChanged() {
        updateConsoleContext()
      }
    })
  }

  /**
   * Blank input is never sent for evaluation.
   */
  override fun isEmptyCommandExecutionAllowed(): Boolean {
    return false
  }

  override fun beforeExecution(console: LanguageConsoleView) {
    (console.getFile()).accept(object : FilteringPsiRecursiveElementWalkingVisitor() {
      override fun visitElement(element: PsiElement) {
        if (element is JSVarStatement) {
          variableWillBeAdded = true
          stopWalking()
        }
        else if (!(element is JSFunction)) {
          super.visitElement(element)
        }
      }
    })
  }

  override fun execute(text: String, console: LanguageConsoleView) {
    val dataContext = DataManager.getInstance().getDataContext(console.getComponent())
    // Nothing is evaluated when the console's data context has no debug session.
    val session = XDebugSession.DATA_KEY.getData(dataContext) ?: return
    val debugProcess = session.getDebugProcess() as JavaScriptDebugProcess<*>
    val currentCallFrame = session.getCurrentStackFrame() as CallFrameView?
    val variableWillBeAdded = this.variableWillBeAdded
    // The flag is copied and reset before the asynchronous evaluation, so the callbacks use this
    // command's value and the next beforeExecution starts from false.
    this.variableWillBeAdded = false
    // With no frame selected, both vm and its evaluate context must be non-null.
    val evaluateContext = currentCallFrame?.evaluateContext ?: debugProcess.vm!!.evaluateContext!!
    evaluateContext.evaluate(text, null, true)
      .done{ result ->
        if (result.wasThrown) {
          // Results, thrown values and rejection messages each print the same marker first and a
          // newline after.
          console.print("\u200c", ConsoleViewContentType.ERROR_OUTPUT)
          debugProcess.globalEvaluator.printAndStoreValueToInspect(result.value, text, ConsoleViewContentType.ERROR_OUTPUT)
          console.print("\n", ConsoleViewContentType.ERROR_OUTPUT)
          // A thrown result skips the variable refresh.
          return@done
        }

        if (variableWillBeAdded) {
          if (currentCallFrame == null) {
            globalVariables.update()
          }
          else if (currentCallFrame == session.getCurrentStackFrame()) {
            val callFrame = currentCallFrame.callFrame
            localVariables.callFrame = callFrame
            val localScope = getLocalScope(callFrame)
            if (localScope != null) {
              // Scope caches are cleared before reloading locals and rebuilding the views, so a
              // newly declared variable shows up. Failures go to the session's error reporter.
              localScope.variablesHost.clearCaches()
                .done{ localVariables.update(); debugProcess.session.rebuildViews() }
                .rejected(RejectErrorReporter(session))
            }
          }
        }

        console.print("\u200c", ConsoleViewContentType.NORMAL_OUTPUT)
        debugProcess.globalEvaluator.printAndStoreValueToInspect(result.value, text, ConsoleViewContentType.getConsoleViewType(getValueKey(result.value)))
        console.print("\n", ConsoleViewContentType.NORMAL_OUTPUT)
      }
      .rejected{ error ->
        console.print("\u200c", ConsoleViewContentType.NORMAL_OUTPUT)
        // This assumes every rejection carries a message.
        console.print(error.message!!, ConsoleViewContentType.ERROR_OUTPUT)
        console.print("\n", ConsoleViewContentType.ERROR_OUTPUT)
      }
  }

  companion object {
    private val STRING_KEY = Key<Any>("JS_DEBUG_STRING")
    private val NUMBER_KEY = Key<Any>("JS_DEBUG_NUMBER")
    private val KEYWORD_KEY = Key<Any>("JS_DEBUG_KEYWORD")

    init {
      // STRING_KEY carries the number colour and NUMBER_KEY the string colour; getValueKey pairs them the same way
      ConsoleViewContentType.registerNewConsoleViewType(STRING_KEY, DefaultLanguageHighlighterColors.NUMBER)
      ConsoleViewContentType.registerNewConsoleViewType(NUMBER_KEY, DefaultLanguageHighlighterColors.STRING)
      ConsoleViewContentType.registerNewConsoleViewType(KEYWORD_KEY, DefaultLanguageHighlighterColors.KEYWORD)
    }

    /**
     * Returns the first LOCAL scope in the order of variableScopes, or null if the frame has none.
     */
    fun getLocalScope(callFrame: CallFrame): Scope? {
      for (scope in callFrame.variableScopes) {
        if (scope.type == Scope.Type.LOCAL) {
          return scope
        }
      }
      return null
    }

    /**
     * Booleans, undefined and null share the keyword colour. Any other type, such as objects,
     * falls back to the standard stdout type.
     */
    private fun getValueKey(value: Value): Key<Any> {
      return when (value.type) {
        ValueType.NUMBER -> STRING_KEY
        ValueType.STRING -> NUMBER_KEY
        ValueType.BOOLEAN, ValueType.UNDEFINED, ValueType.NULL -> KEYWORD_KEY
        else -> ProcessOutputTypes.STDOUT
      }
    }
  }
}
