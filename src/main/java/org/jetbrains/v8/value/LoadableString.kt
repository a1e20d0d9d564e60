package org.jetbrains.v8.value

import org.jetbrains.debugger.values.ValueType

/**
 * A string the VM sent truncated: shownValue is its start, length the full length.
 */
class LoadableString(val valueManager: V8ValueManager, ref: Int, shownValue: String, val length: Int) : V8PrimitiveValue(ref, ValueType.STRING, shownValue)
