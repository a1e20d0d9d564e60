package org.jetbrains.wip.protocol.dom

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

/**
 * A node can hold other NodeValue instances through children, contentDocument, shadowRoots,
 * templateContent, pseudoElements and importedDocument, so a tree is read by recursion. Every
 * nullable list or node may be null even for a node that has such content, because children come
 * only when requested. The attributes list alternates names and values, so its length is even. For
 * example, ["id", "a", "class", "b"] means id=a and class=b.
 */
@JsonType
interface NodeValue {
  /**
   * Node identifier that is passed into the rest of the DOM messages as the `nodeId`.
   */
  val nodeId: Int

  /**
   * Node's nodeType.
   */
  val nodeType: Int

  /**
   * Node's nodeName.
   */
  fun nodeName(): String

  /**
   * Node's localName.
   */
  fun localName(): String

  /**
   * Node's nodeValue.
   */
  fun nodeValue(): String

  /**
   * Child count for `Container` nodes.
   */
  @Optional
  val childNodeCount: Int

  /**
   * Child nodes of this node when requested with children.
   */
  @Optional
  val children: List<NodeValue>?

  /**
   * Attributes of the `Element` node in the form of flat array `[name1, value1, name2, value2]`.
   */
  @Optional
  val attributes: List<String>?

  /**
   * Document URL that `Document` or `FrameOwner` node points to.
   */
  @Optional
  val documentURL: String?

  /**
   * Base URL that `Document` or `FrameOwner` node uses for URL completion.
   */
  @Optional
  val baseURL: String?

  /**
   * `DocumentType`'s publicId.
   */
  @Optional
  val publicId: String?

  /**
   * `DocumentType`'s systemId.
   */
  @Optional
  val systemId: String?

  /**
   * `DocumentType`'s internalSubset.
   */
  @Optional
  val internalSubset: String?

  /**
   * `Document`'s XML version in case of XML documents.
   */
  @Optional
  val xmlVersion: String?

  /**
   * `Attr`'s name.
   */
  @Optional
  val name: String?

  /**
   * `Attr`'s value.
   */
  @Optional
  val value: String?

  /**
   * Pseudo element type for this node.
   */
  @Optional
  val pseudoType: PseudoType?

  /**
   * Shadow root type.
   */
  @Optional
  val shadowRootType: ShadowRootType?

  /**
   * Frame ID for frame owner elements.
   */
  @Optional
  val frameId: String?

  /**
   * Content document for frame owner elements.
   */
  @Optional
  val contentDocument: NodeValue?

  /**
   * Shadow root list for given element host.
   */
  @Optional
  val shadowRoots: List<NodeValue>?

  /**
   * Content document fragment for template elements.
   */
  @Optional
  val templateContent: NodeValue?

  /**
   * Pseudo elements associated with this node.
   */
  @Optional
  val pseudoElements: List<NodeValue>?

  /**
   * Import document for the HTMLImport links.
   */
  @Optional
  val importedDocument: NodeValue?

  /**
   * Distributed nodes for given insertion point.
   */
  @Optional
  val distributedNodes: List<BackendNodeValue>?
  val backendNodeId: Int
  val isSVG: Boolean
  val parentId: Int
}
