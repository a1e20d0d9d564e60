/*
 * Lifecycle states of a service worker version, from new to redundant.
 */
package org.jetbrains.wip.protocol.serviceworker

enum class ServiceWorkerVersionStatus {
  NEW, INSTALLING, INSTALLED, ACTIVATING, ACTIVATED, REDUNDANT, NO_ENUM_CONST
}
