/*
 * Starts coroutines through their context's dispatcher, with cancellation support. Each builder
 * gets an intercepted continuation and resumes it with Unit through resumeCancellableWith. Any
 * throwable raised while starting goes to the completion as a failure and is then rethrown. The
 * suppressions allow the internal resumeCancellableWith to be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

// Fails the completion and rethrows the error to the caller.
private fun Continuation<*>.resumeWithException(e: Throwable) {
    resumeWith(Result.failure(e))
    // The throw comes after the completion has failed, so both the completion and the starter see
    // the error.
    throw e
}

public fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) {
        try {
                createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
                completion.resumeWithException(e)
        }
}

/**
 * Resumes a continuation that has already been created, so it is not created here. The separate
 * completion only receives failures from the start.
 */
public fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) {
        try {
                intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
                completion.resumeWithException(e)
        }
}

public fun <R, T> (suspend (R) -> T).startCoroutineCancellable(
        receiver: R, completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null
) {
        try {
                // onCancellation is passed straight to resumeCancellableWith. Its default of null
                // means no callback.
                createCoroutineUnintercepted(receiver, completion).intercepted()
                        .resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (e: Throwable) {
                completion.resumeWithException(e)
        }
}
