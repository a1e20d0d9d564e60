package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.writeBoolean
import org.jetbrains.jsonProtocol.writeInt
import org.jetbrains.jsonProtocol.writeString
import org.jetbrains.wip.protocol.WipRequest

/**
 * Enables reporting of execution context creation: executionContextCreated is sent for each
 * existing context at once.
 */
fun Enable(): WipRequest<Unit> = WipRequest("Runtime.enable")

/**
 * Evaluates expression on global object. A contextId of -1 is not written: the page's main context.
 */
fun Evaluate(expression: CharSequence, objectGroup: CharSequence? = null, includeCommandLineAPI: Boolean = false, silent: Boolean = false, contextId: Int = -1, returnByValue: Boolean = false, generatePreview: Boolean = false, userGesture: Boolean = false, awaitPromise: Boolean = false): WipRequest<EvaluateResult> {
  // The type argument fixes the result type the reply is read as.
  val m = WipRequest<EvaluateResult>("Runtime.evaluate")
  // expression has no default argument, so it is always written.
  m.writeString("expression", expression)
  // The third argument repeats the parameter's default. If one changes without the other, a field
  // that was meant to be left out gets written.
  m.writeString("objectGroup", objectGroup, null)
  m.writeBoolean("includeCommandLineAPI", includeCommandLineAPI, false)
  m.writeBoolean("silent", silent, false)
  m.writeInt("contextId", contextId, -1)
  m.writeBoolean("returnByValue", returnByValue, false)
  m.writeBoolean("generatePreview", generatePreview, false)
  m.writeBoolean("userGesture", userGesture, false)
  m.writeBoolean("awaitPromise", awaitPromise, false)
  return m
}

/**
 * Calls function with given declaration on the given object. The arguments are objectIds or
 * primitive values.
 */
fun CallFunctionOn(objectId: CharSequence, functionDeclaration: CharSequence, arguments: List<CallArgument>? = null, silent: Boolean = false, returnByValue: Boolean = false, generatePreview: Boolean = false, userGesture: Boolean = false, awaitPromise: Boolean = false): WipRequest<CallFunctionOnResult> {
  val m = WipRequest<CallFunctionOnResult>("Runtime.callFunctionOn")
  // objectId and functionDeclaration take no default argument, so they are always written.
  m.writeString("objectId", objectId)
  m.writeString("functionDeclaration", functionDeclaration)
  // arguments is passed without a default argument, unlike the flags below.
  m.writeList("arguments", arguments)
  m.writeBoolean("silent", silent, false)
  m.writeBoolean("returnByValue", returnByValue, false)
  m.writeBoolean("generatePreview", generatePreview, false)
  m.writeBoolean("userGesture", userGesture, false)
  m.writeBoolean("awaitPromise", awaitPromise, false)
  return m
}

/**
 * Returns properties of a given object. With ownProperties only the object's own properties, not
 * those of its prototype chain.
 */
fun GetProperties(objectId: CharSequence, ownProperties: Boolean = false, accessorPropertiesOnly: Boolean = false, generatePreview: Boolean = false): WipRequest<GetPropertiesResult> {
  val m = WipRequest<GetPropertiesResult>("Runtime.getProperties")
  m.writeString("objectId", objectId)
  // ownProperties and accessorPropertiesOnly are independent flags, each left out when false.
  m.writeBoolean("ownProperties", ownProperties, false)
  m.writeBoolean("accessorPropertiesOnly", accessorPropertiesOnly, false)
  m.writeBoolean("generatePreview", generatePreview, false)
  return m
}
