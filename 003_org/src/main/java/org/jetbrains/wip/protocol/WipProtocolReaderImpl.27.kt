package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.css.CSSComputedStylePropertyValue
import org.jetbrains.wip.protocol.css.CSSKeyframeRuleValue
import org.jetbrains.wip.protocol.css.CSSKeyframesRuleValue
import org.jetbrains.wip.protocol.css.CSSMediaValue
import org.jetbrains.wip.protocol.css.CSSPropertyValue
import org.jetbrains.wip.protocol.css.CSSStyleValue
import org.jetbrains.wip.protocol.css.InheritedStyleEntryValue
import org.jetbrains.wip.protocol.css.MediaQueryExpressionValue
import org.jetbrains.wip.protocol.css.MediaQueryValue
import org.jetbrains.wip.protocol.css.PlatformFontUsageValue
import org.jetbrains.wip.protocol.css.PseudoElementMatchesValue
import org.jetbrains.wip.protocol.css.RuleMatchValue
import org.jetbrains.wip.protocol.css.RuleUsageValue
import org.jetbrains.wip.protocol.css.ShorthandEntryValue
import org.jetbrains.wip.protocol.css.ValueValue
import org.jetbrains.wip.protocol.debugger.BreakLocationValue
import org.jetbrains.wip.protocol.debugger.CallFrameValue
import org.jetbrains.wip.protocol.debugger.LocationValue
import org.jetbrains.wip.protocol.debugger.ScopeValue
import org.jetbrains.wip.protocol.debugger.SearchMatchValue
import org.jetbrains.wip.protocol.dom.BackendNodeValue
import org.jetbrains.wip.protocol.dom.NodeValue
import org.jetbrains.wip.protocol.domdebugger.EventListenerValue
import org.jetbrains.wip.protocol.network.CookieValue
import org.jetbrains.wip.protocol.network.SignedCertificateTimestampValue
import org.jetbrains.wip.protocol.page.AppManifestErrorValue
import org.jetbrains.wip.protocol.page.FrameResourceTreeValue
import org.jetbrains.wip.protocol.page.FrameResourceValue
import org.jetbrains.wip.protocol.page.NavigationEntryValue
import org.jetbrains.wip.protocol.runtime.EntryPreviewValue
import org.jetbrains.wip.protocol.runtime.InternalPropertyDescriptor
import org.jetbrains.wip.protocol.runtime.PropertyDescriptor
import org.jetbrains.wip.protocol.runtime.PropertyPreviewValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerRegistrationValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionValue
import org.jetbrains.wip.protocol.target.TargetInfoValue

/**
 * Readers for error info, incoming messages and events, and the object factories that build
 * the protocol value types from JSON.
 */
class WipProtocolReaderImpl : WipProtocolReader() {
  private class ErrorInfoImpl(reader: JsonReaderEx, preReadName: String?) : CommandResponse.ErrorInfo {
    /**
     * -1 is kept when the error has no "code" field.
     */
    private var _code: Int = -1
    override fun code(): Int = _code
    private var _data: String? = null
    override fun data(): String? = _data
    private var _message: String? = null
    /**
     * This throws if the error had no "message" field, though code() and data() still work.
     */
    override fun message(): String = _message!!

    init {
      // A non-null preReadName means the caller has already entered the object and read its first
      // field name. A null one means the object is opened here. An empty object, or no value at
      // all, leaves n null, so nothing is read before endObject().
      var n = preReadName
      if (n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          n = reader.nextName()
        }
      }
      while (n != null) {
        when (n) {
          "code" -> _code = reader.nextInt()
          "data" -> _data = reader.nextNullableString()
          "message" -> _message = reader.nextString()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      // Closing the object leaves the reader positioned after this error object for whoever reads
      // next.
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is ErrorInfoImpl && _code == other._code && _data == other._data && _message == other._message
  }
  private class IncomingMessageImpl(reader: JsonReaderEx, preReadName: String?) : IncomingMessage {
    private var inputReader: JsonReaderEx? = null
    private var notification: EventImpl? = null
    /**
     * Only one of asNotification() and asResponse() may be used per message. The first call hands
     * inputReader to the new object and clears it, so calling the other one afterwards fails on
     * inputReader!!. Repeat calls to the same method return the cached object.
     */
    override fun asNotification(): EventImpl {
      if (notification == null) {
        notification = EventImpl(inputReader!!, null)
        inputReader = null
      }
      return notification!!
    }
    private var response: CommandResponseImpl? = null
    override fun asResponse(): CommandResponseImpl {
      if (response == null) {
        response = CommandResponseImpl(inputReader!!, null)
        inputReader = null
      }
      return response!!
    }
    /**
     * This stays -1 when the message has no "id" field.
     */
    private var _id: Int = -1
    override fun id(): Int = _id

    init {
      // The sub-reader is taken before any field is consumed, so asNotification() or asResponse()
      // can parse the whole message again from its start.
      inputReader = reader.subReader()!!
      var n = preReadName
      if (n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          n = reader.nextName()
        }
      }
      // Scanning stops at "id". Every field after it is skipped unread, because only the id is
      // needed to tell responses from notifications.
      run parse@ {
        while (n != null) {
          when (n) {
            "id" -> {
              // The id may come after other fields; those were skipped by the else branch before
              // this point.
              _id = reader.nextInt()
              reader.skipValues()
              reader.endObject()
              return@parse
            }
            else -> reader.skipValue()
          }
          n = reader.nextNameOrNull()
        }
        reader.endObject()
      }
    }

    /**
     * Equality looks only at the id, so any two messages without an "id" compare equal (both -1).
     */
    override fun equals(other: Any?): Boolean = other is IncomingMessageImpl && _id == other._id
  }
  private class EventImpl(reader: JsonReaderEx, preReadName: String?) : Event {
    private var _method: String? = null
    /**
     * This throws if the event had no "method" field.
     */
    override fun method(): String = _method!!
    private var _params: JsonReaderEx? = null
    override fun params(): JsonReaderEx? = _params

    init {
      var n = preReadName
      if (n == null) {
        if (reader.hasNext() && reader.beginObject().hasNext()) {
          n = reader.nextName()
        }
      }
      while (n != null) {
        when (n) {
          "method" -> _method = reader.nextString()
          "params" -> _params = reader.createSubReaderAndSkipValue()
          else -> reader.skipValue()
        }
        n = reader.nextNameOrNull()
      }
      reader.endObject()
    }

    override fun equals(other: Any?): Boolean = other is EventImpl && _method == other._method && _params == other._params
  }
  /**
   * Each factory passes a null preReadName, so the Impl opens the JSON object itself. The reader
   * must therefore be positioned at the start of an object.
   */
  private class RemoteObjectValueFactory : ObjectFactory<RemoteObjectValue>() {
    override fun read(reader: JsonReaderEx): RemoteObjectValue {
      return RemoteObjectValueImpl(reader, null)
    }
  }
  private class CSSKeyframeRuleValueFactory : ObjectFactory<CSSKeyframeRuleValue>() {
    override fun read(reader: JsonReaderEx): CSSKeyframeRuleValue {
      return CSSKeyframeRuleValueImpl(reader, null)
    }
  }
  private class MediaQueryValueFactory : ObjectFactory<MediaQueryValue>() {
    override fun read(reader: JsonReaderEx): MediaQueryValue {
      return MediaQueryValueImpl(reader, null)
    }
  }
  private class CSSMediaValueFactory : ObjectFactory<CSSMediaValue>() {
    override fun read(reader: JsonReaderEx): CSSMediaValue {
      return CSSMediaValueImpl(reader, null)
    }
  }
  private class CSSPropertyValueFactory : ObjectFactory<CSSPropertyValue>() {
    override fun read(reader: JsonReaderEx): CSSPropertyValue {
      return CSSPropertyValueImpl(reader, null)
    }
  }
  private class ShorthandEntryValueFactory : ObjectFactory<ShorthandEntryValue>() {
    override fun read(reader: JsonReaderEx): ShorthandEntryValue {
      return ShorthandEntryValueImpl(reader, null)
    }
  }
  private class CSSComputedStylePropertyValueFactory : ObjectFactory<CSSComputedStylePropertyValue>() {
    override fun read(reader: JsonReaderEx): CSSComputedStylePropertyValue {
      return CSSComputedStylePropertyValueImpl(reader, null)
    }
  }
  private class CSSKeyframesRuleValueFactory : ObjectFactory<CSSKeyframesRuleValue>() {
    override fun read(reader: JsonReaderEx): CSSKeyframesRuleValue {
      return CSSKeyframesRuleValueImpl(reader, null)
    }
  }
  private class InheritedStyleEntryValueFactory : ObjectFactory<InheritedStyleEntryValue>() {
    override fun read(reader: JsonReaderEx): InheritedStyleEntryValue {
      return InheritedStyleEntryValueImpl(reader, null)
    }
  }
  private class RuleMatchValueFactory : ObjectFactory<RuleMatchValue>() {
    override fun read(reader: JsonReaderEx): RuleMatchValue {
      return RuleMatchValueImpl(reader, null)
    }
  }
  private class PseudoElementMatchesValueFactory : ObjectFactory<PseudoElementMatchesValue>() {
    override fun read(reader: JsonReaderEx): PseudoElementMatchesValue {
      return PseudoElementMatchesValueImpl(reader, null)
    }
  }
  private class PlatformFontUsageValueFactory : ObjectFactory<PlatformFontUsageValue>() {
    override fun read(reader: JsonReaderEx): PlatformFontUsageValue {
      return PlatformFontUsageValueImpl(reader, null)
    }
  }
  private class MediaQueryExpressionValueFactory : ObjectFactory<MediaQueryExpressionValue>() {
    override fun read(reader: JsonReaderEx): MediaQueryExpressionValue {
      return MediaQueryExpressionValueImpl(reader, null)
    }
  }
  private class ValueValueFactory : ObjectFactory<ValueValue>() {
    override fun read(reader: JsonReaderEx): ValueValue {
      return ValueValueImpl(reader, null)
    }
  }
  private class CSSStyleValueFactory : ObjectFactory<CSSStyleValue>() {
    override fun read(reader: JsonReaderEx): CSSStyleValue {
      return CSSStyleValueImpl(reader, null)
    }
  }
  private class RuleUsageValueFactory : ObjectFactory<RuleUsageValue>() {
    override fun read(reader: JsonReaderEx): RuleUsageValue {
      return RuleUsageValueImpl(reader, null)
    }
  }
  private class ScopeValueFactory : ObjectFactory<ScopeValue>() {
    override fun read(reader: JsonReaderEx): ScopeValue {
      return ScopeValueImpl(reader, null)
    }
  }
  private class BreakLocationValueFactory : ObjectFactory<BreakLocationValue>() {
    override fun read(reader: JsonReaderEx): BreakLocationValue {
      return BreakLocationValueImpl(reader, null)
    }
  }
  private class CallFrameValueFactory : ObjectFactory<CallFrameValue>() {
    override fun read(reader: JsonReaderEx): CallFrameValue {
      return CallFrameValueImpl(reader, null)
    }
  }
  private class SearchMatchValueFactory : ObjectFactory<SearchMatchValue>() {
    override fun read(reader: JsonReaderEx): SearchMatchValue {
      return SearchMatchValueImpl(reader, null)
    }
  }
  private class LocationValueFactory : ObjectFactory<LocationValue>() {
    override fun read(reader: JsonReaderEx): LocationValue {
      return LocationValueImpl(reader, null)
    }
  }
  private class BackendNodeValueFactory : ObjectFactory<BackendNodeValue>() {
    override fun read(reader: JsonReaderEx): BackendNodeValue {
      return BackendNodeValueImpl(reader, null)
    }
  }
  private class NodeValueFactory : ObjectFactory<NodeValue>() {
    override fun read(reader: JsonReaderEx): NodeValue {
      return NodeValueImpl(reader, null)
    }
  }
  private class EventListenerValueFactory : ObjectFactory<EventListenerValue>() {
    override fun read(reader: JsonReaderEx): EventListenerValue {
      return EventListenerValueImpl(reader, null)
    }
  }
  private class CookieValueFactory : ObjectFactory<CookieValue>() {
    override fun read(reader: JsonReaderEx): CookieValue {
      return CookieValueImpl(reader, null)
    }
  }
  private class SignedCertificateTimestampValueFactory : ObjectFactory<SignedCertificateTimestampValue>() {
    override fun read(reader: JsonReaderEx): SignedCertificateTimestampValue {
      return SignedCertificateTimestampValueImpl(reader, null)
    }
  }
  private class FrameResourceTreeValueFactory : ObjectFactory<FrameResourceTreeValue>() {
    override fun read(reader: JsonReaderEx): FrameResourceTreeValue {
      return FrameResourceTreeValueImpl(reader, null)
    }
  }
  private class FrameResourceValueFactory : ObjectFactory<FrameResourceValue>() {
    override fun read(reader: JsonReaderEx): FrameResourceValue {
      return FrameResourceValueImpl(reader, null)
    }
  }
  private class AppManifestErrorValueFactory : ObjectFactory<AppManifestErrorValue>() {
    override fun read(reader: JsonReaderEx): AppManifestErrorValue {
      return AppManifestErrorValueImpl(reader, null)
    }
  }
  private class NavigationEntryValueFactory : ObjectFactory<NavigationEntryValue>() {
    override fun read(reader: JsonReaderEx): NavigationEntryValue {
      return NavigationEntryValueImpl(reader, null)
    }
  }
  private class InternalPropertyDescriptorFactory : ObjectFactory<InternalPropertyDescriptor>() {
    override fun read(reader: JsonReaderEx): InternalPropertyDescriptor {
      return InternalPropertyDescriptorImpl(reader, null)
    }
  }
  private class PropertyDescriptorFactory : ObjectFactory<PropertyDescriptor>() {
    override fun read(reader: JsonReaderEx): PropertyDescriptor {
      return PropertyDescriptorImpl(reader, null)
    }
  }
  private class EntryPreviewValueFactory : ObjectFactory<EntryPreviewValue>() {
    override fun read(reader: JsonReaderEx): EntryPreviewValue {
      return EntryPreviewValueImpl(reader, null)
    }
  }
  private class PropertyPreviewValueFactory : ObjectFactory<PropertyPreviewValue>() {
    override fun read(reader: JsonReaderEx): PropertyPreviewValue {
      return PropertyPreviewValueImpl(reader, null)
    }
  }
  /**
   * The type is fully qualified because debugger.CallFrameValue is imported by its simple name.
   * This is the runtime domain's call frame, a different type.
   */
  private class RuntimeCallFrameValueFactory : ObjectFactory<org.jetbrains.wip.protocol.runtime.CallFrameValue>() {
    override fun read(reader: JsonReaderEx): org.jetbrains.wip.protocol.runtime.CallFrameValue {
      return RuntimeCallFrameValueImpl(reader, null)
    }
  }
  private class ServiceWorkerRegistrationValueFactory : ObjectFactory<ServiceWorkerRegistrationValue>() {
    override fun read(reader: JsonReaderEx): ServiceWorkerRegistrationValue {
      return ServiceWorkerRegistrationValueImpl(reader, null)
    }
  }
  private class ServiceWorkerVersionValueFactory : ObjectFactory<ServiceWorkerVersionValue>() {
    override fun read(reader: JsonReaderEx): ServiceWorkerVersionValue {
      return ServiceWorkerVersionValueImpl(reader, null)
    }
  }
  private class TargetInfoValueFactory : ObjectFactory<TargetInfoValue>() {
    override fun read(reader: JsonReaderEx): TargetInfoValue {
      return TargetInfoValueImpl(reader, null)
    }
  }
  private class TabDescriptionFactory : ObjectFactory<WipTabList.TabDescription>() {
    override fun read(reader: JsonReaderEx): WipTabList.TabDescription {
      return TabDescriptionImpl(reader, null)
    }
  }
}
