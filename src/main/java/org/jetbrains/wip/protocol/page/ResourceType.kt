package org.jetbrains.wip.protocol.page

enum class ResourceType {
  DOCUMENT, // One of: Document, Stylesheet, Image, Media, Font, Script, TextTrack, XHR, WebSocket, Other
  STYLESHEET,
  IMAGE,
  MEDIA,
  FONT,
  SCRIPT,
  TEXT_TRACK,
  XHR,
  WEB_SOCKET,
  OTHER,
  /**
   * NO_ENUM_CONST is not among the ten protocol values listed above.
   */
  NO_ENUM_CONST
}
