/*
 * Presents a remote object grip as a debugger value. Its children are loaded lazily: a
 * prototypeAndProperties request goes to the grip's actor, and the value manager turns the reply
 * into variables. Arrays and functions reuse that loading and only change how they describe
 * themselves.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.Grip
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariablesHost
import org.jetbrains.debugger.values.ArrayValue
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.ObjectValueBase
import org.jetbrains.debugger.values.ValueType

/**
 * An object grip; its properties (own ones, safe getter values and the prototype) are asked of its actor.
 */
open class FirefoxObject(type: ValueType, private val grip: Grip, valueManager: FirefoxValueManager) : ObjectValueBase<FirefoxValueManager>(type) {
  override val childrenManager = object : VariablesHost<FirefoxValueManager>(valueManager) {
    // The grip must carry an actor here, or the !! throws. The reply's own properties, prototype
    // and safe getter values become the variable list.
    override fun load(): Promise<List<Variable>> = valueManager.vm.commandProcessor.send(FirefoxRequest.prototypeAndProperties(grip.actor()!!)).then {
      valueManager.createProperties(it.ownProperties(), it.prototype(), it.safeGetterValues()).also {
        // Runs after the variables are built, so the actors they added are promoted to thread
        // lifetime in one step.
        valueManager.promoteRecentlyAddedActorsToThreadLifetime()
      }
    }
  }

  override val className: String?
    get() = grip.className()

  /**
   * Falls back to the class name when there is no display string, and is null only if both are
   * absent.
   */
  override val valueString: String?
    get() = grip.displayString() ?: grip.className()
}

class FirefoxArray(override val length: Int, grip: Grip, valueManager: FirefoxValueManager) : FirefoxObject(ValueType.ARRAY, grip, valueManager), ArrayValue {
  /**
   * For example, class name "Array" and length 3 give "Array[3]". A missing class name also yields
   * "Array".
   */
  override val valueString: String?
    get() = "${className ?: "Array"}[$length]"
}

class FirefoxFunction(grip: Grip, valueManager: FirefoxValueManager) : FirefoxObject(ValueType.FUNCTION, grip, valueManager), FunctionValue {
  /**
   * Nothing more is fetched, so resolving returns this same value at once.
   */
  override fun resolve(): Promise<FunctionValue> = resolvedPromise(this)

  // the protocol tells no position of a function
  override val openParenLine: Int
    get() = -1

  override val openParenColumn: Int
    get() = -1

  /**
   * No scopes are known for a function value, so this is null rather than an empty array.
   */
  override fun getScopes(): Array<Scope>? = null
}
