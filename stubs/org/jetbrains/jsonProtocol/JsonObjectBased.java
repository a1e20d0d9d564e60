// Replacement of the script-debugger library: a protocol object that keeps a reader over its JSON.
package org.jetbrains.jsonProtocol;

import org.jetbrains.io.JsonReaderEx;

public interface JsonObjectBased {
  JsonReaderEx getDeferredReader();
}
