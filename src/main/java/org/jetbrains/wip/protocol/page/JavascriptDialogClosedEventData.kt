/*
 * Carries the "Page.javascriptDialogClosed" event; the companion object binds that name to this
 * type and delegates parsing to the protocol reader.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface JavascriptDialogClosedEventData {
  companion object TYPE : EventType<JavascriptDialogClosedEventData, ProtocolResponseReader>("Page.javascriptDialogClosed") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): JavascriptDialogClosedEventData = protocolReader.readPageJavascriptDialogClosedEventData(reader)
  }
  /**
   * Declared as a non-null Boolean, so readers always get true or false.
   */
  val result: Boolean
}
