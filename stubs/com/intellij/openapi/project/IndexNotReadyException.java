// Stand-in for the IDE host platform's IndexNotReadyException.
package com.intellij.openapi.project;

public class IndexNotReadyException extends RuntimeException {
}
