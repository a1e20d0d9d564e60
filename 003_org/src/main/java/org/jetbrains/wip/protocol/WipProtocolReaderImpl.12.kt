package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.jsonProtocol.nextList
import org.jetbrains.jsonProtocol.readEnum
import org.jetbrains.jsonProtocol.readIntArray
import org.jetbrains.jsonProtocol.readObjectArray
import org.jetbrains.wip.protocol.dom.BackendNodeValue
import org.jetbrains.wip.protocol.dom.GetRelayoutBoundaryResult
import org.jetbrains.wip.protocol.dom.GetSearchResultsResult
import org.jetbrains.wip.protocol.dom.InlineStyleInvalidatedEventData
import org.jetbrains.wip.protocol.dom.MoveToResult
import org.jetbrains.wip.protocol.dom.NodeValue
import org.jetbrains.wip.protocol.dom.PerformSearchResult
import org.jetbrains.wip.protocol.dom.PseudoElementAddedEventData
import org.jetbrains.wip.protocol.dom.PseudoType
import org.jetbrains.wip.protocol.dom.ShadowRootType

/**
 * Reads DOM protocol payloads into the implementation classes below; each class parses itself from
 * the reader in its constructor.
 */
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Passes a null pre-read name, so each array element opens and closes its own JSON object.
   */
  private class BackendNodeValueFactory : ObjectFactory<BackendNodeValue>() {
    override fun read(reader: JsonReaderEx): BackendNodeValue = BackendNodeValueImpl(reader, null)
  }

  private class NodeValueFactory : ObjectFactory<NodeValue>() {
    override fun read(reader: JsonReaderEx): NodeValue = NodeValueImpl(reader, null)
  }

  private class GetRelayoutBoundaryResultImpl(reader: JsonReaderEx, preReadName: String?) : GetRelayoutBoundaryResult {
    /**
     * -1 stands for "not present"; nodeId() returns -1 when the key never appeared.
     */
    private var _nodeId: Int = -1


    override fun nodeId(): Int {
      return _nodeId
    }

    override fun equals(other: Any?): Boolean {
      return other is GetRelayoutBoundaryResultImpl && _nodeId == other._nodeId
    }

    /**
     * preReadName lets a caller that has already entered the object and read its first key hand
     * that key in; otherwise the object is opened here.
     */
    init {
      var name = preReadName
      // With an empty object, name stays null, the loop is skipped and only endObject runs.
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      // Keys are matched by name, so their order in the payload does not matter; a repeated key
      // overwrites the earlier value.
      while (name != null) {
        when (name) {
          "nodeId" -> _nodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        // Returns null once the object has no more keys, which ends the loop before endObject.
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class GetSearchResultsResultImpl(reader: JsonReaderEx, preReadName: String?) : GetSearchResultsResult {
    private var _nodeIds: IntArray? = null


    override fun nodeIds(): IntArray {
      // Throws NullPointerException when the payload had no "nodeIds" key.
      return _nodeIds!!
    }

    override fun equals(other: Any?): Boolean {
      return other is GetSearchResultsResultImpl && _nodeIds == other._nodeIds
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "nodeIds" -> _nodeIds = readIntArray(reader)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class InlineStyleInvalidatedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : InlineStyleInvalidatedEventData {
    private var _nodeIds: IntArray? = null


    override fun nodeIds(): IntArray {
      return _nodeIds!!
    }

    override fun equals(other: Any?): Boolean {
      return other is InlineStyleInvalidatedEventDataImpl && _nodeIds == other._nodeIds
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "nodeIds" -> _nodeIds = readIntArray(reader)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class MoveToResultImpl(reader: JsonReaderEx, preReadName: String?) : MoveToResult {
    private var _nodeId: Int = -1


    override fun nodeId(): Int {
      return _nodeId
    }

    override fun equals(other: Any?): Boolean {
      return other is MoveToResultImpl && _nodeId == other._nodeId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "nodeId" -> _nodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  /**
   * Parses a DOM node recursively. contentDocument, templateContent, importedDocument and the node
   * lists each consume their own nested object, so nesting depth follows the JSON.
   */
  private class NodeValueImpl(reader: JsonReaderEx, preReadName: String?) : NodeValue {
    private var _localName: String? = null
    private var _nodeName: String? = null
    private var _nodeValue: String? = null
    /**
     * Optional fields stay null, or -1 for ints and false for isSVG, when their key is absent.
     */
    override var attributes: List<String>? = null
    override var backendNodeId: Int = -1
    override var baseURL: String? = null
    override var childNodeCount: Int = -1
    override var children: List<NodeValue>? = null
    override var contentDocument: NodeValue? = null
    override var distributedNodes: List<BackendNodeValue>? = null
    override var documentURL: String? = null
    override var frameId: String? = null
    override var importedDocument: NodeValue? = null
    override var internalSubset: String? = null
    override var isSVG: Boolean = false
    override var name: String? = null
    override var nodeId: Int = -1
    override var nodeType: Int = -1
    override var parentId: Int = -1
    override var pseudoElements: List<NodeValue>? = null
    override var pseudoType: PseudoType? = null
    override var publicId: String? = null
    override var shadowRootType: ShadowRootType? = null
    override var shadowRoots: List<NodeValue>? = null
    override var systemId: String? = null
    override var templateContent: NodeValue? = null
    override var value: String? = null
    override var xmlVersion: String? = null

    override fun localName(): String {
      // localName, nodeName and nodeValue are read with nextString and these accessors throw
      // NullPointerException when the key never appeared.
      return _localName!!
    }

    override fun nodeName(): String {
      return _nodeName!!
    }

    override fun nodeValue(): String {
      return _nodeValue!!
    }

    override fun equals(other: Any?): Boolean {
      return other is NodeValueImpl && backendNodeId == other.backendNodeId && childNodeCount == other.childNodeCount && isSVG == other.isSVG && nodeId == other.nodeId && nodeType == other.nodeType && parentId == other.parentId && pseudoType == other.pseudoType && shadowRootType == other.shadowRootType && baseURL == other.baseURL && documentURL == other.documentURL && frameId == other.frameId && internalSubset == other.internalSubset && name == other.name && publicId == other.publicId && systemId == other.systemId && value == other.value && xmlVersion == other.xmlVersion && _localName == other._localName && _nodeName == other._nodeName && _nodeValue == other._nodeValue && attributes == other.attributes && children == other.children && contentDocument == other.contentDocument && distributedNodes == other.distributedNodes && importedDocument == other.importedDocument && pseudoElements == other.pseudoElements && shadowRoots == other.shadowRoots && templateContent == other.templateContent
    }

    init {
      // The int fields start at -1 so that an absent key can be told apart from a real value.
      backendNodeId = -1
      childNodeCount = -1
      nodeId = -1
      nodeType = -1
      parentId = -1

      // This local `name` shadows the `name` property, so the "name" branch below has to assign
      // through `this.name`.
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      // Keys that are not listed, including ones added later to the protocol, are skipped with
      // skipValue so that parsing can continue past them.
      while (name != null) {
        when (name) {
          "shadowRoots" -> shadowRoots = readObjectArray(reader, NodeValueFactory())
          "localName" -> _localName = reader.nextString()
          "nodeId" -> nodeId = reader.nextInt()
          "contentDocument" -> contentDocument = NodeValueImpl(reader, null)
          "pseudoElements" -> pseudoElements = readObjectArray(reader, NodeValueFactory())
          "frameId" -> frameId = reader.nextNullableString()
          "templateContent" -> templateContent = NodeValueImpl(reader, null)
          "distributedNodes" -> distributedNodes = readObjectArray(reader, BackendNodeValueFactory())
          "baseURL" -> baseURL = reader.nextNullableString()
          "xmlVersion" -> xmlVersion = reader.nextNullableString()
          "name" -> this.name = reader.nextNullableString()
          "isSVG" -> isSVG = reader.nextBoolean()
          "value" -> value = reader.nextNullableString()
          "attributes" -> attributes = nextList(reader)
          "internalSubset" -> internalSubset = reader.nextNullableString()
          "nodeValue" -> _nodeValue = reader.nextString()
          "documentURL" -> documentURL = reader.nextNullableString()
          "childNodeCount" -> childNodeCount = reader.nextInt()
          "backendNodeId" -> backendNodeId = reader.nextInt()
          "shadowRootType" -> shadowRootType = readEnum(reader, ShadowRootType::class.java)
          "nodeName" -> _nodeName = reader.nextString()
          "nodeType" -> nodeType = reader.nextInt()
          "parentId" -> parentId = reader.nextInt()
          "publicId" -> publicId = reader.nextNullableString()
          "pseudoType" -> pseudoType = readEnum(reader, PseudoType::class.java)
          "children" -> children = readObjectArray(reader, NodeValueFactory())
          "importedDocument" -> importedDocument = NodeValueImpl(reader, null)
          "systemId" -> systemId = reader.nextNullableString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class PerformSearchResultImpl(reader: JsonReaderEx, preReadName: String?) : PerformSearchResult {
    /**
     * -1 when "resultCount" is missing from the payload.
     */
    override var resultCount: Int = -1
    private var _searchId: String? = null


    override fun searchId(): String {
      // Throws NullPointerException when the payload had no "searchId" key.
      return _searchId!!
    }

    override fun equals(other: Any?): Boolean {
      return other is PerformSearchResultImpl && resultCount == other.resultCount && _searchId == other._searchId
    }

    init {
      resultCount = -1
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "resultCount" -> resultCount = reader.nextInt()
          "searchId" -> _searchId = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

  private class PseudoElementAddedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : PseudoElementAddedEventData {
    override var parentId: Int = -1
    /**
     * Filled by a nested NodeValueImpl, which reads the whole "pseudoElement" object, including
     * its children.
     */
    private var _pseudoElement: NodeValue? = null


    override fun pseudoElement(): NodeValue {
      return _pseudoElement!!
    }

    override fun equals(other: Any?): Boolean {
      return other is PseudoElementAddedEventDataImpl && parentId == other.parentId && _pseudoElement == other._pseudoElement
    }

    init {
      // -1 when "parentId" is missing from the payload.
      parentId = -1
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) {
        name = reader.nextName()
      }

      while (name != null) {
        when (name) {
          "pseudoElement" -> _pseudoElement = NodeValueImpl(reader, null)
          "parentId" -> parentId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }

      reader.endObject()
    }
  }

}
