/*
 * Builds Tracing domain requests. Start, End and GetCategories each wrap a method name in a
 * WipRequest typed by the result it expects.
 */
package org.jetbrains.wip.protocol.tracing

import org.jetbrains.jsonProtocol.writeDouble
import org.jetbrains.jsonProtocol.writeString
import org.jetbrains.wip.protocol.WipRequest

fun Start(categories: CharSequence? = null, options: CharSequence? = null, bufferUsageReportingInterval: Double = Double.NaN): WipRequest<Unit> {
  val m = WipRequest<Unit>("Tracing.start")
  // Each writer is given the same value as its parameter's default, null or NaN, so an omitted
  // argument always matches that default.
  m.writeString("categories", categories, null)
  m.writeString("options", options, null)
  m.writeDouble("bufferUsageReportingInterval", bufferUsageReportingInterval, Double.NaN)
  return m
}

fun End(): WipRequest<Unit> {
  return WipRequest<Unit>("Tracing.end")
}

fun GetCategories(): WipRequest<GetCategoriesResult> {
  return WipRequest<GetCategoriesResult>("Tracing.getCategories")
}
