// Stand-in for the IDE host platform's ProcessCanceledException.
package com.intellij.openapi.progress;

public class ProcessCanceledException extends RuntimeException {
}
