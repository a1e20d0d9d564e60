/*
 * Represents a debugger array value built from a V8 object descriptor, which supplies its length.
 */
package org.jetbrains.v8.value

import com.intellij.util.ThreeState
import org.jetbrains.debugger.values.ArrayValue
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.v8.protocol.ObjectDescriptor

internal class ArrayReference(descriptor: ObjectDescriptor, valueManager: V8ValueManager) : ObjectReference(ValueType.ARRAY, descriptor, valueManager), ArrayValue {
  override val length = descriptor.length

  override fun hasProperties() = ThreeState.YES

  /**
   * An empty array has no indices to show, so length 0 gives NO and length 3 gives YES.
   */
  override fun hasIndexedProperties() = if (length == 0) ThreeState.NO else ThreeState.YES
}
