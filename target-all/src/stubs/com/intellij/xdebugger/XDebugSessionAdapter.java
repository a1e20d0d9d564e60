// Stand-in for the IDE host platform's XDebugSessionAdapter.
package com.intellij.xdebugger;

public class XDebugSessionAdapter implements XDebugSessionListener {
}
