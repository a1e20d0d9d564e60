/*
 * Result that wraps one box model.
 */
package org.jetbrains.wip.protocol.dom

interface GetBoxModelResult {
  fun model(): BoxModelValue
}
