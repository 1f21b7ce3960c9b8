// Stand-in for the unserved Anko library (org.jetbrains.anko): doAsync runs a task on a background
// thread; inside it, uiThread hands the receiver back to the main thread.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

// daemon, so a JVM (tests) can exit while it waits for work
private val background = Executors.newSingleThreadExecutor { task -> Thread(task).apply { isDaemon = true } }

/** What a doAsync task runs in: the receiver it was started on. */
class AnkoAsyncContext<T>(val receiver: T)

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit) {
    Handler(Looper.getMainLooper()).post { f(receiver) }
}

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit) {
    background.execute { AnkoAsyncContext(this).task() }
}
