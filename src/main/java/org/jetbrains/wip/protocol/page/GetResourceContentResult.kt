/*
 * Resource content as a string; base64Encoded tells whether that string is base64 text.
 */
package org.jetbrains.wip.protocol.page

interface GetResourceContentResult {
  fun content(): String
  val base64Encoded: Boolean
}
