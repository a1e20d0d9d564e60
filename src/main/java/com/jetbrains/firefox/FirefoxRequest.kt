/*
 * Builds the JSON packets sent to remote debugging protocol actors. Each request puts its method
 * under "type" and its target actor under "to". The companion's factories add each method's own
 * fields and fix the result type the reply is read as. Fields are written in call order, so a
 * factory opens and closes each nested object or array itself before returning.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.FirefoxRequest.Method.*
import com.jetbrains.firefox.rdp.Bindings
import com.jetbrains.firefox.rdp.FramesResult
import com.jetbrains.firefox.rdp.ListTabsResult
import com.jetbrains.firefox.rdp.PrototypeAndPropertiesResult
import com.jetbrains.firefox.rdp.SetBreakpointResult
import com.jetbrains.firefox.rdp.SourceResult
import com.jetbrains.firefox.rdp.SourcesResult
import com.jetbrains.firefox.rdp.TabAttached
import com.jetbrains.firefox.rdp.ThreadInterrupted
import org.jetbrains.debugger.StepAction
import org.jetbrains.jsonProtocol.RequestImpl

/**
 * A packet to one actor: {"type": method, "to": actor, …}. It carries no id: the reply is the actor's next packet.
 */
class FirefoxRequest<RESULT> private constructor(val method: Method, val actor: String) : RequestImpl<RESULT>(method.protocolName, "type", null, "id") {
  init {
    // Written in init so that every packet, whichever factory made it, names its target actor
    // before the factory adds its own fields.
    writeString("to", actor)
  }

  /**
   * uglyProtocolResponseType is the "type" the reply carries, for the requests whose reply has one.
   */
  enum class Method(val protocolName: String, val uglyProtocolResponseType: String? = null) {
    INITIAL(""),
    LIST_TABS("listTabs"),
    /**
     * ATTACH_TO_TAB and ATTACH_TO_THREAD share the protocol name "attach". Only the target actor
     * and the expected reply type ("tabAttached" or "paused") tell them apart.
     */
    ATTACH_TO_TAB("attach", "tabAttached"),
    DETACH("detach", "detached"),
    ATTACH_TO_THREAD("attach", "paused"),
    /**
     * An interrupt is answered by a "paused" packet, just like attaching to a thread, so both are
     * read as ThreadInterrupted.
     */
    INTERRUPT("interrupt", "paused"),
    RESUME("resume", "resumed"),
    /**
     * The immediate reply is "resumed", because the thread runs the expression before it pauses
     * again.
     */
    CLIENT_EVALUATE("clientEvaluate", "resumed"),
    SET_BREAKPOINT("setBreakpoint"),
    DELETE("delete"),
    SOURCES("sources"),
    SOURCE("source"),
    FRAMES("frames"),
    BINDINGS("bindings"),
    PROTOTYPE_AND_PROPERTIES("prototypeAndProperties"),
    PROPERTY("property"),
    PROTOTYPE("prototype"),
    THREAD_GRIP("threadGrip"),
    THREAD_GRIPS("threadGrips"),
    RELEASE_MANY("releaseMany")
  }

  companion object {
    /**
     * The root actor is the only target addressed by a fixed name. Every other request needs an
     * actor taken from an earlier reply.
     */
    fun listTabs() = FirefoxRequest<ListTabsResult>(LIST_TABS, "root")

    fun attachToTab(tabActor: String) = FirefoxRequest<TabAttached>(ATTACH_TO_TAB, tabActor)

    /**
     * The detach reply carries nothing that is read, hence Void.
     */
    fun detach(tabActor: String) = FirefoxRequest<Void>(DETACH, tabActor)

    fun attachToThread(thread: String) = FirefoxRequest<ThreadInterrupted>(ATTACH_TO_THREAD, thread)

    fun interrupt(thread: String) = FirefoxRequest<ThreadInterrupted>(INTERRUPT, thread)

    /**
     * A step sets the resume limit: "next" (over), "step" (in), "finish" (out).
     */
    fun resumeThread(thread: String, pauseOnExceptions: Boolean, stepAction: StepAction = StepAction.CONTINUE): FirefoxRequest<Void> {
      val request = FirefoxRequest<Void>(RESUME, thread)
      // CONTINUE, or any action not listed, maps to null. Then no resumeLimit is written and the
      // thread runs on freely.
      val limit = when (stepAction) {
        StepAction.OVER -> "next"
        StepAction.IN -> "step"
        StepAction.OUT -> "finish"
        else -> null
      }
      if (limit != null) {
        // resumeLimit is a nested object, for example {"type": "next"} for a step over. It is
        // closed before pauseOnExceptions is written.
        request.writer.name("resumeLimit").beginObject().name("type").value(limit).endObject()
      }
      // pauseOnExceptions is sent on every resume, whether stepping or continuing.
      request.writeBoolean("pauseOnExceptions", pauseOnExceptions)
      return request
    }

    /**
     * line is 0-based; the protocol's lines are 1-based.
     */
    fun setBreakpoint(thread: String, url: String, line: Int, column: Int): FirefoxRequest<SetBreakpointResult> {
      val request = FirefoxRequest<SetBreakpointResult>(SET_BREAKPOINT, thread)
      request.writer.name("location").beginObject().name("url").value(url).name("line").value((line + 1).toLong())
      // A negative column means no column, so the field is left out.
      if (column >= 0) {
        request.writer.name("column").value(column.toLong())
      }
      // Closes the location object opened above, after the optional column.
      request.writer.endObject()
      return request
    }

    /**
     * Sent to the breakpoint's own actor, not to the thread.
     */
    fun deleteBreakpoint(breakpointActor: String) = FirefoxRequest<Void?>(DELETE, breakpointActor)

    fun getSources(thread: String) = FirefoxRequest<SourcesResult>(SOURCES, thread)

    fun getScriptSource(sourceActor: String) = FirefoxRequest<SourceResult>(SOURCE, sourceActor)

    fun getFrames(thread: String, start: Int): FirefoxRequest<FramesResult> {
      val request = FirefoxRequest<FramesResult>(FRAMES, thread)
      // start is the index of the first frame asked for, 0 being the top frame.
      request.writeInt("start", start)
      return request
    }

    fun getBindings(environmentActor: String) = FirefoxRequest<Bindings>(BINDINGS, environmentActor)

    fun prototypeAndProperties(objectActor: String) = FirefoxRequest<PrototypeAndPropertiesResult>(PROTOTYPE_AND_PROPERTIES, objectActor)

    /**
     * The result comes later, in the "paused" packet of the evaluation's end ("clientEvaluated").
     */
    fun evaluate(thread: String, expression: String, frameActor: String): FirefoxRequest<Any?> {
      val request = FirefoxRequest<Any?>(CLIENT_EVALUATE, thread)
      request.writeString("expression", expression)
      // The frame actor selects the stack frame the expression is evaluated in.
      request.writeString("frame", frameActor)
      return request
    }

    /**
     * Both requests go to the thread with a list of actor names. An empty collection gives an
     * empty "actors" array.
     */
    fun pauseLifetimeGripsToThreadLifetime(thread: String, actors: Collection<String>) = actorsRequest<Void>(THREAD_GRIPS, thread, actors)

    fun release(thread: String, actors: Collection<String>) = actorsRequest<Void>(RELEASE_MANY, thread, actors)

    private fun <T> actorsRequest(method: Method, thread: String, actors: Collection<String>): FirefoxRequest<T> {
      val request = FirefoxRequest<T>(method, thread)
      // Each actor is written as a string, in the collection's iteration order.
      request.writer.name("actors").beginArray()
      for (actor in actors) {
        request.writer.value(actor)
      }
      request.writer.endArray()
      return request
    }
  }
}
