/*
 * Starts suspend blocks on the calling thread without dispatching them, using kotlinx.coroutines
 * internals that the file-level suppression lets this code call. The first function runs a
 * one-argument block against a plain completion and sets the completion's thread context around
 * the start. The second runs a receiver block inside a ScopeCoroutine, then either returns the
 * block's value, throws its failure, or reports suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.util

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

internal fun <R, T> (suspend (R) -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // Every result below goes to this probed continuation, not to the raw completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The context's thread elements are installed only while the block runs synchronously, and
        // the finally step restores them even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension becomes a failed result, and the return prevents a
        // second resume.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // Only resume here when the block finished without suspending
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}


internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        // A throw is wrapped so that it follows the same completion path as a normal value.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller suspends and gets the final result later through a
    // resume.
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    } else {
        if (state is CompletedExceptionally) {
            val cause = state.cause
            val uCont = uCont
            // When recovery is on, the cause is rebuilt with the caller's frames before it is
            // rethrown.
            val exception = if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) {
                recoverFromStackFrame(cause, uCont)
            } else {
                cause
            }
            throw exception
        } else {
            return state.unboxState()
        }
    }
}
