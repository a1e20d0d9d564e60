/*
 * JSON shape of screencast frame metadata: page offset, scale factor, device size and scroll
 * position, all as doubles.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface ScreencastFrameMetadataValue {
  val offsetTop: Double

  val pageScaleFactor: Double

  val deviceWidth: Double

  val deviceHeight: Double

  val scrollOffsetX: Double

  val scrollOffsetY: Double

  /**
   * A message may leave this field out.
   */
  @Optional
  val timestamp: Double
}
