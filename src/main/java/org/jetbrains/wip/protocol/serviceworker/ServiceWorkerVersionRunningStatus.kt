/*
 * Running states of a service worker version, from stopped to stopping.
 */
package org.jetbrains.wip.protocol.serviceworker

enum class ServiceWorkerVersionRunningStatus {
  STOPPED, STARTING, RUNNING, STOPPING, NO_ENUM_CONST
}
