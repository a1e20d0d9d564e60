/*
 * Payload of "ServiceWorker.workerErrorReported", wrapping one ServiceWorkerErrorMessageValue;
 * TYPE binds that event name to the ProtocolResponseReader method that parses it.
 */
package org.jetbrains.wip.protocol.serviceworker

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface WorkerErrorReportedEventData {
  fun errorMessage(): ServiceWorkerErrorMessageValue

  companion object TYPE : EventType<WorkerErrorReportedEventData, ProtocolResponseReader>("ServiceWorker.workerErrorReported") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readServiceWorkerWorkerErrorReportedEventData(reader)
  }
}
