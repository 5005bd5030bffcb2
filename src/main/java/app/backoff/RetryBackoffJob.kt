/*
 * Each run takes the next number from the shared RetryCounter and retries after a delay only while
 * that number is below five.
 */
package app.backoff

import kotlinx.coroutines.delay
import kotlin.math.pow

class RetryBackoffJob(private val onRetry: () -> Unit) {
    suspend fun run() {
        // getAndIncrement is atomic, so concurrent runs each get a distinct retry number; the
        // fifth retry waits 8 s.
        val retry = RetryCounter.counter.getAndIncrement()
        if (retry < 5) {
            // Exponential backoff: 500 ms, 1 s, 2 s, ...
            delay((2.0f.pow(retry) * 500).toLong())
            onRetry()
        }
    }
}
