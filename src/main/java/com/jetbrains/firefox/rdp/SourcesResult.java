/*
 * Reply that carries a list of Source entries, each with its own actor.
 */
package com.jetbrains.firefox.rdp;

import java.util.List;

public interface SourcesResult {
  List<Source> sources();
}
