// Stand-in for the IDE host platform's Constraints.
package com.intellij.openapi.actionSystem;

public class Constraints {
  public static final Constraints FIRST = new Constraints(Anchor.FIRST, null);
  public static final Constraints LAST = new Constraints(Anchor.LAST, null);
  public final Anchor myAnchor;
  public final String myRelativeToActionId;
  public Constraints(Anchor anchor, String relativeToActionId) { myAnchor = anchor; myRelativeToActionId = relativeToActionId; }
}
