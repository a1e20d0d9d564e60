/*
 * Carries an exception's thrown value, message, source text and whether it was uncaught, in the
 * debugger's ExceptionData form.
 */
package org.jetbrains.v8.value

import com.intellij.util.ThreeState
import org.jetbrains.debugger.ExceptionData
import org.jetbrains.debugger.values.Value

class V8ExceptionData(exceptionValue: Value?, isUncaught: Boolean, val sourceText: String?, override val exceptionMessage: String?) : ExceptionData {
  // an exception event always carries the thrown value
  override val exceptionValue: Value = exceptionValue!!

  /**
   * A plain Boolean maps only to YES or NO, never to UNSURE.
   */
  override val isUncaught: ThreeState = ThreeState.fromBoolean(isUncaught)
}
