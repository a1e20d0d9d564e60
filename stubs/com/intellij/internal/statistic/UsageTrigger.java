// Stand-in for the IDE host platform's UsageTrigger.
package com.intellij.internal.statistic;

/** Feature-usage counting: the stand-in collects nothing. */
public class UsageTrigger {
  /**
   * Records nothing, unlike the platform's counter.
   */
  public static void trigger(String feature) { }
}
