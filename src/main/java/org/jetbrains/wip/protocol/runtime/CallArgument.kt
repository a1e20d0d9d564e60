/*
 * Builds an outgoing call-argument message by writing value, objectId and type into its JSON body,
 * in that order, while the object is constructed.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.OutMessage
import org.jetbrains.jsonProtocol.writeEnum
import org.jetbrains.jsonProtocol.writeString

class CallArgument(value: CharSequence? = null, objectId: CharSequence? = null, type: Type? = null) : OutMessage() {
  init {
    writeNullableString("value", value)
    writeString("objectId", objectId, null)
    writeEnum("type", type, null)
  }
}
