/*
 * Builds Network domain requests for the remote debugging protocol. Each function creates a
 * WipRequest named by its method string, writes its arguments as named parameters in the order
 * given, and returns the request. The type argument names the result the caller expects back, and
 * it is Unit where no data is returned. Functions without arguments return the bare request with
 * nothing written.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.writeBoolean
import org.jetbrains.jsonProtocol.writeDouble
import org.jetbrains.jsonProtocol.writeString
import org.jetbrains.wip.protocol.WipRequest

fun Enable(): WipRequest<Unit> = WipRequest("Network.enable")

fun Disable(): WipRequest<Unit> = WipRequest("Network.disable")

fun SetUserAgentOverride(userAgent: CharSequence): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.setUserAgentOverride")
    writeString(m, "userAgent", userAgent)
    return m
}

/**
 * The headers map goes out as a single nested parameter through the request's own writeMap, not as
 * one top-level parameter per header.
 */
fun SetExtraHTTPHeaders(headers: Map<String, String>): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.setExtraHTTPHeaders")
    m.writeMap("headers" ,headers)
    return m
}

/**
 * The only request here that takes a request id and expects data back, typed as
 * GetResponseBodyResult.
 */
fun GetResponseBody(requestId: CharSequence): WipRequest<GetResponseBodyResult> {
    val m = WipRequest<GetResponseBodyResult>("Network.getResponseBody")
    writeString(m, "requestId", requestId)
    return m
}

fun AddBlockedURL(url: CharSequence): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.addBlockedURL")
    writeString(m, "url", url)
    return m
}

fun RemoveBlockedURL(url: CharSequence): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.removeBlockedURL")
    writeString(m, "url", url)
    return m
}

fun ReplayXHR(requestId: CharSequence): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.replayXHR")
    writeString(m, "requestId", requestId)
    return m
}

fun SetMonitoringXHREnabled(enabled: Boolean): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.setMonitoringXHREnabled")
    writeBoolean(m, "enabled", enabled)
    return m
}

/**
 * Takes no parameters, and the reply is read as CanClearBrowserCacheResult.
 */
fun CanClearBrowserCache(): WipRequest<CanClearBrowserCacheResult> = WipRequest("Network.canClearBrowserCache")

fun ClearBrowserCache(): WipRequest<Unit> = WipRequest("Network.clearBrowserCache")

fun CanClearBrowserCookies(): WipRequest<CanClearBrowserCookiesResult> = WipRequest("Network.canClearBrowserCookies")

fun ClearBrowserCookies(): WipRequest<Unit> = WipRequest("Network.clearBrowserCookies")

fun GetCookies(): WipRequest<GetCookiesResult> = WipRequest("Network.getCookies")

/**
 * Both arguments are written, cookieName first and then url.
 */
fun DeleteCookie(cookieName: CharSequence, url: CharSequence): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.deleteCookie")
    writeString(m, "cookieName", cookieName)
    writeString(m, "url", url)
    return m
}

fun CanEmulateNetworkConditions(): WipRequest<CanEmulateNetworkConditionsResult> = WipRequest("Network.canEmulateNetworkConditions")

/**
 * All four values are written as given, with no range check.
 */
fun EmulateNetworkConditions(offline: Boolean, latency: Double, downloadThroughput: Double, uploadThroughput: Double): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.emulateNetworkConditions")
    writeBoolean(m, "offline", offline)
    writeDouble(m, "latency", latency)
    writeDouble(m, "downloadThroughput", downloadThroughput)
    writeDouble(m, "uploadThroughput", uploadThroughput)
    return m
}

fun SetCacheDisabled(cacheDisabled: Boolean): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.setCacheDisabled")
    writeBoolean(m, "cacheDisabled", cacheDisabled)
    return m
}

/**
 * Int parameters are written through the request's writeInt member rather than the imported
 * helpers.
 */
fun SetDataSizeLimitsForTest(maxTotalSize: Int, maxResourceSize: Int): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.setDataSizeLimitsForTest")
    m.writeInt("maxTotalSize", maxTotalSize)
    m.writeInt("maxResourceSize", maxResourceSize)
    return m
}

/**
 * certificateId is an Int, the same type that SecurityDetailsValue.certificateId() returns.
 */
fun GetCertificateDetails(certificateId: Int): WipRequest<GetCertificateDetailsResult> {
    val m = WipRequest<GetCertificateDetailsResult>("Network.getCertificateDetails")
    m.writeInt("certificateId", certificateId)
    return m
}

/**
 * Takes the same Int certificate id as GetCertificateDetails but expects no result.
 */
fun ShowCertificateViewer(certificateId: Int): WipRequest<Unit> {
    val m = WipRequest<Unit>("Network.showCertificateViewer")
    m.writeInt("certificateId", certificateId)
    return m
}
