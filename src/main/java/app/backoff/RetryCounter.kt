package app.backoff

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the retries of RetryBackoffJob across the process.
 */
object RetryCounter {
    @JvmField
    val counter = AtomicInteger()
}
