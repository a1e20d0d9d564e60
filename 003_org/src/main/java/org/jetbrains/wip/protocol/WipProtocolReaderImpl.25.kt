package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerErrorMessageValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerRegistrationValue
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionRunningStatus
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionStatus
import org.jetbrains.wip.protocol.serviceworker.ServiceWorkerVersionValue
import org.jetbrains.wip.protocol.serviceworker.WorkerErrorReportedEventData
import org.jetbrains.wip.protocol.serviceworker.WorkerRegistrationUpdatedEventData
import org.jetbrains.wip.protocol.serviceworker.WorkerVersionUpdatedEventData
import org.jetbrains.wip.protocol.target.AttachToTargetResult
import org.jetbrains.wip.protocol.target.AttachedToTargetEventData
import org.jetbrains.wip.protocol.target.CloseTargetResult
import org.jetbrains.wip.protocol.target.CreateBrowserContextResult
import org.jetbrains.wip.protocol.target.CreateTargetResult
import org.jetbrains.wip.protocol.target.DetachedFromTargetEventData
import org.jetbrains.wip.protocol.target.DisposeBrowserContextResult
import org.jetbrains.wip.protocol.target.GetTargetInfoResult
import org.jetbrains.wip.protocol.target.GetTargetsResult
import org.jetbrains.wip.protocol.target.ReceivedMessageFromTargetEventData
import org.jetbrains.wip.protocol.target.TargetInfoValue

// Nested classes that read service worker and target protocol values from JSON.
@Suppress("UNCHECKED_CAST")
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Factories let readObjectArray build one element per array entry. Each passes a null
   * preReadName, so every element opens and closes its own object.
   */
  private class FM5s : ObjectFactory<ServiceWorkerRegistrationValue>() {
    override fun read(reader: JsonReaderEx) = M5s(reader, null)
  }

  private class FM5t : ObjectFactory<ServiceWorkerVersionValue>() {
    override fun read(reader: JsonReaderEx) = M5t(reader, null)
  }

  private class FM6a : ObjectFactory<TargetInfoValue>() {
    override fun read(reader: JsonReaderEx) = M6a(reader, null)
  }

  /**
   * Reads one service worker version object. The five private fields are required and back the
   * accessor methods below. The public properties are optional and keep their defaults when
   * absent.
   */
  private class M5t(reader: JsonReaderEx, preReadName: String?) : ServiceWorkerVersionValue {
    /**
     * NaN marks a timestamp that was not present in the JSON, so 0.0 stays a real value.
     */
    override var scriptLastModified: Double = Double.NaN

    override var scriptResponseTime: Double = Double.NaN

    override var controlledClients: List<String>? = null

    /**
     * nextNullableString accepts an explicit JSON null. An absent key also leaves this null.
     */
    override var targetId: String? = null

    private var _registrationId: String? = null
    private var _runningStatus: ServiceWorkerVersionRunningStatus? = null
    private var _scriptURL: String? = null
    private var _status: ServiceWorkerVersionStatus? = null
    private var _versionId: String? = null

    override fun equals(other: Any?) = other is M5t && scriptLastModified == other.scriptLastModified && scriptResponseTime == other.scriptResponseTime && _runningStatus == other._runningStatus && _status == other._status && targetId == other.targetId && _registrationId == other._registrationId && _scriptURL == other._scriptURL && _versionId == other._versionId && controlledClients == other.controlledClients

    /**
     * A non-null preReadName means the caller has already entered the object and consumed its
     * first name. Only when it is null does this reader open the object itself.
     */
    init {
      var _n = preReadName
      // For an empty object such as {}, no name is read, _n stays null, and the loop is skipped.
      // endObject then still closes the brace.
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      // Keys may arrive in any order. Each branch must consume exactly one value so the next
      // nextNameOrNull lands on a name.
      while (_n != null) {
        when (_n) {
          "registrationId" -> _registrationId = reader.nextString()
          "runningStatus" -> _runningStatus = JsonReaders.readEnum(reader, ServiceWorkerVersionRunningStatus::class.java)
          "scriptURL" -> _scriptURL = reader.nextString()
          "status" -> _status = JsonReaders.readEnum(reader, ServiceWorkerVersionStatus::class.java)
          "versionId" -> _versionId = reader.nextString()
          "controlledClients" -> controlledClients = JsonReaders.nextList(reader)
          "scriptLastModified" -> scriptLastModified = reader.nextDouble()
          "scriptResponseTime" -> scriptResponseTime = reader.nextDouble()
          "targetId" -> targetId = reader.nextNullableString()
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the closing brace, which is the only way the loop ends.
        _n = reader.nextNameOrNull()
      }

      // Closes the object so an enclosing reader or array continues from the following token.
      reader.endObject()
    }

    /**
     * Throws NullPointerException if the JSON lacked this key. A missing required field therefore
     * fails on first access, not while parsing.
     */
    override fun registrationId() = _registrationId!!

    override fun runningStatus() = _runningStatus!!

    override fun scriptURL() = _scriptURL!!

    override fun status() = _status!!

    override fun versionId() = _versionId!!
  }

  /**
   * The nested error message is parsed in place with a null preReadName. M5r opens and closes its
   * own object, leaving the reader on this object's next name.
   */
  private class M5u(reader: JsonReaderEx, preReadName: String?) : WorkerErrorReportedEventData {
    private var _errorMessage: ServiceWorkerErrorMessageValue? = null

    override fun equals(other: Any?) = other is M5u && _errorMessage == other._errorMessage

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "errorMessage" -> _errorMessage = WipProtocolReaderImpl.M5r(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun errorMessage() = _errorMessage!!
  }

  /**
   * An empty "registrations" array yields an empty list. A missing key makes registrations()
   * throw.
   */
  private class M5v(reader: JsonReaderEx, preReadName: String?) : WorkerRegistrationUpdatedEventData {
    private var _registrations: List<ServiceWorkerRegistrationValue>? = null

    override fun equals(other: Any?) = other is M5v && _registrations == other._registrations

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      // Keys other than "registrations" are skipped with skipValue. Extra protocol fields
      // therefore do not break parsing.
      while (_n != null) {
        when (_n) {
          "registrations" -> _registrations = JsonReaders.readObjectArray(reader, FM5s())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun registrations() = _registrations!!
  }

  /**
   * Each element of "versions" is read through FM5t, so it follows the same required and optional
   * rules as M5t.
   */
  private class M5w(reader: JsonReaderEx, preReadName: String?) : WorkerVersionUpdatedEventData {
    private var _versions: List<ServiceWorkerVersionValue>? = null

    override fun equals(other: Any?) = other is M5w && _versions == other._versions

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "versions" -> _versions = JsonReaders.readObjectArray(reader, FM5t())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun versions() = _versions!!
  }

  /**
   * The only field is sessionId. If the key is absent, sessionId() throws NullPointerException.
   */
  private class M5x(reader: JsonReaderEx, preReadName: String?) : AttachToTargetResult {
    private var _sessionId: String? = null

    override fun equals(other: Any?) = other is M5x && _sessionId == other._sessionId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "sessionId" -> _sessionId = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun sessionId() = _sessionId!!
  }

  /**
   * targetInfo is read as a nested M6a, which fully consumes its object before the next key is
   * read here.
   */
  private class M5y(reader: JsonReaderEx, preReadName: String?) : AttachedToTargetEventData {
    /**
     * Defaults to false when the key is absent, so an absent key reads the same as an explicit
     * false.
     */
    override var waitingForDebugger: Boolean = false

    private var _sessionId: String? = null
    private var _targetInfo: TargetInfoValue? = null

    override fun equals(other: Any?) = other is M5y && waitingForDebugger == other.waitingForDebugger && _sessionId == other._sessionId && _targetInfo == other._targetInfo

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetInfo" -> _targetInfo = WipProtocolReaderImpl.M6a(reader, null)
          "sessionId" -> _sessionId = reader.nextString()
          "waitingForDebugger" -> waitingForDebugger = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun sessionId() = _sessionId!!

    override fun targetInfo() = _targetInfo!!
  }

  /**
   * success has no required marker. A reply without the key reads as false instead of failing.
   */
  private class M5z(reader: JsonReaderEx, preReadName: String?) : CloseTargetResult {
    override var success: Boolean = false

    override fun equals(other: Any?) = other is M5z && success == other.success

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "success" -> success = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  /**
   * browserContextId is required. Other keys in the reply are skipped.
   */
  private class M60(reader: JsonReaderEx, preReadName: String?) : CreateBrowserContextResult {
    private var _browserContextId: String? = null

    override fun equals(other: Any?) = other is M60 && _browserContextId == other._browserContextId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "browserContextId" -> _browserContextId = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun browserContextId() = _browserContextId!!
  }

  /**
   * targetId is read with nextString here, unlike the nullable targetId in the event classes. It
   * is required, and browserContextId() style access throws when it is absent.
   */
  private class M61(reader: JsonReaderEx, preReadName: String?) : CreateTargetResult {
    private var _targetId: String? = null

    override fun equals(other: Any?) = other is M61 && _targetId == other._targetId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetId" -> _targetId = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun targetId() = _targetId!!
  }

  /**
   * targetId is optional and may be JSON null. sessionId is required.
   */
  private class M62(reader: JsonReaderEx, preReadName: String?) : DetachedFromTargetEventData {
    override var targetId: String? = null

    private var _sessionId: String? = null

    override fun equals(other: Any?) = other is M62 && targetId == other.targetId && _sessionId == other._sessionId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetId" -> targetId = reader.nextNullableString()
          "sessionId" -> _sessionId = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun sessionId() = _sessionId!!
  }

  /**
   * Parsed the same way as M5z: a missing "success" key yields false.
   */
  private class M63(reader: JsonReaderEx, preReadName: String?) : DisposeBrowserContextResult {
    override var success: Boolean = false

    override fun equals(other: Any?) = other is M63 && success == other.success

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "success" -> success = reader.nextBoolean()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  /**
   * The whole targetInfo object is delegated to M6a. Only the "targetInfo" key is read at this
   * level.
   */
  private class M64(reader: JsonReaderEx, preReadName: String?) : GetTargetInfoResult {
    private var _targetInfo: TargetInfoValue? = null

    override fun equals(other: Any?) = other is M64 && _targetInfo == other._targetInfo

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetInfo" -> _targetInfo = WipProtocolReaderImpl.M6a(reader, null)
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun targetInfo() = _targetInfo!!
  }

  /**
   * Array elements come from FM6a, one M6a per entry, in array order.
   */
  private class M65(reader: JsonReaderEx, preReadName: String?) : GetTargetsResult {
    private var _targetInfos: List<TargetInfoValue>? = null

    override fun equals(other: Any?) = other is M65 && _targetInfos == other._targetInfos

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetInfos" -> _targetInfos = JsonReaders.readObjectArray(reader, FM6a())
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun targetInfos() = _targetInfos!!
  }

  /**
   * message is kept as the raw string from the JSON and is not parsed further here. targetId may
   * be absent or null, while message and sessionId are required.
   */
  private class M66(reader: JsonReaderEx, preReadName: String?) : ReceivedMessageFromTargetEventData {
    override var targetId: String? = null

    private var _message: String? = null
    private var _sessionId: String? = null

    override fun equals(other: Any?) = other is M66 && targetId == other.targetId && _message == other._message && _sessionId == other._sessionId

    init {
      var _n = preReadName
      if (_n == null && reader.hasNext()) {
        reader.beginObject()
        if (reader.hasNext()) {
          _n = reader.nextName()
        }
      }

      while (_n != null) {
        when (_n) {
          "targetId" -> targetId = reader.nextNullableString()
          "sessionId" -> _sessionId = reader.nextString()
          "message" -> _message = reader.nextString()
          else -> reader.skipValue()
        }
        _n = reader.nextNameOrNull()
      }

      reader.endObject()
    }

    override fun message() = _message!!

    override fun sessionId() = _sessionId!!
  }
}
