/*
 * Adapts a Firefox debugger protocol frame to the debugger's CallFrame. The location, function
 * name, the evaluate context bound to the frame actor and the receiver variable are all read once,
 * at construction. The init block follows the environment chain through parent links and turns
 * each environment into a scope, so the scope list never changes for the life of the frame.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.Frame
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Variable

/**
 * A frame as the protocol gives it: its scopes are its environment chain, innermost first (the global object's
 * environment last).
 */
class FirefoxCallFrame(valueManager: FirefoxValueManager, frame: Frame, useBindingsFromFrameData: Boolean) : CallFrame {
  // remote lines are 1-based
  override val line = frame.where().line() - 1
  override val column = frame.where().column()
  override val functionName = getFunctionName(frame.environment().function())

  val scriptId: String? = frame.source()?.actor()
  val scriptUrl: String? = frame.where().url()

  override val evaluateContext: EvaluateContext = FirefoxEvaluateContext(frame.actor(), valueManager)

  override val variableScopes: List<Scope>

  override val receiverVariable: Promise<Variable> = resolvedPromise(valueManager.createVariable("this", frame.receiver(), null))

  init {
    val scopes = ArrayList<Scope>()
    var environment: Frame.Environment? = frame.environment()
    while (environment != null) {
      // Any environment that is neither object, with nor block is LOCAL only when it is first in
      // the chain and CLOSURE otherwise. For example, an inner function's chain of inner, outer
      // and global environments gives LOCAL, CLOSURE, GLOBAL.
      val type = when (environment.type()) {
        // An object or with environment without a parent belongs to the global object, so it
        // becomes GLOBAL; one with a parent is treated as a with scope.
        Frame.Environment.Type.OBJECT, Frame.Environment.Type.WITH -> if (environment.parent() == null) Scope.Type.GLOBAL else Scope.Type.WITH
        Frame.Environment.Type.BLOCK -> Scope.Type.BLOCK
        else -> if (scopes.isEmpty()) Scope.Type.LOCAL else Scope.Type.CLOSURE
      }
      scopes.add(FirefoxDeclarativeScope(type, environment, valueManager, useBindingsFromFrameData))
      environment = environment.parent()
    }
    variableScopes = scopes
  }

  override val hasOnlyGlobalScope: Boolean
    get() = variableScopes.size == 1 && variableScopes[0].type == Scope.Type.GLOBAL

  override val equalityObject: Any
    get() = "$scriptUrl#$functionName"

  override fun toString() = "$scriptUrl $functionName $line:$column"

  companion object {
    /**
     * Prefers userDisplayName, then displayName, then name, and returns null when there is no
     * function or it has none of these.
     */
    fun getFunctionName(function: Frame.Function?): String? = function?.userDisplayName() ?: function?.displayName() ?: function?.name()
  }
}
