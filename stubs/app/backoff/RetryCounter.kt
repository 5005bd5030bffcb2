// Stand-in for library insides: the retry count of RetryBackoffJob, a recovered library part.
package app.backoff

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the retries of RetryBackoffJob across the process.
 */
object RetryCounter {
    @JvmField
    val counter = AtomicInteger()
}
