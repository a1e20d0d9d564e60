/*
 * Payload of "ServiceWorker.workerVersionUpdated", listing the updated versions; TYPE binds that
 * event name to the ProtocolResponseReader method that parses it.
 */
package org.jetbrains.wip.protocol.serviceworker

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface WorkerVersionUpdatedEventData {
  fun versions(): List<ServiceWorkerVersionValue>

  companion object TYPE : EventType<WorkerVersionUpdatedEventData, ProtocolResponseReader>("ServiceWorker.workerVersionUpdated") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readServiceWorkerWorkerVersionUpdatedEventData(reader)
  }
}
