// Stand-in for the unserved Anko library (org.jetbrains.anko): doAsync runs a task on a background
// executor; inside it, uiThread posts back to the main Looper while the receiver is still alive.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/** Runs f with the receiver on the main thread (at once when already there); false when the receiver is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (ContextHelper.mainThread == Thread.currentThread()) {
        f(ref)
    } else {
        ContextHelper.handler.post { f(ref) }
    }
    return true
}

/** Runs task in the background; a throwable it raises is printed, not rethrown. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.submit {
        try {
            context.task()
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }
}

internal object BackgroundExecutor {
    // daemon threads, so a JVM (tests, tools) can exit while the pool is idle
    private val executor: ExecutorService =
            Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors()) { r ->
                Thread(r, "anko-async").apply { isDaemon = true }
            }

    fun <T> submit(task: () -> T): Future<T> = executor.submit(task)
}

private object ContextHelper {
    val handler = Handler(Looper.getMainLooper())
    val mainThread: Thread = Looper.getMainLooper().thread
}
