/*
 * Typed view of a JSON result whose only field is string data.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface CaptureScreenshotResult {
  fun data(): String
}
