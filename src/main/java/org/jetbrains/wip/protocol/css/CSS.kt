/*
 * Builds one WipRequest for each CSS-domain protocol command and returns it without sending it.
 * Each function creates a request named after the command, writes the command's parameters under
 * their protocol field names, and hands the request back to the caller, who sends it. The type
 * argument ties each request to the interface its reply is read as, such as
 * GetMatchedStylesForNodeResult; Unit marks commands whose reply is not read into any fields. The
 * functions keep no state, so calls are independent and can be made in any order.
 */
package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.writeString
import org.jetbrains.wip.protocol.WipRequest

/**
 * Commands without parameters, such as this one, need only the method name, so the request is
 * built in a single expression.
 */
fun Enable(): WipRequest<Unit> = WipRequest("CSS.enable")

fun Disable(): WipRequest<Unit> = WipRequest("CSS.disable")

/**
 * Each node-based query writes its node id as a single integer field, "nodeId". The value is
 * passed through unchecked, so zero or negative ids reach the protocol unchanged.
 */
fun GetMatchedStylesForNode(nodeId: Int): WipRequest<GetMatchedStylesForNodeResult> {
  val m = WipRequest<GetMatchedStylesForNodeResult>("CSS.getMatchedStylesForNode")
  m.writeInt("nodeId", nodeId)
  return m
}

fun GetInlineStylesForNode(nodeId: Int): WipRequest<GetInlineStylesForNodeResult> {
  val m = WipRequest<GetInlineStylesForNodeResult>("CSS.getInlineStylesForNode")
  m.writeInt("nodeId", nodeId)
  return m
}

fun GetComputedStyleForNode(nodeId: Int): WipRequest<GetComputedStyleForNodeResult> {
  val m = WipRequest<GetComputedStyleForNodeResult>("CSS.getComputedStyleForNode")
  m.writeInt("nodeId", nodeId)
  return m
}

fun GetPlatformFontsForNode(nodeId: Int): WipRequest<GetPlatformFontsForNodeResult> {
  val m = WipRequest<GetPlatformFontsForNodeResult>("CSS.getPlatformFontsForNode")
  m.writeInt("nodeId", nodeId)
  return m
}

fun GetCSSAnimationsForNode(nodeId: Int): WipRequest<GetCSSAnimationsForNodeResult> {
  val m = WipRequest<GetCSSAnimationsForNodeResult>("CSS.getCSSAnimationsForNode")
  m.writeInt("nodeId", nodeId)
  return m
}

/**
 * Stylesheet ids and texts are written as CharSequence through the writeString extension imported
 * from jsonProtocol, so callers need not convert them to String first.
 */
fun GetStyleSheetText(styleSheetId: CharSequence): WipRequest<GetStyleSheetTextResult> {
  val m = WipRequest<GetStyleSheetTextResult>("CSS.getStyleSheetText")
  m.writeString("styleSheetId", styleSheetId)
  return m
}

fun SetStyleSheetText(styleSheetId: CharSequence, text: CharSequence): WipRequest<SetStyleSheetTextResult> {
  val m = WipRequest<SetStyleSheetTextResult>("CSS.setStyleSheetText")
  m.writeString("styleSheetId", styleSheetId)
  m.writeString("text", text)
  return m
}

/**
 * writeMessage writes the SourceRange as a nested object under "range". The fields follow the
 * order styleSheetId, range, selector; SetStyleText and SetMediaText below use the same order,
 * with "text" in place of "selector".
 */
fun SetRuleSelector(styleSheetId: CharSequence, range: SourceRange, selector: CharSequence): WipRequest<SetRuleSelectorResult> {
  val m = WipRequest<SetRuleSelectorResult>("CSS.setRuleSelector")
  m.writeString("styleSheetId", styleSheetId)
  m.writeMessage("range", range)
  m.writeString("selector", selector)
  return m
}

fun SetStyleText(styleSheetId: CharSequence, range: SourceRange, text: CharSequence): WipRequest<SetStyleTextResult> {
  val m = WipRequest<SetStyleTextResult>("CSS.setStyleText")
  m.writeString("styleSheetId", styleSheetId)
  m.writeMessage("range", range)
  m.writeString("text", text)
  return m
}

fun SetMediaText(styleSheetId: CharSequence, range: SourceRange, text: CharSequence): WipRequest<SetMediaTextResult> {
  val m = WipRequest<SetMediaTextResult>("CSS.setMediaText")
  m.writeString("styleSheetId", styleSheetId)
  m.writeMessage("range", range)
  m.writeString("text", text)
  return m
}

fun CreateStyleSheet(frameId: CharSequence): WipRequest<CreateStyleSheetResult> {
  val m = WipRequest<CreateStyleSheetResult>("CSS.createStyleSheet")
  m.writeString("frameId", frameId)
  return m
}

/**
 * Unlike the setters above, the SourceRange here goes under the field name "location" and is
 * written after ruleText.
 */
fun AddRule(styleSheetId: CharSequence, ruleText: CharSequence, location: SourceRange): WipRequest<AddRuleResult> {
  val m = WipRequest<AddRuleResult>("CSS.addRule")
  m.writeString("styleSheetId", styleSheetId)
  m.writeString("ruleText", ruleText)
  m.writeMessage("location", location)
  return m
}

/**
 * writeEnumList writes all the given ForcedPseudoClasses constants as one list field.
 */
fun ForcePseudoState(nodeId: Int, forcedPseudoClasses: List<ForcedPseudoClasses>): WipRequest<Unit> {
  val m = WipRequest<Unit>("CSS.forcePseudoState")
  m.writeInt("nodeId", nodeId)
  m.writeEnumList("forcedPseudoClasses", forcedPseudoClasses)
  return m
}

/**
 * This command has no parameters, but unlike Enable and Disable it expects a typed reply.
 */
fun GetMediaQueries(): WipRequest<GetMediaQueriesResult> = WipRequest("CSS.getMediaQueries")

/**
 * propertyName goes through writeString, while value goes through writeNullableString. The reply
 * is typed Unit, so no result fields are read from it.
 */
fun SetEffectivePropertyValueForNode(nodeId: Int, propertyName: CharSequence, value: CharSequence): WipRequest<Unit> {
  val m = WipRequest<Unit>("CSS.setEffectivePropertyValueForNode")
  m.writeInt("nodeId", nodeId)
  m.writeString("propertyName", propertyName)
  m.writeNullableString("value", value)
  return m
}

fun GetBackgroundColors(nodeId: Int): WipRequest<GetBackgroundColorsResult> {
  val m = WipRequest<GetBackgroundColorsResult>("CSS.getBackgroundColors")
  m.writeInt("nodeId", nodeId)
  return m
}
