// Stand-in for the IDE host platform's VfsUtil.
package com.intellij.openapi.vfs;

public class VfsUtil extends VfsUtilCore {
}
