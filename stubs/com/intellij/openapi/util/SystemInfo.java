// Stand-in for the IDE host platform's SystemInfo.
package com.intellij.openapi.util;

public class SystemInfo extends SystemInfoRt {
}
