/*
 * An error a service worker reported, with its source URL, line, column and ids.
 */
package org.jetbrains.wip.protocol.serviceworker

interface ServiceWorkerErrorMessageValue {
  val columnNumber: Int
  val lineNumber: Int
  fun errorMessage(): String
  fun registrationId(): String
  fun sourceURL(): String
  fun versionId(): String
}
