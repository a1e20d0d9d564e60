/*
 * Lists the reasons a network request can be blocked.
 */
package org.jetbrains.wip.protocol.network

enum class BlockedReason {
    CSP,
    MIXED_CONTENT,
    ORIGIN,
    INSPECTOR,
    OTHER,
    NO_ENUM_CONST
}
