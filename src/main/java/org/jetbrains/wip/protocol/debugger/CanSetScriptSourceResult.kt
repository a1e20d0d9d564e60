/*
 * Result marker type with no members.
 */
package org.jetbrains.wip.protocol.debugger

interface CanSetScriptSourceResult
