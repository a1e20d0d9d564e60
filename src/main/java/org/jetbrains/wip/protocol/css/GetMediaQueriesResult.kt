/*
 * Result that lists media entries as CSSMediaValue items.
 */
package org.jetbrains.wip.protocol.css

interface GetMediaQueriesResult {
  fun medias(): List<CSSMediaValue>
}
