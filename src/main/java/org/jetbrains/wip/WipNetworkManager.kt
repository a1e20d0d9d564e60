/*
 * Tracks the page's network requests by request id from three events. requestWillBeSent records
 * the request with its initiator and also keeps its URL without parameters; responseReceived fills
 * in the status; loadingFailed stores the error text. Both collections are concurrent, so lookups
 * may run while events are handled.
 */
package org.jetbrains.wip

import com.intellij.util.Urls
import org.jetbrains.wip.protocol.network.InitiatorValue
import org.jetbrains.wip.protocol.network.LoadingFailedEventData
import org.jetbrains.wip.protocol.network.RequestValue
import org.jetbrains.wip.protocol.network.RequestWillBeSentEventData
import org.jetbrains.wip.protocol.network.ResponseReceivedEventData
import java.util.concurrent.ConcurrentHashMap

class RequestInfo(val value: RequestValue, val initiator: InitiatorValue?) {
  /**
   * Stays 0 until a response for the request arrives.
   */
  @Volatile var statusCode = 0
  @Volatile var statusText: String? = null
  @Volatile var failDescription: String? = null

  val isFailed: Boolean
    get() = failDescription != null
}

/**
 * Remembers the page's network requests (once the Network domain is enabled), so console messages can name the request
 * and relative script URLs can be checked against what was loaded.
 */
class WipNetworkManager(vm: WipVm) {
  private val requests = ConcurrentHashMap<String, RequestInfo>()
  private val requestedUrls = ConcurrentHashMap.newKeySet<String>()

  init {
    val eventMap = vm.commandProcessor.eventMap
    eventMap.add(RequestWillBeSentEventData.TYPE) {
      requests.put(it.requestId(), RequestInfo(it.request(), it.initiator()))
      // A URL that fails to parse is not recorded; parameters are trimmed, so wasRequested must be
      // given the URL without them.
      Urls.parseEncoded(it.request().url())?.let { requestedUrls.add(it.trimParameters().toExternalForm()) }
    }
    eventMap.add(ResponseReceivedEventData.TYPE) {
      // A response for a request never seen is ignored.
      val request = requests.get(it.requestId()) ?: return@add
      request.statusCode = it.response().status.toInt()
      request.statusText = it.response().statusText()
    }
    eventMap.add(LoadingFailedEventData.TYPE) { requests.get(it.requestId())?.failDescription = it.errorText() }
  }

  fun wasRequested(url: String) = requestedUrls.contains(url)

  fun getRequest(requestId: String?): RequestInfo? = if (requestId == null) null else requests.get(requestId)
}
