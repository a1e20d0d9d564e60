package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface ScreencastFrameMetadataValue {
  fun offsetTop(): Double

  fun pageScaleFactor(): Double

  fun deviceWidth(): Double

  fun deviceHeight(): Double

  fun scrollOffsetX(): Double

  fun scrollOffsetY(): Double

  /**
   * Only timestamp may be absent; every other metric is a required Double.
   */
  @Optional
  fun timestamp(): Double?
}
