/*
 * Holds billing work until the BillingClient is connected. When the client is ready the block runs
 * at once. Otherwise a connection is started, and the caller's listener hears every setup and
 * disconnect event before the block would run.
 */
package connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicInteger

/** The state of the billing client's connection, and work that waits for it. */
object BillingConnection {
    /** 0 until the billing setup finished, then 1. */
    val connectionState = AtomicInteger()

    /** Runs [block] now when the client is ready, else connects first and runs it once the setup succeeded. */
    fun runWhenConnected(client: BillingClient, listener: BillingClientStateListener, block: () -> Any?) {
        if (client.isReady) {
            block()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                listener.onBillingSetupFinished(billingResult)
                // Only an OK setup runs the block. On any other result, or on a disconnect, the
                // block is dropped and not run later.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) block()
            }

            override fun onBillingServiceDisconnected() = listener.onBillingServiceDisconnected()
        })
    }
}
