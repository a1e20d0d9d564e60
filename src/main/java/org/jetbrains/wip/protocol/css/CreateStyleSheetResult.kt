/*
 * Result that returns the identifier of a newly created style sheet.
 */
package org.jetbrains.wip.protocol.css

interface CreateStyleSheetResult {
  fun styleSheetId(): String
}
