// Stand-in for the IDE host platform's DocumentEx.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Document;

public interface DocumentEx extends Document {
}
