/*
 * Primitive value that additionally carries an integer id.
 */
package org.jetbrains.v8.value

import org.jetbrains.debugger.values.PrimitiveValue
import org.jetbrains.debugger.values.ValueType

open class V8PrimitiveValue(val id: Int, type: ValueType, value: String) : PrimitiveValue(type, value)
