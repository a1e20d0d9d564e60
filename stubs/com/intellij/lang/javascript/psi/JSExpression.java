// Stand-in for the host JavaScript plug-in's PSI.
package com.intellij.lang.javascript.psi;

public interface JSExpression extends JSElement {
}
