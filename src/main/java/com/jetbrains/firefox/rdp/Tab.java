/*
 * Tab entry, marked as a JSON type, with actor, title and url strings.
 */
package com.jetbrains.firefox.rdp;

import org.jetbrains.jsonProtocol.JsonType;

@JsonType
public interface Tab {
  String actor();

  String title();

  String url();
}
