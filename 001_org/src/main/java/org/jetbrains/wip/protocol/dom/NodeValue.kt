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
  fun nodeId(): Int

  /**
   * Node's nodeType.
   */
  fun nodeType(): Int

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
  fun childNodeCount(): Int

  /**
   * Child nodes of this node when requested with children.
   */
  @Optional
  fun children(): List<NodeValue>?

  /**
   * Attributes of the `Element` node in the form of flat array `[name1, value1, name2, value2]`.
   */
  @Optional
  fun attributes(): List<String>?

  /**
   * Document URL that `Document` or `FrameOwner` node points to.
   */
  @Optional
  fun documentURL(): String?

  /**
   * Base URL that `Document` or `FrameOwner` node uses for URL completion.
   */
  @Optional
  fun baseURL(): String?

  /**
   * `DocumentType`'s publicId.
   */
  @Optional
  fun publicId(): String?

  /**
   * `DocumentType`'s systemId.
   */
  @Optional
  fun systemId(): String?

  /**
   * `DocumentType`'s internalSubset.
   */
  @Optional
  fun internalSubset(): String?

  /**
   * `Document`'s XML version in case of XML documents.
   */
  @Optional
  fun xmlVersion(): String?

  /**
   * `Attr`'s name.
   */
  @Optional
  fun name(): String?

  /**
   * `Attr`'s value.
   */
  @Optional
  fun value(): String?

  /**
   * Pseudo element type for this node.
   */
  @Optional
  fun pseudoType(): PseudoType?

  /**
   * Shadow root type.
   */
  @Optional
  fun shadowRootType(): ShadowRootType?

  /**
   * Frame ID for frame owner elements.
   */
  @Optional
  fun frameId(): String?

  /**
   * Content document for frame owner elements.
   */
  @Optional
  fun contentDocument(): NodeValue?

  /**
   * Shadow root list for given element host.
   */
  @Optional
  fun shadowRoots(): List<NodeValue>?

  /**
   * Content document fragment for template elements.
   */
  @Optional
  fun templateContent(): NodeValue?

  /**
   * Pseudo elements associated with this node.
   */
  @Optional
  fun pseudoElements(): List<NodeValue>?

  /**
   * Import document for the HTMLImport links.
   */
  @Optional
  fun importedDocument(): NodeValue?

  /**
   * Distributed nodes for given insertion point.
   */
  @Optional
  fun distributedNodes(): List<BackendNodeValue>?
}
