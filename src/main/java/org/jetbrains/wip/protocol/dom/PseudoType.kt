/*
 * Lists the pseudo element kinds that NodeValue's optional pseudoType field can hold, from
 * text-line parts to scrollbar pieces.
 */
package org.jetbrains.wip.protocol.dom

enum class PseudoType {
  FIRST_LINE,
  FIRST_LETTER,
  BEFORE,
  AFTER,
  BACKDROP,
  SELECTION,
  FIRST_LINE_INHERITED,
  SCROLLBAR,
  SCROLLBAR_THUMB,
  SCROLLBAR_BUTTON,
  SCROLLBAR_TRACK,
  SCROLLBAR_TRACK_PIECE,
  SCROLLBAR_CORNER,
  RESIZER,
  INPUT_LIST_BUTTON,
  NO_ENUM_CONST
}
