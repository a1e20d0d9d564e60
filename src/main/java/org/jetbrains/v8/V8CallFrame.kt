/*
 * Models one suspended V8 stack frame for the debugger, built either from a FrameInfo or from a
 * FrameDescriptor. Both public constructors feed the private primary one, and that choice decides
 * how the receiver is found: from an inline reference, or by a GetFrameReceiver request that uses
 * the frame index. Scopes and the evaluate context share the suspend context's value manager.
 * Receiver loaders check whether that manager is obsolete before loading anything, so a frame from
 * a finished suspension fails instead of querying the VM.
 */
package org.jetbrains.v8

import com.google.gson.stream.JsonWriter
import org.chromium.sdk.internal.v8native.protocol.input.FrameInfo
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.AsyncValueLoader
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.concurrency.thenAsync
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.RECEIVER_NAME
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableImpl
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.v8.protocol.FrameDescriptor
import org.jetbrains.v8.protocol.GetFrameReceiver
import org.jetbrains.v8.protocol.PropertyNameGetter
import org.jetbrains.v8.protocol.ScopeDescriptor
import org.jetbrains.v8.protocol.ScopeHost
import org.jetbrains.v8.protocol.SomeRef
import org.jetbrains.v8.protocol.createPropertyItem
import org.jetbrains.v8.value.V8Scope
import org.jetbrains.v8.value.V8ValueManager
import org.chromium.sdk.internal.v8native.protocol.input.FunctionInfo

class V8CallFrame private constructor(override val functionName: String?,
                                               val frameIndex: Int,
                                               scopeDescriptors: List<ScopeDescriptor>,
                                               receiver: SomeRef?,
                                               context: V8SuspendContext,
                                               val script: Script?,
                                               override val line: Int,
                                               override val column: Int,
                                               frameDescriptor: FrameDescriptor?) : CallFrame, ScopeHost {
  /**
   * Evaluations made through this context run against this frame, because it reports the frame's
   * index.
   */
  override val evaluateContext: EvaluateContext = object : V8EvaluateContext(context.valueManager) {
    override val frameIndex = this@V8CallFrame.frameIndex
  }

  /**
   * Scopes are built on first access, one V8Scope per descriptor, in descriptor order.
   */
  override val variableScopes: List<Scope> by lazy {
    Array<Scope>(scopeDescriptors.size) { V8Scope(this, scopeDescriptors[it], context.valueManager) }.asList()
  }

  /**
   * True only when there is exactly one descriptor and its type code is 0; zero or several
   * descriptors always give false.
   */
  override val hasOnlyGlobalScope = scopeDescriptors.size == 1 && scopeDescriptors.first().type == 0

  // receiver is loaded by frame index when no ref is given, otherwise resolved from the ref
  private val thisObject: AsyncValueLoader<Variable?>?

  init {
    val valueManager: V8ValueManager = context.valueManager
    // With no receiver ref, the receiver is requested from the VM by frame index, but only when
    // the descriptor says the frame has one; otherwise there is no loader.
    thisObject = when {
      receiver == null -> {
        if (frameDescriptor == null || !frameDescriptor.hasReceiver) null
        else object : AsyncValueLoader<Variable?>() {
          override fun load(promise: AsyncPromise<Variable?>): Promise<Variable?> {
            if (valueManager.isObsolete) {
              promise.setError(AsyncPromise.OBSOLETE_ERROR)
              return promise
            }

            // The objects in the reply are stored before the object id is resolved, so
            // getOrLoadValue can find them without another round trip.
            return valueManager.vm.commandProcessor.send(GetFrameReceiver(frameIndex))
              .thenAsync(valueManager) { result ->
                valueManager.store(result.objects)

                // An object id of -1 yields a null receiver and no further lookup.
                if (result.objectId == -1) {
                  resolvedPromise(null)
                }
                else {
                  valueManager.getOrLoadValue(result.objectId).then { value ->
                    if (value == null) null else VariableImpl(RECEIVER_NAME, value)
                  }
                }
              }
          }
        }
      }
      else -> {
        object : AsyncValueLoader<Variable?>() {
          override fun load(promise: AsyncPromise<Variable?>): Promise<Variable?> {
            if (valueManager.isObsolete) {
              promise.setError(AsyncPromise.OBSOLETE_ERROR)
              return promise
            }

            // Wraps the receiver ref as a property named by PropertyNameGetter.THIS; if no item
            // can be made, the receiver resolves to null.
            val item = createPropertyItem(receiver, PropertyNameGetter.THIS)
            if (item == null) {
              promise.setResult(null)
              return promise
            }

            return valueManager.getOrLoadValueFromRefs(listOf(item)).then { values ->
              val value = values.first()!!
              if (value.type == ValueType.UNDEFINED) {
                null
              }
              else {
                VariableImpl(RECEIVER_NAME, value)
              }
            }
          }
        }
      }
    }
  }

  /**
   * The promise may still resolve to null despite its non-null type, both when there is no loader
   * and when a loader finds no receiver.
   */
  @Suppress("UNCHECKED_CAST")
  override val receiverVariable: Promise<Variable>
    get() = (thisObject?.get() ?: resolvedPromise(null)) as Promise<Variable>

  /**
   * Built from script URL and function name only, so two frames of the same function in the same
   * script compare equal; for example, URL "app.js" and function "f" give "app.js#f", and with no
   * script the result is "#f".
   */
  override val equalityObject: Any
    get() = "${script?.url ?: ""}#$functionName"

  /**
   * Uses the key "frameNumber" here but "frameIndex" in writeScopeRequest, each carrying the same
   * index.
   */
  override fun writeScope(writer: JsonWriter) {
    writer.name("frameNumber").value(frameIndex)
  }

  override fun writeScopeRequest(writer: JsonWriter) {
    writer.name("frameIndex").value(frameIndex)
  }

  /**
   * Passes the frame's receiver ref and no descriptor, so the receiver is resolved from that ref.
   */
  constructor(frameInfo: FrameInfo,
              context: V8SuspendContext,
              script: Script?,
              line: Int,
              column: Int) : this(getFunctionName(frameInfo.func()),
                                  frameInfo.index(),
                                  frameInfo.scopes(),
                                  frameInfo.receiver(),
                                  context,
                                  script,
                                  line,
                                  column,
                                  null)

  /**
   * Passes no receiver ref, so the receiver is fetched by GetFrameReceiver when the descriptor's
   * hasReceiver is set.
   */
  constructor(frameDescriptor: FrameDescriptor,
              context: V8SuspendContext,
              script: Script?) : this(frameDescriptor.functionName,
                                      frameDescriptor.index,
                                      frameDescriptor.scopes(),
                                      null,
                                      context,
                                      script,
                                      frameDescriptor.line,
                                      frameDescriptor.column,
                                      frameDescriptor)
}

/**
 * Falls back to the inferred name when the declared name is null or empty; a null info gives null.
 */
fun getFunctionName(info: FunctionInfo?): String? = if (info == null) null else if (info.name().isNullOrEmpty()) info.inferredName() else info.name()
