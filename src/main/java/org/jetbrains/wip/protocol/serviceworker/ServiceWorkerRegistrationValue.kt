/*
 * A service worker registration: id, scope URL and deleted flag.
 */
package org.jetbrains.wip.protocol.serviceworker

interface ServiceWorkerRegistrationValue {
  fun registrationId(): String
  val isDeleted: Boolean
  fun scopeURL(): String
}
