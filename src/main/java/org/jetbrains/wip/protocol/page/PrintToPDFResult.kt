/*
 * Result of printing the page to PDF, with the data as a string.
 */
package org.jetbrains.wip.protocol.page

interface PrintToPDFResult {
  fun data(): String
}
