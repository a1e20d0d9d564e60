package org.jetbrains.wip.protocol.css

interface CSSMediaValue {
  /** Media query text.   */
  fun text(): String

  /** Source of the media query: "mediaRule" if specified by a @media rule, "importRule" if
   * specified by an @import rule, "linkedSheet" if specified by a "media" attribute in a linked
   * stylesheet's LINK tag, "inlineSheet" if specified by a "media" attribute in an inline
   * stylesheet's STYLE tag.   */
  fun source(): Source

  /**
   * Nullable members may be missing from the reply, so check them before use.
   */
  val sourceURL: String?

  val range: SourceRangeValue?

  val mediaList: List<MediaQueryValue>?
  val styleSheetId: String?

  enum class Source {
    // NO_ENUM_CONST is not one of the four sources listed above.
    MEDIA_RULE,
    IMPORT_RULE,
    LINKED_SHEET,
    INLINE_SHEET,
    NO_ENUM_CONST
  }
}
