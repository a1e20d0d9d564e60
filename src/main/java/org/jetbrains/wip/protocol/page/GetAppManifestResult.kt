/*
 * Application manifest result: its URL, parse errors and possibly null data.
 */
package org.jetbrains.wip.protocol.page

interface GetAppManifestResult {
  fun errors(): List<AppManifestErrorValue>
  fun url(): String
  val data: String?
}
