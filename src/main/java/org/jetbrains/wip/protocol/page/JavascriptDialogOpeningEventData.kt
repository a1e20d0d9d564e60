/*
 * Carries the "Page.javascriptDialogOpening" event: the dialog's text and its kind, parsed through
 * the protocol reader's dedicated method.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface JavascriptDialogOpeningEventData {
  companion object TYPE : EventType<JavascriptDialogOpeningEventData, ProtocolResponseReader>("Page.javascriptDialogOpening") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): JavascriptDialogOpeningEventData = protocolReader.readPageJavascriptDialogOpeningEventData(reader)
  }

  fun message(): String // Message that will be displayed by the dialog
  /**
   * Kind of dialog, given as a DialogType value instead of a raw string.
   */
  fun type(): DialogType
}
