// Stand-in for the IDE host platform's CaretAdapter.
package com.intellij.openapi.editor.event;

public class CaretAdapter implements CaretListener {
}
