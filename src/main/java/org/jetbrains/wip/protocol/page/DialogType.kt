/*
 * Kinds of dialog a page can open: alert, confirm, prompt and beforeunload.
 */
package org.jetbrains.wip.protocol.page

enum class DialogType {
  ALERT, CONFIRM, PROMPT, BEFOREUNLOAD, NO_ENUM_CONST
}
