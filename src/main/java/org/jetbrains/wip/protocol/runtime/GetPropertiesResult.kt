/*
 * Describes a property lookup result: the property list, plus optional internal properties and
 * exception details.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface GetPropertiesResult {
  fun result(): List<PropertyDescriptor>
  @Optional
  val internalProperties: List<InternalPropertyDescriptor>?
  val exceptionDetails: ExceptionDetailsValue?
}
