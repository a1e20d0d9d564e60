package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.dom.BackendNodeValue
import org.jetbrains.wip.protocol.dom.BoxModelValue
import org.jetbrains.wip.protocol.dom.CharacterDataModifiedEventData
import org.jetbrains.wip.protocol.dom.ChildNodeCountUpdatedEventData
import org.jetbrains.wip.protocol.dom.ChildNodeInsertedEventData
import org.jetbrains.wip.protocol.dom.ChildNodeRemovedEventData
import org.jetbrains.wip.protocol.dom.CollectClassNamesFromSubtreeResult
import org.jetbrains.wip.protocol.dom.CopyToResult
import org.jetbrains.wip.protocol.dom.DistributedNodesUpdatedEventData
import org.jetbrains.wip.protocol.dom.DocumentUpdatedEventData
import org.jetbrains.wip.protocol.dom.GetAttributesResult
import org.jetbrains.wip.protocol.dom.GetBoxModelResult
import org.jetbrains.wip.protocol.dom.GetDocumentResult
import org.jetbrains.wip.protocol.dom.GetFlattenedDocumentResult
import org.jetbrains.wip.protocol.dom.GetNodeForLocationResult
import org.jetbrains.wip.protocol.dom.GetOuterHTMLResult
import org.jetbrains.wip.protocol.dom.NodeValue
import org.jetbrains.wip.protocol.dom.ShapeOutsideInfoValue

class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Passed to JsonReaders.readObjectArray, which calls read once per array element with the reader
   * positioned at that element.
   */
  private class FM1t : ObjectFactory<BackendNodeValue>() {
    override fun read(reader: JsonReaderEx): BackendNodeValue {
      return M1t(reader, null)
    }
  }

  private class M1u(reader: JsonReaderEx, preReadName: String?) : BoxModelValue {
    /**
     * A width or height absent from the JSON reads as -1, not 0.
     */
    override var height: Int = -1

    override var shapeOutside: ShapeOutsideInfoValue? = null

    override var width: Int = -1

    /**
     * The array fields stay null until their key is read. The accessors below assert non-null, so
     * they throw when the key was absent.
     */
    private var _border: DoubleArray? = null

    private var _content: DoubleArray? = null

    private var _margin: DoubleArray? = null

    private var _padding: DoubleArray? = null

    /**
     * Throws NullPointerException if "border" was not in the JSON. The same holds for content,
     * margin and padding.
     */
    override fun border(): DoubleArray = _border!!

    override fun content(): DoubleArray = _content!!

    override fun margin(): DoubleArray = _margin!!

    override fun padding(): DoubleArray = _padding!!

    /**
     * Kotlin's == on DoubleArray compares references, not contents. Two boxes parsed separately
     * with the same numbers therefore compare unequal here.
     */
    override fun equals(other: Any?): Boolean {
      return other is M1u && height == other.height && width == other.width && shapeOutside ==
        other.shapeOutside && _border == other._border && _content == other._content && _margin ==
        other._margin && _padding == other._padding
    }

    /**
     * Parses one JSON object. A non-null preReadName means the caller has already entered the
     * object and consumed the first key, so beginObject is not called again. With null, the reader
     * must sit before the object's opening brace.
     */
    init {
      var name = preReadName
      // An empty object leaves name null, so the loop is skipped and endObject closes the object
      // right away. All fields then keep their defaults.
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      // Keys may arrive in any order. If a key repeats, its last value wins.
      while (name != null) {
        when (name) {
          "border" -> _border = JsonReaders.readDoubleArray(reader)
          "height" -> height = reader.nextInt()
          "margin" -> _margin = JsonReaders.readDoubleArray(reader)
          "padding" -> _padding = JsonReaders.readDoubleArray(reader)
          "width" -> width = reader.nextInt()
          "content" -> _content = JsonReaders.readDoubleArray(reader)
          "shapeOutside" -> shapeOutside = M2s(reader, null)
          else -> reader.skipValue()
        }
        // nextNameOrNull returns null at the closing brace. That ends the loop, and endObject
        // below consumes the brace.
        name = reader.nextNameOrNull()
      }
      // This must stay after the loop. Otherwise the reader is left inside this object and the
      // caller's next read is misaligned.
      reader.endObject()
    }
  }

  private class M1v(reader: JsonReaderEx, preReadName: String?) : CharacterDataModifiedEventData {
    private var _characterData: String? = null

    /**
     * Stays -1 when "nodeId" is absent. characterData() instead throws in that case.
     */
    private var _nodeId: Int = -1

    override fun characterData(): String = _characterData!!

    override fun nodeId(): Int = _nodeId

    override fun equals(other: Any?): Boolean {
      return other is M1v && _nodeId == other._nodeId && _characterData == other._characterData
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "characterData" -> _characterData = reader.nextString()
          "nodeId" -> _nodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M1w(reader: JsonReaderEx, preReadName: String?) :
    ChildNodeCountUpdatedEventData {
    /**
     * Stays -1 when "childNodeCount" is absent.
     */
    override var childNodeCount: Int = -1

    private var _nodeId: Int = -1

    override fun nodeId(): Int = _nodeId

    override fun equals(other: Any?): Boolean {
      return other is M1w && childNodeCount == other.childNodeCount && _nodeId == other._nodeId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "nodeId" -> _nodeId = reader.nextInt()
          "childNodeCount" -> childNodeCount = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M1x(reader: JsonReaderEx, preReadName: String?) :
    ChildNodeInsertedEventData {
    /**
     * Stays -1 when the corresponding key is absent, so -1 cannot be told apart from a missing
     * value.
     */
    override var parentNodeId: Int = -1

    override var previousNodeId: Int = -1

    private var _node: NodeValue? = null

    /**
     * Throws if "node" was absent.
     */
    override fun node(): NodeValue = _node!!

    override fun equals(other: Any?): Boolean {
      return other is M1x && parentNodeId == other.parentNodeId && previousNodeId ==
        other.previousNodeId && _node == other._node
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "previousNodeId" -> previousNodeId = reader.nextInt()
          "node" -> _node = M2d(reader, null)
          "parentNodeId" -> parentNodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M1y(reader: JsonReaderEx, preReadName: String?) : ChildNodeRemovedEventData {
    override var parentNodeId: Int = -1

    private var _nodeId: Int = -1

    override fun nodeId(): Int = _nodeId

    override fun equals(other: Any?): Boolean {
      return other is M1y && parentNodeId == other.parentNodeId && _nodeId == other._nodeId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "nodeId" -> _nodeId = reader.nextInt()
          "parentNodeId" -> parentNodeId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M1z(reader: JsonReaderEx, preReadName: String?) :
    CollectClassNamesFromSubtreeResult {
    /**
     * Read with JsonReaders.nextList. Absence makes classNames() throw rather than return an empty
     * list.
     */
    private var _classNames: List<String>? = null

    override fun classNames(): List<String> = _classNames!!

    override fun equals(other: Any?): Boolean {
      return other is M1z && _classNames == other._classNames
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "classNames" -> _classNames = JsonReaders.nextList(reader)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M20(reader: JsonReaderEx, preReadName: String?) : CopyToResult {
    private var _nodeId: Int = -1

    override fun nodeId(): Int = _nodeId

    override fun equals(other: Any?): Boolean {
      return other is M20 && _nodeId == other._nodeId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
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

  private class M21(reader: JsonReaderEx, preReadName: String?) :
    DistributedNodesUpdatedEventData {
    override var insertionPointId: Int = -1

    private var _distributedNodes: List<BackendNodeValue>? = null

    /**
     * Throws if "distributedNodes" was absent. An empty JSON array yields an empty list instead.
     */
    override fun distributedNodes(): List<BackendNodeValue> = _distributedNodes!!

    override fun equals(other: Any?): Boolean {
      return other is M21 && insertionPointId == other.insertionPointId && _distributedNodes ==
        other._distributedNodes
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "distributedNodes" -> _distributedNodes = JsonReaders.readObjectArray(reader, FM1t())
          "insertionPointId" -> insertionPointId = reader.nextInt()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Reads no fields, so instances carry no data and use identity equality.
   */
  private class M22(reader: JsonReaderEx, preReadName: String?) : DocumentUpdatedEventData {
    init {
      // Skips the whole value, nested objects included, so the reader ends past it. preReadName is
      // ignored.
      reader.skipValue()
    }
  }

  private class M23(reader: JsonReaderEx, preReadName: String?) : GetAttributesResult {
    private var _attributes: List<String>? = null

    /**
     * Throws if "attributes" was absent.
     */
    override fun attributes(): List<String> = _attributes!!

    override fun equals(other: Any?): Boolean {
      return other is M23 && _attributes == other._attributes
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "attributes" -> _attributes = JsonReaders.nextList(reader)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M24(reader: JsonReaderEx, preReadName: String?) : GetBoxModelResult {
    private var _model: BoxModelValue? = null

    /**
     * The nested object is parsed by M1u, which consumes it through its closing brace before this
     * loop reads the next key.
     */
    override fun model(): BoxModelValue = _model!!

    override fun equals(other: Any?): Boolean {
      return other is M24 && _model == other._model
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "model" -> _model = M1u(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M25(reader: JsonReaderEx, preReadName: String?) : GetDocumentResult {
    private var _root: NodeValue? = null

    /**
     * Throws if "root" was absent.
     */
    override fun root(): NodeValue = _root!!

    override fun equals(other: Any?): Boolean {
      return other is M25 && _root == other._root
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "root" -> _root = M2d(reader, null)
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  /**
   * Element factory for the "nodes" array below.
   */
  private class FM2d : ObjectFactory<NodeValue>() {
    override fun read(reader: JsonReaderEx): NodeValue {
      return M2d(reader, null)
    }
  }

  private class M26(reader: JsonReaderEx, preReadName: String?) :
    GetFlattenedDocumentResult {
    private var _nodes: List<NodeValue>? = null

    /**
     * Throws if "nodes" was absent. An empty array gives an empty list.
     */
    override fun nodes(): List<NodeValue> = _nodes!!

    override fun equals(other: Any?): Boolean {
      return other is M26 && _nodes == other._nodes
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "nodes" -> _nodes = JsonReaders.readObjectArray(reader, FM2d())
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }

  private class M27(reader: JsonReaderEx, preReadName: String?) :
    GetNodeForLocationResult {
    /**
     * Stays -1 when "nodeId" is absent.
     */
    private var _nodeId: Int = -1

    override fun nodeId(): Int = _nodeId

    override fun equals(other: Any?): Boolean {
      return other is M27 && _nodeId == other._nodeId
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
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

  private class M28(reader: JsonReaderEx, preReadName: String?) : GetOuterHTMLResult {
    private var _outerHTML: String? = null

    /**
     * Throws if "outerHTML" was absent. An empty string is kept as is.
     */
    override fun outerHTML(): String = _outerHTML!!

    override fun equals(other: Any?): Boolean {
      return other is M28 && _outerHTML == other._outerHTML
    }

    init {
      var name = preReadName
      if (name == null && reader.hasNext() && reader.beginObject().hasNext()) name =
        reader.nextName()
      while (name != null) {
        when (name) {
          "outerHTML" -> _outerHTML = reader.nextString()
          else -> reader.skipValue()
        }
        name = reader.nextNameOrNull()
      }
      reader.endObject()
    }
  }
}
