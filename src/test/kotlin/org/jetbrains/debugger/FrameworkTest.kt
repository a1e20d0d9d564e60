/*
 * Tests the debugger framework against an in-memory VM. TestBreakpointManager records each set and
 * clear request as a string and numbers breakpoints by request count. It resolves each breakpoint
 * at once, one line below the requested line. TestVm exposes that manager through VmBase, while
 * its script and suspend managers throw if touched. The connection test opens a RemoteVmConnection
 * to a local server socket, and the failure test connects to a closed port. The last tests cover
 * lazy variable loading and the get and set evaluation of a property.
 */
package org.jetbrains.debugger

import com.intellij.util.io.socketConnection.ConnectionStatus
import io.netty.bootstrap.Bootstrap
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.connection.RemoteVmConnection
import org.jetbrains.debugger.values.FunctionValue
import org.jetbrains.debugger.values.PrimitiveValue
import org.jetbrains.debugger.values.ValueManager
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.io.handler
import org.jetbrains.io.oioClientBootstrap
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class FrameworkTest {
  /**
   * Counts as registered in the VM once doSetBreakpoint has given it an id; flush does nothing and
   * completes at once.
   */
  private class TestBreakpoint(target: BreakpointTarget, line: Int) : BreakpointBase<Location>(target, line, -1, null, true) {
    @Volatile var id = Breakpoint.INVALID_ID

    override val isVmRegistered: Boolean
      get() = id != Breakpoint.INVALID_ID

    override fun flush(breakpointManager: BreakpointManager): Promise<*> = resolvedPromise<Any?>()
  }

  /** A VM side that answers each set request with an id and the actual location. */
  private class TestBreakpointManager : BreakpointManagerBase<TestBreakpoint>() {
    val sent = CopyOnWriteArrayList<String>()

    /**
     * Keeps only target and line; column, condition, ignore count and enabled state are dropped.
     */
    override fun createBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, ignoreCount: Int, enabled: Boolean) = TestBreakpoint(target, line)

    override fun doSetBreakpoint(target: BreakpointTarget, breakpoint: TestBreakpoint): Promise<out Breakpoint> {
      sent.add("set $target:${breakpoint.line}")
      // The id is the number of requests sent so far, so the first set gets id 1, which is what
      // the later "clear 1" refers to.
      breakpoint.id = sent.size
      // Resolves at once to one line below the requested line, on a URL built from the target's
      // text.
      breakpoint.setActualLocation(Location(com.intellij.util.Urls.newFromEncoded("http://localhost/$target"), breakpoint.line + 1))
      // Listeners hear of the resolution before the promise is returned, so it reaches them during
      // the set call itself.
      notifyBreakpointResolvedListener(breakpoint)
      return resolvedPromise(breakpoint)
    }

    override fun doClearBreakpoint(breakpoint: TestBreakpoint): Promise<*> {
      sent.add("clear ${breakpoint.id}")
      return resolvedPromise<Any?>()
    }
  }

  private class TestVm(listener: DebugEventListener) : VmBase(listener) {
    override val attachStateManager = object : AttachStateManager {
      override fun detach() = resolvedPromise<Any?>()
      override fun isAttached() = true
    }
    override val breakpointManager = TestBreakpointManager()
    /**
     * Script and suspend managers throw if used, so these tests touch only breakpoints and attach
     * state.
     */
    override val scriptManager: ScriptManager get() = throw UnsupportedOperationException()
    override val suspendContextManager: SuspendContextManager<out CallFrame> get() = throw UnsupportedOperationException()
  }

  @Test
  fun breakpointsSetBeforeConnectAreSentOnConnectAndResolutionIsReported() {
    // No accept is called; the client's connect completes through the listen backlog of 1 on
    // loopback.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
      val connection = object : RemoteVmConnection() {
        // Completing vmResult with a TestVm when the client channel becomes active is the only
        // work the fake connection does; the VM gets the connection's debugEventListener.
        override fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>): Bootstrap = oioClientBootstrap().handler(handler {
          it.pipeline().addLast(object : ChannelInboundHandlerAdapter() {
            override fun channelActive(context: ChannelHandlerContext) {
              vmResult.setResult(TestVm(debugEventListener))
            }
          })
        })
      }
      val resolved = CopyOnWriteArrayList<Breakpoint>()
      val started = CountDownLatch(1)
      var breakpoint: Breakpoint? = null
      // Registered before open and run once the VM exists; the resolution listener is added before
      // setBreakpoint because the test manager reports resolution while handling the set request.
      connection.executeOnStart { vm ->
        vm.breakpointManager.addBreakpointListener(object : BreakpointListener {
          override fun resolved(breakpoint: Breakpoint) {
            resolved.add(breakpoint)
          }
        })
        breakpoint = vm.breakpointManager.setBreakpoint(BreakpointTarget.ScriptName("a.js"), 4)
        // the same target and line again is the same breakpoint, not a second request
        assertSame(breakpoint, vm.breakpointManager.setBreakpoint(BreakpointTarget.ScriptName("a.js"), 4))
        started.countDown()
      }
      assertEquals(ConnectionStatus.NOT_CONNECTED, connection.state.status)

      connection.open(server.localSocketAddress as InetSocketAddress)
      // The start block runs on the connection's side, so an assertSame failure inside it skips
      // countDown and shows up here as a timeout.
      assertTrue(started.await(10, TimeUnit.SECONDS))
      assertEquals(ConnectionStatus.CONNECTED, connection.state.status)
      val manager = connection.vm!!.breakpointManager as TestBreakpointManager
      // setBreakpoint was called twice, but only one set request was sent.
      assertEquals(listOf("set a.js:4"), manager.sent)
      assertEquals(listOf(breakpoint), resolved)
      assertTrue(breakpoint!!.isResolved)

      // removing sends the clear request once; a second remove is a no-op
      manager.remove(breakpoint!!)
      manager.remove(breakpoint!!)
      // "clear 1" names the id that the single set request assigned.
      assertEquals(listOf("set a.js:4", "clear 1"), manager.sent)
      connection.detachAndClose()
    }
  }

  @Test
  fun connectionFailureIsReported() {
    // The socket is closed before connecting, so nothing listens on this port.
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    val connection = object : RemoteVmConnection() {
      override fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>): Bootstrap = oioClientBootstrap().handler(handler { })
    }
    val failed = CountDownLatch(1)
    // The pipeline handler does nothing; the refused connection rejects the promise returned by
    // open.
    connection.open(InetSocketAddress(InetAddress.getLoopbackAddress(), port)).rejected { failed.countDown() }
    assertTrue(failed.await(30, TimeUnit.SECONDS))
    assertEquals(ConnectionStatus.CONNECTION_FAILED, connection.state.status)
  }

  /**
   * A ValueManager without overrides; only its cache clearing is used.
   */
  private class TestValueManager : ValueManager()

  @Test
  fun variablesLoadLazilyAndReloadAfterCachesAreCleared() {
    val valueManager = TestValueManager()
    var loads = 0
    /**
     * load fails on its first call and afterwards returns one number variable holding the call
     * count, so each successful load can be told apart.
     */
    val scope = object : DeclarativeScope<TestValueManager>(Scope.Type.LOCAL) {
      override val childrenManager = object : VariablesHost<TestValueManager>(valueManager) {
        override fun load(): Promise<List<Variable>> {
          loads++
          return if (loads == 1) rejectedPromise("VM busy") else resolvedPromise(listOf(VariableImpl("x", PrimitiveValue(ValueType.NUMBER, "$loads"))))
        }
      }
    }
    /**
     * Creating the scope does not load anything.
     */
    assertEquals(0, loads)
    // a failed load is not kept
    scope.variablesHost.get()
    /**
     * Load 1 was rejected and not cached, so this get loads again (loads = 2); the next get
     * returns the cached result without a third load.
     */
    val first = scope.variablesHost.get()
    scope.variablesHost.get()
    assertEquals(2, loads)
    var value: String? = null
    first.done { value = it.single().value!!.valueString }
    assertEquals("2", value)

    /**
     * Clearing the value manager's caches drops the cached variables, so the next get loads again
     * and sees 3.
     */
    valueManager.clearCaches()
    scope.variablesHost.get().done { value = it.single().value!!.valueString }
    assertEquals(3, loads)
    assertEquals("3", value)
  }

  private class TestEvaluateContext(valueManager: TestValueManager) : EvaluateContextBase<TestValueManager>(valueManager) {
    val expressions = ArrayList<Pair<String, Map<String, Any?>?>>()

    /**
     * Records each expression with its extra context. "1 +" returns a string result with true as
     * its second argument, which setValue turns into a rejection carrying the value's text; any
     * other expression returns the number 42.
     */
    override fun evaluate(expression: String, additionalContext: Map<String, Any?>?, enableBreak: Boolean): Promise<EvaluateResult> {
      expressions.add(expression to additionalContext)
      return if (expression == "1 +") resolvedPromise(EvaluateResult(PrimitiveValue(ValueType.STRING, "SyntaxError"), true))
      else resolvedPromise(EvaluateResult(PrimitiveValue(ValueType.NUMBER, "42")))
    }
  }

  @Test
  fun getterIsEvaluatedOnItsHostAndAThrowingAssignmentFails() {
    val context = TestEvaluateContext(TestValueManager())
    val host = Any()
    // The assertion below fixes what flags 5 means for readability, enumerability and
    // configurability; the getter is a proxy whose every call throws.
    val property = ObjectPropertyImpl("a\"b", null, getter = object : FunctionValue by noFunction() {}, setter = null, valueModifier = null, flags = 5)
    assertTrue(!property.isReadable && property.isEnumerable && !property.isConfigurable)

    // Builds a bracket accessor on "this" with the property name quoted and its inner quote
    // escaped, and passes the host in the context under "this"; the evaluated 42 becomes the
    // property's value.
    ValueModifierUtil.evaluateGet(property, host, context, "this")
    assertEquals("this[\"a\\\"b\"]", context.expressions.single().first)
    assertSame(host, context.expressions.single().second!!["this"])
    assertEquals("42", property.value!!.valueString)

    var error: Throwable? = null
    // Every ValueModifier method throws AssertionError, so the rejection must come from evaluating
    // "1 +" through the context.
    ValueModifierUtil.setValue(property, "1 +", context, object : ValueModifier {
      override fun setValue(variable: Variable, newValue: String, evaluateContext: EvaluateContext) = throw AssertionError()
      override fun setValue(variable: Variable, newValue: org.jetbrains.debugger.values.Value, evaluateContext: EvaluateContext) = throw AssertionError()
      override fun evaluateGet(variable: Variable, evaluateContext: EvaluateContext) = throw AssertionError()
    }).rejected { error = it }
    assertEquals("SyntaxError", error!!.message)
  }

  /**
   * A dynamic proxy that implements FunctionValue and throws on every method, so any direct use of
   * the getter fails the test.
   */
  private fun noFunction(): FunctionValue = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FunctionValue::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as FunctionValue
}
