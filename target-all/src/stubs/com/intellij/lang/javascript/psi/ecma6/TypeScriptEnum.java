// Stand-in for the host JavaScript plug-in's PSI.
package com.intellij.lang.javascript.psi.ecma6;

import com.intellij.lang.javascript.psi.ecmal4.JSQualifiedNamedElement;

public interface TypeScriptEnum extends JSQualifiedNamedElement {
}
