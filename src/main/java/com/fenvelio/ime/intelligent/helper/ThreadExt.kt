/*
 * Runs a task on a chosen RxJava scheduler and returns its Disposable; one overload discards the
 * result, the other hands it to a callback on the Android main thread.
 */
package com.fenvelio.ime.intelligent.helper

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ThreadExt {
    companion object {
        /**
         * Rethrows from the error callback instead of swallowing failures; the callback overload
         * also uses this when no handler is passed.
         */
        private val handleThrowable: (Throwable) -> Unit = {
            throw it
        }

        internal fun runOnSpecialScheduler(
            scheduler: Scheduler, task: () -> Any?
        ): Disposable {
            return Completable.fromCallable {
                task()
            }.subscribeOn(scheduler).subscribe({

            }, handleThrowable)
        }

        internal fun <T> runOnSpecialScheduler(
            scheduler: Scheduler,
            task: () -> T?,
            callback: (T?) -> Unit,
            handlerError: (Throwable) -> Unit = handleThrowable
        ): Disposable {
            return Single.fromCallable {
                // Wrapped because a Single cannot emit null; the callback still receives the raw,
                // possibly null value.
                task().run(::Optional)
            }.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe({
                callback(it.value)
            }, handlerError)
        }

        private data class Optional<M>(val value: M)
    }
}
