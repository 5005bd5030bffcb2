/*
 * Both extensions start ACTION_VIEW intents; openStore tries the market: scheme first and, when no
 * activity handles that, falls back to browse with the store's web page address.
 */
package links

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens url in the browser. */
fun Activity.browse(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Opens the store page of packageName in the store app, or in the browser where there is none. */
fun Activity.openStore(packageName: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        browse("https://play.google.com/store/apps/details?id=$packageName")
    }
}
