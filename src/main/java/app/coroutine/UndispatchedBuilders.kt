/*
 * Runs suspend blocks at once in the calling thread, up to their first suspension, with no
 * dispatch. The startUndispatched variants install the completion's thread-context elements around
 * that first run and restore them in finally. The startCoroutineUndispatched variants skip that
 * step. When a start returns a value or throws, the completion is resumed here. When it returns
 * COROUTINE_SUSPENDED, the block resumes the completion itself later. The ScopeCoroutine variants
 * work differently: they finish the scope with makeCompletingOnce and hand the outcome back to the
 * caller instead of resuming anything.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN

@PublishedApi
internal fun <T> (suspend () -> T).startUndispatched(completion: Continuation<T>) {
        // All later resumes go through the probed continuation, not the raw completion, so the
        // debug probes see this coroutine's whole lifecycle.
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
                val context = completion.context
                // The finally block restores the previous context even when starting throws, so
                // the caller's thread is never left holding this coroutine's context.
                val oldValue = updateThreadContext(context, null)
                try {
                        startCoroutineUninterceptedOrReturn(actualCompletion)
                } finally {
                        restoreThreadContext(context, oldValue)
                }
        } catch (e: Throwable) {
                // The return is needed because falling through would resume the completion a
                // second time with a success.
                actualCompletion.resumeWith(Result.failure(e))
                return
        }

        // COROUTINE_SUSPENDED means the block will resume actualCompletion on its own later.
        // Resuming here as well would complete it twice.
        if (value !== COROUTINE_SUSPENDED) {
                actualCompletion.resumeWith(Result.success(value as T))
        }
}

@PublishedApi
internal fun <R, T> (suspend (R) -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
        // Same flow as the receiverless overload, except the receiver is passed as the block's
        // argument.
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
                val context = completion.context
                val oldValue = updateThreadContext(context, null)
                try {
                        startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
                } finally {
                        restoreThreadContext(context, oldValue)
                }
        } catch (e: Throwable) {
                actualCompletion.resumeWith(Result.failure(e))
                return
        }

        if (value !== COROUTINE_SUSPENDED) {
                actualCompletion.resumeWith(Result.success(value as T))
        }
}

/**
 * Unlike startUndispatched, this does not install the completion's thread-context elements before
 * running the block.
 */
public fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
        val actualCompletion = probeCoroutineCreated(completion)

        val value = try {
                startCoroutineUninterceptedOrReturn(actualCompletion)
        } catch (e: Throwable) {
                actualCompletion.resumeWith(Result.failure(e))
                return
        }
        if (value !== COROUTINE_SUSPENDED) {
                actualCompletion.resumeWith(Result.success(value as T))
        }
}

public fun <R, T> (suspend (R) -> T).startCoroutineUndispatched(
        receiver: R,
        completion: Continuation<T>
) {
        val actualCompletion = probeCoroutineCreated(completion)

        val value = try {
                startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } catch (e: Throwable) {
                actualCompletion.resumeWith(Result.failure(e))
                return
        }
        if (value !== COROUTINE_SUSPENDED) {
                actualCompletion.resumeWith(Result.success(value as T))
        }
}

internal fun <T, R> ScopeCoroutine<T>.withCoroutineUndispatched(
        receiver: R,
        block: suspend (R) -> T
): Any? {
        // The scope coroutine acts as the block's completion. After a suspension, the block's
        // later resume completes the scope directly.
        val completion: Continuation<T> = this
        val result: Any? = try {
                block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
                // The throwable is wrapped instead of rethrown. makeCompletingOnce then records it
                // as the scope's failed state, just like a returned value.
                CompletedExceptionally(e)
        }

        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // makeCompletingOnce returns the scope's final state, or COMPLETING_WAITING_CHILDREN while
        // children are still active.
        val state = makeCompletingOnce(result)
        // Completion is not final yet, so the caller suspends
        if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
        }

        if (state is CompletedExceptionally) {
                throw state.cause
        }

        // unboxState strips the library's internal boxing. For example, a block that returned 5
        // yields 5 here.
        return state.unboxState()
}

@PublishedApi
internal fun <T, R> ScopeCoroutine<T>.withTimeoutUndispatched(
        receiver: R,
        block: suspend (R) -> T
): Any? {
        // Same flow as withCoroutineUndispatched, except for the timeout handling below.
        val completion: Continuation<T> = this
        val result: Any? = try {
                block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
                CompletedExceptionally(e)
        }

        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = makeCompletingOnce(result)
        // Completion is not final yet, so the caller suspends
        if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
        }

        if (state is CompletedExceptionally) {
                val cause = state.cause
                // Only a timeout of this very coroutine is swallowed; the block's own result is returned then
                if (cause !is TimeoutCancellationException || cause.coroutine !== this) {
                        throw cause
                }
                // When the timeout belongs to this coroutine, a failure from the block itself is
                // still rethrown. Otherwise the block's raw result is returned. For example, a
                // block that returned 5 yields 5 even though the state holds this coroutine's
                // TimeoutCancellationException.
                if (result is CompletedExceptionally) {
                        throw result.cause
                }
                return result
        }

        return state.unboxState()
}
