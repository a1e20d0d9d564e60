// Stand-in for the IDE host platform's ArrayUtil.
package com.intellij.util;

/**
 * Empty here; the platform's ArrayUtil adds its own helpers over ArrayUtilRt.
 */
public class ArrayUtil extends ArrayUtilRt {
}
