// Stand-in for the host JavaScript plug-in's PSI.
package com.intellij.lang.javascript.psi.ecmal4;

public interface JSClass extends JSQualifiedNamedElement {
}
