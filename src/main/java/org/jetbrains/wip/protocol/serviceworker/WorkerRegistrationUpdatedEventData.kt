/*
 * Payload of "ServiceWorker.workerRegistrationUpdated", listing the updated registrations; TYPE
 * binds that event name to the ProtocolResponseReader method that parses it.
 */
package org.jetbrains.wip.protocol.serviceworker

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface WorkerRegistrationUpdatedEventData {
  fun registrations(): List<ServiceWorkerRegistrationValue>

  companion object TYPE : EventType<WorkerRegistrationUpdatedEventData, ProtocolResponseReader>("ServiceWorker.workerRegistrationUpdated") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readServiceWorkerWorkerRegistrationUpdatedEventData(reader)
  }
}
