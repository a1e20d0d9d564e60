/*
 * A service worker version: ids, script URL and timestamps, running and lifecycle status, plus
 * optional controlled clients and target id.
 */
package org.jetbrains.wip.protocol.serviceworker

interface ServiceWorkerVersionValue {
  val scriptLastModified: Double
  val scriptResponseTime: Double
  val controlledClients: List<String>?
  val targetId: String?
  fun registrationId(): String
  fun runningStatus(): ServiceWorkerVersionRunningStatus
  fun scriptURL(): String
  fun status(): ServiceWorkerVersionStatus
  fun versionId(): String
}
