// Stand-in for the IDE host platform's DumbAware.
package com.intellij.openapi.project;

public interface DumbAware {
}
