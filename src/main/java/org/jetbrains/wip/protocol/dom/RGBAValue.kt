/*
 * Color marker type with no members.
 */
package org.jetbrains.wip.protocol.dom

interface RGBAValue
