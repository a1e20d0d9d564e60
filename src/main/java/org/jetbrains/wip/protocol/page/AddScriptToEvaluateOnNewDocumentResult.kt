/*
 * Result that returns the identifier of the added script.
 */
package org.jetbrains.wip.protocol.page

interface AddScriptToEvaluateOnNewDocumentResult {
  fun identifier(): String
}
