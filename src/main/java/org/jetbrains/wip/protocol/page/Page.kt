package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.writeBoolean
import org.jetbrains.jsonProtocol.writeDouble
import org.jetbrains.jsonProtocol.writeEnum
import org.jetbrains.jsonProtocol.writeInt
import org.jetbrains.jsonProtocol.writeString
import org.jetbrains.wip.protocol.WipRequest

/**
 * This request carries no parameters beyond the method name, and its result type is Unit.
 */
public fun Enable(): WipRequest<Unit> = WipRequest("Page.enable")

public fun Disable(): WipRequest<Unit> = WipRequest("Page.disable")

/**
 * Adds a script to evaluate in every frame upon creation.
 * @param scriptSource
 */
public fun AddScriptToEvaluateOnLoad(scriptSource: CharSequence): WipRequest<AddScriptToEvaluateOnLoadResult> {
  // The type argument names the result expected for this method. It matches the declared return
  // type of the function.
  val request = WipRequest<AddScriptToEvaluateOnLoadResult>("Page.addScriptToEvaluateOnLoad")
  request.writeString("scriptSource", scriptSource)
  return request
}

/**
 * Removes given script from the list.
 * @param identifier
 */
public fun RemoveScriptToEvaluateOnLoad(identifier: CharSequence): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.removeScriptToEvaluateOnLoad")
  request.writeString("identifier", identifier)
  return request
}

/**
 * Reloads given page optionally ignoring the cache.
 * @param ignoreCache default is `false`
 * @param scriptToEvaluateOnLoad default is `null`
 */
public fun Reload(ignoreCache: Boolean = false, scriptToEvaluateOnLoad: CharSequence? = null): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.reload")
  // The default of false is passed as the comparison value, so it matches the documented default
  // of the parameter.
  request.writeBoolean("ignoreCache", ignoreCache, false)
  // A null script is passed as the comparison value, so a reload with no script gives null here.
  request.writeString("scriptToEvaluateOnLoad", scriptToEvaluateOnLoad, null)
  return request
}

/**
 * Navigates current page to the given URL.
 * @param url
 */
public fun Navigate(url: CharSequence): WipRequest<NavigateResult> {
  val request = WipRequest<NavigateResult>("Page.navigate")
  request.writeString("url", url)
  return request
}

public fun GetNavigationHistory(): WipRequest<GetNavigationHistoryResult> = WipRequest("Page.getNavigationHistory")

/**
 * Navigates current page to the given history entry.
 * @param entryId id of the entry to navigate to
 */
public fun NavigateToHistoryEntry(entryId: Int): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.navigateToHistoryEntry")
  request.writeInt("entryId", entryId)
  return request
}

/**
 * Returns browser cookies.
 */
public fun GetCookies(): WipRequest<GetCookiesResult> = WipRequest("Page.getCookies")

/**
 * Deletes browser cookie with given name.
 * @param cookieName name of the cookie to remove
 * @param url
 */
public fun DeleteCookie(cookieName: CharSequence, url: CharSequence): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.deleteCookie")
  request.writeString("cookieName", cookieName)
  request.writeString("url", url)
  return request
}

/**
 * Returns present frame / resource tree structure.
 */
public fun GetResourceTree(): WipRequest<GetResourceTreeResult> = WipRequest("Page.getResourceTree")

/**
 * Returns content of the given resource.
 * @param frameId frame id to get resource for
 * @param url URL of the resource to get content for
 */
public fun GetResourceContent(frameId: CharSequence, url: CharSequence): WipRequest<GetResourceContentResult> {
  val request = WipRequest<GetResourceContentResult>("Page.getResourceContent")
  request.writeString("frameId", frameId)
  request.writeString("url", url)
  return request
}

/**
 * Searches for given string in resource content.
 * @param frameId frame id for resource to search in
 * @param url URL of the resource to search in
 * @param query string to search for
 * @param caseSensitive default is `false`
 * @param isRegex default is `false`
 */
public fun SearchInResource(
  frameId: CharSequence,
  url: CharSequence,
  query: CharSequence,
  caseSensitive: Boolean = false,
  isRegex: Boolean = false
): WipRequest<SearchInResourceResult> {
  val request = WipRequest<SearchInResourceResult>("Page.searchInResource")
  request.writeString("frameId", frameId)
  request.writeString("url", url)
  request.writeString("query", query)
  // caseSensitive and isRegex both carry false as the comparison value. frameId, url and query use
  // the two-argument form.
  request.writeBoolean("caseSensitive", caseSensitive, false)
  request.writeBoolean("isRegex", isRegex, false)
  return request
}

/**
 * Sets given markup as the document's HTML.
 * @param frameId frame id to set HTML for
 * @param html HTML content to set
 */
public fun SetDocumentContent(frameId: CharSequence, html: CharSequence): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.setDocumentContent")
  request.writeString("frameId", frameId)
  request.writeString("html", html)
  return request
}

/**
 * Overrides the values of device screen dimensions.
 * @param width
 * @param height
 * @param deviceScaleFactor
 * @param mobile
 * @param fitWindow
 * @param scale default is `NaN` (not sent)
 * @param offsetX default is `NaN` (not sent)
 * @param offsetY default is `NaN` (not sent)
 */
public fun SetDeviceMetricsOverride(
  width: Int,
  height: Int,
  deviceScaleFactor: Double,
  mobile: Boolean,
  fitWindow: Boolean,
  scale: Double= Double.NaN,
  offsetX: Double= Double.NaN,
  offsetY: Double= Double.NaN
): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.setDeviceMetricsOverride")
  request.writeInt("width", width)
  request.writeInt("height", height)
  // deviceScaleFactor uses the two-argument form with no default, so it is written on every call
  // along with width, height, mobile and fitWindow.
  request.writeDouble("deviceScaleFactor", deviceScaleFactor)
  request.writeBoolean("mobile", mobile)
  request.writeBoolean("fitWindow", fitWindow)
  // The third argument is the default to compare against. Per the parameter docs, a value left at
  // NaN is not sent, so a caller cannot pass NaN as a real scale or offset.
  request.writeDouble("scale", scale, Double.NaN)
  request.writeDouble("offsetX", offsetX, Double.NaN)
  request.writeDouble("offsetY", offsetY, Double.NaN)
  return request
}

public fun ClearDeviceMetricsOverride(): WipRequest<Unit> = WipRequest("Page.clearDeviceMetricsOverride")

/**
 * Overrides the geolocation. Parameters left at `NaN` are not sent.
 * @param latitude mock latitude
 * @param longitude mock longitude
 * @param accuracy mock accuracy
 */
public fun SetGeolocationOverride(
  latitude: Double= Double.NaN,
  longitude: Double= Double.NaN,
  accuracy: Double= Double.NaN
): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.setGeolocationOverride")
  // Each coordinate is left out independently when it is still NaN. Calling with only latitude =
  // 51.5 sends latitude alone, with no longitude or accuracy.
  request.writeDouble("latitude", latitude, Double.NaN)
  request.writeDouble("longitude", longitude, Double.NaN)
  request.writeDouble("accuracy", accuracy, Double.NaN)
  return request
}

public fun ClearGeolocationOverride(): WipRequest<Unit> = WipRequest("Page.clearGeolocationOverride")

/**
 * Overrides the device orientation.
 * @param alpha mock alpha
 * @param beta mock beta
 * @param gamma mock gamma
 */
public fun SetDeviceOrientationOverride(
  alpha: Double,
  beta: Double,
  gamma: Double
): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.setDeviceOrientationOverride")
  // All three angles are required and have no NaN default, unlike the geolocation override. Each
  // is written through the two-argument form.
  request.writeDouble("alpha", alpha)
  request.writeDouble("beta", beta)
  request.writeDouble("gamma", gamma)
  return request
}

public fun ClearDeviceOrientationOverride(): WipRequest<Unit> = WipRequest("Page.clearDeviceOrientationOverride")

/**
 * Toggles touch emulation.
 * @param enabled
 * @param configuration default is `null`
 */
public fun SetTouchEmulationEnabled(enabled: Boolean, configuration: Configuration? = null): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.setTouchEmulationEnabled")
  request.writeBoolean("enabled", enabled)
  // A null configuration is omitted, so `enabled` alone may be sent to toggle emulation.
  request.writeEnum("configuration", configuration, null)
  return request
}

/**
 * Capture page screenshot.
 */
public fun CaptureScreenshot(): WipRequest<CaptureScreenshotResult> = WipRequest("Page.captureScreenshot")

public fun CanScreencast(): WipRequest<CanScreencastResult> = WipRequest("Page.canScreencast")

/**
 * Starts screencasting.
 * @param format image compression format, default is `null`
 * @param quality compression quality, default is `-1` (not sent)
 * @param maxWidth maximum screenshot width, default is `-1` (not sent)
 * @param maxHeight maximum screenshot height, default is `-1` (not sent)
 */
public fun StartScreencast(
  format: Format? = null,
  quality: Int= -1,
  maxWidth: Int= -1,
  maxHeight: Int= -1
): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.startScreencast")
  // A null format is dropped, in the same way as the -1 integers below.
  request.writeEnum("format", format, null)
  // -1 marks an omitted value, so -1 cannot be requested as a real quality, width or height.
  // Passing quality = 80 with the other defaults sends only quality.
  request.writeInt("quality", quality, -1)
  request.writeInt("maxWidth", maxWidth, -1)
  request.writeInt("maxHeight", maxHeight, -1)
  return request
}

public fun StopScreencast(): WipRequest<Unit> = WipRequest("Page.stopScreencast")

/**
 * Acknowledges that a screencast frame has been received.
 * @param frameNumber frame number
 */
public fun ScreencastFrameAck(frameNumber: Int): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.screencastFrameAck")
  // frameNumber is passed through as given, to acknowledge a received screencast frame.
  request.writeInt("frameNumber", frameNumber)
  return request
}

/**
 * Accepts or dismisses a JavaScript initiated dialog.
 * @param accept whether to accept or dismiss the dialog
 * @param promptText text to enter into the dialog prompt, default is `null`
 */
public fun HandleJavaScriptDialog(accept: Boolean, promptText: CharSequence? = null): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.handleJavaScriptDialog")
  request.writeBoolean("accept", accept)
  // promptText defaults to null and is passed with null as the comparison value. Accepting a
  // dialog that has no prompt needs only `accept`.
  request.writeString("promptText", promptText, null)
  return request
}

/**
 * Paints viewport size upon main frame resize.
 * @param show whether to paint size or not
 * @param showGrid whether to show size grid, default is `false`
 */
public fun SetShowViewportSizeOnResize(show: Boolean, showGrid: Boolean = false): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.setShowViewportSizeOnResize")
  request.writeBoolean("show", show)
  // `show` is written through the two-argument form, while showGrid carries false as its
  // comparison value.
  request.writeBoolean("showGrid", showGrid, false)
  return request
}

/**
 * Sets the overlay message on the inspected page.
 * @param message default is `null`
 */
public fun SetOverlayMessage(message: CharSequence? = null): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.setOverlayMessage")
  // The message defaults to null and is passed with null as the comparison value.
  request.writeString("message", message, null)
  return request
}

/**
 * Toggles the color picker.
 * @param enabled whether the color picker is enabled
 */
public fun SetColorPickerEnabled(enabled: Boolean): WipRequest<Unit> {
  val request = WipRequest<Unit>("Page.setColorPickerEnabled")
  request.writeBoolean("enabled", enabled)
  return request
}
