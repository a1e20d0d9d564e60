package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.wip.protocol.dom.NodeValue
import org.jetbrains.wip.protocol.dom.PseudoElementRemovedEventData
import org.jetbrains.wip.protocol.dom.PushNodeByPathToFrontendResult
import org.jetbrains.wip.protocol.dom.PushNodesByBackendIdsToFrontendResult
import org.jetbrains.wip.protocol.dom.QuerySelectorAllResult
import org.jetbrains.wip.protocol.dom.QuerySelectorResult
import org.jetbrains.wip.protocol.dom.RectValue
import org.jetbrains.wip.protocol.dom.RequestNodeResult
import org.jetbrains.wip.protocol.dom.ResolveNodeResult
import org.jetbrains.wip.protocol.dom.SetChildNodesEventData
import org.jetbrains.wip.protocol.dom.SetNodeNameResult
import org.jetbrains.wip.protocol.dom.ShadowRootPoppedEventData
import org.jetbrains.wip.protocol.dom.ShadowRootPushedEventData
import org.jetbrains.wip.protocol.dom.ShapeOutsideInfoValue
import org.jetbrains.wip.protocol.domdebugger.EventListenerValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

// Private nested classes that read protocol DOM and debugger values from a JSON reader and compare them by content.
class WipProtocolReaderImpl : WipProtocolReader() {
  /**
   * Unlike the other classes here, this one has no reader constructor. Its fields are filled by
   * assignment after construction, and all but type and scriptId have usable defaults.
   */
  private class EventListenerValueImpl : EventListenerValue {
    private var _type: String? = null
    /**
     * Throws until _type has been assigned. scriptId() behaves the same way.
     */
    override fun type() = _type!!

    override var useCapture = false

    override var passive = false

    override var once = false

    override fun scriptId() = _scriptId!!

    private var _scriptId: String? = null

    override var lineNumber = 0

    override var columnNumber = 0

    override var handler: RemoteObjectValue? = null

    override var originalHandler: RemoteObjectValue? = null

    override var backendNodeId = 0

    /**
     * Compares every stored field, including the nullable handlers. Two null handlers count as
     * equal.
     */
    override fun equals(other: Any?) = other is EventListenerValueImpl &&
      backendNodeId == other.backendNodeId &&
      columnNumber == other.columnNumber &&
      lineNumber == other.lineNumber &&
      once == other.once &&
      passive == other.passive &&
      useCapture == other.useCapture &&
      _scriptId == other._scriptId &&
      _type == other._type &&
      handler == other.handler &&
      originalHandler == other.originalHandler
  }

    private class ShapeOutsideInfoValueImpl(reader: JsonReaderEx, preReadName: String?) : ShapeOutsideInfoValue {
        private var _marginShape: List<String>? = null
        /**
         * Throws if the input had no "marginShape" field. The same applies to bounds() and
         * shape().
         */
        override fun marginShape() = _marginShape!!

        private var _bounds: DoubleArray? = null
        override fun bounds() = _bounds!!

        private var _shape: List<String>? = null
        override fun shape() = _shape!!

        /**
         * When preReadName is non-null, the caller has already entered the object and consumed its
         * first field name, so only the value is left to read. Otherwise this opens the object
         * itself and fetches the first name. An empty object leaves name null, and only endObject
         * runs.
         */
        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                // Every branch must consume exactly one value, and unknown names go to skipValue.
                // Otherwise the next nextNameOrNull call would land in the middle of a value and
                // lose its place in the stream.
                when (name) {
                    "bounds" -> _bounds = JsonReaders.readDoubleArray(reader)

                    "shape" -> _shape = JsonReaders.nextList(reader)

                    "marginShape" -> _marginShape = JsonReaders.nextList(reader)

                    else -> reader.skipValue()
                }
                // The loop ends when this yields null, after the last field of the object. The
                // endObject below then closes the object that was opened here or by the caller.
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }

        /**
         * Lists are compared element by element. Bounds use == on DoubleArray.
         */
        override fun equals(other: Any?) = other is ShapeOutsideInfoValueImpl &&
          _bounds == other._bounds &&
          _marginShape == other._marginShape &&
          _shape == other._shape
    }

    private class ShadowRootPoppedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ShadowRootPoppedEventData {
        /**
         * Both ids default to -1, so an event missing either field still builds, and the missing
         * field reads as -1.
         */
        override var rootId = -1

        override var hostId = -1

        override fun equals(other: Any?) = other is ShadowRootPoppedEventDataImpl &&
          hostId == other.hostId &&
          rootId == other.rootId

        /**
         * Same reading pattern as ShapeOutsideInfoValueImpl. Fields may arrive in any order, and a
         * repeated name overwrites the earlier value.
         */
        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "hostId" -> hostId = reader.nextInt()

                    "rootId" -> rootId = reader.nextInt()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class ShadowRootPushedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : ShadowRootPushedEventData {
        override var hostId = -1

        private var _root: NodeValue? = null
        /**
         * Throws if "root" was absent. hostId instead keeps -1 when "hostId" is missing.
         */
        override fun root() = _root!!

        override fun equals(other: Any?) = other is ShadowRootPushedEventDataImpl &&
          hostId == other.hostId &&
          _root == other._root

        /**
         * A "root" field is handed to NodeValueImpl with a null name, so the nested object is read
         * through its own closing brace before the outer loop continues.
         */
        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "hostId" -> hostId = reader.nextInt()

                    "root" -> _root = NodeValueImpl(reader, null)

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class SetNodeNameResultImpl(reader: JsonReaderEx, preReadName: String?) : SetNodeNameResult {
        /**
         * -1 stands in for a missing "nodeId". nodeId() returns it rather than throwing, so
         * callers must check for it.
         */
        private var _nodeId: Int = -1
        override fun nodeId() = _nodeId

        override fun equals(other: Any?) = other is SetNodeNameResultImpl && _nodeId == other._nodeId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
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

    private class SetChildNodesEventDataImpl(reader: JsonReaderEx, preReadName: String?) : SetChildNodesEventData {
        override var parentId = -1

        private var _nodes: List<NodeValue>? = null
        /**
         * Throws if "nodes" was absent. An empty JSON array gives an empty list.
         */
        override fun nodes() = _nodes!!

        override fun equals(other: Any?) = other is SetChildNodesEventDataImpl &&
          parentId == other.parentId &&
          _nodes == other._nodes

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "parentId" -> parentId = reader.nextInt()

                    "nodes" -> _nodes = JsonReaders.readObjectArray(reader, NodeValueFactory())

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class ResolveNodeResultImpl(reader: JsonReaderEx, preReadName: String?) : ResolveNodeResult {
        private var _object: RemoteObjectValue? = null
        /**
         * The accessor is backquoted because object is a Kotlin keyword. It throws if the "object"
         * field was absent.
         */
        override fun `object`() = _object!!

        override fun equals(other: Any?) = other is ResolveNodeResultImpl && _object == other._object

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "object" -> _object = RemoteObjectValueImpl(reader, null)

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class RequestNodeResultImpl(reader: JsonReaderEx, preReadName: String?) : RequestNodeResult {
        private var _nodeId: Int = -1
        override fun nodeId() = _nodeId

        override fun equals(other: Any?) = other is RequestNodeResultImpl && _nodeId == other._nodeId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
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

    private class RectValueImpl(reader: JsonReaderEx, preReadName: String?) : RectValue {
        /**
         * NaN marks a coordinate that never appeared in the input. NaN == NaN is false for Double,
         * so a rect missing any coordinate is not equal even to itself under equals.
         */
        override var height = java.lang.Double.NaN

        override var width = java.lang.Double.NaN

        override var x = java.lang.Double.NaN

        override var y = java.lang.Double.NaN

        /**
         * Plain Double comparison, so -0.0 and 0.0 count as equal here.
         */
        override fun equals(other: Any?) = other is RectValueImpl &&
          height == other.height &&
          width == other.width &&
          x == other.x &&
          y == other.y

        /**
         * Duplicate keys keep the last value read. Keys may come in any order.
         */
        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "height" -> height = reader.nextDouble()

                    "x" -> x = reader.nextDouble()

                    "y" -> y = reader.nextDouble()

                    "width" -> width = reader.nextDouble()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class QuerySelectorResultImpl(reader: JsonReaderEx, preReadName: String?) : QuerySelectorResult {
        private var _nodeId: Int = -1
        override fun nodeId() = _nodeId

        override fun equals(other: Any?) = other is QuerySelectorResultImpl && _nodeId == other._nodeId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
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

    private class QuerySelectorAllResultImpl(reader: JsonReaderEx, preReadName: String?) : QuerySelectorAllResult {
        /**
         * Throws if "nodeIds" was absent. The same holds for
         * PushNodesByBackendIdsToFrontendResultImpl.
         */
        private var _nodeIds: IntArray? = null
        override fun nodeIds() = _nodeIds!!

        override fun equals(other: Any?) = other is QuerySelectorAllResultImpl && _nodeIds == other._nodeIds

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "nodeIds" -> _nodeIds = JsonReaders.readIntArray(reader)

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class PushNodesByBackendIdsToFrontendResultImpl(reader: JsonReaderEx, preReadName: String?) : PushNodesByBackendIdsToFrontendResult {
        private var _nodeIds: IntArray? = null
        override fun nodeIds() = _nodeIds!!

        override fun equals(other: Any?) = other is PushNodesByBackendIdsToFrontendResultImpl && _nodeIds == other._nodeIds

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "nodeIds" -> _nodeIds = JsonReaders.readIntArray(reader)

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    private class PushNodeByPathToFrontendResultImpl(reader: JsonReaderEx, preReadName: String?) : PushNodeByPathToFrontendResult {
        private var _nodeId: Int = -1
        override fun nodeId() = _nodeId

        override fun equals(other: Any?) = other is PushNodeByPathToFrontendResultImpl && _nodeId == other._nodeId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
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

    private class PseudoElementRemovedEventDataImpl(reader: JsonReaderEx, preReadName: String?) : PseudoElementRemovedEventData {
        /**
         * -1 means the field was not present. Two events that both lack the same field therefore
         * compare equal on it.
         */
        override var pseudoElementId = -1

        override var parentId = -1

        override fun equals(other: Any?) = other is PseudoElementRemovedEventDataImpl &&
          parentId == other.parentId &&
          pseudoElementId == other.pseudoElementId

        init {
            var name = preReadName
            if (name == null && reader.hasNext()) {
                reader.beginObject()
                if (reader.hasNext()) {
                    name = reader.nextName()
                }
            }

            while (name != null) {
                when (name) {
                    "pseudoElementId" -> pseudoElementId = reader.nextInt()

                    "parentId" -> parentId = reader.nextInt()

                    else -> reader.skipValue()
                }
                name = reader.nextNameOrNull()
            }
            reader.endObject()
        }
    }

    /**
     * readObjectArray calls this once per array element. Passing null makes each NodeValueImpl
     * open and close its own element object.
     */
    private class NodeValueFactory : ObjectFactory<NodeValue>() {
        override fun read(reader: JsonReaderEx): NodeValue = NodeValueImpl(reader, null)
    }
}
